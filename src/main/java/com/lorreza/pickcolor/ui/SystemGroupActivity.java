/*
 * Lists the built-in colour groups from GroupColorConstant in an expandable list with the first
 * group open, and lets the adapter copy a group into the user's own group file. The file is read
 * once in onCreate through GroupFileUtil, before the list exists. Each copy is added through that
 * same instance and written back at once.
 */
package com.lorreza.pickcolor.ui;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorreza.pickcolor.BaseActivity;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.adapter.SystemGroupAdapter;
import com.lorreza.pickcolor.constant.GroupColorConstant;
import com.lorreza.pickcolor.util.GroupFileUtil;
import com.lorreza.pickcolor.util.PermissionUtil;

public class SystemGroupActivity extends BaseActivity implements SystemGroupAdapter.SystemGroupCallback {
    GroupFileUtil groupFileUtil;
    private ExpandableListView system_group_list;
    private SystemGroupAdapter systemAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_group_layout);
        ((TextView)findViewById(R.id.top_title)).setText(R.string.str_group);
        findViewById(R.id.top_return).setVisibility(View.VISIBLE);
        initData();
        initExpandView();
    }

    private void initData() {
        groupFileUtil = new GroupFileUtil();
        groupFileUtil.readGroupFile();
    }

    private void initExpandView() {
        system_group_list = findViewById(R.id.system_group_list);
        systemAdapter = new SystemGroupAdapter(this, this, GroupColorConstant.GROUP, GroupColorConstant.COLOR);
        system_group_list.setAdapter(systemAdapter);
        system_group_list.expandGroup(0);
    }

    /**
     * Adapter callback with a group's name and colour strings. From API 23 on, it saves only when
     * PermissionUtil.initPermission returns true for write-storage access, and when it returns
     * false this call saves nothing. Below API 23, access comes with install and it saves
     * directly.
     */
    @Override
    public void addSystemToMy(String name, String[] s) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 如果已经有了 就不需要了
            boolean havePermission = PermissionUtil.initPermission(this, R.string.permission_reason6,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    0);
            if (havePermission) {
                save(name ,s);
            }
        } else {
            save(name ,s);
        }
    }

    /**
     * The group is added and then written, so the file already holds it when the success toast
     * shows.
     */
    private void save( String name ,String[] s) {
        groupFileUtil.addSystemGroup(name ,s);
        groupFileUtil.writeGroupFile();
        Toast.makeText(this ,R.string.str_add_success ,Toast.LENGTH_SHORT).show();
    }

}
