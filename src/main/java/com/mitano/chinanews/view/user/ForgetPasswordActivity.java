/*
 * Shows the password-recovery page in an embedded WebView with JavaScript enabled and a custom
 * WebViewClient, and closes the screen when the back image is tapped.
 */
package com.mitano.chinanews.view.user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.view.BaseActivity;

/**
 * 忘记密码
 *
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
	private ImageView webImage;
	private WebView webView;

	private void loadPage() {
		webView.getSettings().setJavaScriptEnabled(true);//加载JS代码
		// Installing the client before loadUrl means it already handles the very first page load.
		webView.setWebViewClient(new ForgetPasswordWebViewClient(this));
		webView.loadUrl("https://passport.portal.example/findpassword5.jsp");
	}

	@Override
	protected void initViews() {
		webImage = (ImageView) findViewById(R.id.web_back_btn);
		webView = (WebView) findViewById(R.id.web_view);
	}

	@Override
	protected void initData() {
		webImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The back image is the only view given this listener, so any other id falls through
			// with no action.
			case R.id.web_back_btn:
				this.finish();
				break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		initViews();
		initData();
		// initViews must run first, since initData and loadPage use the fields it
		// assigns and would hit null references otherwise.
		loadPage();
	}
}
