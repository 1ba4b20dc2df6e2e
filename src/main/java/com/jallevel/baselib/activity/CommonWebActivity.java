package com.jallevel.baselib.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jallevel.baselib.R;

/**
 * Shows the page of the extra URLKEY in a WebView, with the extra TITLEKEY as toolbar title.
 */
public class CommonWebActivity extends BaseNoPresenterActivity {

    public static final String URLKEY = "url";
    public static final String TITLEKEY = "title";

    private WebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.baselib_activity_web;
    }

    @Override
    protected void initialize() {
        setToolbarTitle(getIntent().getStringExtra(TITLEKEY), true);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(URLKEY));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
