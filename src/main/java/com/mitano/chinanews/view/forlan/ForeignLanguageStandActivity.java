/*
 * Builds the foreign-language newspaper screen: onCreate sets the layout, turns the screen width
 * into a three-column width, loads the color array and keeps the context. It then calls initViews,
 * which binds the title bar and list layout and starts a background thread running ForlanLoadTask,
 * and initData, which attaches the back-button listener. The thread is started inside initViews,
 * so every field assigned in onCreate is already set when it begins, while the click listener is
 * attached just after.
 */
package com.mitano.chinanews.view.forlan;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.ForlanEntity;
import com.mitano.chinanews.util.ColorPalette;
import com.mitano.chinanews.util.ScreenInfoFactory;
import com.mitano.chinanews.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 外文报刊主界面
 */
public class ForeignLanguageStandActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;

	// 外文报刊栏目布局
	LinearLayout listLayout;

	private Thread loadThread;

	List<ForlanEntity> entities = new ArrayList<ForlanEntity>();

	ForlanEntity entity = new ForlanEntity();

	Handler handler = new ForlanHandler(this);
	private ColorPalette screenInfo;
	int columnWidth;
	TypedArray iconArray;
	Context context;

	// 启动数据加载线程
	private void startLoading() {
		// Each call creates and starts a fresh thread, and only the latest one is kept in
		// loadThread.
		loadThread = new Thread(new ForlanLoadTask(this));
		loadThread.start();
	}

	// 初始化控件
	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setImageResource(R.drawable.actionbar_back_normal);
		// 标题
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.foreign_language_news);

		// 外文报刊栏目布局
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		// 加载数据
		startLoading();
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(this);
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
		setContentView(R.layout.forlan_main);

		screenInfo = ScreenInfoFactory.create(this);
		// Width left after subtracting 20 * 2, split into three with integer division; for
		// example, a width of 1080 gives (1080 - 40) / 3 = 346.
		columnWidth = (screenInfo.getWidth() - 20 * 2) / 3;
		context = this;
		iconArray = getResources().obtainTypedArray(R.array.allcity_color);
		initViews();
		initData();
	}
}
