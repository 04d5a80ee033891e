/*
 * Shows one forum thread and up to three of its comments. onCreate reads "forumID" and "threadID"
 * from the intent, the "isbigfont" preference and device details, binds the views, then starts a
 * DetailLoadTask on a new thread. When postDetails has been filled, showDetails hides the loading
 * and retry panels and renders the title, author, date, HTML body and head picture. It also fills
 * the first three comments into three fixed slots. Tapping the retry panel shows the loading panel
 * again and restarts the load.
 */
package com.mitano.chinanews.view.photo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.PostDetailsEntity;
import com.mitano.chinanews.util.AppPreferences;
import com.mitano.chinanews.util.DeviceInfo;
import com.mitano.chinanews.view.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyphotoDetailActivity extends BaseActivity {

    RelativeLayout loadingLayout;
    LinearLayout retryLayout;

    private ImageView backButton;
    private TextView titleView;

    private TextView threadTitleView;
    private ImageView headPicView;
    private TextView authorView;
    private TextView dateView;
    private WebView threadWeb;

    /**
     * Three fixed comment slots, each a layout, floor label, user name and WebView; only the first
     * three comments can be shown.
     */
    private LinearLayout commentLayout1;
    private LinearLayout commentLayout2;
    private LinearLayout commentLayout3;

    private TextView floorView1;
    private TextView floorView2;
    private TextView floorView3;

    private TextView userNameView1;
    private TextView userNameView2;
    private TextView userNameView3;

    private WebView commentWeb1;
    private WebView commentWeb2;
    private WebView commentWeb3;

    /**
     * Package-visible so helper classes in this package can read the request ids and write the
     * loaded result.
     */
    String threadId;
    String forumId;
    PostDetailsEntity postDetails;
    private List<PostDetailsEntity> comments = new ArrayList<PostDetailsEntity>();

    Handler handler = new DetailHandler(this);

    private ImageLoader imageLoader;

    private Thread loadThread;

    /**
     * Read from "isbigfont" in onCreate, default false; it chooses how the thread body font is
     * enlarged.
     */
    private boolean bigFont;
    private Intent intent;

    /**
     * Filled in onCreate before loading starts; platform is "android" followed by the OS version
     * string, e.g. "4.4" gives "android4.4".
     */
    String deviceId;
    String deviceInfo;
    String platform;

    /**
     * A fresh thread is started on each call, both at creation and on each retry.
     */
    private void startLoading() {
        loadThread = new Thread(new DetailLoadTask(this));
        loadThread.start();
    }

    /**
     * postDetails and its comment list must be non-null here, or the calls below throw a
     * NullPointerException.
     */
    final void showDetails() {

        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);

        threadTitleView.setText(postDetails.getThreadTile());
        authorView.setText(postDetails.getUserName());
        dateView.setText(postDetails.getModifiedDate());
        String postContent = postDetails.getThreadContent();

        WebSettings threadSettings = threadWeb.getSettings();
        threadSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Big font uses the WebView's LARGER text size. Otherwise a CSS rule setting the body font
        // to 120% is put before the content, but only when the content is non-null.
        if (bigFont) {
            threadSettings.setTextSize(WebSettings.TextSize.LARGER);
        } else {
            if (postContent != null) {
                String fontStyle = "<style type=\"text/css\">body{font-size:120%;}</style>";
                postContent = fontStyle + postContent;
            }
        }

        threadWeb.setBackgroundColor(Color.parseColor("#f9f9f9"));
        // Loaded with an about:blank base URL and UTF-8 encoding.
        threadWeb.loadDataWithBaseURL("about:blank", postContent, "text/html", "utf-8", null);

        imageLoader.displayImage(postDetails.getHeadPic(), headPicView);

        // Replaces the empty list from the field initialiser with the loaded comments.
        comments = postDetails.getCommentList();
        int commentCount = comments.size();
        // The count picks how many slots are filled: 0 hides all three, 1 and 2 fill that many,
        // and 3 or more fill all three. For example, five comments show the first three and leave
        // out the last two.
        if (commentCount < 1) {
            commentLayout1.setVisibility(View.GONE);
            commentLayout2.setVisibility(View.GONE);
            commentLayout3.setVisibility(View.GONE);
        } else if (commentCount == 1) {
            commentLayout1.setVisibility(View.VISIBLE);
            floorView1.setText(comments.get(0).getFloor());
            userNameView1.setText(comments.get(0).getUserName());
            commentWeb1.loadData(comments.get(0).getCommentContent(), "text/html; charset=UTF-8", null);
            commentLayout2.setVisibility(View.GONE);
            commentLayout3.setVisibility(View.GONE);
        } else if (commentCount == 2) {
            commentLayout1.setVisibility(View.VISIBLE);
            floorView1.setText(comments.get(0).getFloor());
            userNameView1.setText(comments.get(0).getUserName());
            commentWeb1.loadData(comments.get(0).getCommentContent(), "text/html; charset=UTF-8", null);
            commentLayout2.setVisibility(View.VISIBLE);
            floorView2.setText(comments.get(1).getFloor());
            userNameView2.setText(comments.get(1).getUserName());
            commentWeb2.loadData(comments.get(1).getCommentContent(), "text/html; charset=UTF-8", null);
            commentLayout3.setVisibility(View.GONE);
        } else if (commentCount >= 3) {
            commentLayout1.setVisibility(View.VISIBLE);
            floorView1.setText(comments.get(0).getFloor());
            userNameView1.setText(comments.get(0).getUserName());
            commentWeb1.loadData(comments.get(0).getCommentContent(), "text/html; charset=UTF-8", null);
            commentLayout2.setVisibility(View.VISIBLE);
            floorView2.setText(comments.get(1).getFloor());
            userNameView2.setText(comments.get(1).getUserName());
            commentWeb2.loadData(comments.get(1).getCommentContent(), "text/html; charset=UTF-8", null);
            commentLayout3.setVisibility(View.VISIBLE);
            floorView3.setText(comments.get(2).getFloor());
            userNameView3.setText(comments.get(2).getUserName());
            commentWeb3.loadData(comments.get(2).getCommentContent(), "text/html; charset=UTF-8", null);
        }
    }

    @Override
    protected void initViews() {

        loadingLayout = (RelativeLayout) findViewById(R.id.activity_comment_layout_loading);
        // The loading panel shows from the start and the retry panel stays hidden until something
        // shows it.
        loadingLayout.setVisibility(View.VISIBLE);

        retryLayout = (LinearLayout) findViewById(R.id.common_loading_error);
        retryLayout.setVisibility(View.GONE);

        backButton = (ImageView) findViewById(R.id.common_header_left_image_button);
        backButton.setImageResource(R.drawable.common_actionbar_back_button_bg);

        titleView = (TextView) findViewById(R.id.common_header_title);
        titleView.setText(R.string.menu_myphoto);

        threadTitleView = (TextView) findViewById(R.id.activity_comment_thread_title);
        headPicView = (ImageView) findViewById(R.id.activity_comment_head_pic);
        authorView = (TextView) findViewById(R.id.activity_comment_author);
        dateView = (TextView) findViewById(R.id.activity_comment_date);
        threadWeb = (WebView) findViewById(R.id.activity_comment_thread_thread_webview);

        commentLayout1 = (LinearLayout) findViewById(R.id.activity_comment_layout1);
        floorView1 = (TextView) findViewById(R.id.activity_comment_floor1);
        userNameView1 = (TextView) findViewById(R.id.activity_comment_username1);
        commentWeb1 = (WebView) findViewById(R.id.activity_comment_thread_webview1);

        // The comment WebViews get single-column layout here; the thread WebView gets it later in
        // showDetails.
        WebSettings webSetting1 = commentWeb1.getSettings();
        webSetting1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        commentLayout2 = (LinearLayout) findViewById(R.id.activity_comment_layout2);
        floorView2 = (TextView) findViewById(R.id.activity_comment_floor2);
        userNameView2 = (TextView) findViewById(R.id.activity_comment_username2);
        commentWeb2 = (WebView) findViewById(R.id.activity_comment_thread_webview2);

        WebSettings webSetting2 = commentWeb2.getSettings();
        webSetting2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        commentLayout3 = (LinearLayout) findViewById(R.id.activity_comment_layout3);
        floorView3 = (TextView) findViewById(R.id.activity_comment_floor3);
        userNameView3 = (TextView) findViewById(R.id.activity_comment_username3);
        commentWeb3 = (WebView) findViewById(R.id.activity_comment_thread_webview3);

        WebSettings webSetting3 = commentWeb3.getSettings();
        webSetting3.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

    }

    @Override
    protected void initData() {

        backButton.setOnClickListener(this);
        // Retry clicks go to onClick, which restarts loading.
        retryLayout.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myphoto_detail);

        intent = getIntent();
        forumId = intent.getStringExtra("forumID");
        threadId = intent.getStringExtra("threadID");
        bigFont = AppPreferences.getInstance().getBoolean(
                getApplicationContext(), "isbigfont", false);

        deviceId = DeviceInfo.getDeviceId(this);
        deviceInfo = DeviceInfo.getDeviceInfo();
        platform = "android" + DeviceInfo.getOsVersion();
        Log.i("url---", platform);
        // The loader is obtained before initViews and startLoading, so it exists by the time
        // showDetails uses it.
        imageLoader = ImageLoader.getInstance();
        initViews();
        initData();
        startLoading();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.common_header_left_image_button:
                finish();
                break;
            case R.id.common_loading_error:
                // Only the loading panel is shown again; showDetails hides the retry panel when
                // the reload succeeds.
                loadingLayout.setVisibility(View.VISIBLE);
                startLoading();
                break;
        }
    }

}
