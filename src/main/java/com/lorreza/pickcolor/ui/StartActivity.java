/*
 * Launch screen that makes sure the user has accepted the agreement dialog, runs a short countdown
 * while a splash ad loads, and then opens HomeActivity. The agreement flag in Myapp.mSettings is
 * checked twice. showProtocoDialog uses it to choose between starting at once and showing the
 * dialog. startCheckActivity checks it again, so no path reaches HomeActivity before it is set.
 * The countdown lives in mHandler, which reschedules itself once a second and is also handed to
 * the splash ad loaders.
 */
package com.lorreza.pickcolor.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorreza.pickcolor.BaseActivity;
import com.lorreza.pickcolor.Myapp;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.ad.AdChangeFileUtil;
import com.lorreza.pickcolor.ad.AdControlFileUtil;
import com.lorreza.pickcolor.ad.DYSplashAd;
import com.lorreza.pickcolor.ad.HWSplashAd;
import com.lorreza.pickcolor.util.UiUtil;
import com.lorreza.pickcolor.view.CommonDialog;
import com.huawei.hms.ads.splash.SplashView;

public class StartActivity extends BaseActivity {

    private SplashView splashView;

    /**
     * The only message kind mHandler handles; onStop and the skip tap remove pending messages by
     * this value.
     */
    public static final int COUNT_KEY = 0x00;

    TextView symmetry_count;
    private LinearLayout ad_root;

    /**
     * Seconds left in the countdown; it is static, so onCreate resets it to 5 for each new launch
     * screen.
     */
    public static int count = 5;
    /**
     * Each COUNT_KEY tick takes one off count, shows the label and posts the next tick a second
     * later until count reaches 0. With count = 5 and an immediate first message, the label reads
     * 4, 3, 2, 1 and 0 at 0 to 4 seconds, and the zero tick calls startCheckActivity instead of
     * posting again.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNT_KEY:
                    count--;
                    symmetry_count.setVisibility(View.VISIBLE);
                    symmetry_count.setText(getString(R.string.second, count));
                    if (count > 0) {
                        mHandler.sendEmptyMessageDelayed(COUNT_KEY, 1000);
                    } else {
                        startCheckActivity();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning after a stop does not resume the countdown, because onStop removed its tick;
        // it leaves for HomeActivity, or stays if the agreement is still unaccepted.
        startCheckActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the pending countdown tick while the screen is not visible.
        mHandler.removeMessages(COUNT_KEY);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_layout);
        count = 5;
        ad_root = findViewById(R.id.ad_root);
        symmetry_count = findViewById(R.id.symmetry_count);
        symmetry_count.setVisibility(View.INVISIBLE);
        symmetry_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label skips the rest of the countdown; removing the tick first keeps
                // a later tick from calling startCheckActivity a second time.
                mHandler.removeMessages(COUNT_KEY);
                startCheckActivity();
            }
        });

        splashView = findViewById(R.id.ad_hw);
        AdChangeFileUtil.downladActionSwitch();

        showProtocoDialog();
    }

    private void showProtocoDialog() {
        boolean protcoAgree = Myapp.mSettings.getBoolean(Myapp.AGREE_PROTOCO_KEY, false);
        if (protcoAgree) {
            mHandler.sendEmptyMessage(COUNT_KEY);
            initAd(false);
        } else {
            final CommonDialog protocoDialog = new CommonDialog(this);
            View contentView = LayoutInflater.from(StartActivity.this).inflate(R.layout.protoco_layout, null);
            TextView protoco_content = contentView.findViewById(R.id.protoco_content);
            UiUtil.setTextClick(this, protoco_content);
            Button confirm_button = contentView.findViewById(R.id.confirm_button);
            Button cancel_button = contentView.findViewById(R.id.cancel_button);
            confirm_button.setText(R.string.agree);
            cancel_button.setText(R.string.not_agree);
            confirm_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Myapp.initRes(Myapp.mContext);
                    // commit writes the flag synchronously, so startCheckActivity sees true when
                    // it reads the flag back at the end of the countdown.
                    Myapp.mSettings.edit().putBoolean(Myapp.AGREE_PROTOCO_KEY, true).commit();
                    protocoDialog.dismiss();
                    // The first tick comes 1.5 seconds after the tap, so the countdown ends about
                    // 5.5 seconds after agreeing.
                    mHandler.sendEmptyMessageDelayed(COUNT_KEY, 1500);
                    initAd(true);
                }
            });
            cancel_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    protocoDialog.dismiss();
                    StartActivity.this.finish();
                }
            });
            protocoDialog.setContentView(contentView);
            protocoDialog.setTitle(0);
            protocoDialog.setCanceledOnTouchOutside(false);
            // Outside touches and back are ignored, so only one of the two buttons can close the
            // dialog.
            protocoDialog.setCancelable(false);
            protocoDialog.show();
        }
    }

    /**
     * Loads a splash ad only when UiUtil.isMoreTwoDay() is true. HWSplashAd is used only when the
     * user had already agreed on an earlier launch and AdChangeFileUtil.getADChange(0) is not
     * negative. Otherwise DYSplashAd is used. For example, getADChange(0) = 1 picks HW on a later
     * launch but DY right after the agreement tap.
     */
    private void initAd(boolean hasClick) {
        if (UiUtil.isMoreTwoDay()) {
            int adChange = AdChangeFileUtil.getADChange(0);
            if (adChange >= 0 && hasClick == false) {
                //如果adchange是负数 就只显示大洋
                HWSplashAd.loadHWAd(this, splashView, mHandler);
            } else {
                DYSplashAd.loadSplashAd(this, splashView, ad_root, symmetry_count, mHandler);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The screen moves on and refreshes both switch files only when the request code is 0 and
        // every permission was granted; any other code or a single denial shows the settings
        // dialog.
        if (requestCode == 0 && UiUtil.hasAllPermissionsGranted(grantResults)) {
            AdChangeFileUtil.downladActionSwitch();
            AdControlFileUtil.downladActionSwitch();
            startCheckActivity();
        } else {
            showToastDialog();
        }
    }

    /**
     * Offers the app's system settings page on confirm, or HomeActivity without the permissions on
     * cancel; both buttons finish this activity.
     */
    private void showToastDialog() {
        final CommonDialog toastDialog = new CommonDialog(this);
        toastDialog.setTitle(0);
        View contentView = LayoutInflater.from(StartActivity.this).inflate(R.layout.two_button_dialog, null);
        View confirm_button = contentView.findViewById(R.id.confirm_button);
        View cancel_button = contentView.findViewById(R.id.cancel_button);
        TextView main_text = contentView.findViewById(R.id.main_text);
        main_text.setText(R.string.permision_str);
        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toastDialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                finish();
            }
        });
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toastDialog.dismiss();
                Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        toastDialog.setContentView(contentView);
        toastDialog.setCanceledOnTouchOutside(false);
        toastDialog.setCancelable(false);
        toastDialog.show();
    }

    /**
     * Single exit to HomeActivity, used by the countdown, the skip tap, onRestart and the
     * permission result; without the agreement flag it does nothing and the user stays here.
     */
    private void startCheckActivity() {
        boolean protcoAgree = Myapp.mSettings.getBoolean(Myapp.AGREE_PROTOCO_KEY, false);
        if (protcoAgree) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * True below API 23, where permissions come with install; otherwise storage write and camera
     * must both already be granted.
     */
    private boolean havePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }
}
