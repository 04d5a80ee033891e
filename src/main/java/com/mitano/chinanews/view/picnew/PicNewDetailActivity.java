/*
 * Shows an image news article in a ViewPager and lets the reader favorite, share or comment on it.
 * onCreate loads the saved favorite ids, initializes ShareSDK, binds views and listeners, then
 * calls loadArticle. loadArticle reads the article entity passed in the intent and requests its
 * full content. handleResponse parses the returned text and either fills the pager or shows the
 * retry layout. articleEntity is shared by every action: it starts as the intent's entity and is
 * replaced by the parsed article once content arrives.
 */
package com.mitano.chinanews.view.picnew;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.dao.FavoriteDao;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.module.entity.NewsImgdataEntity;
import com.mitano.chinanews.util.ArticleParser;
import com.mitano.chinanews.view.Base2Activity;
import com.mitano.chinanews.view.adapter.ArticleImagesAdapter;
import com.mitano.chinanews.view.comment.NewsCommentActivity;
import com.mitano.chinanews.view.share.ShareCallback;
import com.mitano.chinanews.view.share.ShareContentCustomizer;

import java.util.ArrayList;
import java.util.List;

public class PicNewDetailActivity extends Base2Activity {

	/**
	 * Taken from the intent entity in loadArticle; the FavoriteDao add and remove calls use this
	 * value.
	 */
	String newsId;

	private ArticleRequester articleLoader = new ArticleRequester();
	private ArticleContentEntity articleEntity = new ArticleContentEntity();

	/**
	 * categoryId, columnCode and navigateTitle come from the intent entity; newsUrl stays null
	 * until a response with at least one image has been handled.
	 */
	private String categoryId, columnCode, navigateTitle,newsUrl;

	/**
	 * Filled from FavoriteStore in onCreate before initViews reads it to pick the first favorite
	 * icon, then kept in step with each successful add or removal.
	 */
	private List<String> favoriteIds = new ArrayList<String>();

	// 是否收藏了
	private boolean isFavorite;

	// 返回按钮
	private ImageButton backButton;

	// 加载进度框
	RelativeLayout loadingLayout;
	LinearLayout contentLayout;
	LinearLayout retryLayout;
	private ViewPager viewPager;

	// 适配器
	private ArticleImagesAdapter imagesAdapter;

	// 收藏，分享，完成，评论按钮
	private ImageButton favoriteButton;
	private ImageButton shareButton;
	private ImageButton finishButton;
	private ImageButton commentButton;

	// 获取数据后的处理
	final void handleResponse(String articleContent) {

		List<NewsImgdataEntity> imgdataEntities;
		try {
			// If parsing throws, the exception is only printed and articleEntity keeps its
			// previous value, the entity read from the intent, so the image check below runs on
			// that entity instead.
			articleEntity = ArticleParser.parseArticleContent(articleContent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		imgdataEntities = articleEntity.getNewsImg();

		// An article counts as loaded only when it has at least one image; a null or empty list
		// shows the retry layout, and a click on that layout calls loadArticle again.
		if (imgdataEntities != null && imgdataEntities.size() > 0) {
			newsUrl = articleEntity.getNewsUrl();
			showImages();
		} else {
			retryLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			Toast.makeText(this, R.string.toast_loading_failure, Toast.LENGTH_SHORT).show();
		}
	}

	// 分享
	private void showShareDialog(boolean silent, String platform, boolean directShare) {

		final OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		oks.setTitle(articleEntity.getNewsTitle());

		oks.setTitleUrl(articleEntity.getNewsUrl());
		oks.setText(articleEntity.getNewsTitle() + articleEntity.getNewsUrl());

		// The first article image is shared by its URL; with no images, the launcher icon bitmap
		// is attached instead.
		if (articleEntity.getNewsImg() != null && articleEntity.getNewsImg().size() > 0) {
			oks.setImageUrl(articleEntity.getNewsImg().get(0).getImgUrl());
		} else {
			BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher);
			oks.setViewToShare(drawable.getBitmap());
		}

		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(articleEntity.getNewsUrl());
		oks.setSilent(silent);
		// With a null platform, setPlatform is not called; onClick always passes null.
		if (platform != null) {
			oks.setPlatform(platform);
		}

		// 对话框模式
		oks.setDialogMode();
		// 授权时禁用SSO
		oks.disableSSOWhenAuthorize();

		// 结束回调
		oks.setCallback(new ShareCallback(this));
		oks.setShareContentCustomizeCallback(new ShareContentCustomizer(articleEntity.getNewsTitle(), articleEntity
				.getNewsUrl()));

		oks.show(this);

	}

	// 显示加载的进度条
	private void loadArticle() {
		loadingLayout.setVisibility(View.VISIBLE);
		retryLayout.setVisibility(View.GONE);

		// The entity is read from the intent again on every call, so a retry starts over from the
		// passed-in entity and drops anything parsed earlier.
		articleEntity = (ArticleContentEntity) this.getIntent().getSerializableExtra("entity");
		newsId = articleEntity.getNewsId();

		categoryId = articleEntity.getCategoryId();
		columnCode = articleEntity.getColumnCode();
		navigateTitle = articleEntity.getNavigateTitle();
		Log.d("PicNewDetailActivity", newsId + "/" + categoryId + "/" + columnCode);
		articleLoader.loadArticle(new ArticleCallback(this), articleEntity);
	}

	private void showImages() {
		// The adapter gets the parsed entity; this runs only after handleResponse has found at
		// least one image.
		imagesAdapter = new ArticleImagesAdapter(this, articleEntity);
		viewPager.setAdapter(imagesAdapter);
		loadingLayout.setVisibility(View.GONE);
		viewPager.setVisibility(View.VISIBLE);
		retryLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}

	// 初始化视图
	@Override
	protected void initViews() {

		backButton = (ImageButton) findViewById(R.id.back_btn);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		retryLayout = (LinearLayout) findViewById(R.id.pic_new_retry_layout);
		contentLayout = (LinearLayout)findViewById(R.id.content_layout);
		viewPager = (ViewPager) findViewById(R.id.pic_new_content_viewPager);
		loadingLayout.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.GONE);
		favoriteButton = (ImageButton) findViewById(R.id.like_btn);

		// The initial favorite state depends on the intent entity's id, so favoriteIds must be
		// loaded first; onCreate calls addAll before initViews.
		if (favoriteIds.contains(((ArticleContentEntity) getIntent().getSerializableExtra("entity")).getNewsId())) {
			// 收藏的改变图片
			favoriteButton.setBackgroundResource(R.drawable.ic_content_favorite_on_state);
			isFavorite = true;
		} else {
			favoriteButton.setBackgroundResource(R.drawable.ic_content_favorite_off_state);
			isFavorite = false;
		}
		shareButton = (ImageButton) findViewById(R.id.share_btn);
		finishButton = (ImageButton) findViewById(R.id.close_btn);
		commentButton = (ImageButton) findViewById(R.id.comment_btn);
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		// The retry layout uses this same click handler, where its id leads to loadArticle.
		retryLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.pic_new_retry_layout:
			loadArticle();
			break;
		case R.id.back_btn:
		case R.id.close_btn:
			finish();
			break;
		case R.id.like_btn:// 收藏

			if (isFavorite) {// 已收藏
				// The DAO removal must succeed before the local row, the id list entry and the
				// icon change; on failure all three stay as they were.
				boolean flag = FavoriteDao.removeFavorite(newsId);
				if (flag) {
					FavoriteStore.delete(articleEntity.getNewsId());
					favoriteIds.remove(articleEntity.getNewsId());
					favoriteButton.setBackgroundResource(R.drawable.ic_content_favorite_off_state);
					Toast.makeText(this, R.string.toast_content_unlike, Toast.LENGTH_LONG).show();
					isFavorite = false;
				} else {
					Toast.makeText(this, R.string.toast_content_unlike_failure, Toast.LENGTH_LONG).show();
					// The item is still stored, so the next tap tries the removal again.
					isFavorite = true;
				}

			} else {
				// 未收藏
				// 取消或没有收藏

				if (!FavoriteStore.getAllIds().contains(articleEntity.getNewsId())) {
					// 收藏
					articleEntity.setType("2");
					// categoryId and columnCode are written back from the values read in
					// loadArticle, because articleEntity may have been replaced by the parsed
					// article. If the store already holds this id, nothing is saved and no message
					// is shown.
					articleEntity.setCategoryId(categoryId);
					articleEntity.setColumnCode(columnCode);

					// 收藏
					boolean flag = FavoriteStore.save(articleEntity);

					// FavoriteDao is called only after the local save succeeds, and its failure
					// deletes the saved row again. Either failure leaves isFavorite false and the
					// button image unchanged.
					if (flag) {
						// 数据库添加成功数据
						boolean isSuccess = FavoriteDao.addFavorite(newsId);

						if (isSuccess) {
							// The screen switches to the favorite state only here, after both the
							// local save and FavoriteDao have succeeded.
							favoriteIds.add(articleEntity.getNewsId());
							// 收藏的改变图片
							favoriteButton.setBackgroundResource(R.drawable.ic_content_favorite_on_state);
							Toast.makeText(this, R.string.toast_content_like, Toast.LENGTH_LONG).show();
							isFavorite = true;
						} else {
							FavoriteStore.delete(articleEntity.getNewsId());
							isFavorite = false;
							Toast.makeText(this, R.string.toast_content_like_failure, Toast.LENGTH_LONG).show();
						}

					} else {
						isFavorite = false;
						Toast.makeText(this, R.string.toast_content_like_failure, Toast.LENGTH_LONG).show();
					}

				}

			}
			break;
		case R.id.share_btn:
			// Shares in non-silent mode with no platform preselected.
			showShareDialog(false, null, false);
			break;
		case R.id.comment_btn:
			// 评论
			Intent intent = new Intent(this,NewsCommentActivity.class);
			 intent.putExtra("newsTitle",articleEntity.getNewsTitle());
			 intent.putExtra("newsObjectId",articleEntity.getNewsId());
			 intent.putExtra("classId",categoryId);
			 intent.putExtra("className",navigateTitle);
			 // newsUrl is still null here if no article with images has been handled yet.
			 intent.putExtra("newsURL", newsUrl);
			 startActivity(intent);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picnew_detail);
		favoriteIds.addAll(FavoriteStore.getAllIds());
		// Paired with stopSDK in onDestroy.
		ShareSDK.initSDK(this);

		// initViews must come before initData and loadArticle, which use the views it looks up.
		initViews();
		initData();
		loadArticle();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}

}
