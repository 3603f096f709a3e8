package com.lorreza.pickcolor.util;

import android.content.Context;

// SKELETON: to be written (picture issue)
public class PermissionUtil {
    public static boolean initPermission(Context context, int reasonRes, String permission, int requestCode) {
        return true;
    }
}
