package com.lorreza.pickcolor.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorreza.pickcolor.BaseActivity;
import com.lorreza.pickcolor.R;

/**
 * Shows the page at the "url" extra under the top bar.
 */
public class SimpleWebView extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        findViewById(R.id.top_return).setVisibility(View.VISIBLE);
        WebView web_view = findViewById(R.id.web_view);
        // Links open inside this screen instead of the browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(getUrl());
    }

    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
