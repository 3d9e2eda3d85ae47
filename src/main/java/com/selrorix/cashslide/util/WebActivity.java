package com.selrorix.cashslide.util;

import android.os.Bundle;
import android.webkit.WebView;

import com.fenrovel.planting.utils.SelrorixRootActivity;

/**
 * Shows the web page of the intent's "url" under its "title".
 */
public class WebActivity extends SelrorixRootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
