package com.lorreza.pickcolor.util;

import android.widget.TextView;

import com.lorreza.pickcolor.constant.ColorConstants;

/**
 * Colour helpers: text forms of a colour, its nearest name, and conversions from other notations.
 */
public class ColorUtil {

    /**
     * 三个文本的背景涂成该颜色，文字用黑或白以便看清：text1 十六进制，text2 RGB值，nameView 最接近的颜色名称。
     */
    public static void setBgAndText(int color, TextView text1, TextView text2, TextView nameView) {
        int textColor = isLightColor(color) ? 0xFF000000 : 0xFFFFFFFF;
        text1.setText(color2ARGB_HEX(color));
        text2.setText("RGB(" + ((color >> 16) & 0xFF) + "," + ((color >> 8) & 0xFF) + "," + (color & 0xFF) + ")");
        nameView.setText(getNearestName(color));
        TextView[] views = {text1, text2, nameView};
        for (TextView view : views) {
            view.setBackgroundColor(color);
            view.setTextColor(textColor);
        }
    }

    // 按亮度判断深浅，透明的部分按白底算
    private static boolean isLightColor(int color) {
        float alpha = ((color >> 24) & 0xFF) / 255f;
        float r = ((color >> 16) & 0xFF) * alpha + 255 * (1 - alpha);
        float g = ((color >> 8) & 0xFF) * alpha + 255 * (1 - alpha);
        float b = (color & 0xFF) * alpha + 255 * (1 - alpha);
        return 0.299f * r + 0.587f * g + 0.114f * b >= 128;
    }

    // 从COLOR_NAME第0张表起逐行比较RGB距离，更近才替换，所以距离相同时先出现的名称胜出。
    // 每次都重新读COLOR_NAME，setColorName换了表也能用上
    private static String getNearestName(int color) {
        String name = "";
        long minDistance = Long.MAX_VALUE;
        for (Object table : ColorConstants.COLOR_NAME) {
            for (String[] row : (String[][]) table) {
                int c = hex2Color(row[0]);
                long dr = ((c >> 16) & 0xFF) - ((color >> 16) & 0xFF);
                long dg = ((c >> 8) & 0xFF) - ((color >> 8) & 0xFF);
                long db = (c & 0xFF) - (color & 0xFF);
                long distance = dr * dr + dg * dg + db * db;
                if (distance < minDistance) {
                    minDistance = distance;
                    name = row[1];
                }
            }
        }
        return name;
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
