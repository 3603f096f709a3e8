package com.lorreza.pickcolor.bean;

import java.util.ArrayList;

// SKELETON: to be written (group issue)
public class GroupBean {
    public String getGroupName() {
        return "";
    }

    public void setGroupName(String groupName) {
    }

    public ArrayList<Integer> getColorList() {
        return null;
    }

    public void removeColor(int pos) {
    }
}
