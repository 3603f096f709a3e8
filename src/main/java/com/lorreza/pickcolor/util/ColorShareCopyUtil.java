package com.lorreza.pickcolor.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

// SKELETON: to be written (colours issue)
public class ColorShareCopyUtil {
    public ColorShareCopyUtil() {
    }

    public ColorShareCopyUtil(int color) {
    }

    public void initShareCopyView(Context context, View root, View cardView, TextView text1, TextView text2) {
    }

    public void refreshColor(int color) {
    }

    public void initShareCopyViewForColorList(Context context, ImageView share_text, ImageView share_img, ImageView copy_text, ImageView save_color, View rowView) {
    }
}
