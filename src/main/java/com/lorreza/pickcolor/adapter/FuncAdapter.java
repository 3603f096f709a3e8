/*
 * Supplies the five function entries, each an icon drawable paired with a label string, in the
 * order they appear in funcItem.
 */
package com.lorreza.pickcolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorreza.pickcolor.R;

public class FuncAdapter extends BaseAdapter {
    /**
     * Each row is {drawable id, string id}; getView reads index 0 as the icon and index 1 as the
     * label.
     */
    private static final int[][] funcItem = {{R.drawable.icon_record, R.string.str_record},
            {R.drawable.icon_switch, R.string.str_switch},
            {R.drawable.icon_palette, R.string.str_palette},
            {R.drawable.icon_colors, R.string.str_colors},
            {R.drawable.icon_colorgroup, R.string.str_colorgroup}
    };
    LayoutInflater inflater;

    public FuncAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return funcItem.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the row's two-element array of resource ids.
        return funcItem[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new view on every call and does not reuse the recycled one.
        view = inflater.inflate(R.layout.image_text_vertical, null);
        ImageView iv = view.findViewById(R.id.item_image);
        TextView tv = view.findViewById(R.id.item_text);
        iv.setImageResource(funcItem[i][0]);
        tv.setText(funcItem[i][1]);
        return view;
    }

}
