/*
 * Binds a list of long pairs to record_item rows. Index 0 holds the colour, which is narrowed back
 * to int, and index 1 holds a time in milliseconds, shown with the fixed pattern. The adapter
 * keeps the caller's list itself, so changes to that list show after notifyDataSetChanged. Rows
 * are recycled through a ViewHolder stored as the view tag.
 */
package com.lorreza.pickcolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.util.ColorUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The colour record: a swatch, the hex and the time of each saved colour ({color, time}).
 */
public class RecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<long[]> colorList;
    /**
     * One formatter serves every row, and it uses the device's default locale and time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public RecordAdapter(Context context, ArrayList<long[]> colorList) {
        inflater = LayoutInflater.from(context);
        this.colorList = colorList;
    }

    @Override
    public int getCount() {
        return colorList.size();
    }

    @Override
    public Object getItem(int i) {
        return colorList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.record_item, null);
            viewHolder = new ViewHolder();
            viewHolder.record_color = view.findViewById(R.id.record_color);
            viewHolder.record_hex = view.findViewById(R.id.record_hex);
            viewHolder.record_time = view.findViewById(R.id.record_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The cast keeps the low 32 bits, where an ARGB colour sits; for example, 0xFFFF0000L
        // becomes the int -65536, which is opaque red.
        int color = (int) colorList.get(i)[0];
        viewHolder.record_color.setBackgroundColor(color);
        viewHolder.record_hex.setText(ColorUtil.color2ARGB_HEX(color));
        // Index 1 is read as milliseconds since the epoch.
        viewHolder.record_time.setText(format.format(new Date(colorList.get(i)[1])));
        return view;
    }

    class ViewHolder {
        View record_color;
        TextView record_hex;
        TextView record_time;
    }
}
