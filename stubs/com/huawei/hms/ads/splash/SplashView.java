package com.huawei.hms.ads.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

import adstub.StubAds;

/**
 * Stand-in for the Huawei splash ad view (see stubs/adstub/StubAds): a plain, empty layout. A load
 * reports failure on the main looper, or, while StubAds.fill is set, that the ad loaded and showed.
 */
public class SplashView extends FrameLayout {
    private SplashAdDisplayListener displayListener;

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSloganResId(int resId) {
        setBackgroundResource(resId);
    }

    public void setAudioFocusType(int type) {
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        displayListener = listener;
    }

    public void load(String adId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (StubAds.fill) {
                    listener.onAdLoaded();
                    if (displayListener != null) {
                        displayListener.onAdShowed();
                    }
                } else {
                    listener.onAdFailedToLoad(InterstitialAd.ERROR_CODE_NO_AD);
                }
            }
        });
    }

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
