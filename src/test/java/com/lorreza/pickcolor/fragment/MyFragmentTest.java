/*
 * Tests the Mine page of HomeActivity and two screens it opens, FeedbackActivity and
 * ShareActivity. minePage switches to the Mine tab and returns the MyFragment view. opened clicks
 * a view, asserts that the next started activity targets the expected class, and returns that
 * intent so its extras can be checked. The share and feedback tests build their activities
 * directly and inspect the intents they start.
 */
package com.lorreza.pickcolor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lorreza.pickcolor.FileProviderCache;
import com.lorreza.pickcolor.Myapp;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.ui.AppRecommend;
import com.lorreza.pickcolor.ui.ColorsActivity;
import com.lorreza.pickcolor.ui.FeedbackActivity;
import com.lorreza.pickcolor.ui.HomeActivity;
import com.lorreza.pickcolor.ui.MyColorGroupActivity;
import com.lorreza.pickcolor.ui.RecordActivity;
import com.lorreza.pickcolor.ui.SettingActivity;
import com.lorreza.pickcolor.ui.ShareActivity;
import com.lorreza.pickcolor.ui.SimpleWebView;
import com.lorreza.pickcolor.ui.SwitchActivity;
import com.lorreza.pickcolor.ui.SystemGroupActivity;
import com.lorreza.pickcolor.util.UiUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /** HomeActivity switched to its Mine page; returns the fragment's view. */
    public static View minePage(HomeActivity home) {
        // Idling the main looper runs the work the tab click posted, so a fragment it adds is in
        // the list below.
        home.findViewById(R.id.tab_my).performClick();
        ShadowLooper.idleMainLooper();
        // The first MyFragment found is used. If none is found, an AssertionError fails the
        // calling test.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return f.getView();
        }
        throw new AssertionError("no MyFragment");
    }

    private static Intent opened(Activity a, View v, Class<?> cls) {
        v.performClick();
        // getNextStartedActivity removes the intent it returns, so each call checks only the start
        // caused by this click. A null result makes getComponent throw.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void rowsAndCellsOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View p = minePage(home);
        // ids and to are parallel arrays, so the row at index k must open the class at index k.
        // For example, record_layout at index 1 opens RecordActivity.
        int[] ids = {R.id.my_setting, R.id.record_layout, R.id.switch_layout, R.id.palette_layout, R.id.colors_layout,
                R.id.color_group, R.id.feedback_layout, R.id.recommend_layout};
        Class<?>[] to = {SettingActivity.class, RecordActivity.class, SwitchActivity.class, SystemGroupActivity.class,
                ColorsActivity.class, MyColorGroupActivity.class, FeedbackActivity.class, AppRecommend.class};
        for (int k = 0; k < ids.length; k++) opened(home, p.findViewById(ids[k]), to[k]);
        // Both agreement rows open SimpleWebView and differ only in the url extra they pass.
        assertEquals("http://app-docs.example/ql/user.html",
                opened(home, p.findViewById(R.id.protoco_layout), SimpleWebView.class).getStringExtra("url"));
        assertEquals("http://app-docs.example/ql/secret.html",
                opened(home, p.findViewById(R.id.secret_layout), SimpleWebView.class).getStringExtra("url"));
        // The share row passes a fixed image path under the SD path as the path extra.
        assertEquals(UiUtil.getSdPath(Myapp.mContext) + "/pickcolor/share/shareimg.jpg",
                opened(home, p.findViewById(R.id.share_layout), ShareActivity.class).getStringExtra("path"));

        GridView grid = (GridView) p.findViewById(R.id.func_grid);
        Class<?>[] cells = {RecordActivity.class, SwitchActivity.class, SystemGroupActivity.class,
                ColorsActivity.class, MyColorGroupActivity.class};
        // The grid must hold exactly these five cells, in this order.
        assertEquals(cells.length, grid.getAdapter().getCount());
        for (int k = 0; k < cells.length; k++) {
            // performItemClick fires the grid's item listener with k as both position and id. Each
            // cell is checked against the intent it starts.
            grid.performItemClick(grid.getAdapter().getView(k, null, grid), k, k);
            assertEquals(cells[k].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void versionAndHuaweiRows() {
        View p = minePage(Robolectric.buildActivity(HomeActivity.class).setup().get());
        // The version label must read V1.0.
        assertEquals("V1.0", ((TextView) p.findViewById(R.id.my_version)).getText().toString());
        // huawei: no share row, recommend row shown while set_pull is on (default)
        assertEquals(View.GONE, p.findViewById(R.id.share_layout).getVisibility());
        // Each divider follows its row: line5 is hidden along with the share row, and line7 is
        // shown along with the recommend row.
        assertEquals(View.GONE, p.findViewById(R.id.line5).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.recommend_layout).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.line7).getVisibility());
    }

    @Test
    public void feedbackRefusesBlankAndMailsText() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView edit = (TextView) a.findViewById(R.id.feedback_edit);
        // Text of spaces only counts as empty, so it raises the my_feedback_empty toast and starts
        // nothing.
        edit.setText("  ");
        a.findViewById(R.id.feedback_send).performClick();
        assertEquals(a.getString(R.string.my_feedback_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        edit.setText("颜色名称不准");
        a.findViewById(R.id.feedback_send).performClick();
        // Real text goes out through a chooser. The SENDTO intent sits inside it under
        // EXTRA_INTENT and carries the typed text as EXTRA_TEXT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:feedback@pickcolor.example"), mail.getData());
        assertEquals("颜色名称不准", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareSendsImageOrTextAndFinishes() throws Exception {
        // Cleared so the content uri is built for this test's directories.
        FileProviderCache.clear();
        File img = new File(UiUtil.getSdPath(Myapp.mContext) + "/pickcolor/share/shareimg.jpg");
        img.getParentFile().mkdirs();
        // createNewFile must return true, which proves the file was new. An empty file is enough
        // for the image branch.
        assertTrue(img.createNewFile());
        Intent start = new Intent(Myapp.mContext, ShareActivity.class).putExtra("path", img.getPath());
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, start).setup().get();
        // The started intent is a chooser, so the ACTION_SEND intent is taken out of its
        // EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorreza.pickcolor.fileprovider", uri.getAuthority());
        // The read grant lets the receiving app open the content uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(a.getString(R.string.my_share_app_text), send.getStringExtra(Intent.EXTRA_TEXT));
        // ShareActivity finishes as soon as it has started the share.
        assertTrue(a.isFinishing());

        // With the image deleted, the same start intent produces a plain-text share with no
        // stream.
        assertTrue(img.delete());
        a = Robolectric.buildActivity(ShareActivity.class, start).setup().get();
        send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
