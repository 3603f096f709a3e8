package com.huawei.hms.ads;

import android.content.Context;

/** Stand-in for the Huawei ads SDK entry point (see stubs/adstub/StubAds). */
public class HwAds {
    public static void init(Context context) {
    }
}
