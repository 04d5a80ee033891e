/*
 * Displays a web page in a WebView with JavaScript enabled and UTF-8 as the default text encoding.
 * The page address comes from the intent extra KEY_URL. While the page loads, a separate loading
 * dialog is shown, and a toast appears instead when no URL was passed. Any click handled by this
 * activity closes it.
 */
package com.mitano.chinanews.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.mitano.chinanews.R;

/**
 * WEB容器
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebContentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This dialog belongs to this activity alone and is separate from the static progressDialog
     * built by BaseActivity.
     */
    ProgressDialog pageLoadingDialog;

    @Override
    protected void initViews() {
    }

    /**
     * The view is not inspected, so every click routed here finishes the activity.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        getIntent().getStringExtra("KEY_TITLE");
        loadPage();
    }

    private void loadPage() {
        this.pageLoadingDialog = new ProgressDialog(this);

        WebView webView = (WebView) findViewById(R.id.web_content_web);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);

        // The client is given this activity, so page events can reach it.
        webView.setWebViewClient(new SplashWebViewClient(this));

        String value = getIntent().getStringExtra("KEY_URL");
        // With a null URL nothing is loaded and the loading dialog is never shown. Only the toast
        // appears.
        if (value != null) {
            webView.loadUrl(value);
            pageLoadingDialog.setMessage("页面加载中...");
            pageLoadingDialog.show();
        } else {
            Toast.makeText(this, "抱歉，访问地址不存在！", Toast.LENGTH_SHORT).show();
        }
    }
}
