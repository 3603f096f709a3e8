/*
 * A SimpleWebView that loads a fixed page instead of the "url" extra and sets its own title.
 */
package com.lorreza.pickcolor.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.lorreza.pickcolor.R;

/*
 * 推荐应用页面
 */
public class AppRecommend extends SimpleWebView {
    static final String RECOMMEND_URL = "http://app-docs.example/ql/recommend.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set after super.onCreate, which sets the layout that holds top_title.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.top_title)).setText(R.string.str_recommend);
    }

    /**
     * Overriding this makes the screen ignore any "url" extra.
     */
    @Override
    protected String getUrl() {
        return RECOMMEND_URL;
    }
}
