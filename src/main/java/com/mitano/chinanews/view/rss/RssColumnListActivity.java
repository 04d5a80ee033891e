/*
 * Shows one column's articles from an RSS source, 20 at a time, with pull-to-refresh and
 * pull-to-load-more. onCreate reads the column from the intent, then asks for a refresh. Online,
 * this starts a RefreshTask thread. Offline, the stored RssEntity copy is decoded and handed to a
 * ParseTask thread. Background work reports back through loadHandler. The full parsed list is kept
 * in columnList, and appendPage copies page-sized slices into pageList, which is the list the
 * adapter shows. Tapping a row fills one shared ArticleContentEntity and opens
 * ArticleContentActivity; the last refresh time is kept in AppPreferences under a key made from
 * the column id.
 */
package com.mitano.chinanews.view.rss;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.AppPreferences;
import com.mitano.chinanews.util.ContentCodec;
import com.mitano.chinanews.util.NetworkChecker;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.module.entity.ColumnListEntity;
import com.mitano.chinanews.module.entity.NewsImgdataEntity;
import com.mitano.chinanews.module.entity.RssEntity;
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
 * 通过xml解析显示栏目文章列表
 * 
 */
public class RssColumnListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListViewListener {
    /**
     * One preferences store shared by all instances; it holds the per-column refresh time read and
     * written by restoreRefreshTime and saveRefreshTime.
     */
    private static final AppPreferences settingsStore = AppPreferences.getInstance();
    XListView listView;
    ColumnListAdapter adapter;
    LinearLayout footerLayout;
    RelativeLayout progressLayout;
    private ImageView backButton;
    private TextView titleView;
    private TextView tipView;
    private ImageView moreIcon;
    String columnName;
    String columnId;
    String rssUrl;
    private Handler handler;
    private String refreshTimeKey;
    /**
     * One-based page number read by appendPage; page 1 means the shown list starts over.
     */
    int page = 1;
    FinalDb db = FavoriteStore.getDb();
    /**
     * Holds every parsed item; onItemClick indexes it directly with the row id, so it must stay in
     * step with what pageList shows.
     */
    List<ColumnListEntity> columnList = new ArrayList<ColumnListEntity>();
    /**
     * Only this list is bound to the adapter, so items appear on screen only after appendPage
     * copies them here.
     */
    List<ColumnListEntity> pageList = new ArrayList<ColumnListEntity>();
    private ArticleContentEntity articleContent = new ArticleContentEntity();;
    /**
     * Receives the loadType sent by the cache path when nothing is stored.
     */
    Handler loadHandler = new ActivityHandler(this);

    /**
     * Fills the list from the stored copy when no network fetch runs. Stored content is kept
     * encoded by ContentCodec and is decoded here before parsing, so it has to be written through
     * the encode in updateSubscribedEntity. With nothing stored the loading ends with what the
     * list holds.
     */
    void loadFromCache(int loadType) {
        RssEntity rssEntity = this.db.findById(this.columnId, RssEntity.class);
        if (rssEntity == null || StringUtils.isEmpty(rssEntity.getContent())) {
            this.loadHandler.sendEmptyMessage(loadType);
            return;
        }
        String xmlString = ContentCodec.decode(rssEntity.getContent());
        parseInBackground(xmlString, loadType);
    }

    private void openArticle(ArticleContentEntity articleContent) {
        Intent intent = new Intent(this, ArticleContentActivity.class);
        intent.putExtra("entity", articleContent);
        intent.setAction("1");
        startActivity(intent);
    }

    /** 更新订阅栏目记录 */
    void updateSubscribedEntity(RssEntity entity) {
        try {
            // Encodes the entity's own content field in place, so after this call the caller's
            // object holds encoded text; passing the same entity twice would encode it twice.
            // Failures are only logged and do not reach the caller.
            entity.setContent(ContentCodec.encode(entity.getContent()));
            this.db.update(entity);
        } catch (Exception e) {
            Log.e("RssColumnListActivity", "更新已订阅的栏目异常", e);
        }
    }

    void parseInBackground(String xmlString, int loadType) {
        // Each call starts a new thread so parsing stays off the main thread; nothing here stops
        // an earlier parse that is still running.
        new Thread(new ParseTask(this, xmlString, loadType)).start();
    }

    /** 请求刷新数据 */
    boolean requestRefresh(boolean isUserAction) {
        // Returns true only when a network fetch was started; the offline branch loads the stored
        // copy instead and returns false.
        boolean isRefresh = false;

        if (isUserAction) {
            this.progressLayout.setVisibility(View.VISIBLE);
        }

        if (NetworkChecker.isConnected(this)) {
            new Thread(new RefreshTask(this)).start();
            isRefresh = true;
        } else {
            loadFromCache(2);
            Toast.makeText(this, R.string.network_disconnected, Toast.LENGTH_SHORT).show();
        }

        return isRefresh;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        this.columnId = intent.getStringExtra("columnId");
        this.columnName = intent.getStringExtra("columnName");

        // Removes both the two-character sequence backslash-n and real line breaks, e.g. "国内\\n新闻"
        // becomes "国内新闻". Both columnName and columnId extras must be present, or this line and
        // the key below throw.
        this.columnName = this.columnName.replace("\\n", "").replace("\n", "");
        this.rssUrl = intent.getStringExtra("rssURL");

        this.handler = new Handler();
        // For a columnId of "abc" the key is "ABC_RSS_COLUMN_LIST_REFRESH_TIME".
        this.refreshTimeKey = (this.columnId.toUpperCase(Locale.getDefault())
                + "_RSS_COLUMN_LIST_REFRESH_TIME");

        // The adapter is created here because initListView binds it, so readIntentExtras must run
        // first.
        this.adapter = new ColumnListAdapter(this, this.columnName);
        this.articleContent.setColumnName(this.columnName);
    }

    private void initListView() {
        this.listView.setXListViewListener(this);
        this.listView.setPullLoadEnable(true);
        this.adapter.setData(this.pageList);
        this.listView.setAdapter(this.adapter);

        this.footerLayout = (LinearLayout) findViewById(R.id.footerLayout);
        // The footer stays hidden until onLoadMore shows it.
        this.footerLayout.setVisibility(View.GONE);
    }

    final void appendPage() {
        if (this.columnList == null) {
            Toast.makeText(this, "解析订阅数据异常", Toast.LENGTH_SHORT).show();
            return;
        }

        if (this.page == 1) this.pageList.clear();

        int pageSize = 20;
        // With page 3, from is 40 and to is 60. If 45 items are parsed, items 40 to 44 are added.
        // Page 4 then gives from 60 ≥ 45 and reports no more data.
        int from = this.page * pageSize - pageSize;
        int to = from + pageSize;
        int size = columnList.size();

        if (from >= size) {
            this.footerLayout.setVisibility(View.GONE);
            Toast.makeText(this, R.string.tip_no_more_data, Toast.LENGTH_SHORT).show();
            return;
        }

        // addAll copies the subList view's items into pageList, so pageList does not depend on the
        // view.
        pageList.addAll(columnList.subList(from, Math.min(to, size)));
    }

    private void initTitleBar() {
        this.backButton.setImageResource(R.drawable.back_selector);
        this.titleView.setText(this.columnName);

        this.tipView.setVisibility(View.GONE);
        this.moreIcon.setVisibility(View.GONE);
    }

    final void restoreRefreshTime() {
        // The empty default covers a column that has never been refreshed.
        String lastRefreshTime = settingsStore.getString(this, this.refreshTimeKey, "");
        this.listView.setRefreshTime(lastRefreshTime);
    }

    final void saveRefreshTime() {
        String nowdate = DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        settingsStore.putString(this, this.refreshTimeKey, nowdate);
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
        this.footerLayout.setVisibility(View.GONE);
        // Offline, the refresh indicator is stopped straight away.
        if (!NetworkChecker.isConnected(this)) {
            Toast.makeText(this, R.string.network_disconnected, Toast.LENGTH_SHORT).show();
            this.listView.stopRefresh();
        } else {
            // Online StopRefreshTask fetches again 5 seconds later and ends the refresh. Offline the
            // refresh ends at once.
            this.handler.postDelayed(new StopRefreshTask(this), 5000L);
        }
    }

    @Override
    public void onLoadMore() {
        this.footerLayout.setVisibility(View.VISIBLE);
        // The footer stays visible during the 2-second wait before LoadMoreTask runs.
        this.handler.postDelayed(new LoadMoreTask(this), 2000L);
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
        // The refresh is requested before initListView, so the progress layout is already shown
        // when the background work starts. saveRefreshTime then restoreRefreshTime writes the
        // current time before reading it back, so the label shows this opening time, not the
        // previous one.
        requestRefresh(true);
        initListView();

        initTitleBar();
        saveRefreshTime();
        restoreRefreshTime();

        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored; for other rows the row id is used as the index into columnList.
        if (position == 0) return;

        TextView relationView = (TextView) view.findViewById(R.id.relationView);
        TextView topRelationView = (TextView) view.findViewById(R.id.top_relationView);
        TextView spellnewsView = (TextView) view.findViewById(R.id.spellnewsView);

        // The article opens only when one of these three markers is visible on the tapped row;
        // otherwise the tap does nothing.
        if ((relationView.getVisibility() == View.VISIBLE)
                || (spellnewsView.getVisibility() == View.VISIBLE)
                || (topRelationView.getVisibility() == View.VISIBLE)) {
            ColumnListEntity entity = this.columnList.get((int) id);

            NewsImgdataEntity newsImgData = new NewsImgdataEntity();
            newsImgData.setImgUrl(entity.getPicurl());

            // The same ArticleContentEntity is reused for every tap, so its image list is cleared
            // first; an image is added only when the item has a non-empty picture URL.
            this.articleContent.getNewsImg().clear();
            if (!StringUtils.isEmpty(newsImgData.getImgUrl())) {
                this.articleContent.getNewsImg().add(0, newsImgData);
            }

            this.articleContent.setNewsId(entity.getNewsid());
            this.articleContent.setPublishTime(entity.getPubDate());
            this.articleContent.setNewsTitle(entity.getTitle());
            this.articleContent.setNewsContent(entity.getDescription());

            openArticle(this.articleContent);
        }
    }
}
