/*
 * Lists news for one city in a pull-to-refresh XListView and opens an article when a row is
 * tapped. onCreate reads the city name, which serves as both the title and the preference key for
 * the last refresh time. It then finds the views, starts a LoadNewsTask for page 1, binds the
 * adapter to newsList and shows the refresh time. Refresh and load-more only toggle the footer and
 * post stop tasks after two seconds. Tapping reload starts page 1 again and rebinds the list.
 */
package com.mitano.chinanews.view.city;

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
import com.mitano.chinanews.module.entity.CityNewsEntity;
import com.mitano.chinanews.util.AppPreferences;
import com.mitano.chinanews.view.BaseActivity;
import com.mitano.chinanews.view.adapter.NewsListAdapter2;
import com.mitano.chinanews.view.widgets.XListView;
import com.mitano.chinanews.view.widgets.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class CityNewsListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListViewListener {

	/**
	 * The adapter gets this same list through setData in initList; 20 is only the starting
	 * capacity.
	 */
	List<CityNewsEntity> newsList = new ArrayList<CityNewsEntity>(20);
	int page = 1;
	RelativeLayout loadingLayout;
	LinearLayout reloadLayout;
	NewsListAdapter2 adapter;

	XListView listView;

	private Handler handler;

	LinearLayout footerLayout;

	private ImageView backIcon;
	private TextView titleText;
	private TextView subtitleText;
	private ImageView headerImage;

	private String cityKey;
	private static final AppPreferences prefs = AppPreferences.getInstance();

	String cityName = "";

	/**
	 * Each call builds a new LoadNewsTask with this activity and the given page.
	 */
	final void loadNews(int page) {
		new LoadNewsTask(this, page).execute();
	}

	private void readIntent() {
		cityName = getIntent().getStringExtra("cityName");
		// Each city keeps its own refresh time under its name.
		cityKey = cityName;
		// handler and adapter are created here, so readIntent must run before initList and before
		// the refresh callbacks.
		handler = new Handler();
		adapter = new NewsListAdapter2(this);
	}

	final void restoreRefreshTime() {
		// Gives an empty string when no time is stored for this city.
		String time = prefs.getString(this, cityKey,
				"");
		listView.setRefreshTime(time);
	}

	final void saveRefreshTime() {
		// The time is written in the "yyyy-MM-dd HH:mm:ss" pattern.
		prefs.putString(this,
				cityKey, DateFormatUtils.format(new Date(),
						"yyyy-MM-dd HH:mm:ss"));
	}

	/**
	 * The footer is looked up here, so onRefresh and onLoadMore need initList to have run first.
	 */
	private void initList() {
		loadingLayout.setVisibility(View.VISIBLE);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		adapter.setData(newsList);
		listView.setAdapter(adapter);
		footerLayout = (LinearLayout) findViewById(R.id.layout_newslist_footer);
		footerLayout.setVisibility(View.GONE);
	}

	private void initHeader() {
		backIcon.setImageResource(R.drawable.back_button_selector);
		titleText.setText(cityName);
		subtitleText.setVisibility(View.GONE);
		headerImage.setVisibility(View.GONE);
	}

	@Override
	protected void initViews() {
		listView = (XListView) findViewById(R.id.newsList);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_list_loading);
		reloadLayout = (LinearLayout) findViewById(R.id.layout_reload);
		backIcon = (ImageView) findViewById(R.id.iv_header);
		titleText = (TextView) findViewById(R.id.tv_title);
		subtitleText = (TextView) findViewById(R.id.tv_subtitle);
		headerImage = (ImageView) findViewById(R.id.iv_share);
	}

	@Override
	protected void initData() {
		backIcon.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		reloadLayout.setOnClickListener(this);
	}

	
	@Override
	public void onRefresh() {
		footerLayout.setVisibility(View.GONE);
		// The stop task runs after a fixed 2000 ms; nothing in this method fetches data.
		handler.postDelayed(new StopRefreshTask(this), 2000);
	}


	@Override
	public void onLoadMore() {
		footerLayout.setVisibility(View.VISIBLE);
		// The footer shows while loading more and is stopped by StopLoadMoreTask after 2000 ms.
		handler.postDelayed(new StopLoadMoreTask(this), 2000);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_reload:
			loadingLayout.setVisibility(View.VISIBLE);
			loadNews(1);
			// initList shows the loading panel again, resets the listener and adapter, and hides
			// the footer.
			initList();
			break;
		case R.id.iv_header:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_main_layout);
		readIntent();
		initViews();
		loadNews(page);
		initList();
		initHeader();
		// Saving before restoring means the header always shows the time this screen opened, not
		// an earlier stored time.
		saveRefreshTime();
		restoreRefreshTime();
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the list header and opens nothing, so row position - 1 indexes newsList.
		// "entity" and "cityName" are the keys CityArticleContentActivity reads.
		if (position == 0) return;
		Intent intent = new Intent(this, CityArticleContentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("entity", newsList.get(position - 1));
		intent.putExtras(bundle);
		intent.putExtra("cityName", cityName);
		startActivity(intent);
	}

}
