package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstub.StubAds;

/**
 * Stand-in for the Pangle ad loader (see stubs/adstub/StubAds): a load reports an error on the main
 * looper, or, while StubAds.fill is set, hands on an ad.
 */
public class TTAdNative {
    public static final int ERROR_NO_AD = 20001;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    /**
     * Never fetches an ad, unlike Pangle: without StubAds.fill it reports ERROR_NO_AD, and no
     * cached callback ever fires.
     */
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (StubAds.fill) {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                } else {
                    listener.onError(ERROR_NO_AD, "no ad");
                }
            }
        });
    }

    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (StubAds.fill) {
                    listener.onSplashAdLoad(new TTSplashAd(context));
                } else {
                    listener.onError(ERROR_NO_AD, "no ad");
                }
            }
        });
    }
}
