/*
 * Loads a splash ad into a given SplashView and moves on to HomeActivity when the ad fails to load
 * or is dismissed. The slot ID comes from the "show_count" setting, which this class only reads
 * and the interstitial flow advances. A successful load records the time through AdClickControl.
 * It also restarts StartActivity's countdown by resetting its static count and posting COUNT_KEY
 * to the caller's Handler.
 */
package com.lorreza.pickcolor.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.util.Log;

import com.lorreza.pickcolor.Myapp;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.ui.HomeActivity;
import com.lorreza.pickcolor.ui.StartActivity;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

public class HWSplashAd {

    private static final String SPLASH_ID = "v3xfehrszq";
    private static final String SPLASH_ID1 = "c76c8ugmx7";

    /**
     * context must be an Activity. On a successful load, StartActivity.count is set to 5 and
     * mHandler is sent COUNT_KEY.
     */
    public static void loadHWAd(final Context context, SplashView splashView, final Handler mHandler) {

        Log.i("xcf", "--------loadHWAd-----start---");
        // When AdClickControl declines, this returns without loading and without starting
        // HomeActivity.
        if (!AdClickControl.get().isLoadAd((Activity) context)) {
            return;
        }
        Log.i("xcf", "--------loadHWAd----111----");
        String id = SPLASH_ID;

        int showCount = Myapp.mSettings.getInt("show_count", 0);
        // Counts 0 to 2 keep SPLASH_ID, and 3 or more switch to SPLASH_ID1, the same threshold the
        // interstitial uses.
        if (showCount >= 3) {
            id = SPLASH_ID1;
        }

        Log.i("xcf", "--------loadHWAd---222-----");

        AdParam adParam = new AdParam.Builder().build();

        SplashAdDisplayListener adDisplayListener = new SplashAdDisplayListener() {
            /* 广告展示回调 */
            @Override
            public void onAdShowed() {
                super.onAdShowed();
                Log.i("xcf", "-------onAdShowed-------");
            }

            /* 广告点击回调 */
            @Override
            public void onAdClick() {
                super.onAdClick();
                Log.i("xcf", "-------onAdClick-------");
            }
        };

        SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {

            /* 广告拉取成功 */
            @Override
            public void onAdLoaded() {
                AdClickControl.get().getNetTime((Activity) context);
                // Clears any pending tick before sending a fresh one, so only one is queued after
                // the count is reset to 5.
                mHandler.removeMessages(StartActivity.COUNT_KEY);
                StartActivity.count = 5;
                mHandler.sendEmptyMessage(StartActivity.COUNT_KEY);
            }

            /* 广告拉取失败 */
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load and a dismissed ad both move on to HomeActivity through the same
                // helper.
                startCheckActivity((Activity) context);
                Log.i("xcf", "-------onAdFailedToLoad-------errorCode:" + errorCode);
            }

            /* 广告关闭 */
            @Override
            public void onAdDismissed() {
                startCheckActivity((Activity) context);
                Log.i("xcf", "-------onAdDismissed-------");
            }
        };
        // The slogan image, audio focus type and display listener are set before load is called,
        // so they apply to this request.
        splashView.setSloganResId(R.drawable.start_bg);
        splashView.setAudioFocusType(1);
        splashView.setAdDisplayListener(adDisplayListener);

        // Requests the ad in portrait; the result comes back only through splashAdLoadListener.
        splashView.load(id, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adParam, splashAdLoadListener);
    }

    /**
     * Starts HomeActivity and finishes the current activity, so pressing back does not return to
     * the splash screen.
     */
    private static void startCheckActivity(Activity activity) {
        Intent i = new Intent(activity, HomeActivity.class);
        activity.startActivity(i);
        activity.finish();
    }
}
