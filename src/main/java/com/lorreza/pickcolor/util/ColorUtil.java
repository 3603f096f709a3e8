package com.lorreza.pickcolor.util;

import android.widget.TextView;

/**
 * Colour helpers: text forms of a colour, its nearest name, and conversions from other notations.
 */
public class ColorUtil {

    /**
     * SKELETON: to be written (picture issue).
     */
    public static void setBgAndText(int color, TextView text1, TextView text2, TextView nameView) {
    }

    /**
     * "#AARRGGBB", upper case.
     */
    public static String color2ARGB_HEX(int color) {
        return String.format("#%08X", color);
    }

    /**
     * Takes 6 or 8 hex digits, with or without '#'; 6 digits mean opaque. Text that isn't hex gives
     * 0.
     */
    public static int hex2Color(String hex) {
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        try {
            int color = (int) Long.parseLong(hex, 16);
            return hex.length() == 6 ? 0xFF000000 | color : color;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** SKELETON: to be written (switch issue). */
    public static int argb2Color(int[] argb) {
        return 0;
    }

    /** SKELETON: to be written (switch issue). */
    public static int cmyk2Color(float c, float m, float y, float k) {
        return 0;
    }

    /** SKELETON: to be written (switch issue). */
    public static int lab2Color(float[] lab) {
        return 0;
    }

    /** SKELETON: to be written (switch issue). */
    public static int hsv2Color(float[] hsv) {
        return 0;
    }

    /** SKELETON: to be written (switch issue). */
    public static int hsl2Color(float[] hsl) {
        return 0;
    }

    /** SKELETON: to be written (switch issue). */
    public static int yuv2Color(float[] yuv) {
        return 0;
    }
}
