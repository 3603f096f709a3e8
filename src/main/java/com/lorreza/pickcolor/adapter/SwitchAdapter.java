/*
 * Feeds a grid with one cell per name in a fixed array of eight notations and highlights the cell
 * at selectPos. setSelectPos stores the index and calls notifyDataSetChanged, so visible cells are
 * bound again and the old highlight is cleared. getTypeStr maps a grid position back to its name,
 * so positions and names match only while the array order stays the same.
 */
package com.lorreza.pickcolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorreza.pickcolor.R;

/**
 * The notations SwitchActivity converts from, in its grid order. The selected one is drawn in the
 * top bar colour with light text.
 */
public class SwitchAdapter extends BaseAdapter {
    /**
     * The array order sets the grid positions; position 0 is ARGB, which matches the initial
     * selectPos.
     */
    private static final String[] types = {"ARGB", "DEC", "HEX", "CMYK", "LAB", "HSV", "HSL", "YUV"};
    LayoutInflater inflater;
    Context context;
    // ARGB is the mode SwitchActivity starts in.
    private int selectPos = 0;

    public SwitchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The position is not range-checked; a value outside 0..7 matches no cell, so nothing is
     * highlighted.
     */
    public void setSelectPos(int pos) {
        selectPos = pos;
        notifyDataSetChanged();
    }

    /**
     * A position outside 0..7 throws ArrayIndexOutOfBoundsException.
     */
    public String getTypeStr(int pos) {
        return types[pos];
    }

    @Override
    public int getCount() {
        return types.length;
    }

    @Override
    public Object getItem(int i) {
        return types[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.switch_grid_item, null);
            viewHolder = new ViewHolder();
            viewHolder.switch_item_text = view.findViewById(R.id.switch_item_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.switch_item_text.setText(types[i]);
        // Both branches set the background and the text colour, because a recycled cell may still
        // carry the highlight from another position.
        if (i == selectPos) {
            viewHolder.switch_item_text.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
            viewHolder.switch_item_text.setTextColor(context.getResources().getColor(R.color.text_light));
        } else {
            viewHolder.switch_item_text.setBackgroundColor(context.getResources().getColor(R.color.switch_item_bg));
            viewHolder.switch_item_text.setTextColor(context.getResources().getColor(R.color.text_main));
        }
        return view;
    }

    class ViewHolder {
        TextView switch_item_text;
    }
}
