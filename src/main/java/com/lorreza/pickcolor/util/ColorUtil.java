package com.lorreza.pickcolor.util;

import android.graphics.Color;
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
        int textColor = isLightColor(color) ? Color.BLACK : Color.WHITE;
        text1.setText(color2ARGB_HEX(color));
        text2.setText(color2RGB(color));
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
     * "RGB(r,g,b)", alpha left out.
     */
    public static String color2RGB(int color) {
        return "RGB(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + ")";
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

    /**
     * {a, r, g, b}, each clamped to 0–255. Alpha is kept as given.
     */
    public static int argb2Color(int[] argb) {
        return Color.argb(toRange(argb[0], 0, 255), toRange(argb[1], 0, 255),
                toRange(argb[2], 0, 255), toRange(argb[3], 0, 255));
    }

    /**
     * C, M, Y, K in percent, each clamped to 0–100. Opaque.
     */
    public static int cmyk2Color(float c, float m, float y, float k) {
        float white = 1 - toRange(k, 0, 100) / 100f;
        return Color.rgb(Math.round(255 * (1 - toRange(c, 0, 100) / 100f) * white),
                Math.round(255 * (1 - toRange(m, 0, 100) / 100f) * white),
                Math.round(255 * (1 - toRange(y, 0, 100) / 100f) * white));
    }

    /**
     * CIE L*a*b* {L, a, b}: L clamped to 0–100, a and b to -128–127, D65 white, to sRGB. Opaque;
     * colours outside sRGB are clipped.
     */
    public static int lab2Color(float[] lab) {
        double l = toRange(lab[0], 0, 100);
        double fy = (l + 16) / 116;
        double fx = fy + toRange(lab[1], -128, 127) / 500.0;
        double fz = fy - toRange(lab[2], -128, 127) / 200.0;
        // D65 white point
        double x = 0.95047 * labInverse(fx);
        double y = 1.00000 * labInverse(fy);
        double z = 1.08883 * labInverse(fz);
        double r = 3.2404542 * x - 1.5371385 * y - 0.4985314 * z;
        double g = -0.9692660 * x + 1.8760108 * y + 0.0415560 * z;
        double b = 0.0556434 * x - 0.2040259 * y + 1.0572252 * z;
        return Color.rgb(srgbGamma(r), srgbGamma(g), srgbGamma(b));
    }

    /**
     * {H, S, V}: H clamped to 0–360, S and V in percent 0–100. Opaque.
     */
    public static int hsv2Color(float[] hsv) {
        return Color.HSVToColor(new float[]{toRange(hsv[0], 0, 360),
                toRange(hsv[1], 0, 100) / 100f, toRange(hsv[2], 0, 100) / 100f});
    }

    /**
     * {H, S, L}: H clamped to 0–360, S and L in percent 0–100. Opaque. Goes through HSV.
     */
    public static int hsl2Color(float[] hsl) {
        float s = toRange(hsl[1], 0, 100) / 100f;
        float l = toRange(hsl[2], 0, 100) / 100f;
        float v = l + s * Math.min(l, 1 - l);
        float sv = v == 0 ? 0 : 2 * (1 - l / v);
        return Color.HSVToColor(new float[]{toRange(hsl[0], 0, 360), sv, v});
    }

    /**
     * BT.601 {Y, U, V}: Y clamped to 0–255, U and V to -128–127 (centred on 0). Opaque.
     */
    public static int yuv2Color(float[] yuv) {
        float y = toRange(yuv[0], 0, 255);
        float u = toRange(yuv[1], -128, 127);
        float v = toRange(yuv[2], -128, 127);
        return Color.rgb(toRange(Math.round(y + 1.402f * v), 0, 255),
                toRange(Math.round(y - 0.344136f * u - 0.714136f * v), 0, 255),
                toRange(Math.round(y + 1.772f * u), 0, 255));
    }

    private static int toRange(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static float toRange(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    // Inverse of the L*a*b* companding function f(t).
    private static double labInverse(double f) {
        return f > 6.0 / 29 ? f * f * f : 3 * (6.0 / 29) * (6.0 / 29) * (f - 4.0 / 29);
    }

    // Linear sRGB (0–1, clipped) to a gamma-encoded 0–255 channel.
    private static int srgbGamma(double c) {
        c = Math.max(0, Math.min(1, c));
        c = c <= 0.0031308 ? 12.92 * c : 1.055 * Math.pow(c, 1 / 2.4) - 0.055;
        return (int) Math.round(c * 255);
    }
}
