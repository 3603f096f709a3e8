package com.lorreza.pickcolor.util;

// SKELETON: to be written (group issue)
public class GroupFileUtil {
    public void readGroupFile() {
    }

    public void addSystemGroup(String name, String[] colors) {
    }

    public boolean writeGroupFile() {
        return false;
    }
}
