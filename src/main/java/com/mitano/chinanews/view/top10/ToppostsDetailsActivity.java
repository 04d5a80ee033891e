/*
 * Shows one hot post with its title, author, counts, HTML body and up to three comments. onCreate
 * reads the thread id, forum id and fallback title from the intent, collects device details and
 * the large-font preference, looks up views and sets listeners. It then starts a worker thread
 * running DetailsLoader and fires an asynchronous ad request. Views may only be changed on the
 * main thread, so bindData is the step that copies postDetails into the UI. The package-private
 * fields such as postDetails, adUrl and handler are open to the helper classes in this package.
 */
package com.mitano.chinanews.view.top10;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.AppPreferences;
import com.mitano.chinanews.util.DeviceInfo;
import com.mitano.chinanews.module.entity.PostDetailsEntity;
import com.mitano.chinanews.view.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tsz.afinal.FinalHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * Android客户端之十大热帖详细信息
 */
public class ToppostsDetailsActivity extends BaseActivity implements View.OnTouchListener{
	RelativeLayout loadingLayout; // 读取动画
	LinearLayout emptyLayout;     // 网络不给力提示界面
	private ImageView backImage;  // 返回按钮
	private TextView titleText;   // 十大热帖（标题）
	private TextView threadTitleText;   // 帖子标题
	private TextView userNameText;     // 帖子作者用户名
	private TextView joinsText;        // 参加的人数
	private TextView commentNumText;   // 帖子评论数
	private WebView contentWebView;    // 帖子详细内容（使用WebView显示）
	/**
	 * Read once in onCreate from the "isbigfont" preference, default false; bindData uses it to
	 * choose how the body text is enlarged.
	 */
	private boolean bigFont;           // 是否设置大字体
	TextView linkText;			              // 广告链接
	private LinearLayout firstCommentLayout;  // 第一条评论
	private TextView firstFloorText;          // 第一条评论楼层
	private TextView firstUserNameText;       // 第一条评论的作者
	private WebView firstCommentView;         // 第一条评论详细内容（使用WebView显示）
	private LinearLayout secondCommentLayout; // 第二条评论
	private TextView secondFloorText;         // 第二条评论楼层
	private TextView secondUserNameText;      // 第二条评论的作者
	private WebView secondCommentView;        // 第二条评论详细内容（使用WebView显示）
	private LinearLayout thirdCommentLayout;  // 第三条评论
	private TextView thirdFloorText;          // 第三条评论楼层
	private TextView thirdUserNameText;       // 第三条评论的作者
	private WebView thirdCommentView;         // 第三条评论详细内容（使用WebView显示）
	private ImageLoader imageLoader;             // 异步加载图片类
	/**
	 * Created empty in onCreate, so it is not null before loading; bindData reads it field by
	 * field.
	 */
	PostDetailsEntity postDetails;    // 帖子详细内容
	/**
	 * Replaced in bindData by the entity's own comment list; at most its first three entries are
	 * shown.
	 */
	private List<PostDetailsEntity> commentList = new ArrayList<PostDetailsEntity>();  // 帖子评论信息
	String adUrl = "";                  // 广告链接
	String unusedText = "";
	String threadId;                  // 十大热帖模块下帖子ID
	String forumId;                   // 十大热帖模块下论坛ID
	private Intent intent;            // 跳转到该Activity的Intent
	/**
	 * Overwritten by each startLoadThread call, including retries.
	 */
	private Thread loadThread;        // 读取帖子详细内容的工作线程
	Handler handler = new DetailsHandler(this);
	/**
	 * Fallback title from the intent, used when the loaded post has no title of its own.
	 */
	private String title;             // 帖子标题
	String deviceId;
	String deviceModel;
	String userAgent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toppost_details);
		intent = getIntent();
		threadId = intent.getStringExtra("threadID");
		forumId = intent.getStringExtra("forumID");
		title = intent.getStringExtra("title"); 
		deviceId = DeviceInfo.getDeviceId(this);
		deviceModel = DeviceInfo.getDeviceInfo();
		// If getOsVersion returned "4.4", this would be "android4.4".
		userAgent = "android" + DeviceInfo.getOsVersion();
		postDetails = new PostDetailsEntity();
		Log.i("url---", userAgent);
		// A missing preference reads as false, meaning normal text size.
		bigFont = AppPreferences.getInstance().getBoolean(getApplicationContext(), "isbigfont", false);
		imageLoader = ImageLoader.getInstance();				
		initViews();
		initData();
		// Loading starts only after the views are looked up and the listeners are set.
		startLoadThread();
		// The same ad as the hot-post list.
		new FinalHttp().get("http://ads.example/user/AdInfoAction.do?processID=getADInfo&adcode=hotpost",
				new AdCallback(this));
	}

	/** 启动工作线程 */
	private void startLoadThread() {
		// A new Thread on every call; DetailsLoader receives this activity and runs off the main
		// thread, so its work does not block the UI.
		loadThread = new Thread(new DetailsLoader(this));
		loadThread.start();
	}
	
	/** 更新UI */
	final void bindData() {
		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		userNameText.setText(postDetails.getUserName());
		// A null or empty loaded title falls back to the intent title. In both branches the text
		// is wrapped in a black span from index 0 to its length, so the title draws black whatever
		// color the TextView itself has.
		if (postDetails.getThreadTile() == null || "".equals(postDetails.getThreadTile())) {
			SpannableStringBuilder builder = new SpannableStringBuilder(title);
			ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);  
			builder.setSpan(blackSpan, 0, title.length(),  
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			threadTitleText.setText(builder);
		} else {
			SpannableStringBuilder builder = new SpannableStringBuilder(postDetails.getThreadTile());
			ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);  
			builder.setSpan(blackSpan, 0, postDetails.getThreadTile().length(),  
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			threadTitleText.setText(builder);
		}
		joinsText.setText(postDetails.getJoins());
		commentNumText.setText(postDetails.getCommentNum());
		String data = postDetails.getThreadContent();
		// The body WebView gets its single-column layout here on every bind, while the comment
		// WebViews get theirs once in initViews.
		WebSettings settings = contentWebView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Large font uses the WebView's LARGER text size. Otherwise a CSS rule setting the body to
		// 120% is put in front of the HTML, so "<p>hi</p>" becomes the style block followed by
		// "<p>hi</p>". A null body gets no CSS.
		if (bigFont) {
			settings.setTextSize(WebSettings.TextSize.LARGER);
		} else {
			if (data != null) {
				data = "<style type=\"text/css\">body{font-size:120%;}</style>"
						+ data;
			}
		}
		// The light grey background is set before the HTML loads. With a null base URL, the page
		// has no base address to resolve relative links against.
		contentWebView.setBackgroundColor(Color.parseColor("#f9f9f9"));
		contentWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		commentList = postDetails.getCommentList();
		// The count picks the case: 0 hides all three slots, 1 or 2 show that many, and 3 or more
		// show the first three. With 5 comments, entries 3 and 4 are not shown.
		int length = commentList.size();
		if (length < 1) {
			firstCommentLayout.setVisibility(View.GONE);
			secondCommentLayout.setVisibility(View.GONE);
			thirdCommentLayout.setVisibility(View.GONE);
		} else if (length == 1){
			firstCommentLayout.setVisibility(View.VISIBLE);
			firstFloorText.setText(commentList.get(0).getFloor());
			firstUserNameText.setText(commentList.get(0).getUserName());
			// Comments load with the charset in the MIME type and a null encoding, unlike the
			// body, which uses loadDataWithBaseURL.
			firstCommentView.loadData(commentList.get(0).getCommentContent(), "text/html; charset=UTF-8", null);
			secondCommentLayout.setVisibility(View.GONE);
			thirdCommentLayout.setVisibility(View.GONE);
		} else if (length == 2){
			firstCommentLayout.setVisibility(View.VISIBLE);
			firstFloorText.setText(commentList.get(0).getFloor());
			firstUserNameText.setText(commentList.get(0).getUserName());
			firstCommentView.loadData(commentList.get(0).getCommentContent(), "text/html; charset=UTF-8", null);
			secondCommentLayout.setVisibility(View.VISIBLE);
			secondFloorText.setText(commentList.get(1).getFloor());
			secondUserNameText.setText(commentList.get(1).getUserName());
			secondCommentView.loadData(commentList.get(1).getCommentContent(), "text/html; charset=UTF-8", null);
			thirdCommentLayout.setVisibility(View.GONE);
		} else if (length >= 3){
			firstCommentLayout.setVisibility(View.VISIBLE);
			firstFloorText.setText(commentList.get(0).getFloor());
			firstUserNameText.setText(commentList.get(0).getUserName());
			firstCommentView.loadData(commentList.get(0).getCommentContent(), "text/html; charset=UTF-8", null);
			secondCommentLayout.setVisibility(View.VISIBLE);
			secondFloorText.setText(commentList.get(1).getFloor());
			secondUserNameText.setText(commentList.get(1).getUserName());
			secondCommentView.loadData(commentList.get(1).getCommentContent(), "text/html; charset=UTF-8", null);
			thirdCommentLayout.setVisibility(View.VISIBLE);
			thirdFloorText.setText(commentList.get(2).getFloor());
			thirdUserNameText.setText(commentList.get(2).getUserName());
			thirdCommentView.loadData(commentList.get(2).getCommentContent(), "text/html; charset=UTF-8", null);
		}
	}
	
	@Override
	protected void initViews() {
		loadingLayout = (RelativeLayout) findViewById(R.id.toppost_loading_layout);
		// Initial state: loading shown, empty layout hidden.
		loadingLayout.setVisibility(View.VISIBLE);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		emptyLayout.setVisibility(View.GONE);
		backImage = (ImageView) findViewById(R.id.back_image);
		backImage.setImageResource(R.drawable.ico_back);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getString(R.string.toppost_text));
		threadTitleText = (TextView) findViewById(R.id.thread_title);
		userNameText = (TextView) findViewById(R.id.user_name_text);
		joinsText = (TextView) findViewById(R.id.joins_text);
		commentNumText = (TextView) findViewById(R.id.comnum_text);
		contentWebView = (WebView) findViewById(R.id.content_webview);
		linkText = (TextView) findViewById(R.id.link_text);
		firstCommentLayout = (LinearLayout) findViewById(R.id.first_comment_layout);
		firstFloorText = (TextView) findViewById(R.id.floor_text_one);
		firstUserNameText = (TextView) findViewById(R.id.user_name_text_one);
		firstCommentView = (WebView) findViewById(R.id.comment_webview_one);
		// The comment WebViews are set to single-column once here, before any content is loaded
		// into them.
		firstCommentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		secondCommentLayout = (LinearLayout) findViewById(R.id.second_comment_layout);
		secondFloorText = (TextView) findViewById(R.id.floor_text_two);
		secondUserNameText = (TextView) findViewById(R.id.user_name_text_two);
		secondCommentView = (WebView) findViewById(R.id.comment_webview_two);
		secondCommentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		thirdCommentLayout = (LinearLayout) findViewById(R.id.third_comment_layout);
		thirdFloorText = (TextView) findViewById(R.id.floor_text_three);
		thirdUserNameText = (TextView) findViewById(R.id.user_name_text_three);
		thirdCommentView = (WebView) findViewById(R.id.comment_webview_three);
		thirdCommentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	@Override
	protected void initData() {
		backImage.setOnClickListener(this);
		linkText.setOnClickListener(this);
		emptyLayout.setOnClickListener(this);
		// Touches on the body WebView go to onTouch below.
		contentWebView.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_image: 
			finish();
			break;
		case R.id.link_text:
			// Only a non-empty ad URL is opened; adUrl starts as "", so taps before the ad is set
			// do nothing.
			if (adUrl != null && !"".equals(adUrl)) {
				Intent adIntent = new Intent();
				adIntent.setAction(Intent.ACTION_VIEW);
				adIntent.setData(Uri.parse(adUrl));
				startActivity(adIntent);
			}
			break;
		case R.id.empty_layout:
			// Retry: loading is shown again and a fresh worker thread starts; bindData hides the
			// empty layout when it runs.
			loadingLayout.setVisibility(View.VISIBLE);
			startLoadThread();
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
