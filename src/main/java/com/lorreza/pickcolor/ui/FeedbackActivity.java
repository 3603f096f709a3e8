package com.lorreza.pickcolor.ui;

import com.lorreza.pickcolor.BaseActivity;

// SKELETON: to be written
public class FeedbackActivity extends BaseActivity {
}
