/*
 * Exercises ColorsActivity's list of named colours under Robolectric, with the first entry of the
 * CHUANTONG table as the expected row. Each test builds a fresh activity in setUp and reads the
 * first laid-out row after idling the main looper. It then presses one of the row's controls and
 * checks the started intent, clipboard, toast, saved record or written file.
 */
package com.lorreza.pickcolor.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorreza.pickcolor.FileProviderCache;
import com.lorreza.pickcolor.Myapp;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.constant.ColorConstants;
import com.lorreza.pickcolor.util.ColorUtil;
import com.lorreza.pickcolor.util.SaveColorUtil;
import com.lorreza.pickcolor.util.UiUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColorsActivityTest {
    private ColorsActivity activity;
    private ListView list;
    /**
     * Each table entry is read as the hex string at index 0, the name at index 1 and the
     * description at index 2.
     */
    private static final String[] ROW = ColorConstants.CHUANTONG[0];
    /**
     * The row's colour as an int, compared with intent extras and the full-screen drawable.
     */
    private static final int COLOR = ColorUtil.hex2Color(ROW[0]);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ColorsActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.colors_list);
    }

    // the first row as the list laid it out
    private View row() {
        // Pending layout must run before getChildAt(0) can return the first row.
        ShadowLooper.idleMainLooper();
        return list.getChildAt(0);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent startedChooser() {
        // Sharing goes through a chooser, so the intent to check is its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void switchTable() {
        assertEquals(ROW[1], text(row(), R.id.color_name));
        assertEquals(ROW[2], text(row(), R.id.color_describe));
        ((LinearLayout) activity.findViewById(R.id.colors_tabs)).getChildAt(2).performClick();
        // After tab 2 is picked, the first row comes from the JAPEN table, which puts its index 0
        // in color_text and leaves the description blank.
        String[] japen = ColorConstants.JAPEN[0];
        assertEquals(japen[1], text(row(), R.id.color_name));
        assertEquals(japen[0], text(row(), R.id.color_text));
        assertEquals("", text(row(), R.id.color_describe));
    }

    @Test
    public void tapRowShowsFullScreen() {
        row().performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(COLOR, intent.getIntExtra("full_show_key", 0));
        FullShowActivity full = Robolectric.buildActivity(FullShowActivity.class, intent).setup().get();
        View view = ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
        // The full-screen view's background is a ColorDrawable of exactly that colour, and tapping
        // the view finishes the activity.
        assertEquals(COLOR, ((ColorDrawable) view.getBackground()).getColor());
        view.performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void saveColor() {
        // the record can't be written while a folder holds its name
        File record = new File(UiUtil.getSdPath(Myapp.mContext), ".pickcolor_record");
        // mkdirs returns true only if it created the folder, so the failing case is really set up.
        assertTrue(record.mkdirs());
        row().findViewById(R.id.save_color).performClick();
        assertEquals(activity.getString(R.string.save_color_failed), ShadowToast.getTextOfLatestToast());
        // Removing the folder lets the next save succeed.
        record.delete();
        row().findViewById(R.id.save_color).performClick();
        assertEquals(activity.getString(R.string.save_color_success), ShadowToast.getTextOfLatestToast());
        // Each saved record is an array whose index 0 is the colour.
        assertEquals(COLOR, SaveColorUtil.get().getColorList().get(0)[0]);
    }

    @Test
    public void copyColor() {
        row().findViewById(R.id.copy_text).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ROW[0], cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.colors_copy_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareText() {
        row().findViewById(R.id.share_text).performClick();
        Intent send = startedChooser();
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(ROW[0]));
    }

    @Test
    public void shareImage() throws Exception {
        // Called first so that the images folder check can expect exactly one file, the non-empty
        // PNG just written.
        FileProviderCache.clear();
        row().findViewById(R.id.share_img).performClick();
        File[] files = new File(activity.getFilesDir(), "images").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png") && files[0].length() > 0);
        Intent send = startedChooser();
        assertEquals("image/png", send.getType());
        // The read grant lets the receiving app open the content URI served under the app's
        // FileProvider authority.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.lorreza.pickcolor.fileprovider", uri.getAuthority());
    }
}
