/*
 * Shows a list of recommended apps under a header that has a back image and a title. onCreate
 * inflates the layout, finds the views, attaches the back and item click listeners, then runs an
 * AppLoadTask on a new thread. The apps list, adapter, status text and UiHandler are
 * package-private, so the helper classes built with this activity can reach them.
 */
package com.mitano.chinanews.view.apply;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.AppEntity;
import com.mitano.chinanews.view.BaseActivity;
import com.mitano.chinanews.view.adapter.AppListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ApplicationRecommedActivity extends BaseActivity {

	AppListAdapter adapter;
	ListView appList;
	TextView statusText;
	
	List<AppEntity> apps = new ArrayList<AppEntity>();
	Handler handler = new UiHandler(this);
	private Thread loadThread;
	private TextView headerTitle;
	private ImageView headerImage;

	/**
	 * The Thread is kept in loadThread; nothing here joins or stops it.
	 */
	private void startLoading() {
		loadThread = new Thread(new AppLoadTask(this));
		loadThread.start();
	}

	@Override
	protected void initViews() {
		headerImage = (ImageView) findViewById(R.id.iv_header);
		headerImage.setImageResource(R.drawable.back_button_selector);
		headerTitle = (TextView) findViewById(R.id.tv_title);
		headerTitle.setText(R.string.app_recommend);
		appList = (ListView) findViewById(R.id.lv_appList);
		statusText = (TextView) findViewById(R.id.tv_status);
	}

	@Override
	protected void initData() {
		headerImage.setOnClickListener(new BackClickListener(this));
		appList.setOnItemClickListener(new AppItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_list_layout);
		// initData must follow initViews, because it attaches listeners to headerImage and
		// appList, which stay null until they are found.
		initViews();
		initData();
		startLoading();
	}
}
