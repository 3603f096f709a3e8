/*
 * Runs once per process start to store the application context, screen pixel size, version name
 * and default preferences in static fields, then loads color and setting data that depend on those
 * preferences. Analytics pre-initialization runs unless the channel is "rongyao". Full ad and
 * analytics setup in initRes runs only after the stored agreement flag is true. initRes reads the
 * static context, so onCreate must have run first, and the ad SDK callbacks only log the outcome.
 */
package com.lorreza.pickcolor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.lorreza.pickcolor.constant.ColorConstants;
import com.lorreza.pickcolor.constant.SettingParam;
import com.lorreza.pickcolor.util.UiUtil;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.huawei.hms.ads.HwAds;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class Myapp extends Application {

    public static Context mContext;
    public static final String AGREE_PROTOCO_KEY = "agree_protoco_key";
    public static final String FIRST_USE_REDPACK = "first_use_redpack";
    public static final String VOICE_KEY = "voice_key";
    public static final String SHARK_KEY = "shark_key";
    public static final String COPY_TIME = "copy_time";
    public static final String HAVE_OPEN_SCREEN = "have_open_screen";
    public static SharedPreferences mSettings;
    public static String currVersion = "";
    /**
     * Pixel size of the default display, taken once in onCreate; both stay 0 until then and
     * nothing here updates them again.
     */
    private static int mSWidth = 0, mSHeight = 0;

    public static int getmSWidth() {
        return mSWidth;
    }

    public static int getmSHeight() {
        return mSHeight;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before getAppVersionName and initRes, which read mContext rather than a passed
        // context.
        mContext = getApplicationContext();
        getScreenWidthHeight();
        currVersion = getAppVersionName();
        mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        // Both read mSettings and must run again after every restart.
        ColorConstants.setColorName();
        SettingParam.initData();
        if(!"rongyao".equals(UiUtil.getChannelName(mContext))) {
            UMConfigure.preInit(this, null, null);
        }
        // The flag defaults to false, so on a fresh install no ad SDK and no full analytics setup
        // is started here.
        boolean isAgree = mSettings.getBoolean(AGREE_PROTOCO_KEY, false);
        if (isAgree) {
            initRes(this);
        }
    }

    /**
     * Gated by UiUtil.isMoreTwoDay; when it returns false nothing is initialized. The channel
     * check uses mContext, so onCreate must have run even when another context is passed in.
     */
    public static void initRes(Context context) {
        if (UiUtil.isMoreTwoDay()) {
            HwAds.init(context);
            initDYAD(context);
            if(!"rongyao".equals(UiUtil.getChannelName(mContext))) {

                UMConfigure.init(context, null, null, UMConfigure.DEVICE_TYPE_PHONE, "");
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            }
        }
    }

    /**
     * Starts the TTAdSdk asynchronously with location access refused; the result only reaches the
     * log, so callers get no signal of success or failure.
     */
    private static void initDYAD(Context context){
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId("YOUR_PANGLE_APP_ID")  //媒体ID
                        .customController(getTTCustomController())//设置个人信息保护策略
                        .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName("取色器") //appName必须指定不能为null
                        .titleBarTheme(1)
                        .allowShowNotify(false) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                        .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType() //允许直接下载的网络状态集合
                        .supportMultiProcess(true) //是否支持多进程
                        .asyncInit(true)
                        .build(),

                new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i("xcf","-------success----"+TTAdSdk.isInitSuccess());
                    }

                    @Override
                    public void fail(int i, String s) {
                        Log.i("xcf","-------fail----i:"+i+"s:"+s);
                    }
                });
    }
    private static TTCustomController getTTCustomController(){
        // Only the location decision is overridden; every other TTCustomController answer keeps
        // the library default.
        return new TTCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return false;
            }
        };
    }
    /**
     * Returns "" when the package info has a null or empty name or the lookup throws, so callers
     * never receive null.
     */
    public static String getAppVersionName() {
        String versionName = "";
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionName = pi.versionName;
            if ((versionName == null) || (versionName.length() <= 0)) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    private void getScreenWidthHeight() {

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
        d.getMetrics(dm);
        mSWidth = dm.widthPixels;
        mSHeight = dm.heightPixels;

    }
}
