/*
 * Shows one city news article, with favorite, share and comment actions. onCreate loads the stored
 * favorite ids and the big-font preference, reads the list item and city name from the intent,
 * finds the views, starts a LoadArticleTask with the news and category ids, hides unused header
 * icons and attaches listeners. showContent fills the title, time and WebView from newsContent,
 * which must be set before it runs; the share, favorite and comment actions also read it. Touches
 * go to a GestureDetector at the activity level, while the WebView's own touch handling is
 * bypassed.
 */
package com.mitano.chinanews.view.city;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.dao.FavoriteDao;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.CityNewsContentEntity;
import com.mitano.chinanews.module.entity.CityNewsEntity;
import com.mitano.chinanews.util.AppPreferences;
import com.mitano.chinanews.util.DateFormatter;
import com.mitano.chinanews.view.BaseActivity;
import com.mitano.chinanews.view.comment.NewsCommentActivity;
import com.mitano.chinanews.view.share.ShareCallback;
import com.mitano.chinanews.view.share.ShareContentCustomizer;

import java.util.ArrayList;
import java.util.List;

public class CityArticleContentActivity extends BaseActivity implements
		View.OnTouchListener {

	private LinearLayout contentLayout;
	private ImageView headerImage;

	private TextView headerTitle;

	private ImageButton shareButton;
	private WebView webView;

	RelativeLayout loadingLayout;

	LinearLayout reloadLayout;

	private TextView articleTitle;

	private TextView publishTimeText;

	CityNewsContentEntity newsContent;
	CityNewsEntity newsItem;
	private ImageButton favoriteButton;
	private ImageButton commentButton;
	private ImageView closeButton;

	private ImageView backIcon;
	private TextView subtitleText;

	private boolean bigFont;
	private GestureDetector gestureDetector;
	/**
	 * Holds the news id, then the category id; passed as the arguments of LoadArticleTask.
	 */
	private Object[] requestParams = new Object[2];
	/**
	 * Seeded from FavoriteStore in onCreate and updated on each successful toggle; initViews reads
	 * it to pick the star icon.
	 */
	private List<String> favoriteIds = new ArrayList<String>();
	private LinearLayout infoLayout;
	private String cityName;
	/**
	 * The reload click is ignored while this is true.
	 */
	boolean loading;

	/**
	 * Chooses which branch the favorite button takes: remove when true, add when false.
	 */
	private boolean favorited;

	/**
	 * The shared text is the title with the location appended, and the location is also the title
	 * link and site URL. The image is the list item's picture URL when there is one, or else the
	 * bitmap of a bundled drawable; platform is set only when it is non-null.
	 */
	private void showShareDialog(boolean silent, String platform,
			boolean captureView) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(newsContent.getTitle());
		oks.setTitleUrl(newsContent.getLocation());
		oks.setText((newsContent.getTitle() + newsContent.getLocation()));
		if (newsItem.getPicUrl() != null) {
			oks.setImageUrl(newsItem.getPicUrl());
		} else {
			Drawable image = getResources().getDrawable(
					R.drawable.ic_launcher_share2);
			oks.setViewToShare(((BitmapDrawable) image).getBitmap());
		}
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(newsContent.getLocation());
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.setCallback(new ShareCallback(this));
		oks.setShareContentCustomizeCallback(new ShareContentCustomizer(
				newsContent.getTitle(), newsContent.getLocation()));
		oks.show(this);
	}

	/**
	 * Requires newsContent to be set. It reveals the content and info blocks that startLoading
	 * hid, and puts the title in the header and, spanned black over its full length, in the
	 * article title.
	 */
	final void showContent() {
		contentLayout.setVisibility(View.VISIBLE);
		infoLayout.setVisibility(View.VISIBLE);
		headerTitle.setText(newsContent.getTitle());
		String text = newsContent.getTitle();

		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		articleTitle.setText(style);
		publishTimeText.setText(DateFormatter.formatTime(newsContent
				.getPublishTime()));
		renderContent();

	}

	/**
	 * Field initializers run at construction, so this listener exists before readIntent builds the
	 * GestureDetector with it.
	 */
	private GestureDetector.OnGestureListener gestureListener = new GestureListener(this);
	
	/**
	 * With the big-font preference, the WebView text size is raised and the HTML goes in
	 * unchanged. Otherwise a style block that caps image width at 100% and sets body text to 120%
	 * is put in front, and every "href" becomes "!href", so links lose a usable href attribute. A
	 * null body skips the edit.
	 */
	private void renderContent() {
		String html = newsContent.getContent();
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		if (bigFont) {
			webSettings.setTextSize(WebSettings.TextSize.LARGER);
		} else {
			if (null != html) {
				String head = "<style type=\"text/css\">"
						+ "img{max-width: 100%; width:auto; height: auto;}"
						+ "body{font-size:120%;}" + "</style>";
				int len = head.length() + html.length();
				html = head + html;
				// len is the head length plus the body length, so the substring spans the whole
				// combined string.
				html = html.substring(0, len).replace("href",
						"!href");
			}
		}
		webView.setBackgroundColor(Color.parseColor("#f9f9f9"));
		webView.loadDataWithBaseURL("about:blank", html, "text/html",
				"utf-8", null);
	}

	/**
	 * Must run before initViews, which reads newsItem's id to set the favorite icon, and before
	 * startLoading, which sends requestParams.
	 */
	private void readIntent() {
		newsItem = (CityNewsEntity) getIntent().getSerializableExtra("entity");
		gestureDetector = new GestureDetector(this, gestureListener);
		requestParams[0] = newsItem.getNewsId();
		requestParams[1] = newsItem.getCategoryId();
		cityName = getIntent().getStringExtra("cityName");
	}

	/**
	 * Only the loading panel stays visible until the task delivers content.
	 */
	private void startLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		reloadLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		infoLayout.setVisibility(View.GONE);
		new LoadArticleTask(this).execute(requestParams);
	}

	/**
	 * backIcon and headerImage are iv_header and iv_share, so the header keeps only its title.
	 */
	private void hideIcons() {
		backIcon.setVisibility(View.GONE);
		subtitleText.setVisibility(View.GONE);
		headerImage.setVisibility(View.GONE);
	}

	@Override
	protected void initViews() {
		findViewById(R.id.tv_footParam).setVisibility(View.GONE);
		backIcon = (ImageView) findViewById(R.id.iv_header);
		headerTitle = (TextView) findViewById(R.id.tv_title);
		subtitleText = (TextView) findViewById(R.id.tv_subtitle);
		headerImage = (ImageView) findViewById(R.id.iv_share);
		infoLayout = (LinearLayout) findViewById(R.id.layout_info);
		closeButton = (ImageView) findViewById(R.id.btn_close);
		favoriteButton = (ImageButton) findViewById(R.id.btn_favorite);
		// This relies on onCreate having filled favoriteIds before initViews runs.
		if (favoriteIds.contains(newsItem.getNewsId())) {
			favoriteButton.setBackgroundResource(R.drawable.picbar_star);
			favorited = true;
		} else {
			favoriteButton.setBackgroundResource(R.drawable.menulike);
			favorited = false;
		}
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		commentButton = (ImageButton) findViewById(R.id.btn_comment);
		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		articleTitle = (TextView) findViewById(R.id.tv_article_title);
		publishTimeText = (TextView) findViewById(R.id.tv_publish_time);
		webView = (WebView) findViewById(R.id.wv_service);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
		reloadLayout = (LinearLayout) findViewById(R.id.layout_reload);
	}

	@Override
	protected void initData() {
		// All five views share this activity's onClick, which switches on the view id.
		closeButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		reloadLayout.setOnClickListener(this);
		webView.setOnTouchListener(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each event reaches the detector first, before a child such as the WebView can consume
		// it.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_reload:
			if (!loading) {
				// Reload starts only when no load is running and the reload panel is showing, so
				// repeated taps don't start parallel tasks.
				if (reloadLayout.getVisibility() == View.VISIBLE) {
					startLoading();
				}
			}
			break;
		case R.id.btn_close:
			this.finish();
			break;
		case R.id.btn_favorite:
			// The store entry and the in-memory id are dropped only after
			// FavoriteDao.removeFavorite succeeds; on failure the flag stays true.
			if (favorited) {
				if (FavoriteDao.removeFavorite(newsItem.getNewsId())) {
					FavoriteStore.delete(newsItem.getNewsId());
					favoriteIds.remove(newsItem.getNewsId());
					favoriteButton.setBackgroundResource(R.drawable.menulike);
					Toast.makeText(this, R.string.unlike_success,
							Toast.LENGTH_LONG).show();
					favorited = false;
				} else {
					favorited = true;
					Toast.makeText(this, R.string.unlike_fail,
							Toast.LENGTH_LONG).show();
				}
			} else {
				// An id already in the store does nothing. Otherwise the content is saved to
				// FavoriteStore first, and FavoriteDao.addFavorite runs only if that save
				// succeeds.
				if (!FavoriteStore.getAllIds().contains(newsItem.getNewsId())) {
					if (FavoriteStore.save(newsContent)) {
						if (FavoriteDao.addFavorite(newsItem.getNewsId())) {
							favoriteIds.add(newsContent.getNewsId());
							favoriteButton
									.setBackgroundResource(R.drawable.picbar_star);
							Toast.makeText(this, R.string.like_success,
									Toast.LENGTH_LONG).show();
							favorited = true;
						} else {
							favorited = false;
							Toast.makeText(this, R.string.like_fail,
									Toast.LENGTH_LONG).show();
						}
					} else {
						favorited = false;
						Toast.makeText(this, R.string.like_fail,
								Toast.LENGTH_LONG).show();
					}
				}
			}
			break;
		case R.id.btn_share:
			showShareDialog(false, null, false);
			break;
		case R.id.btn_comment:
			// Title, id and link come from the loaded content, the category id from the list item,
			// and the city name is passed as the class name.
			Intent intent = new Intent(this, NewsCommentActivity.class);
			intent.putExtra("newsTitle", newsContent.getTitle());
			intent.putExtra("newsObjectId", newsContent.getNewsId());
			intent.putExtra("classId", newsItem.getCategoryId());
			intent.putExtra("className", cityName);
			intent.putExtra("newsURL", newsContent.getLocation());
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_article_content_layout);
		// The SDK started here is stopped in onDestroy.
		ShareSDK.initSDK(this);
		// 读取收藏过的新闻id
		favoriteIds.addAll(FavoriteStore.getAllIds());
		bigFont = AppPreferences.getInstance().getBoolean(getApplicationContext(), "isbigfont",
				false);
		// 读取外部intent传入的数据
		readIntent();
		// 初始化控件
		initViews();
		// 开始加载文章内容
		startLoading();
		// 屏蔽标题栏不需要的图标
		hideIcons();
		// 为控件绑定监听器
		initData();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		super.onPanelClosed(featureId, menu);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch on the WebView, so its own touch handling never
		// receives them; gestures are still detected through dispatchTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

}
