package com.lorreza.pickcolor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

// SKELETON: to be written (switch issue)
public class SwitchAdapter extends BaseAdapter {
    public SwitchAdapter(Context context) {
    }

    public void setSelectPos(int pos) {
    }

    public String getTypeStr(int pos) {
        return "ARGB";
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return view;
    }
}
