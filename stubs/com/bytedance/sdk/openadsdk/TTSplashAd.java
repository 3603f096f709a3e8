package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/** Stand-in for the Pangle splash ad (see stubs/adstub/StubAds): its view is a plain, empty view. */
public class TTSplashAd {
    private final View splashView;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        splashView = new View(context);
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
    }
}
