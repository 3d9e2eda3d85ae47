package com.selrorix.cashslide.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.fenrovel.component.notification.provider.scheme.DownloadApkTaskHandler;
import com.fenrovel.planting.utils.SelrorixRootActivity;

/**
 * Shows the web page of the intent's "url" under its "title". An app's page comes with the
 * app's "data", whose APK it downloads when the data names its url.
 */
public class WebActivity extends SelrorixRootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null && !TextUtils.isEmpty(data.getString("apk_url"))) {
            DownloadApkTaskHandler.download(data.getString("apk_url"), data.getString("file_name"), data.getString("pkg_name"),
                    data.getString("download_author") + "_" + data.getString("external_id"));
        }
    }
}
