/*
 * Lists picture news for one column in a pull-to-refresh XListView. onCreate reads the column
 * code, parent id and type from the intent, then sets up the views and an empty adapter. loadPage
 * then requests the list with a NewsListCallback. onLoadSucceeded and onLoadFailed switch between
 * the list, the loading spinner and the empty layout. newsList is the list handed to the adapter,
 * and notifyDataSetChanged redraws the rows from it.
 */
package com.mitano.chinanews.view.picnew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.PicNewEntity;
import com.mitano.chinanews.util.AppPreferences;
import com.mitano.chinanews.view.BaseActivity;
import com.mitano.chinanews.view.adapter.NewsListAdapter;
import com.mitano.chinanews.view.widgets.XListView;
import com.mitano.chinanews.view.widgets.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class PicNewsActivity extends BaseActivity implements XListViewListener {

	// 传递参数
	private String columnCode, parentId, type;

	// 返回按钮
	private ImageButton backButton;

	// 接口请求类
	private ArticleRequester articleRequester = new ArticleRequester();
	private AppPreferences preferences = AppPreferences.getInstance();

	XListView listView;
	List<PicNewEntity> newsList;
	private NewsListAdapter newsAdapter;

	private LinearLayout emptyLayout;

	RelativeLayout loadingLayout;

	// 索引
	int page = 1;

	private Handler handler;

	private String refreshTimeKey = "";

	final void loadPage() {
		// The empty layout is hidden first, so a retry started from it does not leave it showing.
		emptyLayout.setVisibility(View.GONE);
		com.tsz.afinal.http.AjaxParams params = new com.tsz.afinal.http.AjaxParams();
		params.put("page", "" + page);
		params.put("code", columnCode);
		// Every request asks for 20 items, filtered by column code, parent id and type.
		params.put("pageSize", "20");
		params.put("parentid", parentId);
		params.put("type", type);
		articleRequester.loadPicNewsList(params, new NewsListCallback(this));
	}

	final void onLoadSucceeded() {

		// list视图显示
		listView.setVisibility(View.VISIBLE);
		listView.stopRefresh();
		listView.stopLoadMore();
		loadingLayout.setVisibility(View.GONE);
		if (newsAdapter != null)
			newsAdapter.notifyDataSetChanged(); // 通知list更新数据
	}

	final void onLoadFailed() {

		// If rows are already shown, a failure keeps them, ends the refresh and load-more
		// animations and shows a toast. With nothing shown, the list and spinner make way for the
		// empty layout, which gets its click listener in initData.
		if (newsList != null && newsList.size() > 0) {
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(this, R.string.toast_list_loading_failure, Toast.LENGTH_SHORT).show();
		} else {
			listView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}

	}

	private void initList() {
		// One key per column; for example, column code "pic" gives
		// "PIC_PICNEW_CONTENT_REFRESH_TIME". columnCode must not be null, or toUpperCase throws.
		refreshTimeKey = columnCode.toUpperCase() + "_PICNEW_CONTENT_REFRESH_TIME";

		newsList = new ArrayList<PicNewEntity>();
		newsAdapter = new NewsListAdapter(this, newsList);
		listView.setAdapter(newsAdapter);
		listView.setPullLoadEnable(true);
		listView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		// The current time is saved and then read back, so the list header shows when this screen
		// was opened.
		saveRefreshTime();
		restoreRefreshTime();
	}

	final void restoreRefreshTime() {
		String refreshTime = preferences.getString(this, refreshTimeKey, "");
		listView.setRefreshTime(refreshTime);
	}

	final void saveRefreshTime() {
		// Stored as text in the pattern year-month-day hour:minute:second.
		preferences.putString(this, refreshTimeKey, DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	// 初始化视图
	@Override
	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.pic_new_detail_back_btn);
		loadingLayout = (RelativeLayout) findViewById(R.id.pic_news_table_loading_layout);
		emptyLayout = (LinearLayout) findViewById(R.id.emptyResultLayout);
		listView = (XListView) findViewById(R.id.pic_new_table_list);
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(new BackClickListener(this));
		emptyLayout.setOnClickListener(new RetryClickListener(this));
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new NewsItemClickListener(this));
	}

	@Override
	public void onRefresh() {
		// Only schedules a StopRefreshTask on the handler two seconds later; the handler is
		// created in onCreate before the list gets this listener.
		handler.postDelayed(new StopRefreshTask(this), 2000);
	}

	@Override
	public void onLoadMore() {
		// Same two-second delay, with a StopLoadMoreTask.
		handler.postDelayed(new StopLoadMoreTask(this), 2000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picnews);
		Intent intent = getIntent();
		// The extras are read before initList, which builds the refresh key from columnCode.
		// initViews runs before initList because initList uses listView and loadingLayout.
		columnCode = intent.getStringExtra("columnCode");
		parentId = intent.getStringExtra("parentId");
		type = intent.getStringExtra("type");
		handler = new Handler();
		initViews();
		initList();
		initData();
		loadPage();
	}

}
