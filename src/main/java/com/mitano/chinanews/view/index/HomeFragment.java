/*
 * Drives the home tab. onCreateView inflates the layout, builds the refresh-time key, wires the
 * pull-to-refresh XListView to an ArticleListAdapter over the columns list, and builds a row of
 * colored top buttons from a locally stored JSON file; onActivityCreated then makes the Handler
 * and starts the first LoadDataTask for the current page. Pull-down and pull-up callbacks post
 * delayed runnables on that Handler, and stopRefresh or handleLoadFailure switch between the list,
 * the loading layout and the error layout. page and columns are the shared paging state these
 * methods read and change.
 */
package com.mitano.chinanews.view.index;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.dao.FavoriteDao;
import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.module.entity.ColumnListEntity;
import com.mitano.chinanews.module.entity.IndexTopBtEntity;
import com.mitano.chinanews.util.AppPreferences;
import com.mitano.chinanews.util.ArticleParser;
import com.mitano.chinanews.util.DeviceUtil;
import com.mitano.chinanews.view.adapter.ArticleListAdapter;
import com.mitano.chinanews.view.information.ArticleContentActivity;
import com.mitano.chinanews.view.widgets.XListView;
import com.mitano.chinanews.view.widgets.XListViewListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 首页
 */
public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener,
		XListViewListener {

	Context context;

	private TypedArray colorArray;

	// 顶部按钮
	private LinearLayout topButtonLayout;
	// 内容显示
	XListView listView;
	// 空布局，加载列表的提示布局
	private RelativeLayout emptyLayout;
	// 错误提示布局，点这个布局会执行重试请求
	private LinearLayout errorLayout;
	// 顶部菜单数据
	private List<IndexTopBtEntity> topButtons;
	// 当前页
	int page = 1;
	// 每一页下载数量
	String pageSize = "20";
	// 页面标识
	String pageKey;
	private String refreshTimeKey;
	// 对应下拉的ListView
	ArticleListAdapter columnAdapter;
	private Handler handler;

	List<ColumnListEntity> columns;

	private static final AppPreferences refreshPrefs = AppPreferences.getInstance();

	public HomeFragment() {
		// Keeps the instance across configuration changes, so fields such as page survive;
		// onCreateView still replaces topButtons and columns with new empty lists each time the
		// view is built.
		setRetainInstance(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created here, after onCreateView, so onRefresh and onLoadMore must not fire before this
		// runs; loadData then finds the list and layouts it touches already bound.
		handler = new Handler();
		loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		topButtons = new ArrayList<IndexTopBtEntity>();
		columns = new ArrayList<ColumnListEntity>();
		View view = inflater.inflate(R.layout.index_content, null);
		UmengUpdateAgent.update(context);
		// Set before initViews, which saves and restores the refresh time under this key.
		pageKey = "home";
		// For pageKey "home" this yields "HOME_INDEX_CONTENT_REFRESH_TIME".
		refreshTimeKey = pageKey.toUpperCase() + "_INDEX_CONTENT_REFRESH_TIME";
		initViews(view);
		return view;
	}

	// 新建顶部按钮
	private Button createTopButton(IndexTopBtEntity entity, int i) {
		Button button = new Button(context);
		screenWidth = DeviceUtil.getScreenSize(context)[0];
		// Screens wider than 720 give each button a fixed width of one fifth (for example 1080 / 5
		// = 216), centered with vertical padding only; narrower screens size each button to its
		// text with 20 px side padding.
		if (screenWidth > 720) {
			button.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			button.setGravity(Gravity.CENTER);
			button.setPadding(0, 15, 0, 15);
		} else {
			button.setPadding(20, 15, 20, 15);
		}
		// Uses the color at index i of the array loaded in addTopButtons, or 0 if that entry holds
		// no color.
		button.setBackgroundColor(colorArray.getColor(i, 0));
		button.setTextSize(15f);
		button.setTextColor(context.getResources().getColor(R.color.white));

		button.setText(entity.getColumnName());
		// Each button gets its own listener carrying this column's url, code, name, parent id and
		// type.
		button.setOnClickListener(new ButtonClickListener(this, entity
				.getInterfaceurl(), entity.getColumnCode(), entity
				.getColumnName(), entity.getParentid(), entity.getType()));
		return button;
	}

	private Button createButton(String name, int i) {
		Button button = new Button(context);
		screenWidth = DeviceUtil.getScreenSize(context)[0];
		if (screenWidth > 720) {
			button.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			button.setGravity(Gravity.CENTER);
			button.setPadding(0, 15, 0, 15);
		} else {
			button.setPadding(20, 15, 20, 15);
		}
		button.setBackgroundColor(colorArray.getColor(i, 0));
		button.setTextSize(15f);
		button.setTextColor(context.getResources().getColor(R.color.white));

		button.setText(name);
		// Unlike createTopButton, all buttons built here share one listener.
		button.setOnClickListener(topButtonClickListener);
		return button;
	}

	private View.OnClickListener topButtonClickListener = new TopButtonClickListener(
			this);

	// 初始化控件
	private void initViews(View view) {
		topButtonLayout = (LinearLayout) view.findViewById(R.id.top_bt_layout);
		listView = (XListView) view.findViewById(R.id.index_list);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
		errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
		errorLayout.setOnClickListener(new RetryClickListener(this));
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);

		columnAdapter = new ArticleListAdapter(context);
		columnAdapter.setList(columns);
		listView.setAdapter(columnAdapter);

		// Writes the current time and then reads it straight back, so the list header shows the
		// moment the view was built.
		saveRefreshTime();
		restoreRefreshTime();

		addTopButtons();
	}

	// 停止下拉列表刷新
	final void stopRefresh() {
		listView.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		listView.stopRefresh();
		listView.stopLoadMore();
		// Rebinds columns so the adapter follows the current list object before it is notified.
		columnAdapter.setList(columns);
		if (columnAdapter != null)
			columnAdapter.notifyDataSetChanged();
	}

	// 加载失败后，若无数据显示加载失败布局，否则回退页码并提示刷新失败
	final void handleLoadFailure() {
		// Only a failed first page with nothing shown swaps in the error layout, whose click
		// retries; any other failure keeps the list on screen.
		if (page <= 1 && columns.size() <= 0) {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		} else {
			// For example, a failure while page is 3 leaves it at 2.
			page--;
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(context, R.string.refresh_failed, Toast.LENGTH_SHORT)
					.show();
		}
	}

	// 更新顶部按钮数据
	private void addTopButtons() {
		// Must be loaded before the create methods below, which read their colors from it.
		colorArray = getResources().obtainTypedArray(R.array.allcity_color);
		// 从本地读取顶部button内容
		String string = FavoriteDao.getStoragePath(2);
		string += "/index_top_bt_content.json";
		string = ArticleParser.readJsonFile(string);
		System.out.println(string);
		List<IndexTopBtEntity> topButtons2 = ArticleParser.parseTopButtons(string);
		topButtons.addAll(topButtons2);

		// The fixed first button takes color 0, and the stored entries take 1, 2, 3 and so on in
		// list order.
		topButtonLayout.addView(createButton("城市资讯", 0));
		int colorIndex = 1;
		Button child;
		for (IndexTopBtEntity entity : topButtons) {
			child = createTopButton(entity, colorIndex);
			topButtonLayout.addView(child);
			colorIndex++;
		}
	}

	// 设置更新时间
	final void restoreRefreshTime() {
		// Shows an empty string when no time has been saved under this key.
		String date = refreshPrefs.getString(context, refreshTimeKey, "");
		listView.setRefreshTime(date);
	}

	// 保存更新时间
	final void saveRefreshTime() {
		// Uses a 24-hour pattern down to seconds, stored under refreshTimeKey.
		String date = DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss");
		refreshPrefs.putString(context, refreshTimeKey, date);
	}

	@Override
	public void onRefresh() {
		// Both pull callbacks wait 2000 ms before their runnable runs on the Handler.
		handler.postDelayed(new RefreshRunnable(this), 2000);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new LoadMoreRunnable(this), 2000);
	}

	// 屏幕宽度
	private int screenWidth;

	// 加载数据
	final void loadData() {
		// The loading layout replaces the list only before any data exists; later refreshes and
		// page loads keep the current list visible.
		if ((page == 1 && columns.size() == 0)) {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		}
		// Requests whatever page currently holds.
		LoadDataTask task = new LoadDataTask(this, page);
		task.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 opens nothing. Every other row must carry all four tags on its title view,
		// because a missing tag makes toString throw.
		if (position != 0) {
			Intent intent = new Intent(getActivity(),
					ArticleContentActivity.class);
			TextView titleView = (TextView) view
					.findViewById(R.id.information_item_title);
			ArticleContentEntity entity = new ArticleContentEntity();
			entity.setNewsId(titleView.getTag(R.id.newsid).toString());
			entity.setCategoryId(titleView.getTag(R.id.categoryid).toString());
			entity.setColumnCode(titleView.getTag(R.id.columncode).toString());
			entity.setNavigateTitle(titleView.getTag(R.id.navigatetitle)
					.toString());
			intent.putExtra("entity", entity);
			intent.setAction("-1");
			startActivity(intent);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HomeFragment");
	}
}
