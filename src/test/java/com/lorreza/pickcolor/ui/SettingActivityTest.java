/*
 * Checks SettingActivity's controls against the static values in SettingParam and ColorConstants.
 * It also checks that those values survive a restart, simulated by changing or clearing the
 * statics and then calling initData or setColorName as app start does. The statics are shared by
 * every test in the run, so reset restores the defaults after each test. The last test covers the
 * slider conversions and which colour tables each name type selects.
 */
package com.lorreza.pickcolor.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.lorreza.pickcolor.Myapp;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.constant.ColorConstants;
import com.lorreza.pickcolor.constant.SettingParam;
import com.lorreza.pickcolor.fragment.MyFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void reset() {
        // The defaults are an image magnifier of 2.5, a screen magnifier of 2, a sensitivity of
        // 1000 and name type 0, whose setColorName call rebuilds the full table list.
        SettingParam.imageMagnifier = 2.5f;
        SettingParam.screenMagnifier = 2f;
        SettingParam.sensitivity = 1000;
        ColorConstants.setColorType(0);
        ColorConstants.setColorName();
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void magnifierIsSavedAndReadBack() {
        SeekBar seek = (SeekBar) open().findViewById(R.id.magnifier_seek);
        // Progress 20 stands for 2.5 and 30 for 3.5, a step of 0.1 per unit.
        assertEquals(20, seek.getProgress());
        seek.setProgress(30);
        assertEquals(3.5f, SettingParam.imageMagnifier, 0f);
        SettingParam.screenMagnifier = 3f;
        // saveScreen is called only for the screen value; the image value read back below was
        // stored by the slider change alone.
        SettingParam.saveScreen();
        SettingParam.imageMagnifier = 2.5f;
        SettingParam.screenMagnifier = 2f;
        SettingParam.initData(); // as Myapp.onCreate after a restart
        assertEquals(3.5f, SettingParam.imageMagnifier, 0f);
        assertEquals(3f, SettingParam.screenMagnifier, 0f);
        assertEquals(30, ((SeekBar) open().findViewById(R.id.magnifier_seek)).getProgress());
    }

    @Test
    public void dayNamesOnlySurviveRestart() {
        open().findViewById(R.id.name_day).performClick();
        // The day option leaves only the DAYCOLOR table.
        assertArrayEquals(new Object[]{ColorConstants.DAYCOLOR}, ColorConstants.COLOR_NAME);
        ColorConstants.COLOR_NAME = new Object[0];
        // Rebuilding from the stored type restores the single table, and a reopened screen has the
        // day option checked.
        ColorConstants.setColorName(); // as Myapp.onCreate after a restart
        assertArrayEquals(new Object[]{ColorConstants.DAYCOLOR}, ColorConstants.COLOR_NAME);
        assertTrue(((RadioButton) open().findViewById(R.id.name_day)).isChecked());
    }

    @Test
    public void recommendSwitchOffHidesMineRow() {
        open().findViewById(R.id.pull_check).performClick();
        // Unchecking stores set_pull as false, and the home screen's mine page then hides the
        // recommend row and its divider.
        assertFalse(Myapp.mSettings.getBoolean("set_pull", true));
        View p = MyFragmentTest.minePage(Robolectric.buildActivity(HomeActivity.class).setup().get());
        assertEquals(View.INVISIBLE, p.findViewById(R.id.recommend_layout).getVisibility());
        assertEquals(View.INVISIBLE, p.findViewById(R.id.line8).getVisibility());
    }

    @Test
    public void sliderConversionsAndNameTypes() {
        // Position 15 maps to 2.0 and back, and positions 20 and 16 survive a round trip.
        assertEquals(15, SettingParam.screen2Pos(2.0f));
        assertEquals(2.0f, SettingParam.pos2Screen(15), 0f);
        assertEquals(20, SettingParam.screen2Pos(SettingParam.pos2Screen(20)));
        assertEquals(16, SettingParam.screen2Pos(SettingParam.pos2Screen(16)));
        SettingParam.sensitivity = 1050;
        // A sensitivity of 1050 sits at slider position 10.
        assertEquals(10, SettingParam.sen2Pos());

        ColorConstants.setColorType(1);
        ColorConstants.setColorName();
        // Type 1 selects a single table, type 5 selects only DAYCOLOR like the day option, and
        // type 0 lists all six tables with DAYCOLOR first.
        assertEquals(1, ColorConstants.COLOR_NAME.length);
        ColorConstants.setColorType(5);
        ColorConstants.setColorName();
        assertArrayEquals(new Object[]{ColorConstants.DAYCOLOR}, ColorConstants.COLOR_NAME);
        ColorConstants.setColorType(0);
        ColorConstants.setColorName();
        assertArrayEquals(new Object[]{ColorConstants.DAYCOLOR, ColorConstants.ALL_COLORS, ColorConstants.CHUANTONG,
                ColorConstants.GUOHUA, ColorConstants.JAPEN, ColorConstants.MORANDI}, ColorConstants.COLOR_NAME);
    }
}
