/*
 * Loads a splash ad through the TTAdSdk ad manager and, once it arrives, puts it into ad_root in
 * place of the SplashView, with the countdown label kept on top. AdClickControl.isLoadAd is
 * checked first; when it refuses, nothing is requested and no listener is set, so the caller's own
 * countdown decides when to leave. Every failure path and both end-of-ad callbacks go to
 * startCheckActivity. A loaded ad also resets the shared StartActivity.count and restarts the
 * Handler's COUNT_KEY messages.
 */
package com.lorreza.pickcolor.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.huawei.hms.ads.splash.SplashView;
import com.lorreza.pickcolor.Myapp;
import com.lorreza.pickcolor.ui.HomeActivity;
import com.lorreza.pickcolor.ui.StartActivity;

/**
 * The Pangle splash ad beside HWSplashAd: a loaded ad is shown in ad_root and the countdown starts
 * again at 5; an error, a time-out, a skip or the ad's end moves on to HomeActivity.
 */
public class DYSplashAd {
    private static final String DY_SPLASH_ID = "887421551";
    /**
     * Passed to loadSplashAd as the load time-out in milliseconds; when the SDK gives up, the
     * listener's onTimeout runs.
     */
    private static final int AD_TIME_OUT = 3000;

    public static void loadSplashAd(final Activity activity, final SplashView splashView, final LinearLayout ad_root, final TextView symmetry_count, final Handler mHandler) {
        // Returning here leaves the start screen as it was, with no navigation triggered from this
        // class.
        if (!AdClickControl.get().isLoadAd(activity)) {
            return;
        }
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(DY_SPLASH_ID)
                .setImageAcceptedSize(Myapp.getmSWidth(), Myapp.getmSHeight())
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("xcf", "-------onError-------code:" + code + ",message:" + message);
                startCheckActivity(activity);
            }

            @Override
            public void onTimeout() {
                startCheckActivity(activity);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                AdClickControl.get().getNetTime(activity);
                // The other splash view is hidden and ad_root emptied, so only this ad's view is
                // left in the container.
                splashView.setVisibility(View.GONE);
                ad_root.removeAllViews();
                ad_root.addView(ad.getSplashView());
                // The countdown label stays above the ad, so a tap on it still skips.
                symmetry_count.bringToFront();
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        startCheckActivity(activity);
                    }

                    @Override
                    public void onAdTimeOver() {
                        startCheckActivity(activity);
                    }
                });
                // Pending COUNT_KEY messages are removed before one is sent, so only one countdown
                // chain ticks the shared count after it is reset to 5.
                mHandler.removeMessages(StartActivity.COUNT_KEY);
                StartActivity.count = 5;
                mHandler.sendEmptyMessage(StartActivity.COUNT_KEY);
            }
        }, AD_TIME_OUT);
    }

    /**
     * Opens HomeActivity and finishes the given activity, so Back does not return to the splash
     * screen.
     */
    private static void startCheckActivity(Activity activity) {
        Intent i = new Intent(activity, HomeActivity.class);
        activity.startActivity(i);
        activity.finish();
    }
}
