package com.lorreza.pickcolor.ui;

import android.os.Bundle;
import android.view.View;

import com.lorreza.pickcolor.BaseActivity;

/**
 * Fills the screen with the colour in the "full_show_key" extra; a tap closes it.
 */
public class FullShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(getIntent().getIntExtra("full_show_key", 0));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(view);
    }
}
