/*
 * Builds one equal-width TextView tab per name in the colors_tab_names array. At start and on each
 * tap, selectTab re-colours every tab and gives the list a new adapter for the matching
 * ColorConstants.COLORS table. The tab index is used directly as an index into COLORS, so the
 * array resource and COLORS must share their order, and COLORS needs at least as many tables as
 * there are names.
 */
package com.lorreza.pickcolor.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorreza.pickcolor.BaseActivity;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.adapter.ColorListAdapter;
import com.lorreza.pickcolor.constant.ColorConstants;

/**
 * 色彩博览: one tab per table in ColorConstants.COLORS, and the chosen table listed below.
 */
public class ColorsActivity extends BaseActivity {
    private LinearLayout colors_tabs;
    private ListView colors_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colors);
        findViewById(R.id.top_return).setVisibility(View.VISIBLE);
        TextView top_title = findViewById(R.id.top_title);
        top_title.setText(R.string.str_colors);
        colors_tabs = findViewById(R.id.colors_tabs);
        colors_list = findViewById(R.id.colors_list);
        // initTabs must run first, because selectTab walks the tabs it creates.
        initTabs();
        selectTab(0);
    }

    private void initTabs() {
        // 标签名与 COLORS 的顺序一致
        String[] names = getResources().getStringArray(R.array.colors_tab_names);
        for (int i = 0; i < names.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(names[i]);
            tab.setGravity(Gravity.CENTER);
            // Each listener captures its own final copy of the index, so every tab selects its own
            // table.
            final int pos = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(pos);
                }
            });
            // Width 0 with weight 1 gives the tabs equal shares; with four names, each takes a
            // quarter of the bar.
            colors_tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void selectTab(int pos) {
        // 选中的标签用标题栏的颜色标出
        for (int i = 0; i < colors_tabs.getChildCount(); i++) {
            TextView tab = (TextView) colors_tabs.getChildAt(i);
            tab.setBackgroundColor(getResources().getColor(i == pos ? R.color.top_bg : R.color.page_bg));
            tab.setTextColor(getResources().getColor(i == pos ? R.color.text_light : R.color.text_main));
        }
        // The element is cast to String[][]; a table of any other type would throw
        // ClassCastException here.
        colors_list.setAdapter(new ColorListAdapter(this, (String[][]) ColorConstants.COLORS[pos]));
    }
}
