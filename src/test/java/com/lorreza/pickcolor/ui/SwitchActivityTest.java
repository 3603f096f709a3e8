/*
 * Robolectric tests that drive SwitchActivity through its notation grid, edit fields and buttons,
 * and check field hints and visibility, toasts, the saved colour list and the colour sent to
 * FullShowActivity. A test picks a grid cell, types into the fields, presses switch_btn, then
 * clicks the text1 preview, whose started intent carries the converted colour.
 */
package com.lorreza.pickcolor.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.util.SaveColorUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwitchActivityTest {
    private SwitchActivity activity;
    private GridView grid;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SwitchActivity.class).setup().get();
        grid = (GridView) activity.findViewById(R.id.switch_grid);
    }

    private void pick(int pos) {
        // getView with a null convertView builds a fresh cell for performItemClick; the position
        // doubles as the row id.
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
    }

    private EditText edit(int id) {
        return (EditText) activity.findViewById(id);
    }

    private void type(String... values) {
        // Values fill edit1 onward; later fields keep their text, so type("4294967295") replaces
        // only edit1.
        int[] ids = {R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4};
        for (int i = 0; i < values.length; i++) {
            edit(ids[i]).setText(values[i]);
        }
    }

    private int fullShowColor() {
        activity.findViewById(R.id.text1).performClick();
        // This takes the intent started by the text1 click off Robolectric's queue of started
        // activities.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullShowActivity.class.getName(), intent.getComponent().getClassName());
        // A missing extra gives 1, which matches no expected colour.
        return intent.getIntExtra("full_show_key", 1);
    }

    private int bgColor(View view) {
        return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
    }

    @Test
    public void pickNotationChangesFields() {
        // Cell 5 is HSV: edit3 is hinted V and edit4 is hidden.
        pick(5);
        assertEquals("HSV", ((TextView) activity.findViewById(R.id.select_mode)).getText().toString());
        assertEquals("V", edit(R.id.edit3).getHint().toString());
        assertEquals(View.GONE, edit(R.id.edit4).getVisibility());
        // the selected cell is drawn unlike the others
        TextView hsv = (TextView) grid.getAdapter().getView(5, null, grid);
        TextView argb = (TextView) grid.getAdapter().getView(0, null, grid);
        assertEquals("HSV", hsv.getText().toString());
        // The selected cell must differ in text colour from cell 0.
        assertNotEquals(argb.getCurrentTextColor(), hsv.getCurrentTextColor());

        // Cell 2 is HEX: one field, with hex_prex shown and edit2 hidden.
        pick(2);
        assertEquals("HEX", edit(R.id.edit1).getHint().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hex_prex).getVisibility());
        assertEquals(View.GONE, edit(R.id.edit2).getVisibility());
    }

    @Test
    public void convertOpensFullScreenWithColour() {
        pick(5);
        type("0", "100", "100");
        activity.findViewById(R.id.switch_btn).performClick();
        assertEquals(0xFFFF0000, fullShowColor());

        pick(1);
        // Cell 1 reads one decimal number: -2146290602 is 0x80123456 minus 2^32.
        type("-2146290602");
        activity.findViewById(R.id.switch_btn).performClick();
        assertEquals(0x80123456, fullShowColor());
        type("4294967295"); // white, 0xFFFFFFFF written unsigned
        activity.findViewById(R.id.switch_btn).performClick();
        assertEquals(0xFFFFFFFF, fullShowColor());
    }

    @Test
    public void wrongLengthHexKeepsPreview() {
        pick(2);
        // Six digits get an opaque alpha: 00FF00 gives 0xFF00FF00.
        type("00FF00");
        activity.findViewById(R.id.switch_btn).performClick();
        assertEquals(0xFF00FF00, fullShowColor());
        TextView text1 = (TextView) activity.findViewById(R.id.text1);
        String before = text1.getText().toString();
        int bg = bgColor(text1);

        // Three digits is neither six nor eight, so input_sex_eight is toasted and text1 keeps the
        // text and background of the last good conversion.
        type("FFF");
        activity.findViewById(R.id.switch_btn).performClick();
        assertEquals(activity.getString(R.string.input_sex_eight), ShadowToast.getTextOfLatestToast());
        assertEquals(before, text1.getText().toString());
        assertEquals(bg, bgColor(text1));
    }

    @Test
    public void clearEmptiesFields() {
        type("255", "1", "2", "3");
        activity.findViewById(R.id.clear_btn).performClick();
        for (int id : new int[]{R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4}) {
            assertEquals("", edit(id).getText().toString());
        }
    }

    @Test
    public void saveRecordsColour() {
        // The default notation reads alpha, red, green, blue from edit1 to edit4: 128, 0, 0, 255
        // is 0x800000FF.
        type("128", "0", "0", "255");
        activity.findViewById(R.id.switch_btn).performClick();
        activity.findViewById(R.id.save_color).performClick();
        assertEquals(activity.getString(R.string.save_color_success), ShadowToast.getTextOfLatestToast());
        // The cast makes assertEquals compare ints, not boxed objects.
        assertEquals(0x800000FF, (int) SaveColorUtil.get().getColorList().get(0)[0]);
    }
}
