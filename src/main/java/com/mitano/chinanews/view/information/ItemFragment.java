/*
 * Shows one column's article list as pages: it reads the column arguments, shows a loading panel,
 * and runs a ColumnListLoadTask for the current pageNum. The task reports back through
 * onLoadSuccess or onLoadFailed, which switch between the list, loading and error panels.
 * Pull-to-refresh and load-more are posted to a Handler as RefreshTask and LoadMoreTask, each
 * after a two second delay. The last refresh time is stored under a preferences key built from the
 * column code. onCreateView must bind the views before onActivityCreated builds the adapter and
 * attaches it to the list.
 */
package com.mitano.chinanews.view.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.AppPreferences;
import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.module.entity.ColumnListEntity;
import com.mitano.chinanews.view.adapter.ColumnListAdapter;
import com.mitano.chinanews.view.widgets.XListView;
import com.mitano.chinanews.view.widgets.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class ItemFragment extends Fragment implements
		AdapterView.OnItemClickListener, XListViewListener {

	XListView listView;

	private RelativeLayout loadingLayout;
	private LinearLayout errorLayout;

	private ColumnListAdapter adapter;

	/**
	 * Shared page buffer; the same list object is handed to the adapter in setupListView and again
	 * on each success.
	 */
	List<ColumnListEntity> dataList = new ArrayList<ColumnListEntity>(20);

	// 序号从1开始
	int pageNum = 1;

	Activity activity;

	private static final AppPreferences sharedPrefs = AppPreferences.getInstance();

	String columnCode;
	String parentId;
	String type;
	int position;

	private String refreshTimeKey;

	private Handler handler;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// activity must be set before initArguments, because the adapter built there takes it as
		// its context.
		activity = this.getActivity();
		initArguments();
		setupListView();
		loadData();
		// Saving and then reading at once makes the list header show the current time when the
		// fragment starts.
		saveRefreshTime();
		readRefreshTime();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.information_item, container,
				false);
		listView = (XListView) view.findViewById(R.id.id_listview);
		loadingLayout = (RelativeLayout) view
				.findViewById(R.id.information_layout_loading);
		errorLayout = (LinearLayout) view
				.findViewById(R.id.information_layout_error);
		listView.setOnItemClickListener(this);
		errorLayout.setOnClickListener(new RetryClickListener(this));
		return view;
	}

	private void initArguments() {
		// getArguments() must be non-null and carry "columnCode", or the key below throws a
		// NullPointerException.
		Bundle extras = getArguments();
		// 栏目编码
		columnCode = extras.getString("columnCode");
		// 父栏目编码
		parentId = extras.getString("parentId");
		// 文章类型
		type = extras.getString("type");
		// 位置
		position = extras.getInt("position");

		// One key per column, e.g. columnCode "news" gives "NEWS_COLUMN_LIST_REFRESH_TIME".
		refreshTimeKey = columnCode.toUpperCase() + "_COLUMN_LIST_REFRESH_TIME";

		// 刷新、加载更多的异步任务
		handler = new Handler();
		// 列表适配器
		adapter = new ColumnListAdapter(activity, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 never opens an article; only rows from 1 on do.
		if (position != 0) {
			Intent intent = new Intent(activity,
					ArticleContentActivity.class);
			TextView navigateTitle = (TextView) view
					.findViewById(R.id.information_item_title);
			ArticleContentEntity articleContentEntity = new ArticleContentEntity();
			// The ids come from tags on the row's title view, so each tag must be set; a missing
			// tag is null and toString() throws.
			articleContentEntity.setNewsId(navigateTitle.getTag(
					R.id.list_news_id).toString());
			articleContentEntity.setCategoryId(navigateTitle.getTag(
					R.id.list_category_id).toString());
			articleContentEntity.setColumnCode(navigateTitle.getTag(
					R.id.list_column_code).toString());
			articleContentEntity.setNavigateTitle(navigateTitle.getTag(
					R.id.list_navigate_title).toString());
			intent.putExtra("entity", articleContentEntity);
			intent.setAction("-1");
			startActivity(intent);
		}
	}

	private void setupListView() {
		loadingLayout.setVisibility(View.VISIBLE);

		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		adapter.setData(dataList);
		listView.setAdapter(adapter);
	}

	final void loadData() {
		// The full-screen loading panel is shown only for the first, still-empty load; later pages
		// keep the list visible.
		if (pageNum == 1 && dataList.size() == 0) {
			listView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		}

		ColumnListLoadTask columnListLoadTask = new ColumnListLoadTask(this,
				pageNum);
		columnListLoadTask.execute();
	}

	/**
	 * 加载数据成功
	 */
	final void onLoadSuccess() {
		loadingLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		adapter.setData(dataList);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * 加载数据失败
	 */
	final void onLoadFailed() {
		// An empty first page shows the error panel, whose click listener retries. Otherwise the
		// list stays and pageNum drops by one, e.g. a failed load at 3 leaves 2, and a toast is
		// shown.
		if (pageNum <= 1 && dataList.size() <= 0) {
			listView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		} else {
			pageNum--;
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(activity,
					R.string.information_list_load_failed_retry,
					Toast.LENGTH_SHORT).show();
		}
	}

	final void readRefreshTime() {
		// Returns an empty string when no time has been saved for this column.
		String timeStr = sharedPrefs.getString(activity, refreshTimeKey, "");
		listView.setRefreshTime(timeStr);
	}

	final void saveRefreshTime() {
		sharedPrefs.putString(
				activity,
				refreshTimeKey,
				DateFormatUtils.format(new Date(),
						"yyyy-MM-dd HH:mm:ss"));
	}

	@Override
	public void onRefresh() {
		// The refresh runs two seconds later on the main thread through the Handler.
		handler.postDelayed(new RefreshTask(this), 2000);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new LoadMoreTask(this), 2000);
	}

	@Override
	public void onPause() {
		Log.i("InformationItemFragment", "onPause" + position);
		super.onPause();
		MobclickAgent.onPageEnd("ItemFragment");
	}

	@Override
	public void onResume() {
		Log.i("InformationItemFragment", "onResume" + position);
		super.onResume();
		MobclickAgent.onPageStart("ItemFragment");
	}
}
