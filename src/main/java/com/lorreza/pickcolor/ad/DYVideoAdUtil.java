/*
 * Loads a rewarded video ad through the ad SDK, shows it as soon as it loads, and reports back
 * through VideoAdCallback. loadVideoAd picks one of two slot IDs and builds the request. When the
 * ad loads, it registers an interaction listener and then shows the ad on the given context, which
 * is cast to Activity. doAfterClose runs on a load error, a playback error or a close, so the
 * caller resumes however the ad ends. Every other ad event is ignored.
 */
package com.lorreza.pickcolor.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class DYVideoAdUtil {
    private static final String DY_VIDEO_ID = "945771636";
    private static final String DY_VIDEO_ID1 = "945772124";

    /**
     * Holds the most recently loaded ad; because it is static, each successful load replaces the
     * previous one.
     */
    private static TTRewardVideoAd mttRewardVideoAd;

    public static void loadVideoAd(final Context context, final VideoAdCallback callback) {
        // 随机选用两个代码位之一
        String codeid = DY_VIDEO_ID;
        // Chooses the slot by clock parity: a time ending in an even millisecond, such as ...1234,
        // picks DY_VIDEO_ID1, while an odd one keeps DY_VIDEO_ID.
        if(System.currentTimeMillis()%2==0) {
            codeid = DY_VIDEO_ID1;
        }

        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeid)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(1)
                .build();

        //请求激励视频广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i("xcf", "-----------onError------------s:" + s);
                // Sending the failure through the same close callback lets the caller carry on
                // even though no ad was shown.
                callback.doAfterClose();

            }

            @Override
            public void onRewardVideoCached() {}

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {}

            //请求广告成功后，显示广告
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                // The listener is attached before showRewardVideoAd, so close and error events
                // from this showing reach the callback.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        //这是广告关闭的回调
                        callback.doAfterClose();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        callback.doAfterClose();

                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });

                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd((Activity) context);
                }
            }

        });
    }


}
