/*
 * Puts share-as-text, share-as-image and copy click handlers on one colour's buttons, plus a save
 * handler on colour-table rows. Both public init methods route through initButtons. Each handler
 * reads the color field only when clicked, so refreshColor changes what later clicks share, copy
 * or save without setting the listeners again. The image path draws the given view into a bitmap
 * and writes it as a PNG in the app's files/images directory. It then shares that file through a
 * FileProvider content URI, granting read permission to the receiving app.
 */
package com.lorreza.pickcolor.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorreza.pickcolor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Share text, share image and copy buttons for one colour, on the picture and switch screens
 * (initShareCopyView) and on each row of the colour tables (initShareCopyViewForColorList, which
 * also saves).
 */
public class ColorShareCopyUtil {
    /**
     * Must match the authority of the FileProvider declared for the app, because getUriForFile in
     * shareImage looks the provider up by it; a mismatch makes that call fail.
     */
    private static final String AUTHORITY = "com.lorreza.pickcolor.fileprovider";
    /**
     * Stays 0 after the no-argument constructor until refreshColor sets it.
     */
    private int color; // 分享、拷贝的颜色

    public ColorShareCopyUtil() {
    }

    public ColorShareCopyUtil(int color) {
        this.color = color;
    }

    /**
     * Wires share_text, share_img and copy_text found in root; the image shared is cardView drawn.
     */
    public void initShareCopyView(Context context, View root, View cardView, TextView text1, TextView text2) {
        // The three buttons are looked up by id inside root, so root must contain all of them
        // before this is called.
        initButtons(context, root.findViewById(R.id.share_text), root.findViewById(R.id.share_img),
                root.findViewById(R.id.copy_text), cardView);
    }

    /**
     * Only the field changes, and no listener is set again; the existing listeners pick up the new
     * value on their next click.
     */
    public void refreshColor(int color) {
        this.color = color;
    }

    /**
     * A row of the colour tables: its buttons act on the colour given to the constructor, and the
     * image shared is the row drawn.
     */
    public void initShareCopyViewForColorList(final Context context, ImageView share_text, ImageView share_img, ImageView copy_text, ImageView save_color, View rowView) {
        initButtons(context, share_text, share_img, copy_text, rowView);
        save_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click appends a new record line stamped with the current time, so tapping
                // twice saves the colour twice.
                boolean saved = SaveColorUtil.get().saveColor(color, System.currentTimeMillis());
                Toast.makeText(context, saved ? R.string.save_color_success : R.string.save_color_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * cardView is captured now but drawn only when share_img is clicked, so its size and content
     * at click time decide the image.
     */
    private void initButtons(final Context context, View share_text, View share_img, View copy_text, final View cardView) {
        share_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText(context);
            }
        });
        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage(context, cardView);
            }
        });
        copy_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText(context);
            }
        });
    }

    private String getShareText() {
        // 例：#FFFFB3A7\nRGB(255,179,167)
        return ColorUtil.color2ARGB_HEX(color) + "\n" + ColorUtil.color2RGB(color);
    }

    private void shareText(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getShareText());
        // The chooser is shown every time instead of sending straight to a remembered default app.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.str_share)));
    }

    private void copyText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the ARGB hex form is copied, for example #FFFFB3A7, without the RGB line that
        // shareText adds.
        cm.setPrimaryClip(ClipData.newPlainText("color", ColorUtil.color2ARGB_HEX(color)));
        Toast.makeText(context, R.string.colors_copy_success, Toast.LENGTH_SHORT).show();
    }

    private void shareImage(Context context, View cardView) {
        // 把视图画成 PNG，存到 files/images/ 下，经 FileProvider 分享
        Bitmap bitmap = Bitmap.createBitmap(cardView.getWidth(), cardView.getHeight(), Bitmap.Config.ARGB_8888);
        // createBitmap above throws for a width or height of 0, so the view must already be laid
        // out; here it is drawn at its on-screen size.
        cardView.draw(new Canvas(bitmap));
        File dir = new File(context.getFilesDir(), "images");
        // The result is not checked, since it is false whenever the directory already exists, as
        // it does after the first share.
        dir.mkdirs();
        // The name is fixed, so each share overwrites the previous image.
        File file = new File(dir, "share_color.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing is shared without a written file; the finally block still runs, recycling
            // the bitmap and closing the stream.
            return;
        } finally {
            // Only the file is needed from here on, so the bitmap is freed straight after
            // compress.
            UiUtil.clearBmp(bitmap);
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The URI resolves only if the provider's path configuration covers files/images/. The
        // read-permission flag added below lets the chosen app open the file.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.str_share)));
    }
}
