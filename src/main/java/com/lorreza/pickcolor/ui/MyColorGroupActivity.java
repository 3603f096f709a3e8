package com.lorreza.pickcolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorreza.pickcolor.BaseActivity;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.adapter.ColorGroupAdapter;
import com.lorreza.pickcolor.bean.GroupBean;
import com.lorreza.pickcolor.util.GroupFileUtil;
import com.lorreza.pickcolor.view.GroupInputDialog;

import java.util.ArrayList;

/**
 * The user's colour groups. Every change made through the adapter, the dialogs or RecordActivity is
 * written to the group file at once; the file is read again whenever the screen comes to the front.
 */
public class MyColorGroupActivity extends BaseActivity implements View.OnClickListener, ColorGroupAdapter.ColorGroupCallback {
    private GroupFileUtil groupFileUtil;
    private ArrayList<GroupBean> beanList;
    private ColorGroupAdapter groupAdapter;
    private TextView group_simple;
    private boolean isSimpleMode = false;//是否是简洁模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_color_group_layout);
        ((TextView) findViewById(R.id.top_title)).setText(R.string.str_colorgroup);
        findViewById(R.id.top_return).setVisibility(View.VISIBLE);

        // The adapter shares the util's list, which readGroupFile refills in onResume.
        groupFileUtil = new GroupFileUtil();
        beanList = groupFileUtil.getBeanList();
        groupAdapter = new ColorGroupAdapter(this, beanList, this, isSimpleMode);
        ((ListView) findViewById(R.id.group_list)).setAdapter(groupAdapter);

        findViewById(R.id.group_create).setOnClickListener(this);
        findViewById(R.id.group_system).setOnClickListener(this);
        group_simple = findViewById(R.id.group_simple);
        group_simple.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Groups added in SystemGroupActivity are in the file by now.
        groupFileUtil.readGroupFile();
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        groupFileUtil.writeGroupFile();
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_create: // 新建配色
                new GroupInputDialog(this, "", new GroupInputDialog.InputCallback() {
                    @Override
                    public void inputTitle(String string) {
                        groupFileUtil.addGroup(string);
                        refresh();
                    }
                }).show();
                break;
            case R.id.group_system: // 灵感搭配
                startActivity(new Intent(this, SystemGroupActivity.class));
                break;
            case R.id.group_simple: // 简洁模式切换
                isSimpleMode = !isSimpleMode;
                group_simple.setText(isSimpleMode ? R.string.group_full_mode : R.string.group_simple_mode);
                groupAdapter.setSimpleMode(isSimpleMode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The add tile may send a group index past the list, so both indexes are checked.
        int color = data.getIntExtra("color", 0);
        int position = data.getIntExtra("position", 0);
        int position_in = data.getIntExtra("position_in", 0);
        if (position >= beanList.size()) {
            return;
        }
        GroupBean bean = beanList.get(position);
        if (requestCode == 0) {
            bean.addColor(color);
        } else if (requestCode == 1 && position_in < bean.getColorList().size()) {
            bean.changeColor(position_in, color);
        } else {
            return;
        }
        refresh();
    }
}
