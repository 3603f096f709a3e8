package com.lorreza.pickcolor.util;

import com.lorreza.pickcolor.Myapp;
import com.lorreza.pickcolor.bean.GroupBean;

import java.io.File;
import java.util.ArrayList;

/**
 * The user's colour groups: one line "color,color,...|name" per group in a hidden file under
 * UiUtil.getSdPath, so they are kept across restarts. The name comes last, so it may hold '|'.
 */
public class GroupFileUtil {
    private static final String GROUP_FILENAME = ".pickcolor_group";
    // The list handed to the adapter; readGroupFile refills it in place.
    private ArrayList<GroupBean> beanList = new ArrayList<GroupBean>();

    private File getFile() {
        return new File(UiUtil.getSdPath(Myapp.mContext), GROUP_FILENAME);
    }

    public ArrayList<GroupBean> getBeanList() {
        return beanList;
    }

    /**
     * Replaces the list's contents with the file's groups. A missing file gives an empty list, and
     * a colour that can't be read is skipped.
     */
    public void readGroupFile() {
        beanList.clear();
        for (String line : UiUtil.readLines(getFile())) {
            int split = line.indexOf('|');
            if (split < 0) {
                continue;
            }
            GroupBean bean = new GroupBean(line.substring(split + 1));
            String colors = line.substring(0, split);
            if (colors.length() > 0) {
                for (String color : colors.split(",")) {
                    try {
                        bean.addColor(Integer.parseInt(color));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            beanList.add(bean);
        }
    }

    /**
     * Writes the whole list over the file; false when it can't be written.
     */
    public boolean writeGroupFile() {
        StringBuilder sb = new StringBuilder();
        for (GroupBean bean : beanList) {
            ArrayList<Integer> colors = bean.getColorList();
            for (int i = 0; i < colors.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(colors.get(i));
            }
            sb.append('|').append(bean.getGroupName()).append('\n');
        }
        return UiUtil.writeFile(getFile(), sb.toString(), false);
    }

    /**
     * Appends a built-in group, its colours given as hex text.
     */
    public void addSystemGroup(String name, String[] colors) {
        GroupBean bean = new GroupBean(name);
        for (String color : colors) {
            bean.addColor(ColorUtil.hex2Color(color));
        }
        beanList.add(bean);
    }

    /**
     * Appends an empty group.
     */
    public void addGroup(String name) {
        beanList.add(new GroupBean(name));
    }
}
