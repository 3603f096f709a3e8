package com.lorreza.pickcolor.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorreza.pickcolor.BaseActivity;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.fragment.MyFragment;
import com.lorreza.pickcolor.fragment.PictureFragment;

/**
 * Main screen: the picture page and the Mine page in a ViewPager, switched by two bottom tabs.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager home_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout);
        home_pager = findViewById(R.id.home_pager);
        // FragmentPagerAdapter calls setUserVisibleHint on each page as it is shown or left.
        home_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return i == 0 ? new PictureFragment() : new MyFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        findViewById(R.id.tab_picture).setOnClickListener(this);
        findViewById(R.id.tab_my).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_picture:
                home_pager.setCurrentItem(0);
                break;
            case R.id.tab_my:
                home_pager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The pages ask through the Activity, so the answer is handed on to them here.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
