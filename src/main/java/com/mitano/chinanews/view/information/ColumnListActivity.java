/*
 * Lists the articles of one column in a pull-to-refresh XListView. onCreate reads the column code,
 * name, parent id and type from the Intent, starts a LoadColumnTask for page 1, binds the adapter
 * to columnItems and sets up the header. The last refresh time is kept in AppPreferences under a
 * key built from the column code. Pull-to-refresh and load-more only post StopLoadingRunnable or
 * StartLoadingRunnable two seconds later on a Handler, while a retry click reloads page 1. Tapping
 * a row opens ArticleContentActivity with an entity built from tags on the row's title view.
 */
package com.mitano.chinanews.view.information;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.AppPreferences;
import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.module.entity.ColumnListEntity;
import com.mitano.chinanews.view.BaseActivity;
import com.mitano.chinanews.view.adapter.ColumnListAdapter;
import com.mitano.chinanews.view.widgets.XListView;
import com.mitano.chinanews.view.widgets.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.time.DateFormatUtils;

public class ColumnListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		XListViewListener {

	private static final AppPreferences prefs = AppPreferences.getInstance();

	String columnCode;
	private String columnName;
	String parentId;
	String type;
	private Handler handler;

	private ImageView backButton;
	private TextView titleText; 
	private TextView rightText; 
	private ImageView rightIcon;
	LinearLayout loadingLayout;
	RelativeLayout contentLayout;
	LinearLayout retryLayout;

	XListView listView; 
	ColumnListAdapter newsAdapter;

	/**
	 * The adapter is given this same list object in setupList.
	 */
	List<ColumnListEntity> columnItems = new ArrayList<ColumnListEntity>(20);
	int pageNumber = 1;

	final void loadPage(int pageIndex) {
		new LoadColumnTask(this, pageIndex).execute();
	}

	private void readIntent() {
		Intent intent = getIntent();
		columnCode = intent.getStringExtra("columnCode");
		columnName = intent.getStringExtra("columnName");
		parentId = intent.getStringExtra("parentId");
		type = intent.getStringExtra("type");
		// Built from the upper-cased column code, so "tech" gives "TECH_COLUMN_LIST_REFRESH_TIME";
		// a missing columnCode extra makes toUpperCase throw.
		refreshKey = columnCode.toUpperCase(Locale.getDefault()) + "_COLUMN_LIST_REFRESH_TIME";
		// handler and newsAdapter are created here, so readIntent must precede setupList and any
		// refresh callback.
		handler = new Handler();
		newsAdapter = new ColumnListAdapter(this, columnName);
	}

	final void showRefreshTime() {
		String refreshTime = prefs.getString(this, refreshKey, "");
		listView.setRefreshTime(refreshTime);
	}

	final void saveRefreshTime() {
		prefs.putString(this, refreshKey, DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	private void setupList() {
		contentLayout.setVisibility(View.VISIBLE);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		newsAdapter.setData(columnItems);
		listView.setAdapter(newsAdapter);
		// loadingLayout is found here rather than in initViews, so onRefresh and onLoadMore rely
		// on setupList having run.
		loadingLayout = (LinearLayout) findViewById(R.id.layout_progressbar);
		loadingLayout.setVisibility(View.GONE);
	}

	private void setupHeader() {
		backButton.setImageResource(R.drawable.cn_title_back_right);
		titleText.setText(columnName);
		rightText.setVisibility(View.GONE);
		rightIcon.setVisibility(View.GONE);
	}

	@Override
	protected void initViews() {

		listView = (XListView) findViewById(R.id.listView);
		contentLayout = (RelativeLayout) findViewById(R.id.column_list_main);
		retryLayout = (LinearLayout) findViewById(R.id.layout_progressbar_retry);

		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.column_name);
		rightText = (TextView) findViewById(R.id.subtitle);
		rightIcon = (ImageView) findViewById(R.id.icon_share);
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		retryLayout.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		loadingLayout.setVisibility(View.GONE);
		// A refresh only hides the loading bar and posts StopLoadingRunnable after 2000 ms; no
		// page is requested here.
		handler.postDelayed(new StopLoadingRunnable(this), 2000);
	}

	@Override
	public void onLoadMore() {
		loadingLayout.setVisibility(View.VISIBLE);
		handler.postDelayed(new StartLoadingRunnable(this), 2000);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.layout_progressbar_retry:
			contentLayout.setVisibility(View.VISIBLE);
			// A retry reloads page 1 and rebinds the list regardless of pageNumber.
			loadPage(1);
			setupList();
			break;
		}
	}

	private String refreshKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_column_list);

		readIntent();
		initViews();
		loadPage(pageNumber);
		setupList();
		setupHeader();
		// The time is saved before it is shown, so on opening the header displays the time just
		// saved.
		saveRefreshTime();
		showRefreshTime();
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Position 0 is ignored; other rows must carry the four tags on their title view, since a
		// missing tag makes toString throw.
		if (position != 0) {

			Intent intent = new Intent(this, ArticleContentActivity.class);

			TextView t = (TextView) view.findViewById(R.id.news_item_title);
			ArticleContentEntity entity = new ArticleContentEntity();
			entity.setNewsId(t.getTag(R.id.news_item_publish_time).toString());
			entity.setCategoryId(t.getTag(R.id.news_item_category_id).toString());
			entity.setColumnCode(t.getTag(R.id.news_item_column_code).toString());
			entity.setNavigateTitle(t.getTag(R.id.news_item_column_name).toString());

			intent.putExtra("entity", entity);
			// ArticleContentActivity parses the action "-1" as -1 and loads the article remotely.
			intent.setAction("-1");
			startActivity(intent);
		}
	}
}
