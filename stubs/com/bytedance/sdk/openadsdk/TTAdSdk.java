package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstub.StubAds;

/** Stand-in for the Pangle SDK entry point (see stubs/adstub/StubAds): init always succeeds. */
public class TTAdSdk {
    private static boolean initSuccess = false;
    private static final TTAdManager adManager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    /**
     * Always marks init successful and calls success, unlike Pangle, which can report fail.
     */
    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        initSuccess = true;
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
