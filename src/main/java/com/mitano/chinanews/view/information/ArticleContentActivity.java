/*
 * Shows a single news article. onCreate reads an ArticleContentEntity and extra keys from the
 * launching Intent, finds the views and starts a load task chosen by the Intent action. It then
 * fills the header and wires the listeners last. bindContent shows the metadata and renders the
 * HTML body in a WebView. The favourite button keeps favoriteIds, the local FavoriteStore and, for
 * non-local articles, FavoriteDao in step, while the other footer buttons share via OnekeyShare,
 * open comments or open the source URL. Every touch on the window passes through a GestureDetector
 * before normal dispatch.
 */
package com.mitano.chinanews.view.information;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import com.mitano.chinanews.util.AppPreferences;
import com.mitano.chinanews.util.DateFormatter;
import com.mitano.chinanews.module.dao.FavoriteDao;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.view.BaseActivity;
import com.mitano.chinanews.view.comment.NewsCommentActivity;
import com.mitano.chinanews.view.share.ShareCallback;
import com.mitano.chinanews.view.share.ShareContentCustomizer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ArticleContentActivity extends BaseActivity implements View.OnTouchListener {

	/**
	 * Stays 0 unless the Intent action is 1; the value 1 marks a local article, which disables
	 * comments and keeps favourites out of FavoriteDao.
	 */
	private int newsType;
	/**
	 * Intent extra that, with rssId, is passed only to LoadLocalArticleTask.
	 */
	private String contentKey;
	/**
	 * Copied from the article in readIntent and sent to FavoriteDao when adding or removing a
	 * non-local favourite.
	 */
	String newsId;
	private String categoryId;
	private String navigateTitle;
	private String columnCode;

	private String rssId;

	private LinearLayout infoLayout;
	private ImageView closeButton;
	private ImageButton favButton;
	private ImageButton shareButton;
	private ImageButton commentButton;

	ArticleContentEntity article;
	private LinearLayout metaLayout;
	private TextView titleText;
	private TextView timeText;
	private TextView columnName;
	TextView sourceLink;
	private ImageView backButton;

	private TextView subtitleText;

	private ImageView shareIcon;
	/**
	 * Set in initViews from favoriteIds and changed only when a favourite action succeeds.
	 */
	private boolean isFavorite;
	/**
	 * Read from the "isbigfont" preference, default false; it decides how renderContent prepares
	 * the HTML.
	 */
	private boolean isBigFont;

	/**
	 * Loaded from FavoriteStore in onCreate before initViews checks the current article against
	 * it.
	 */
	private List<String> favoriteIds = new ArrayList<String>();

	/**
	 * A null or empty value makes clicks on the source link do nothing.
	 */
	String sourceUrl = "";
	String sourceName = "";
	/**
	 * Retry clicks are ignored while this is true.
	 */
	boolean isLoading;

	RelativeLayout contentLayout;
	LinearLayout retryLayout;

	/**
	 * Built in readIntent; dispatchTouchEvent and onTouchEvent use it, so readIntent must run
	 * before the first touch.
	 */
	private GestureDetector gestureDetector;

	private WebView contentWebView;

	private Intent intent;

	static final FinalDb database = FavoriteStore.getDb();
	private ImageLoader imageLoader;

	/**
	 * Shows the content area and hides the retry, meta and info layouts; bindContent reveals meta
	 * and info again.
	 */
	private void loadArticle(Intent intent) {

		contentLayout.setVisibility(View.VISIBLE);
		retryLayout.setVisibility(View.GONE);
		metaLayout.setVisibility(View.GONE);
		infoLayout.setVisibility(View.GONE);

		// The action string must be a decimal integer, otherwise parseInt throws;
		// ColumnListActivity sends "-1", which falls to the default branch and loads remotely.
		int action = Integer.parseInt(intent.getAction());
		switch (action) {
		case 1:
			newsType = action;
			new LoadLocalArticleTask(this).execute(new String[] { contentKey, rssId });
			break;
		default:
			// Any action other than 1 loads remotely with queryArgs and leaves newsType unchanged.
			new LoadRemoteArticleTask(this).execute(queryArgs);
		}
	}

	private void shareArticle(boolean silent, String platform, boolean hider) {

		OnekeyShare oks = new OnekeyShare();

		oks.setTitle(article.getNewsTitle());

		oks.setTitleUrl(article.getNewsUrl());
		oks.setText(article.getNewsTitle() + article.getNewsUrl());

		// The first article image is shared by URL; with no images the bundled share icon is
		// shared as a bitmap instead.
		if (article.getNewsImg() != null && article.getNewsImg().size() > 0) {
			oks.setImageUrl(article.getNewsImg().get(0).getImgUrl());
		} else {
			BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.cn_share_icon);
			oks.setViewToShare(drawable.getBitmap());
		}
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(article.getNewsUrl());

		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}

		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.setCallback(new ShareCallback(this));
		oks.setShareContentCustomizeCallback(new ShareContentCustomizer(
				article.getNewsTitle(), article.getNewsUrl()));
		oks.show(this);

	}

	/**
	 * Three slots in the order newsId, categoryId, columnCode, filled by readIntent and passed to
	 * LoadRemoteArticleTask.
	 */
	private Object[] queryArgs = new Object[3];

	private void fetchNews() {
		new LoadNewsTask(this).execute();
	}

	final void bindContent() {
		metaLayout.setVisibility(View.VISIBLE);
		infoLayout.setVisibility(View.VISIBLE);

		columnName.setText(article.getColumnName());

		String title = article.getNewsTitle();
		SpannableStringBuilder style = new SpannableStringBuilder(title);
		style.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleText.setText(style);
		timeText.setText(DateFormatter.format(article.getPublishTime()));
		renderContent();
	}

	private void renderContent() {
		String content = article.getNewsContent();
		WebSettings webSettings = contentWebView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 适配屏幕大小
		// With big font the WebView text size is raised and the HTML is loaded unchanged; only the
		// default path injects CSS and strips links.
		if (isBigFont) { // 使用大字体
			webSettings.setTextSize(WebSettings.TextSize.LARGER);
		} else { // 使用默认字体
			if(content!=null){
				StringBuffer sb = new StringBuffer(content);
				// The prepended CSS limits images to the view width and sets body text to 120%.
				sb.insert(0,"<style type=\"text/css\">img{max-width: 100%; width:auto; height: auto;}body{font-size:120%;}</style>");
				// A substring over the full length returns the whole string. replace then turns
				// every "href", including ones in plain text, into "!href", so <a href="x">
				// becomes <a !href="x"> and no longer links.
				content = sb.toString().substring(0, sb.length()).replace("href", "!href"); // 去除a链接
			}
		}
		contentWebView.setBackgroundColor(Color.parseColor("#f9f9f9"));
		// Loaded with an about:blank base URL, so relative links and images in the HTML have no
		// server to resolve against.
		contentWebView.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);
	}

	private void readIntent() {
		intent = this.getIntent();
		// The "entity" extra is required: its getters are called below, so a launch without it
		// fails here.
		article = (ArticleContentEntity) intent.getSerializableExtra("entity");
		contentKey = intent.getStringExtra("contentKey");
		rssId = intent.getStringExtra("rssId");

		gestureDetector = new GestureDetector(this, gestureListener);

		queryArgs[0] = article.getNewsId();
		this.newsId = article.getNewsId();

		queryArgs[1] = article.getCategoryId();
		this.categoryId = article.getCategoryId();
		this.navigateTitle = article.getNavigateTitle();

		queryArgs[2] = article.getColumnCode();
		this.columnCode = article.getColumnCode();
	}

	// 绑定标题
	private void bindTitle() {
		backButton.setVisibility(View.GONE);
		subtitleText.setVisibility(View.GONE);
		shareIcon.setVisibility(View.GONE);

		// The column name wins; otherwise "中华" is prefixed to the navigate title, and when both
		// are empty the label keeps its layout text.
		if (!StringUtils.isEmpty(article.getColumnName())) {
			columnName.setText(article.getColumnName());
		} else if (!StringUtils.isEmpty(article.getNavigateTitle())) {
			columnName.setText("中华" + article.getNavigateTitle());
		}
	}

	@Override
	protected void initViews() {

		findViewById(R.id.tv_info).setVisibility(View.GONE);
		backButton = (ImageView) findViewById(R.id.back);
		columnName = (TextView) findViewById(R.id.column_name);
		subtitleText = (TextView) findViewById(R.id.subtitle);
		shareIcon = (ImageView) findViewById(R.id.icon_share);

		infoLayout = (LinearLayout) findViewById(R.id.ll_info);

		closeButton = (ImageView) findViewById(R.id.close);
		// favoriteIds must already be filled (onCreate does this before initViews), otherwise a
		// saved article would show the unsaved icon.
		favButton = (ImageButton) findViewById(R.id.favorite);

		// 判断显示收藏图标
		if (favoriteIds.contains(article.getNewsId())) {
			favButton.setBackgroundResource(R.drawable.cn_icon_faved);
			isFavorite = true;
		} else {
			favButton.setBackgroundResource(R.drawable.cn_icon_fav);
			isFavorite = false;
		}

		shareButton = (ImageButton) findViewById(R.id.share);
		commentButton = (ImageButton) findViewById(R.id.comment);

		metaLayout = (LinearLayout) findViewById(R.id.meta);
		titleText = (TextView) findViewById(R.id.title);
		timeText = (TextView) findViewById(R.id.time);
		contentWebView = (WebView) findViewById(R.id.content);
		contentLayout = (RelativeLayout) findViewById(R.id.content_main);
		retryLayout = (LinearLayout) findViewById(R.id.layout_progressbar_retry);
		sourceLink = (TextView) findViewById(R.id.source_link);
	}

	@Override
	protected void initData() {
		// Each of these clicks reaches onClick below, which first passes the view to
		// BaseActivity.onClick.
		closeButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		sourceLink.setOnClickListener(this);
		retryLayout.setOnClickListener(this);
		// onTouch returns true, so the WebView's own touch handling is skipped; gestures still
		// reach the detector through dispatchTouchEvent.
		contentWebView.setOnTouchListener(this);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;

		case R.id.favorite:
			// Local articles (newsType 1) only touch FavoriteStore. Others must also succeed with
			// FavoriteDao. Removal deletes locally only after the remote call succeeds. Adding
			// saves locally first and deletes it again if the remote call fails.
			if (newsType == 1) {
				if (isFavorite) { // 判断是否已收藏
					FavoriteStore.delete(article.getNewsId());
					favoriteIds.remove(article.getNewsId());
					favButton.setBackgroundResource(R.drawable.cn_icon_fav);
					Toast.makeText(this,
							getResources().getString(R.string.cn_fav_cancel), Toast.LENGTH_LONG).show();
					isFavorite = false;
				} else {
					// If the id is already stored, the click does nothing: no toast and no state
					// change.
					if (!FavoriteStore.getAllIds().contains(article.getNewsId())) {

						// Local favourites are stored with type "1", taken from newsType.
						article.setType(newsType + "");
						boolean res = FavoriteStore.save(article);
						if (res) {
							favoriteIds.add(article.getNewsId());
							favButton.setBackgroundResource(R.drawable.cn_icon_faved);
							Toast.makeText(this,
									this.getResources().getString(R.string.cn_fav_add), Toast.LENGTH_LONG)
									.show();
							isFavorite = true;
						} else {
							isFavorite = false;
							Toast.makeText(this,
									this.getResources().getString(R.string.cn_fav_failed),
									Toast.LENGTH_LONG).show();
						}
					}
				}
			} else {
				if (isFavorite) {
					if (FavoriteDao.removeFavorite(newsId)) {
						FavoriteStore.delete(article.getNewsId());
						favoriteIds.remove(article.getNewsId());
						favButton.setBackgroundResource(R.drawable.cn_icon_fav);
						Toast.makeText(this,
								getResources().getString(R.string.cn_fav_cancel), Toast.LENGTH_LONG)
								.show();
						isFavorite = false;
					} else {
						isFavorite = true;
						Toast.makeText(this,
								getResources().getString(R.string.cn_fav_cancel_failed),
								Toast.LENGTH_LONG).show();
					}
				} else {
					if (!FavoriteStore.getAllIds().contains(article.getNewsId())) {
						// Non-local favourites are stored with type "3" and with the category and
						// column code read from the Intent.
						if (newsType != 1)
							article.setType("3");
						article.setCategoryId(categoryId);
						article.setColumnCode(columnCode);
						boolean res = FavoriteStore.save(article);
						if (res) {
							if (FavoriteDao.addFavorite(newsId)) {
								favoriteIds.add(article.getNewsId());
								favButton.setBackgroundResource(R.drawable.cn_icon_faved);
								Toast.makeText(this,
										getResources().getString(R.string.cn_fav_add),
										Toast.LENGTH_LONG).show();
								isFavorite = true;
							} else {
								FavoriteStore.delete(article.getNewsId());
								isFavorite = false;
								Toast.makeText(this,
										getResources().getString(R.string.cn_fav_failed),
										Toast.LENGTH_LONG).show();
							}
						} else {
							isFavorite = false;
							Toast.makeText(this,
									getResources().getString(R.string.cn_fav_failed),
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
			break;

		case R.id.share: // 点击分享
			shareArticle(false, null, false);
			break;

		case R.id.comment: // 点击评论
			if(newsType==1){ // 此类新闻不支持评论
				Toast.makeText(this, "此新闻不支持评论", Toast.LENGTH_SHORT).show();
			}else{
				// The comment screen gets the article title, id and URL plus the category id and
				// navigate title saved by readIntent.
				Intent intent = new Intent(this, NewsCommentActivity.class);
				intent.putExtra("newsTitle", article.getNewsTitle());
				intent.putExtra("newsObjectId", article.getNewsId());
				intent.putExtra("classId", categoryId);
				intent.putExtra("className", navigateTitle);
				intent.putExtra("newsURL", article.getNewsUrl());
				startActivity(intent);
			}
			break;
		case R.id.source_link:
			if (sourceUrl != null && !"".equals(sourceUrl)) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(sourceUrl));
				startActivity(intent);
			}
			break;
		case R.id.layout_progressbar_retry: // 文章加载失败重试
			// A retry starts only when no load is running and the retry layout is showing, and it
			// reloads with the Intent saved by readIntent.
			if (!isLoading) {
				if (retryLayout.getVisibility() == View.VISIBLE) {
					loadArticle(intent);
				}
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_content);

		ShareSDK.initSDK(this); // ShareSDK初始化

		// Loaded before readIntent and initViews so that the favourite icon can be chosen.
		this.favoriteIds.addAll(FavoriteStore.getAllIds());
		isBigFont = AppPreferences.getInstance().getBoolean(this.getApplicationContext(), "isbigfont", false);
		imageLoader = ImageLoader.getInstance();

		// The order matters. readIntent sets the article, queryArgs and gestureDetector that
		// everything after it uses, and initViews finds the layouts that loadArticle changes.
		// initData runs last, once the views exist.
		readIntent();
		initViews();
		loadArticle(intent);
		bindTitle();
		fetchNews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this); // ShareSDK注销
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		super.onPanelClosed(featureId, menu);
	}

	/**
	 * Field initializers run at construction, so this listener exists before readIntent builds the
	 * detector in onCreate.
	 */
	private GestureDetector.OnGestureListener gestureListener = new GestureListener(this);

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child consumed end here; the detector's result tells whether the
		// activity handled them.
		return gestureDetector.onTouchEvent(event);
	}
}
