/*
 * Shows a bitmap fitted and centred in a fixed-size area, and lets the user touch or drag a
 * crosshair over it. The colour of the image pixel under the crosshair is reported through
 * PicCallback. setImgToCanvas computes scale and picRect, which onDraw, pickColor and the
 * magnifier all use to map between view and image coordinates. Each touch clamps the crosshair to
 * picRect, reads the pixel, shows the magnifier popup if it is not showing, and moves it to the
 * top-right corner when the crosshair comes under it.
 */
package com.lorreza.pickcolor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.lorreza.pickcolor.constant.SettingParam;
import com.lorreza.pickcolor.util.UiUtil;

/*
 * 图片取色控件：图片按宽高等比缩放居中显示，点击或拖动移动十字准星，回传准星下图片像素的颜色；
 * 放大镜(PopupWindow)显示准星周围区域，放大倍数为 SettingParam.imageMagnifier
 */
public class DrawView extends View {
    public interface PicCallback {
        void refreshView(int color);
    }

    private PicCallback callback;
    private int width, height; // 控件宽高
    private Bitmap bitmap; // 当前图片，没有图片时为null
    private RectF picRect = new RectF(); // 图片在控件中的显示区域
    private float scale; // 图片缩放比例
    private float pointX, pointY; // 准星位置
    private float factor; // 放大镜倍数
    private Paint bmpPaint, crossPaint;
    private PopupWindow popupWindow; // 放大镜
    private MagnifierView magnifierView;
    private int popSize; // 放大镜边长
    private boolean popOnLeft = true; // 放大镜在左上角还是右上角

    /**
     * width and height are fixed here: onMeasure reports them whatever the layout asks, and all
     * geometry is based on them.
     */
    public DrawView(Context context, PicCallback callback, int width, int height, Bitmap bitmap) {
        super(context);
        this.callback = callback;
        this.width = width;
        this.height = height;
        factor = SettingParam.imageMagnifier;
        bmpPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossPaint.setStyle(Paint.Style.STROKE);
        popSize = UiUtil.dp2px(context, 100);
        magnifierView = new MagnifierView(context);
        // Created once as a popSize square and reused; later calls only show, move or dismiss it.
        popupWindow = new PopupWindow(magnifierView, popSize, popSize);
        popupWindow.setTouchable(false); // 放大镜不拦截触摸，盖住的部分照样能取色
        setImgToCanvas(bitmap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    // 换图片：旧图片回收，准星回到图片中心
    public void setImgToCanvas(Bitmap bitmap) {
        // Passing the same bitmap again keeps it. A different one recycles the old one, so the
        // caller must not use the old bitmap afterwards.
        if (this.bitmap != bitmap) {
            UiUtil.clearBmp(this.bitmap);
        }
        this.bitmap = bitmap;
        if (UiUtil.isBitmapNotNull(bitmap)) {
            // Fit-inside scale. Example: a 2000×1000 image in a 1000×1000 view gives min(0.5, 1.0)
            // = 0.5, so it is drawn 1000×500 with picRect top 250 and bottom 750.
            scale = Math.min(width * 1f / bitmap.getWidth(), height * 1f / bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            picRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
            pointX = picRect.centerX();
            pointY = picRect.centerY();
        } else {
            dismissPop();
        }
        invalidate();
        magnifierView.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!UiUtil.isBitmapNotNull(bitmap)) {
            return;
        }
        canvas.drawBitmap(bitmap, null, picRect, bmpPaint);
        drawCross(canvas, pointX, pointY);
    }

    // 十字准星：黑线打底、白线在上，深浅图片上都看得见
    private void drawCross(Canvas canvas, float x, float y) {
        // Each arm is 10 dp long, and the circle's radius is half that.
        float r = UiUtil.dp2px(getContext(), 10);
        int[] colors = {Color.BLACK, Color.WHITE};
        float[] widths = {3f, 1f};
        // Black is drawn first and wider, so the thinner white line sits on top of it, centred.
        for (int i = 0; i < 2; i++) {
            crossPaint.setColor(colors[i]);
            crossPaint.setStrokeWidth(widths[i]);
            canvas.drawCircle(x, y, r / 2, crossPaint);
            canvas.drawLine(x - r, y, x + r, y, crossPaint);
            canvas.drawLine(x, y - r, x, y + r, crossPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while there is no image leaves the touch to views underneath.
        if (!UiUtil.isBitmapNotNull(bitmap)) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 拖动取色时不让ViewPager翻页
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // 按下和拖动一样取色
            case MotionEvent.ACTION_MOVE:
                pickColor(event.getX(), event.getY());
                break;
        }
        // Returning true is needed to keep receiving the MOVE events after DOWN.
        return true;
    }

    // 准星限制在图片范围内，取对应图片像素的颜色
    private void pickColor(float x, float y) {
        pointX = Math.max(picRect.left, Math.min(x, picRect.right));
        pointY = Math.max(picRect.top, Math.min(y, picRect.bottom));
        // Converts view position to image pixel by dividing by scale. Math.min keeps the right and
        // bottom edges inside the bitmap: with scale 0.5 and left 0, pointX 1000 gives 2000, which
        // is clamped to 1999.
        int px = Math.min((int) ((pointX - picRect.left) / scale), bitmap.getWidth() - 1);
        int py = Math.min((int) ((pointY - picRect.top) / scale), bitmap.getHeight() - 1);
        callback.refreshView(bitmap.getPixel(Math.max(px, 0), Math.max(py, 0)));
        // showPop returns at once when the popup is already showing, so only the first touch opens
        // it; movePop then handles repositioning.
        showPop();
        movePop();
        invalidate();
        magnifierView.invalidate();
    }

    public void showPop() {
        // 没有图片或还没显示到窗口上时不弹
        if (!UiUtil.isBitmapNotNull(bitmap) || getWindowToken() == null || popupWindow.isShowing()) {
            return;
        }
        int[] location = getPopLocation();
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    public void dismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Called after the magnifier setting changes; only the popup's content is redrawn.
     */
    public void refreshFactor() {
        factor = SettingParam.imageMagnifier;
        magnifierView.invalidate();
    }

    // 准星进到左上角放大镜下面时，放大镜换到右上角，反之换回来
    private void movePop() {
        // The left popup is taken to cover the view's top-left popSize square. Example with
        // popSize 275 px: a crosshair at (100, 200) gives onLeft false, moving the popup right.
        boolean onLeft = !(pointX < popSize && pointY < popSize);
        if (onLeft != popOnLeft && popupWindow.isShowing()) {
            popOnLeft = onLeft;
            int[] location = getPopLocation();
            // -1 for width and height keeps the popup's current size.
            popupWindow.update(location[0], location[1], -1, -1);
        }
    }

    private int[] getPopLocation() {
        int[] location = new int[2];
        // Popup positions are screen coordinates: the view's top-left corner, or shifted right by
        // width − popSize.
        getLocationOnScreen(location);
        if (!popOnLeft) {
            location[0] += width - popSize;
        }
        return location;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing here keeps the popup from staying on screen after the view has left its
        // window.
        dismissPop();
    }

    // 放大镜内容：以准星为中心把控件上的图片放大factor倍
    private class MagnifierView extends View {
        private Paint borderPaint = new Paint();

        MagnifierView(Context context) {
            super(context);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(2f);
            borderPaint.setColor(Color.DKGRAY);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!UiUtil.isBitmapNotNull(bitmap)) {
                return;
            }
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            canvas.drawColor(Color.WHITE);
            canvas.save();
            // Together these transforms put the crosshair point at the popup centre, enlarged by
            // factor, so a point d pixels from the crosshair appears d × factor from the centre.
            canvas.translate(cx, cy);
            canvas.scale(factor, factor);
            canvas.translate(-pointX, -pointY);
            canvas.drawBitmap(bitmap, null, picRect, null); // 不过滤，放大后像素边界清楚
            canvas.restore();
            // Drawn after restore, so the crosshair stays unscaled at the centre.
            drawCross(canvas, cx, cy);
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, borderPaint);
        }
    }
}
