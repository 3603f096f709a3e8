/*
 * Loads and shows a full-screen interstitial ad, choosing its ad ID from the shared "show_count"
 * setting. loadAd asks AdClickControl whether to load, then picks the ID and creates the ad. It
 * then calls loadInterstitialAd, which builds the request and attaches a listener. On load, that
 * listener records the time with AdClickControl, advances the counter and shows the ad. currID and
 * showCount are set by loadAd and read by the later steps, so loadAd has to run first.
 */
package com.lorreza.pickcolor.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lorreza.pickcolor.Myapp;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.InterstitialAd;

public class HWInterstitialAd {
    private InterstitialAd interstitialAd;
    private static final String AD_ID = "q0uvh43hux";
    private static final String AD_ID1 = "c0u38xius2";
    private String currID;
    int showCount;
    public void loadAd(final Context context) {
        // Returns without loading when AdClickControl declines for this activity; context must be
        // an Activity.
        if (!AdClickControl.get().isLoadAd((Activity) context)) {
            return;
        }
        showCount = Myapp.mSettings.getInt("show_count", 0);
        // Counter values 0, 1 and 2 use AD_ID; from 3 on AD_ID1 is used until the counter wraps.
        if(showCount<3){
            currID=AD_ID;
        }else{
            currID=AD_ID1;
        }
        /* 初始化广告 */
        interstitialAd = new InterstitialAd(context);

        /* 设置广告id */
        interstitialAd.setAdId(currID);

        loadInterstitialAd(context);
    }

    /**
     * 加载全屏(插屏)广告
     */
    private void loadInterstitialAd(final Context context) {
        // 初始化广告请求参数
        AdParam.Builder builder = new AdParam.Builder();

        BiddingParam biddingParam = new BiddingParam();

        // 将广告位id与本次请求的预算绑定
        builder.addBiddingParamMap(currID, biddingParam);
        // 设置广告请求的超时时间
        builder.setTMax(500);

        AdParam adParam = builder.build();

        // 加载插屏广告
        interstitialAd.loadAd(adParam);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("xcf","----hw---onAdLoaded-----");
                AdClickControl.get().getNetTime((Activity) context);

                // The counter climbs to 51 and then resets: showCount 50 stores 51, and showCount
                // 51 stores 0, which brings back AD_ID for the next three loads.
                int nextCount = showCount > 50 ? 0 : showCount + 1;
                // commit writes synchronously, so the next loadAd or splash load reads the new
                // count.
                Myapp.mSettings.edit().putInt("show_count", nextCount).commit();

                showInterstitialAd(context);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.i("xcf","----hw---onAdClicked-----");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.i("xcf","----hw---onAdClosed-----");
            }

            @Override
            public void onAdFailed(int i) {
                super.onAdFailed(i);
                Log.i("xcf","----hw---onAdFailed-----");
            }
        });
    }

    /**
     * 显示全屏(插屏)广告
     */
    private void showInterstitialAd(final Context context) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show((Activity) context);
        }
    }

}
