package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle SDK's ad manager (see stubs/adstub/StubAds). */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
