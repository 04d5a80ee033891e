/*
 * Shows the hot-post list screen. onCreate reads the list endpoint from the launching intent,
 * looks up the views, attaches listeners, then fires two asynchronous FinalHttp requests, one for
 * the posts and one for the ad, each given a callback object that holds this activity. The fields
 * postList, adUrl, emptyText and handler and the method bindPosts are package-private, so helper
 * classes in this package can reach them. The loading layout shows until bindPosts hides it, and
 * tapping the empty layout shows it again and repeats the posts request.
 */
package com.mitano.chinanews.view.top10;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.ListViewUtils;
import com.mitano.chinanews.module.entity.PostEntity;
import com.mitano.chinanews.view.BaseActivity;
import com.mitano.chinanews.view.adapter.PostListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tsz.afinal.FinalHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * Android客户端之十大热帖列表
 */
public class ToppostsActivity extends BaseActivity {
	RelativeLayout loadingLayout;   // 读取动画
	LinearLayout emptyLayout;       // 网络不给力提示界面
	private ImageView backImage;    // 返回按钮
	private TextView titleText;     // 十大热帖（标题）
	ListView listView;              // 热帖列表
	TextView linkText;		        // 广告链接
	PostListAdapter adapter;        // 帖子列表Adapter
	/**
	 * Nothing in this class adds to this list; bindPosts shows whatever it holds when it is
	 * called.
	 */
	List<PostEntity> postList = new ArrayList<PostEntity>();  // 帖子列表
	private ImageLoader imageLoader; 			// 异步加载图片类
	private FinalHttp httpClient;           // 异步网络数据请求类
	private Intent intent;          // 跳转到该Activity的Intent
	private String interfaceUrl;    // 十大热帖列表接口URL
	/**
	 * Starts empty, so a tap on the ad link does nothing until a real URL is stored here.
	 */
	String adUrl = "";              // 广告链接
	String emptyText = "";          // 网络不给力时显示文字
	Handler handler = new PostsHandler(this);  // 用于更新UI的Handler
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.network_list);
		intent = getIntent();
		// Null if the caller set no "interfaceurl" extra; loadPosts passes the value straight to
		// FinalHttp.
		interfaceUrl = intent.getStringExtra("interfaceurl");
		httpClient = new FinalHttp();
		imageLoader = ImageLoader.getInstance();				
		// initViews must run before initData, because initData attaches listeners to the views it
		// looks up; both requests start only after that.
		initViews();
		initData();
		loadPosts();
		loadAd();
	}

	/** 请求帖子 */
	private void loadPosts() {
		httpClient.get(interfaceUrl, new PostsCallback(this));
	}

	/** 更新UI */
	final void bindPosts() {
		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		adapter = new PostListAdapter(postList, this);
		listView.setAdapter(adapter);
		ListViewUtils.setListViewHeight(listView);
	}

	/**
	 * ListView帖子列表Item Click监听
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	
	@Override
	protected void initViews() {
		loadingLayout = (RelativeLayout) findViewById(R.id.content_loading_layout);
		// Initial state: loading shown, empty layout hidden.
		loadingLayout.setVisibility(View.VISIBLE);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		emptyLayout.setVisibility(View.GONE);
		backImage = (ImageView) findViewById(R.id.back_image);
		backImage.setImageResource(R.drawable.ico_back);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getString(R.string.toppost_text));
		listView = (ListView) findViewById(R.id.posts_list);
		linkText = (TextView) findViewById(R.id.link_text);
	}

	@Override
	protected void initData() {
		backImage.setOnClickListener(this);
		listView.setOnItemClickListener(itemClickListener);
		linkText.setOnClickListener(this);
		emptyLayout.setOnClickListener(this);
	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		// The base class handles the click first; the ids below are then handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_image: 
			finish();
			break;
		case R.id.link_text:
			// Only a non-null, non-empty ad URL is opened, as an ACTION_VIEW intent that the
			// system resolves.
			if (adUrl != null && !"".equals(adUrl)) {
				Intent adIntent = new Intent();
				adIntent.setAction(Intent.ACTION_VIEW);
				adIntent.setData(Uri.parse(adUrl));
				startActivity(adIntent);
			}
			break;
		case R.id.empty_layout:
			// Retry: loading is shown again and the same request is repeated; the empty layout
			// stays visible here, and bindPosts hides it.
			loadingLayout.setVisibility(View.VISIBLE);
			loadPosts();
			break;
		}
	}

	/** 请求广告 */
	private void loadAd() {
		// Same ad request as the hot-post details screen; AdCallback is given this activity.
		httpClient.get("http://ads.example/user/AdInfoAction.do?processID=getADInfo&adcode=hotpost",
				new AdCallback(this));
	}
}
