/*
 * Shows one column's articles as a single list with no paging, filled by LoadTask when the screen
 * is created and on every pull-to-refresh. The adapter and the click handler both work on
 * columnList. A tap opens ArticleContentActivity with a reused ArticleContentEntity plus the
 * item's contentKey and rssId. The refresh time is saved and shown under the same per-column key
 * format as the XML-based list.
 */
package com.mitano.chinanews.view.rss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.AppPreferences;
import com.mitano.chinanews.util.StringHashUtil;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.module.entity.ColumnListEntity;
import com.mitano.chinanews.module.entity.NewsImgdataEntity;
import com.mitano.chinanews.view.BaseActivity;
import com.mitano.chinanews.view.adapter.ColumnListAdapter;
import com.mitano.chinanews.view.information.ArticleContentActivity;
import com.mitano.chinanews.view.widgets.XListView;
import com.mitano.chinanews.view.widgets.XListViewListener;
import com.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 通过JSON解析显示栏目文章列表
 * 
 */
public class RssColumnListByJsonActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        XListViewListener {
    private static final AppPreferences settingsStore = AppPreferences.getInstance();
    /**
     * Static, so every instance shares one database handle.
     */
    static final FinalDb db = FavoriteStore.getDb();
    private String refreshTimeKey;
    XListView listView;
    ColumnListAdapter adapter;
    RelativeLayout progressLayout;
    private ImageView backButton;
    private TextView titleView;
    private TextView tipView;
    private ImageView moreIcon;
    String className;
    private String columnName;
    String columnId;
    String rssUrl;
    /**
     * The adapter is bound to this same list, and onItemClick reads from it by row id.
     */
    List<ColumnListEntity> columnList = new ArrayList<ColumnListEntity>();
    private ArticleContentEntity articleContent = new ArticleContentEntity();

    private void openArticle(ArticleContentEntity articleContent, String contentKey, String rssId) {
        Intent intent = new Intent(this, ArticleContentActivity.class);
        intent.putExtra("entity", articleContent);
        intent.putExtra("contentKey", contentKey);
        intent.putExtra("rssId", rssId);
        intent.setAction("1");
        startActivity(intent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        this.className = intent.getStringExtra("className");
        this.columnId = intent.getStringExtra("columnId");
        this.columnName = intent.getStringExtra("columnName");
        
        // Strips literal backslash-n and real line breaks before the name is used for the title,
        // the hash and the adapter; a missing columnName or columnId extra makes this method
        // throw.
        this.columnName = this.columnName.replace("\\n", "").replace("\n", "");
        // rssUrl is not read from the intent here; it is the hash of the already-cleaned column
        // name.
        this.rssUrl = StringHashUtil.hash(this.columnName);
        this.adapter = new ColumnListAdapter(this, this.columnName);
        this.articleContent.setColumnName(this.columnName);

        // This key has the same format and the same preferences store as the XML-based list, so
        // both screens share the stored time for one columnId.
        this.refreshTimeKey = (this.columnId.toUpperCase(Locale.getDefault())
                + "_RSS_COLUMN_LIST_REFRESH_TIME");
    }

    private void restoreRefreshTime() {
        String lastRefreshTime = settingsStore.getString(this, this.refreshTimeKey, "");
        this.listView.setRefreshTime(lastRefreshTime);
    }

    private void saveRefreshTime() {
        String nowdate = DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        settingsStore.putString(this, this.refreshTimeKey, nowdate);
    }

    private void initListView() {
        // The progress layout is shown before the first LoadTask runs.
        this.progressLayout.setVisibility(View.VISIBLE);

        this.listView.setXListViewListener(this);
        // Pull-to-load is off because all items arrive in one load; this is why onLoadMore below
        // does nothing.
        this.listView.setPullLoadEnable(false);
        this.adapter.setData(this.columnList);
        this.listView.setAdapter(this.adapter);
    }

    private void initTitleBar() {
        this.backButton.setImageResource(R.drawable.back_selector);
        this.titleView.setText(this.columnName);

        this.tipView.setVisibility(View.GONE);
        this.moreIcon.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        this.listView = ((XListView) findViewById(R.id.listView));
        this.progressLayout = ((RelativeLayout) findViewById(R.id.progressLayout));
        this.backButton = ((ImageView) findViewById(R.id.backButton));
        this.titleView = ((TextView) findViewById(R.id.titleView));
        this.tipView = ((TextView) findViewById(R.id.tipView));
        this.moreIcon = ((ImageView) findViewById(R.id.moreIcon));
    }

    @Override
    protected void initData() {
        this.backButton.setOnClickListener(this);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Writing the time before reading it back makes the label show when this refresh started.
        saveRefreshTime();
        restoreRefreshTime();
        new LoadTask(this).execute();
    }

    /**
     * Left empty because pull-to-load is disabled in initListView.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list);

        readIntentExtras();

        initViews();
        // initViews must come first, because initData and initListView use the views it finds.
        initData();
        initListView();

        initTitleBar();
        saveRefreshTime();
        restoreRefreshTime();

        // The first load starts only after the adapter is bound and the title is set.
        new LoadTask(this).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored. Unlike the XML-based list, any other row opens the article with
        // no check on which markers are visible.
        if (position == 0) return;
        ColumnListEntity entity = this.columnList.get((int) id);

        NewsImgdataEntity newsImgData = new NewsImgdataEntity();
        newsImgData.setImgUrl(entity.getPicurl());

        this.articleContent.getNewsImg().clear();
        if (!StringUtils.isEmpty(newsImgData.getImgUrl())) {
            this.articleContent.getNewsImg().add(0, newsImgData);
        }

        // The news id is the hash of the title, not a value taken from the item itself.
        this.articleContent.setNewsId(StringHashUtil.hash(entity.getTitle()));
        this.articleContent.setPublishTime(entity.getPubDate());
        this.articleContent.setNewsTitle(entity.getTitle());
        // The URL is passed instead of a description; the contentKey and rssId go alongside the
        // entity as separate extras.
        this.articleContent.setNewsUrl(entity.getNewsUrl());

        openArticle(this.articleContent, entity.getContentKey(), entity.getRssId());
    }

}
