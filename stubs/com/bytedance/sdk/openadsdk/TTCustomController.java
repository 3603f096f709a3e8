package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle SDK's privacy controller (see stubs/adstub/StubAds). */
public abstract class TTCustomController {
    public boolean isCanUseLocation() {
        return true;
    }
}
