/*
 * Shows the comments for one news article and leads on to writing a new one. onCreate binds views
 * and listeners, then readIntent takes the news id and channel id from the article URL, reads the
 * session from RequestHelper and builds a refresh-time key, and then a NewsCommentLoadTask runs
 * with newsParams. onResume starts a new load on every return after the first, for example after
 * the publish screen closes. The submit area either sends a user with no session to
 * QuickLoginActivity or packs the article data into a PublishCommentEntity for
 * PublishCommentActivity.
 */
package com.mitano.chinanews.view.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.AppPreferences;
import com.mitano.chinanews.util.RequestHelper;
import com.mitano.chinanews.module.entity.CommentEntity;
import com.mitano.chinanews.module.entity.PublishCommentEntity;
import com.mitano.chinanews.module.entity.UserEntity;
import com.mitano.chinanews.view.BaseActivity;
import com.mitano.chinanews.view.adapter.NewsCommentAdapter;
import com.mitano.chinanews.view.user.QuickLoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * 新闻评论界面
 */
public class NewsCommentActivity extends BaseActivity {

    TextView commentHint;

    private TextView titleView;

    private ImageView backButton;

    RelativeLayout contentLayout;

    private RelativeLayout submitLayout;

    ListView commentList;

    NewsCommentAdapter commentAdapter;

    private List<CommentEntity> comments;

    private static final AppPreferences configManager = AppPreferences.getInstance();

    /** 新闻标题 */
    private String newsTitle;

    /** 新闻URL */
    private String newsUrl;

    private String channelId;

    private String classId;

    private String className;

    private String newsId;

    private String typeObjectId;

    /**
     * Slot 0 holds the news object id from the intent, and onResume clears slot 1 to null before
     * each reload.
     */
    private String[] newsParams = new String[2];

    /** 评论新闻PageKey */
    private String refreshTimeKey;

    /**
     * Starts empty, so without a current user the submit click always goes to login.
     */
    private String sessionId = "";

    private String userId = "";

    /**
     * onResume runs right after onCreate, which has already started a load, so this flag skips a
     * duplicate load on the first resume.
     */
    private boolean firstLoad = true;

    /** 显示新闻标题 * */
    private void showTitle(String title) {
        titleView.setText(title);
    }

    private void readIntent() {
        Intent intent = getIntent();
        newsParams[0] = intent.getStringExtra("newsObjectId");
        newsTitle = intent.getStringExtra("newsTitle");
        classId = intent.getStringExtra("classId");
        className = intent.getStringExtra("className");
        newsUrl = intent.getStringExtra("newsURL");
        typeObjectId = intent.getStringExtra("typeObjectID");
        // newsURL must be non-null and contain ".html": otherwise indexOf returns -1 and substring
        // throws. Example: "x/ch/p/abc.html" becomes "x/ch/p/abc" and splits into four parts,
        // giving newsId "abc" and channelId "ch" (third from the end). The path needs at least
        // three segments.
        newsUrl = newsUrl.substring(0, newsUrl.indexOf(".html"));
        String[] urlSplit = newsUrl.split("/");
        newsId = urlSplit[urlSplit.length - 1];
        channelId = urlSplit[urlSplit.length - 3];
        if (StringUtils.isEmpty(classId) || StringUtils.isEmpty(className)) {
            // These locals hide the fields just set from the URL and come from the intent extras.
            // Only newsId is passed to the extra load, and channelId is only checked.
            String newsId = intent.getStringExtra("newsId");
            String channelId = intent.getStringExtra("channelId");
            if (!StringUtils.isEmpty(newsId) && !StringUtils.isEmpty(channelId)) {
                new NewsCommentLoadTask(this).execute(newsId);
            }
        }
        // 获取并记录当前用户的sessionID
        UserEntity user = RequestHelper.getCurrentUser();
        if (user != null) {
            sessionId = user.getSessionID();
            userId = user.getUserID();
        }

        // The news object id must be non-null here. The key is the upper-cased id plus a fixed
        // suffix, so each article gets its own refresh-time key.
        refreshTimeKey = newsParams[0].toUpperCase(Locale.getDefault()) + "_COMMENT_LIST_REFRESH_TIME";
        // 显示新闻标题
        showTitle(newsTitle);
    }

    /** 打开内容显示界面 */
    private void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.text_title);
        backButton = (ImageView) findViewById(R.id.button_news_comment_back);
        commentHint = (TextView) findViewById(R.id.text_comment_hint);
        commentList = (ListView) findViewById(R.id.list_news_comments);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_news_comment);
        submitLayout = (RelativeLayout) findViewById(R.id.layout_submit);
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {
            case R.id.button_news_comment_back:
                finish();
                break;
            case R.id.layout_submit:
                if (StringUtils.isEmpty(sessionId)) {
                    // 转向登录界面
                    startActivity(new Intent(this, QuickLoginActivity.class));
                    // Finishing here means the user does not land back on this screen after
                    // logging in.
                    finish();
                } else {
                    Intent intent = new Intent(this, PublishCommentActivity.class);
                    PublishCommentEntity entity = new PublishCommentEntity();
                    entity.setSessionID(sessionId);
                    entity.setNewsObjectId(newsParams[0]);
                    entity.setTypeObjId(classId);
                    entity.setTypeName(className);
                    entity.setTitle(newsTitle);
                    // Every comment started from this screen gets the parent id "0".
                    entity.setParentId("0");
                    entity.setUrl(newsUrl);
                    intent.putExtra("entity", entity);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comment);
        comments = new ArrayList<CommentEntity>();
        // 初始化UI
        initViews();
        // 初始化数据
        initData();
        readIntent();
        // 显示新闻评论界面
        showContent();
        // 开始加载新闻评论
        new NewsCommentLoadTask(this).execute(newsParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the paging slot so that each reload starts from the top and not from the last
        // position.
        newsParams[1] = null;
        if (!firstLoad) {
            new NewsCommentLoadTask(this).execute(newsParams);
        }
        firstLoad = false;
    }
}
