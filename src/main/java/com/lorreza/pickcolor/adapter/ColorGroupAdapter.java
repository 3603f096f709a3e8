/*
 * Binds a list of named color groups, each row a title with rename and delete buttons above a grid
 * of the group's colors. Every bind gives the row a fresh ColorGroupItemAdapter and click
 * listeners that capture the row's position. Edits change the shared beanList in place and are
 * then reported through ColorGroupCallback.refresh so the owner can redraw. Adding or changing a
 * color opens RecordActivity for a result, with the type, position and position_in extras naming
 * the target.
 */
package com.lorreza.pickcolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.bean.GroupBean;
import com.lorreza.pickcolor.ui.RecordActivity;
import com.lorreza.pickcolor.util.UiUtil;
import com.lorreza.pickcolor.view.GroupInputDialog;
import com.lorreza.pickcolor.view.GroupPopWindow;
import com.lorreza.pickcolor.view.TwoButtonDialog;

import java.util.ArrayList;

public class ColorGroupAdapter extends BaseAdapter {
    LayoutInflater inflater;
    ArrayList<GroupBean> beanList;
    Context context;

    boolean isSimpleMode = false;//是否是简洁模式

    /**
     * Pixel paddings converted once in the constructor from 5 dp and 10 dp and reused on every
     * bind.
     */
    int padding_5;
    int padding_10;


    public interface ColorGroupCallback {
        void refresh();
    }

    ColorGroupCallback callback;

    public ColorGroupAdapter(Context context, ArrayList<GroupBean> beanList, ColorGroupCallback callback, boolean isSimpleMode) {
        this.context = context;
        this.callback = callback;
        this.isSimpleMode = isSimpleMode;
        inflater = LayoutInflater.from(context);
        this.beanList = beanList;
        padding_5 = UiUtil.dp2px(context, 5);
        padding_10 = UiUtil.dp2px(context, 10);
    }

    /**
     * Rebinding every row applies the new mode to the list and to each grid, because getView hands
     * the flag to a new grid adapter.
     */
    public void setSimpleMode(boolean isSimpleMode) {
        this.isSimpleMode = isSimpleMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        if (i < beanList.size()) {
            return beanList.get(i);
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.group_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.group_title_root = view.findViewById(R.id.group_title_root);
            viewHolder.group_content_root = view.findViewById(R.id.group_content_root);
            viewHolder.group_item_title = view.findViewById(R.id.group_item_title);
            viewHolder.group_item_delete = view.findViewById(R.id.group_item_delete);
            viewHolder.group_item_rename = view.findViewById(R.id.group_item_rename);
            viewHolder.color_grid = view.findViewById(R.id.color_grid);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.group_item_title.setText(beanList.get(i).getGroupName());
        // Listeners are rebuilt on each bind so a recycled row acts on its current position, not
        // the one it was first built for.
        MyClickListener listener = new MyClickListener(i);
        viewHolder.group_item_rename.setOnClickListener(listener);
        viewHolder.group_item_delete.setOnClickListener(listener);

        // A new grid adapter per bind picks up the group's current colors and the current mode.
        viewHolder.color_grid.setAdapter(new ColorGroupItemAdapter(inflater, beanList.get(i).getColorList(), isSimpleMode));
        viewHolder.color_grid.setOnItemClickListener(new MyItemClickListener(i));

        // Both branches set visibility, background and padding, because a recycled row may still
        // carry the other mode's settings.
        if (isSimpleMode) {
            viewHolder.group_title_root.setVisibility(View.GONE);
            viewHolder.group_content_root.setBackgroundResource(R.drawable.icon_transparent);
            viewHolder.group_content_root.setPadding(padding_5, padding_5, padding_5, padding_5);
        } else {
            viewHolder.group_title_root.setVisibility(View.VISIBLE);
            viewHolder.group_content_root.setBackgroundResource(R.drawable.shape_group_item_contentbg);
            viewHolder.group_content_root.setPadding(padding_5, padding_10, padding_5, padding_10);
        }

        return view;
    }

    class ViewHolder {
        View group_title_root;
        View group_content_root;
        TextView group_item_title;
        ImageView group_item_delete;
        ImageView group_item_rename;
        GridView color_grid;
    }

    /**
     * Serves the row's rename and delete buttons, and also receives the new name back from the
     * rename dialog.
     */
    class MyClickListener implements View.OnClickListener, GroupInputDialog.InputCallback {
        int pos;

        MyClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.group_item_delete:
                    TwoButtonDialog dialog = new TwoButtonDialog(context, new TwoButtonDialog.TwoButtonCallback() {
                        @Override
                        public void confirm() {
                            // Rechecks the captured index when the dialog is confirmed, and
                            // removes nothing if it no longer falls inside the list.
                            if (pos < beanList.size()) {
                                beanList.remove(pos);
                                callback.refresh();
                            }
                        }
                    }, context.getString(R.string.delete_group_str));
                    dialog.show();
                    break;
                case R.id.group_item_rename:
                    // Passing this as the input callback routes the entered name to inputTitle for
                    // the same position.
                    GroupInputDialog groupDialog = new GroupInputDialog(context, beanList.get(pos).getGroupName(), this);
                    groupDialog.show();
                    break;
            }
        }

        @Override
        public void inputTitle(String string) {
            if (pos < beanList.size()) {
                beanList.get(pos).setGroupName(string);
                callback.refresh();
            }
        }
    }

    /**
     * Handles taps in one group's grid: pos is the group index, and the tapped cell index is the
     * color's position within that group.
     */
    class MyItemClickListener implements AdapterView.OnItemClickListener, GroupPopWindow.GroupPopCallback {
        int pos;

        MyItemClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // An index past the group's colors is the trailing add cell, as is any tap when the
            // list or the group's colors are missing. For example, with three colors, cell 3 opens
            // RecordActivity with type 1 and request code 0.
            if (beanList == null || pos >= beanList.size() || beanList.get(pos).getColorList() == null || i >= beanList.get(pos).getColorList().size()) {
                Intent intent = new Intent(context, RecordActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("position", pos);
                intent.putExtra("position_in", i);
                ((Activity) context).startActivityForResult(intent, 0);

            } else {
                // A tap on an existing swatch opens a popup whose change and delete actions call
                // back here with the group and color indices.
                GroupPopWindow pop = new GroupPopWindow(context, this, pos, i);
                pop.show(view);
            }
        }

        @Override
        public void change(int pos1, int pos2) {
            // Opens RecordActivity with type 2 and request code 1 to replace the color at pos2 in
            // group pos1.
            Intent intent = new Intent(context, RecordActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("position", pos1);
            intent.putExtra("position_in", pos2);
            ((Activity) context).startActivityForResult(intent, 1);
        }

        @Override
        public void delete(int pos1, int pos2) {
            // Removes the color in place, then refreshes only when a callback is set.
            beanList.get(pos1).removeColor(pos2);
            if (callback != null) {
                callback.refresh();
            }
        }
    }
}
