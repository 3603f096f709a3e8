package com.lorreza.pickcolor.util;

import android.widget.TextView;

import com.lorreza.pickcolor.constant.ColorConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ColorNameTest {
    private final TextView name = new TextView(RuntimeEnvironment.getApplication());

    private String nameOf(int color) {
        ColorUtil.setBgAndText(color, new TextView(name.getContext()), new TextView(name.getContext()), name);
        return name.getText().toString();
    }

    private void setType(int type) {
        ColorConstants.setColorType(type);
        ColorConstants.setColorName();
    }

    @After
    public void resetType() {
        setType(0);
    }

    @Test
    public void nearestNameFirstOneWinsATie() {
        // type 0: all six tables, DAYCOLOR first
        assertEquals("梅红色", nameOf(0xFFDDA0DD)); // twice in DAYCOLOR: the first row
        assertEquals("粉色", nameOf(0xFFFFB3A7)); // CHUANTONG 粉色 and JAPEN 粉红: the first table
        assertEquals("栗色", nameOf(0xFF820114)); // halfway between DAYCOLOR 栗色 and ALL_COLORS 真红
        // type 1: DAYCOLOR alone
        setType(1);
        assertEquals("浅粉色", nameOf(0xFFFFB3A7));
        assertEquals("火砖色", nameOf(0xFFC71B2F)); // halfway between rows 火砖色 and 深红色
        setType(0);
        assertEquals("粉色", nameOf(0xFFFFB3A7));
    }

    @Test
    public void hexOfSixOrEightDigits() {
        assertEquals(0xFFE91E63, ColorUtil.hex2Color("E91E63"));
        assertEquals(0xFFE91E63, ColorUtil.hex2Color("#e91e63"));
        assertEquals(0x80E91E63, ColorUtil.hex2Color("#80E91E63"));
        assertEquals(0x00E91E63, ColorUtil.hex2Color("00e91e63"));
    }
}
