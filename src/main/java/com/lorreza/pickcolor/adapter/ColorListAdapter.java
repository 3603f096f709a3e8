/*
 * Shows a list of preset colors, each row a string array holding a hex value, a name and an
 * optional description. Each bind parses the hex value with ColorUtil to paint the swatch. It also
 * wires a ColorShareCopyUtil to the row's share, copy and save buttons. Finally it sets a row
 * click that opens FullShowActivity with the color under full_show_key.
 */
package com.lorreza.pickcolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.ui.FullShowActivity;
import com.lorreza.pickcolor.util.ColorShareCopyUtil;
import com.lorreza.pickcolor.util.ColorUtil;

public class ColorListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * Each inner array needs at least two entries, because getView reads indices 0 and 1 without a
     * length check.
     */
    String[][] colors;
    Context context;

    public ColorListAdapter(Context context, String[][] colors) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int i) {
        return colors[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.color_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.color_list_layout = view.findViewById(R.id.color_list_layout);
            viewHolder.color_image = view.findViewById(R.id.color_image);
            viewHolder.color_name = view.findViewById(R.id.color_name);
            viewHolder.color_text = view.findViewById(R.id.color_text);
            viewHolder.color_describe = view.findViewById(R.id.color_describe);
            viewHolder.share_text = view.findViewById(R.id.share_text);
            viewHolder.share_img = view.findViewById(R.id.share_img);
            viewHolder.copy_text = view.findViewById(R.id.copy_text);
            viewHolder.save_color = view.findViewById(R.id.save_color);
            view.setTag(viewHolder);
        } else {
            viewHolder =(ViewHolder) view.getTag();
        }
        // The click listener is set on every bind, so a recycled row opens the color of its
        // current item.
        viewHolder.color_list_layout.setOnClickListener(new MyClickListener(ColorUtil.hex2Color(colors[i][0])));
        viewHolder.color_image.setBackgroundColor(ColorUtil.hex2Color(colors[i][0]));
        viewHolder.color_name.setText(colors[i][1]);
        viewHolder.color_text.setText(colors[i][0]);
        // The description is shown only when the row has a third entry, and cleared otherwise.
        if (colors[i].length >= 3) {
            viewHolder.color_describe.setText(colors[i][2]);
        } else {
            viewHolder.color_describe.setText("");
        }

        // A new helper is built per bind with this row's color, so the buttons act on the current
        // item even when the view is reused.
        ColorShareCopyUtil util = new ColorShareCopyUtil(ColorUtil.hex2Color(colors[i][0]));
        util.initShareCopyViewForColorList(context, viewHolder.share_text, viewHolder.share_img, viewHolder.copy_text, viewHolder.save_color, view);

        return view;
    }

    class ViewHolder {
        LinearLayout color_list_layout;
        ImageView color_image;
        TextView color_name;
        TextView color_text;
        TextView color_describe;

        ImageView share_text;
        ImageView share_img;
        ImageView copy_text;
        ImageView save_color;
    }

    /**
     * Holds the parsed color as an int and passes that as the extra, so the full-screen view gets
     * the numeric value rather than the hex string.
     */
    class MyClickListener implements View.OnClickListener {
        int color;

        MyClickListener(int color) {
            this.color = color;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, FullShowActivity.class);
            intent.putExtra("full_show_key", color);
            context.startActivity(intent);
        }
    }
}
