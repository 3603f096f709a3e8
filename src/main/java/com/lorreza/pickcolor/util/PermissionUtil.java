/*
 * Checks one runtime permission; when it is missing, this shows the reason toast and requests it.
 * The caller then continues in onRequestPermissionsResult with the same requestCode.
 */
package com.lorreza.pickcolor.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/*
 * 动态权限申请
 */
public class PermissionUtil {
    /**
     * 已有权限返回true；没有就提示原因并向Activity申请(结果回到onRequestPermissionsResult的requestCode)，返回false。
     */
    public static boolean initPermission(Context context, int reasonRes, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        Toast.makeText(context, reasonRes, Toast.LENGTH_SHORT).show();
        // context must be an Activity, or this cast throws.
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        return false;
    }
}
