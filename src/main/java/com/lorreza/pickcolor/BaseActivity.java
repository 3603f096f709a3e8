package com.lorreza.pickcolor;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of every screen. Each screen carries its own top bar; where it shows top_return, a tap on it
 * closes the screen.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View top_return = findViewById(R.id.top_return);
        if (top_return != null) {
            top_return.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
