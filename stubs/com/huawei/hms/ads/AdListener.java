package com.huawei.hms.ads;

/** Stand-in for the Huawei ads SDK's ad listener (see stubs/adstub/StubAds). */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailed(int errorCode) {
    }
}
