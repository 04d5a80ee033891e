/*
 * Shows one foreign-language article in a WebView. onCreate reads the title extra and binds the
 * title bar, progress bar and WebView, with JavaScript, UTF-8 default encoding and automatic image
 * loading turned on. It then attaches a DetailsWebChromeClient and only after that starts a thread
 * running ForlanDetailsLoadTask, so the WebView is configured before any loading begins. onDestroy
 * tears the WebView down after the activity's own teardown.
 */
package com.mitano.chinanews.view.forlan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.ForlanEntity;
import com.mitano.chinanews.view.BaseActivity;

/**
 * 外文报刊详情
 */
public class ForeignLanguageStandDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private TextView titleView;

	private Thread loadThread;

	ProgressBar progressBar;
	WebView webView;

	Handler handler = new DetailsHandler(this);

	private Intent intent;

	private String title;

	// 文章实体
	ForlanEntity entity;

	// 启动数据加载线程
	private void startLoading() {
		loadThread = new Thread(new ForlanDetailsLoadTask(this));
		loadThread.start();
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setImageResource(R.drawable.actionbar_back_normal);
		// 标题
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		webView = (WebView) findViewById(R.id.webview);

		// 设置可以使用js脚本
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置默认采用utf-8编码
		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		webView.getSettings().setLoadsImagesAutomatically(true);
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(this);
		webView.setWebChromeClient(new DetailsWebChromeClient(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forlan_content);
		intent = getIntent();
		// Must run before initViews, which puts this value into the title view; a missing extra
		// leaves it null.
		title = intent.getStringExtra("title");
		initViews();
		initData();
		// 加载数据
		startLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroyDrawingCache();
		// Releases the WebView when the activity is destroyed, so it must not be touched after
		// this point.
		webView.destroy();
	}
}
