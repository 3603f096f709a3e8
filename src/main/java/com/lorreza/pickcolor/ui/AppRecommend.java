package com.lorreza.pickcolor.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorreza.pickcolor.BaseActivity;
import com.lorreza.pickcolor.R;

/*
 * 推荐应用页面
 */
public class AppRecommend extends BaseActivity {
    static final String RECOMMEND_URL = "http://app-docs.example/ql/recommend.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        findViewById(R.id.top_return).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.top_title)).setText(R.string.str_recommend);
        WebView web_view = (WebView) findViewById(R.id.web_view);
        // 链接在本页面内打开
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(RECOMMEND_URL);
    }
}
