package com.lorreza.pickcolor.view;

import android.content.Context;
import android.view.View;

// SKELETON: to be written (group issue)
public class GroupPopWindow {
    public interface GroupPopCallback {
        void change(int pos1, int pos2);

        void delete(int pos1, int pos2);
    }

    public GroupPopWindow(Context context, GroupPopCallback callback, int pos1, int pos2) {
    }

    public void show(View anchor) {
    }
}
