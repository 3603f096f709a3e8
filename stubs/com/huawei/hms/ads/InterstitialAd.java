package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

import adstub.StubAds;

/**
 * Stand-in for the Huawei interstitial ad (see stubs/adstub/StubAds): a load reports failure on the
 * main looper, or success while StubAds.fill is set; show() then closes the ad at once.
 */
public class InterstitialAd {
    public static final int ERROR_CODE_NO_AD = 3;
    private String adId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                loaded = StubAds.fill && adId != null;
                if (adListener == null) {
                    return;
                }
                if (loaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailed(ERROR_CODE_NO_AD);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    }
}
