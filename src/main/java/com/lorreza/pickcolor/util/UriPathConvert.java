package com.lorreza.pickcolor.util;

import android.content.Context;
import android.net.Uri;

// SKELETON: to be written (picture issue)
public class UriPathConvert {
    public static String getPath(Context context, Uri uri) {
        return null;
    }
}
