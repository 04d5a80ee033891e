/*
 * Lists the entries of one foreign-language column. onCreate reads the title, columncode, showflag
 * and columnid extras into fields, binds the title bar and ListView, and gives the back button a
 * ListBackClickListener. It then starts a thread running ListLoadTask with this activity. All four
 * extras are stored before the thread starts, and the columns list begins empty.
 */
package com.mitano.chinanews.view.forlan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.ColumnListEntity;
import com.mitano.chinanews.view.BaseActivity;
import com.mitano.chinanews.view.adapter.ColumnListAdapter2;

import java.util.ArrayList;
import java.util.List;

public class ForlanListActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleView;

	ListView listView;

	private Thread loadThread;

	List<ColumnListEntity> columns = new ArrayList<ColumnListEntity>();

	ColumnListAdapter2 adapter;

	Handler handler = new ListHandler(this);
	private Intent intent;
	String title;
	String columnCode;
	String showFlag;
	String columnId;

	// 启动数据加载线程
	private void startLoading() {
		// Creates a new thread on each call, and only the latest is kept in loadThread.
		loadThread = new Thread(new ListLoadTask(this));
		loadThread.start();
	}

	// 初始化控件
	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setImageResource(R.drawable.actionbar_back_normal);
		// 标题
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);
		listView = (ListView) findViewById(R.id.list);
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(new ListBackClickListener(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forlan_list);
		intent = getIntent();
		// Each extra is read before initViews and startLoading, and any absent one stays null.
		title = intent.getStringExtra("title");
		columnCode = intent.getStringExtra("columncode");
		showFlag = intent.getStringExtra("showflag");
		columnId = intent.getStringExtra("columnid");
		initViews();
		initData();
		// 加载数据
		startLoading();
	}
}
