package com.lorreza.pickcolor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

// SKELETON: to be written (picture issue)
public class DrawView extends View {
    public interface PicCallback {
        void refreshView(int color);
    }

    public DrawView(Context context, PicCallback callback, int width, int height, Bitmap bitmap) {
        super(context);
    }

    public void showPop() {
    }

    public void dismissPop() {
    }

    public void refreshFactor() {
    }

    public void setImgToCanvas(Bitmap bitmap) {
    }
}
