/*
 * Expandable list over two parallel arrays: group[i] is a group's name and color[i] holds its hex
 * strings, so both arrays need the same length. Each group has exactly one child, a row with one
 * swatch per colour. Tapping a group's add view passes its name and colours to the
 * SystemGroupCallback, which decides what to do with them. Group and child rows are recycled
 * through holders stored as view tags.
 */
package com.lorreza.pickcolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.util.ColorUtil;
import com.lorreza.pickcolor.util.UiUtil;

/**
 * Built-in colour groups: each group row has the name and an add button, its one child shows the
 * group's colours in a row.
 */
public class SystemGroupAdapter extends BaseExpandableListAdapter {
    public interface SystemGroupCallback {
        /**
         * Receives the name and the very array held in color, not a copy.
         */
        void addSystemToMy(String name, String[] colors);
    }

    private Context context;
    private LayoutInflater inflater;
    private SystemGroupCallback callback;
    private String[] group;
    private String[][] color;

    public SystemGroupAdapter(Context context, SystemGroupCallback callback, String[] group, String[][] color) {
        this.context = context;
        this.callback = callback;
        this.group = group;
        this.color = color;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return group.length;
    }

    @Override
    public int getChildrenCount(int i) {
        // Always one child, the swatch row, whatever the group.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return group[i];
    }

    @Override
    public Object getChild(int i, int i1) {
        // The child index is ignored, since each group has only one child.
        return color[i];
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int i, boolean b, View view, ViewGroup viewGroup) {
        GroupHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.system_group_item, null);
            holder = new GroupHolder();
            holder.system_group_name = view.findViewById(R.id.system_group_name);
            holder.system_group_add = view.findViewById(R.id.system_group_add);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }
        holder.system_group_name.setText(group[i]);
        // A new listener is set on every bind, so a recycled row's add button refers to the
        // current group i and not to the group the row was first built for.
        holder.system_group_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.addSystemToMy(group[i], color[i]);
            }
        });
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.system_group_child, null);
            holder = new ChildHolder();
            holder.system_group_colors = view.findViewById(R.id.system_group_colors);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }
        // One swatch of equal width per colour.
        holder.system_group_colors.removeAllViews();
        // Without the removeAllViews above, a recycled row would keep the old swatches; a
        // five-colour row reused for a four-colour group would show nine.
        for (String hex : color[i]) {
            View block = new View(context);
            block.setBackgroundColor(ColorUtil.hex2Color(hex));
            // Width 0 with weight 1 splits the row equally; four colours each get a quarter. The
            // height is 48dp converted to pixels.
            holder.system_group_colors.addView(block, new LinearLayout.LayoutParams(0, UiUtil.dp2px(context, 48), 1));
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // The swatch row cannot be selected, so taps on it do nothing.
        return false;
    }

    class GroupHolder {
        TextView system_group_name;
        View system_group_add;
    }

    class ChildHolder {
        LinearLayout system_group_colors;
    }
}
