/*
 * Drives the colour-group screens under Robolectric and checks what the UI shows and what
 * GroupFileUtil has written, by reading the group file again after each action. Tests seed groups
 * with saveGroup and colours with SaveColorUtil before they build MyColorGroupActivity, because
 * the activity loads them during setup. Picking a colour goes from a grid tap to a started
 * RecordActivity, whose row tap sets a result that pickFromRecord hands back to the group screen.
 * The dialog and popup helpers act on the most recent one shown, so each must come after the click
 * that opens it.
 */
package com.lorreza.pickcolor.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.bean.GroupBean;
import com.lorreza.pickcolor.constant.GroupColorConstant;
import com.lorreza.pickcolor.util.ColorUtil;
import com.lorreza.pickcolor.util.GroupFileUtil;
import com.lorreza.pickcolor.util.SaveColorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColorGroupTest {

    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /**
     * Builds a fresh, unattached view for row i straight from the adapter instead of reading a
     * laid-out child, so no layout pass is needed; button listeners set by the adapter still fire
     * on it.
     */
    private static View row(Activity a, int i) {
        ListView l = list(a, R.id.group_list);
        return l.getAdapter().getView(i, null, l);
    }

    private static void clickItem(ListView l, int i) {
        // The position is also passed as the row id.
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
    }

    // Taps cell i of the laid-out grid of group row `group` (the popup needs a real cell).
    private static void clickGrid(Activity a, int group, int i) {
        // Runs pending main-looper work first so the list and its grids have laid-out children,
        // which getChildAt then reads.
        ShadowLooper.idleMainLooper();
        // getChildAt indexes on-screen rows, so group matches the adapter position only while the
        // list starts at row 0.
        GridView g = (GridView) list(a, R.id.group_list).getChildAt(group).findViewById(R.id.color_grid);
        g.performItemClick(g.getChildAt(i), i, i);
    }

    // Types into the latest dialog (when text is given) and presses its confirm button.
    private static Dialog confirm(String text) {
        // Acts on whichever dialog opened last; a null text skips typing, which the delete prompts
        // use.
        Dialog d = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) d.findViewById(R.id.group_input_edit)).setText(text);
        }
        d.findViewById(R.id.confirm_button).performClick();
        return d;
    }

    /**
     * A new GroupFileUtil reads the file again, so assertions see what was persisted rather than
     * the activity's in-memory list.
     */
    private static ArrayList<GroupBean> fileGroups() {
        GroupFileUtil util = new GroupFileUtil();
        util.readGroupFile();
        return util.getBeanList();
    }

    /**
     * Reads the file first so that groups saved earlier are kept, then appends the new group and
     * fills the last bean, which addGroup just added, with the colours. For example,
     * saveGroup("一") then saveGroup("二", 0xFF000000) leaves two groups, the second holding one
     * colour.
     */
    private static void saveGroup(String name, Integer... colors) {
        GroupFileUtil util = new GroupFileUtil();
        util.readGroupFile();
        util.addGroup(name);
        util.getBeanList().get(util.getBeanList().size() - 1).getColorList().addAll(Arrays.asList(colors));
        util.writeGroupFile();
    }

    /**
     * setup() runs create, start and resume, so the group file has been loaded when the activity
     * is returned.
     */
    private static MyColorGroupActivity groups() {
        return Robolectric.buildActivity(MyColorGroupActivity.class).setup().get();
    }

    // Opens RecordActivity with the intent the group screen started, taps row 0 and hands the
    // result back.
    private static void pickFromRecord(MyColorGroupActivity a, int requestCode) {
        // Callers pass request code 0 after tapping the add tile and 1 after the popup's change
        // item; the asserts check that the group screen asked for that code.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RecordActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, started.intent).setup().get();
        // Row 0 of the record list is the newest saved colour, as recordListsSavedColours shows.
        clickItem(list(record, R.id.record_list), 0);
        assertTrue(record.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
        // Handing RecordActivity's result intent back runs the group screen's result handling,
        // which is what writes the picked colour to the group file.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(record).getResultIntent());
    }

    @Test
    public void recordListsSavedColours() {
        RecordActivity empty = Robolectric.buildActivity(RecordActivity.class).setup().get();
        // With nothing saved yet, the empty hint is shown.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.record_empty).getVisibility());

        // These are saved at times 1000 and 2000; the later one, 0xFFAABBCC, comes first in the
        // list, so records are listed newest first.
        SaveColorUtil.get().saveColor(0xFF112233, 1000L);
        SaveColorUtil.get().saveColor(0xFFAABBCC, 2000L);
        RecordActivity a = Robolectric.buildActivity(RecordActivity.class).setup().get();
        ListView l = list(a, R.id.record_list);
        assertEquals(2, l.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.record_empty).getVisibility());
        View first = l.getAdapter().getView(0, null, l);
        // The hex text keeps the alpha byte, in upper case, after a '#'.
        assertEquals("#FFAABBCC", ((TextView) first.findViewById(R.id.record_hex)).getText().toString());
        // The time column matches a yyyy-MM-dd HH:mm:ss pattern.
        assertTrue(((TextView) first.findViewById(R.id.record_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        clickItem(l, 0);
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals(FullShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(0xFFAABBCC, show.getIntExtra("full_show_key", 0));
    }

    @Test
    public void createRenameDeleteGroup() {
        MyColorGroupActivity a = groups();
        a.findViewById(R.id.group_create).performClick();
        // A blank name of one space is refused with a toast and the dialog stays open, so the next
        // confirm reuses the same dialog.
        Dialog d = confirm(" ");
        assertEquals(a.getString(R.string.group_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        confirm("暖色");
        assertFalse(d.isShowing());
        assertEquals("暖色", fileGroups().get(0).getGroupName());

        row(a, 0).findViewById(R.id.group_item_rename).performClick();
        // The rename dialog opens with the current name already in its input.
        assertEquals("暖色", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.group_input_edit)).getText().toString());
        confirm("冷色");
        assertEquals("冷色", ((TextView) row(a, 0).findViewById(R.id.group_item_title)).getText().toString());
        assertEquals("冷色", fileGroups().get(0).getGroupName());

        row(a, 0).findViewById(R.id.group_item_delete).performClick();
        // The delete prompt is confirmed without typing; after it, both the adapter and the file
        // are empty.
        confirm(null);
        assertEquals(0, list(a, R.id.group_list).getAdapter().getCount());
        assertEquals(0, fileGroups().size());
    }

    @Test
    public void addChangeDeleteColourFromRecord() {
        saveGroup("组");
        MyColorGroupActivity a = groups();
        SaveColorUtil.get().saveColor(0xFFFF0000, 1L);
        // Cell 0 of an empty group is its add tile, and red is the only saved colour, so row 0 of
        // the record list is red.
        clickGrid(a, 0, 0); // the add tile of an empty group
        pickFromRecord(a, 0);
        assertEquals(Arrays.asList(0xFFFF0000), fileGroups().get(0).getColorList());

        SaveColorUtil.get().saveColor(0xFF0000FF, 2L);
        // Cell 0 now holds a colour, so the tap opens a popup instead of RecordActivity.
        clickGrid(a, 0, 0);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.pop_change).performClick();
        // Blue was saved later, so it is row 0 and replaces red in place; the group still holds
        // one colour.
        pickFromRecord(a, 1);
        assertEquals(Arrays.asList(0xFF0000FF), fileGroups().get(0).getColorList());

        clickGrid(a, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_delete).performClick();
        assertTrue(fileGroups().get(0).getColorList().isEmpty());
        // The grid count is the colours plus the add tile, so an emptied group shows one cell.
        assertEquals(1, ((GridView) row(a, 0).findViewById(R.id.color_grid)).getAdapter().getCount());
    }

    @Test
    public void simpleMode() {
        saveGroup("组", 0xFF00FF00);
        MyColorGroupActivity a = groups();
        // The simple switch toggles: the first click hides each row's title bar and the second
        // brings it back.
        a.findViewById(R.id.group_simple).performClick();
        View r = row(a, 0);
        assertEquals(View.GONE, r.findViewById(R.id.group_title_root).getVisibility());
        GridView g = (GridView) r.findViewById(R.id.color_grid);
        // With one colour, cell 1 is the add tile, and its simple-mode add view is shown.
        assertEquals(View.VISIBLE, g.getAdapter().getView(1, null, g).findViewById(R.id.color_add_simple).getVisibility());
        a.findViewById(R.id.group_simple).performClick();
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.group_title_root).getVisibility());
    }

    @Test
    public void addBuiltInGroupSurvivesRestart() {
        // With the permission granted up front, adding a built-in group can reach its success
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MyColorGroupActivity> mine = Robolectric.buildActivity(MyColorGroupActivity.class).setup();
        mine.get().findViewById(R.id.group_system).performClick();
        Intent open = shadowOf(mine.get()).getNextStartedActivity();
        SystemGroupActivity sys = Robolectric.buildActivity(SystemGroupActivity.class, open).setup().get();
        ExpandableListView l = (ExpandableListView) sys.findViewById(R.id.system_group_list);
        // getGroupView builds the header of built-in group 1 and presses its add button.
        l.getExpandableListAdapter().getGroupView(1, false, null, l).findViewById(R.id.system_group_add).performClick();
        assertEquals(sys.getString(R.string.str_add_success), ShadowToast.getTextOfLatestToast());

        // The pause and resume stand in for returning to the group screen, which must reload the
        // file on resume for the count to be 1.
        mine.pause().resume(); // back from SystemGroupActivity
        assertEquals(1, list(mine.get(), R.id.group_list).getAdapter().getCount());
        // A newly built activity sees the same group, so the group was written to the file and not
        // just kept in memory.
        GroupBean bean = (GroupBean) list(groups(), R.id.group_list).getAdapter().getItem(0);
        assertEquals(GroupColorConstant.GROUP[1], bean.getGroupName());
        assertEquals(GroupColorConstant.COLOR[1].length, bean.getColorList().size());
        // Built-in colours are stored as hex strings and converted with ColorUtil.hex2Color when
        // added.
        assertEquals(ColorUtil.hex2Color(GroupColorConstant.COLOR[1][2]), (int) bean.getColorList().get(2));
    }

    @Test
    public void groupFileRoundTrip() {
        // This util starts from an empty list without reading the file; the read size of 2 shows
        // that the file then holds only these groups.
        GroupFileUtil util = new GroupFileUtil();
        util.addGroup("空组");
        // The name holds a '|' and a space, and the hex strings mix "#00000000", a '#'-prefixed
        // value and one without '#'; the round trip must keep all of them.
        util.addSystemGroup("a|b 组", new String[]{"#00000000", "#FF123456", "80FFFFFF"});
        assertTrue(util.writeGroupFile());
        ArrayList<GroupBean> read = fileGroups();
        assertEquals(2, read.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(util.getBeanList().get(i).getGroupName(), read.get(i).getGroupName());
            assertEquals(util.getBeanList().get(i).getColorList(), read.get(i).getColorList());
        }
        // "#00000000" reads back as 0, and "80FFFFFF" parses to 0x80FFFFFF without its '#'.
        assertEquals(Arrays.asList(0, 0xFF123456, 0x80FFFFFF), read.get(1).getColorList());
    }

    @Test
    public void adapterBounds() {
        saveGroup("一");
        saveGroup("二", 0xFF000000);
        MyColorGroupActivity a = groups();
        // dialogs opened on the second group, confirmed after the list shrank: nothing happens
        row(a, 1).findViewById(R.id.group_item_rename).performClick();
        // Both dialogs are held before the first group is deleted; afterwards "二" sits at index 0,
        // and index 1 is past the end of the one-item list.
        Dialog rename = ShadowDialog.getLatestDialog();
        row(a, 1).findViewById(R.id.group_item_delete).performClick();
        Dialog delete = ShadowDialog.getLatestDialog();
        row(a, 0).findViewById(R.id.group_item_delete).performClick();
        // This confirms the delete prompt of row 0, the latest dialog shown.
        confirm(null);
        ((EditText) rename.findViewById(R.id.group_input_edit)).setText("新");
        rename.findViewById(R.id.confirm_button).performClick();
        delete.findViewById(R.id.confirm_button).performClick();
        ArrayList<GroupBean> left = fileGroups();
        // One group is left and its name is still "二", so neither stale dialog renamed or deleted
        // anything.
        assertEquals(1, left.size());
        assertEquals("二", left.get(0).getGroupName());

        // any index past the colours opens RecordActivity to add
        clickGrid(a, 0, 3);
        // Group "二" holds one colour, so its grid has two cells and index 3 is past both.
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), add.getComponent().getClassName());
        // The extras carry type 1 and the clicked index, unchanged, as position_in.
        assertEquals(1, add.getIntExtra("type", 0));
        assertEquals(3, add.getIntExtra("position_in", 0));
    }
}
