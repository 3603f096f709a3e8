/*
 * Robolectric tests that check ColorUtil's conversions from each notation to an ARGB int, first at
 * known colours, then with inputs past their ranges, which are clamped to the nearest limit before
 * converting.
 */
package com.lorreza.pickcolor.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilConversionTest {
    @Test
    public void knownValues() {
        assertEquals(0x80102030, ColorUtil.argb2Color(new int[]{128, 16, 32, 48}));
        assertEquals(0xFF000000, ColorUtil.cmyk2Color(0, 0, 0, 100));
        assertEquals(0xFF00FFFF, ColorUtil.cmyk2Color(100, 0, 0, 0));
        // K 49.8 leaves 255 × 0.502 ≈ 128, so each channel is 0x80.
        assertEquals(0xFF808080, ColorUtil.cmyk2Color(0, 0, 0, 49.8f));
        assertEquals(0xFFFFFFFF, ColorUtil.lab2Color(new float[]{100, 0, 0}));
        assertEquals(0xFF000000, ColorUtil.lab2Color(new float[]{0, 0, 0}));
        // sRGB red is L*a*b* 53.24, 80.09, 67.20
        assertEquals(0xFFFF0000, ColorUtil.lab2Color(new float[]{53.24f, 80.09f, 67.20f}));
        assertEquals(0xFFFF0000, ColorUtil.hsv2Color(new float[]{0, 100, 100}));
        assertEquals(0xFF0000FF, ColorUtil.hsv2Color(new float[]{240, 100, 100}));
        assertEquals(0xFF00FF00, ColorUtil.hsl2Color(new float[]{120, 100, 50}));
        assertEquals(0xFFFFFFFF, ColorUtil.hsl2Color(new float[]{0, 0, 100}));
        assertEquals(0xFFFFFFFF, ColorUtil.yuv2Color(new float[]{255, 0, 0}));
        // BT.601: green is Y 149.685, U -84.47, V -106.77
        assertEquals(0xFF00FF00, ColorUtil.yuv2Color(new float[]{149.685f, -84.47f, -106.77f}));
    }

    @Test
    public void outOfRangeIsClamped() {
        // Alpha 300 becomes 255, red -5 becomes 0, blue 999 becomes 255; green 128 stays 0x80.
        assertEquals(0xFF0080FF, ColorUtil.argb2Color(new int[]{300, -5, 128, 999}));
        // C -10 is cut to 0 and M 150 to 100, removing all green.
        assertEquals(0xFFFF00FF, ColorUtil.cmyk2Color(-10, 150, 0, 0));
        assertEquals(0xFFFFFFFF, ColorUtil.lab2Color(new float[]{150, 0, 0}));
        assertEquals(ColorUtil.lab2Color(new float[]{50, 127, -128}),
                ColorUtil.lab2Color(new float[]{50, 500, -500}));
        // Hue -30 is clamped to 0, not wrapped to 330, which would add blue; saturation 200 is cut
        // to 100.
        assertEquals(0xFFFF0000, ColorUtil.hsv2Color(new float[]{-30, 200, 100}));
        // Lightness -20 is cut to 0, black at any hue.
        assertEquals(0xFF000000, ColorUtil.hsl2Color(new float[]{120, 100, -20}));
        // U is cut to 127 before it lowers G: 128 - 0.344136 * 127 = 84
        assertEquals(0xFF8054FF, ColorUtil.yuv2Color(new float[]{128, 500, 0}));
        assertEquals(0xFF000000, ColorUtil.yuv2Color(new float[]{-50, 0, 0}));
    }
}
