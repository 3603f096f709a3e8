package com.lorreza.pickcolor.constant;

// SKELETON: to be written (group issue)
public class GroupColorConstant {
    public static final String[] GROUP = {"group"};
    public static final String[][] COLOR = {{"#FF000000"}};
}
