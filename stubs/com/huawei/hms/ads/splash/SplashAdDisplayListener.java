package com.huawei.hms.ads.splash;

/** Stand-in for the Huawei splash display listener (see stubs/adstub/StubAds). */
public class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
