/*
 * Two parallel constant tables that must keep the same length and order. The rows differ in
 * length: the fourth has four colours and the others have five.
 */
package com.lorreza.pickcolor.constant;

/**
 * Built-in colour groups: GROUP[i] names the colours in COLOR[i] ("#AARRGGBB").
 */
public class GroupColorConstant {
    public static final String[] GROUP = {"春日暖阳", "海洋清风", "森林物语", "复古胶片", "莫兰迪"};
    public static final String[][] COLOR = {
            {"#FFFFE4B5", "#FFFFC07A", "#FFFF8C69", "#FFE9967A", "#FF8FBC8F"},
            {"#FFE0F7FA", "#FF80DEEA", "#FF26A6D1", "#FF1565C0", "#FF0D2C54"},
            {"#FFDCEDC8", "#FF9CCC65", "#FF558B2F", "#FF33691E", "#FF795548"},
            {"#FFF4E1C1", "#FFD9A066", "#FFB5651D", "#FF7F4F24"},
            {"#FFC9C0BB", "#FFB5A99A", "#FF9FA8A3", "#FF8A9A9B", "#FF6F6A6D"}
    };
}
