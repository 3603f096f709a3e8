/*
 * Shows a small drop-down menu below an anchor view and reports the chosen action for one item,
 * addressed by the pos1 and pos2 pair fixed at construction. The constructor inflates the menu and
 * builds a focusable, wrap-content PopupWindow. show places it, and onClick forwards change or
 * delete with the stored pair and then dismisses. The positions cannot be changed later, so each
 * item needs its own instance.
 */
package com.lorreza.pickcolor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorreza.pickcolor.R;

/**
 * Offers change and delete for colour pos2 of group pos1, below the tapped cell.
 */
public class GroupPopWindow implements View.OnClickListener {
    public interface GroupPopCallback {
        void change(int pos1, int pos2);

        void delete(int pos1, int pos2);
    }

    private GroupPopCallback callback;
    private int pos1;
    private int pos2;
    private PopupWindow popupWindow;

    public GroupPopWindow(Context context, GroupPopCallback callback, int pos1, int pos2) {
        this.callback = callback;
        this.pos1 = pos1;
        this.pos2 = pos2;
        View view = LayoutInflater.from(context).inflate(R.layout.group_pop_layout, null);
        view.findViewById(R.id.pop_change).setOnClickListener(this);
        view.findViewById(R.id.pop_delete).setOnClickListener(this);
        // The final true makes the window focusable, so it takes touches and the back key while it
        // shows.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a tap outside close it on old systems too.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With outside touches enabled, a tap beyond the menu closes it without calling back.
        popupWindow.setOutsideTouchable(true);
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_change:
                callback.change(pos1, pos2);
                break;
            case R.id.pop_delete:
                callback.delete(pos1, pos2);
                break;
        }
        // Dismissal comes after the callback, so the callback runs while the popup is still
        // showing.
        popupWindow.dismiss();
    }
}
