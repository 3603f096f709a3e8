/*
 * Fills the grid for one color group: one cell per color, with a swatch and its ARGB hex text,
 * followed by a single trailing add cell. Each cell's swatch and simple add icon are set to a
 * fifth of the screen width less 20 dp. In simple mode the add cell uses its simple icon and the
 * shader view is hidden.
 */
package com.lorreza.pickcolor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorreza.pickcolor.Myapp;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.util.ColorUtil;
import com.lorreza.pickcolor.util.UiUtil;

import java.util.ArrayList;

public class ColorGroupItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<Integer> colorList;
    private int width;

    private boolean isSimpleMode = false;//是否是简洁模式

    public ColorGroupItemAdapter(LayoutInflater inflater, ArrayList<Integer> colorList, boolean isSimpleMode) {
        this.inflater = inflater;
        this.colorList = colorList;
        this.isSimpleMode = isSimpleMode;
        // With a 1080 px screen where 20 dp is 60 px, each cell is (1080 - 60) / 5 = 204 px;
        // integer division drops any remainder.
        width = (Myapp.getmSWidth() - UiUtil.dp2px(Myapp.mContext, 20)) / 5;
    }

    @Override
    public int getCount() {
        // The extra position is the add cell, so a null color list still shows one cell.
        return colorList != null ? colorList.size() + 1 : 1;
    }

    @Override
    public Object getItem(int i) {
        // The add cell has no color, so it yields 0.
        return colorList != null && i < colorList.size() ? colorList.get(i) : 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewholder viewholder;

        if (view == null) {
            view = inflater.inflate(R.layout.group_color_item_layout, null);
            viewholder = new Viewholder();
            viewholder.color_shader = view.findViewById(R.id.color_shader);
            viewholder.color_item_block = view.findViewById(R.id.color_item_block);
            // Widths are set only when a cell is inflated; recycled cells keep them.
            viewholder.color_item_block.getLayoutParams().width = width;

            viewholder.color_text = view.findViewById(R.id.color_text);
            viewholder.color_add = view.findViewById(R.id.color_add);
            viewholder.color_add_simple = view.findViewById(R.id.color_add_simple);
            viewholder.color_add_simple.getLayoutParams().width = width;
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) view.getTag();
        }
        // Each branch sets all four visibilities, because a recycled cell may have shown a swatch
        // before becoming the add cell, or the reverse.
        if (colorList != null && i < colorList.size()) {
            viewholder.color_add.setVisibility(View.INVISIBLE);
            viewholder.color_add_simple.setVisibility(View.INVISIBLE);
            viewholder.color_item_block.setVisibility(View.VISIBLE);
            viewholder.color_text.setVisibility(View.VISIBLE);

            viewholder.color_item_block.setBackgroundColor(colorList.get(i));
            viewholder.color_text.setText(ColorUtil.color2ARGB_HEX(colorList.get(i)));

        } else {
            // 末尾的添加项
            if (isSimpleMode) {
                viewholder.color_add_simple.setVisibility(View.VISIBLE);
                viewholder.color_add.setVisibility(View.INVISIBLE);
            } else {
                viewholder.color_add_simple.setVisibility(View.INVISIBLE);
                viewholder.color_add.setVisibility(View.VISIBLE);
            }
            viewholder.color_item_block.setVisibility(View.INVISIBLE);
            viewholder.color_text.setVisibility(View.INVISIBLE);
        }

        // The shader follows the mode for swatch and add cells alike.
        if (isSimpleMode) {
            viewholder.color_shader.setVisibility(View.GONE);
        } else {
            viewholder.color_shader.setVisibility(View.VISIBLE);
        }

        return view;
    }

    class Viewholder {
        View color_shader;
        ImageView color_item_block;
        TextView color_text;
        ImageView color_add;
        ImageView color_add_simple;
    }
}
