/*
 * Each control is set from its stored value before its listener is attached, so setting up the
 * screen writes nothing. After that, every change is stored at once. The seek bar converts
 * progress to a magnifier factor with SettingParam.pos2Screen, and back with screen2Pos. The radio
 * group sets ColorConstants colour type 1 or 0 and then calls setColorName. The checkbox writes
 * "set_pull" to Myapp.mSettings.
 */
package com.lorreza.pickcolor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorreza.pickcolor.BaseActivity;
import com.lorreza.pickcolor.Myapp;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.constant.ColorConstants;
import com.lorreza.pickcolor.constant.SettingParam;

/*
 * 设置界面：图片取色放大倍数、颜色名称色表、推荐开关
 */
public class SettingActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener,
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    TextView magnifier_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        findViewById(R.id.top_return).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.top_title)).setText(R.string.my_setting_title);

        // 放大倍数：滑动条位置与倍数通过 SettingParam 转换
        magnifier_value = findViewById(R.id.magnifier_value);
        SeekBar magnifier_seek = findViewById(R.id.magnifier_seek);
        // The progress is set before the listener is attached, so this call does not trigger a
        // save.
        magnifier_seek.setProgress(SettingParam.screen2Pos(SettingParam.imageMagnifier));
        // The label is filled now rather than waiting for the first move.
        showMagnifier();
        magnifier_seek.setOnSeekBarChangeListener(this);

        // 颜色名称：0 全部色表，1 仅日常色表
        RadioGroup name_group = findViewById(R.id.name_group);
        // Any stored type other than 1 selects name_all.
        if (ColorConstants.getColorType() == 1) {
            name_group.check(R.id.name_day);
        } else {
            name_group.check(R.id.name_all);
        }
        name_group.setOnCheckedChangeListener(this);

        // 推荐开关，我的界面 setRecommend 读取
        CheckBox pull_check = findViewById(R.id.pull_check);
        // The switch counts as on when the key has never been stored.
        pull_check.setChecked(Myapp.mSettings.getBoolean("set_pull", true));
        pull_check.setOnCheckedChangeListener(this);
    }

    private void showMagnifier() {
        magnifier_value.setText(getString(R.string.my_magnifier_value, SettingParam.imageMagnifier));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so every progress change, including one set in code, converts
        // and saves.
        SettingParam.imageMagnifier = SettingParam.pos2Screen(progress);
        SettingParam.saveImage();
        showMagnifier();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than name_day maps to type 0.
        ColorConstants.setColorType(checkedId == R.id.name_day ? 1 : 0);
        ColorConstants.setColorName();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // commit writes synchronously on the UI thread.
        Myapp.mSettings.edit().putBoolean("set_pull", isChecked).commit();
    }
}
