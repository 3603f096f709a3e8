package com.lorreza.pickcolor.util;

import com.lorreza.pickcolor.Myapp;

import java.io.File;
import java.util.ArrayList;

/**
 * The colour record: one line "color|time" per saved colour, appended to a hidden file under
 * UiUtil.getSdPath, so it is kept across restarts.
 */
public class SaveColorUtil {
    private static final String RECORD_FILENAME = ".pickcolor_record";
    private static SaveColorUtil saveColorUtil;

    public static SaveColorUtil get() {
        if (saveColorUtil == null) {
            saveColorUtil = new SaveColorUtil();
        }
        return saveColorUtil;
    }

    private File getFile() {
        return new File(UiUtil.getSdPath(Myapp.mContext), RECORD_FILENAME);
    }

    /**
     * Returns false when the record can't be written.
     */
    public boolean saveColor(int color, long time) {
        return UiUtil.writeFile(getFile(), color + "|" + time + "\n", true);
    }

    /**
     * The record, newest first: each entry is {color, time}. A missing file gives an empty list,
     * and a line that can't be read is skipped.
     */
    public ArrayList<long[]> getColorList() {
        ArrayList<long[]> list = new ArrayList<long[]>();
        for (String line : UiUtil.readLines(getFile())) {
            String[] strs = line.split("\\|");
            try {
                list.add(0, new long[]{Integer.parseInt(strs[0]), Long.parseLong(strs[1])});
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
