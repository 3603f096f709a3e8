/*
 * Holds a name and an ordered list of ARGB ints; getColorList returns the live list, so callers
 * who edit it change the bean.
 */
package com.lorreza.pickcolor.bean;

import java.util.ArrayList;

/**
 * A named group of colours, as the user keeps them in the group file.
 */
public class GroupBean {
    private String groupName;
    private ArrayList<Integer> colorList = new ArrayList<Integer>();

    public GroupBean(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<Integer> getColorList() {
        return colorList;
    }

    public void addColor(int color) {
        colorList.add(color);
    }

    public void changeColor(int pos, int color) {
        // pos must lie in 0..size-1, or ArrayList throws IndexOutOfBoundsException.
        colorList.set(pos, color);
    }

    public void removeColor(int pos) {
        // Because pos is an int, this calls remove by index and not remove by Integer value.
        colorList.remove(pos);
    }
}
