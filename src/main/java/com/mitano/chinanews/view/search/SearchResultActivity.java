/*
 * Shows search results for the keyword passed in the "keyword" extra and opens an article when a
 * row is tapped. onCreate first looks up the views. readIntent then fills the input and creates
 * the handler and adapter, and setupList binds the shared results list to the list view. Next,
 * loadPage(1) starts a SearchPageTask, followed by the empty-state setup and the listeners.
 * Pull-to-refresh and load-more post RefreshRunnable and LoadMoreRunnable after 2000 ms. results,
 * page, adapter, listView and loadingLayout are package-private, so those helpers and the tasks in
 * this package can reach them.
 */
package com.mitano.chinanews.view.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.NetworkChecker;
import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.module.entity.SearchHotKeywordResultEntity;
import com.mitano.chinanews.view.BaseActivity;
import com.mitano.chinanews.view.adapter.SearchResultAdapter;
import com.mitano.chinanews.view.information.ArticleContentActivity;
import com.mitano.chinanews.view.widgets.MyEditText;
import com.mitano.chinanews.view.widgets.XListView;
import com.mitano.chinanews.view.widgets.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class SearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListViewListener {

    LinearLayout loadingLayout;
    private ImageView backButton;
    private TextView emptyText;
    private TextView tipText;
    private ImageView tipImage;
    MyEditText searchInput;
    String keyword;

    /**
     * Shared with the adapter by reference. The 20 is only initial capacity; the list can grow.
     */
    List<SearchHotKeywordResultEntity> results = new ArrayList<SearchHotKeywordResultEntity>(20);
    /**
     * Page counter, starting at 1 to match the first loadPage call in onCreate.
     */
    int page = 1;
    private SearchListener searchListener = new SearchResultListener(this);
    SearchResultAdapter adapter;
    XListView listView;
    private Handler handler;
    RelativeLayout contentLayout;

    final void loadPage(int pageIndex) {
        // Without a connection, only a toast is shown and no task starts.
        if (NetworkChecker.isConnected(this)) {
            new SearchPageTask(this, pageIndex).execute();
            // Hides the soft keyboard and drops focus right after the task starts, without waiting
            // for its results.
            InputMethodManager inputManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.searchInput.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            searchInput.clearFocus();
        } else {
            Toast.makeText(this, R.string.network_failed_tips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run before setupList, which hands this adapter to the list. The handler made here is
     * used by onRefresh and onLoadMore.
     */
    private void readIntent() {
        this.keyword = this.getIntent().getStringExtra("keyword");
        this.searchInput.setText(this.keyword);
        handler = new Handler();

        adapter = new SearchResultAdapter(this);

        // The current time, in year-month-day hour:minute:second form, becomes the list's
        // refresh-time label.
        listView.setRefreshTime(DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * results is passed to the adapter by reference, so later loads that add to it show up through
     * this adapter. loadingLayout is only looked up here. onRefresh and onLoadMore need
     * this method to have run first.
     */
    final void setupList() {
        contentLayout.setVisibility(View.VISIBLE);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        adapter.setItems(results);
        listView.setAdapter(adapter);
        loadingLayout = (LinearLayout) this.findViewById(R.id.layout_load_more);
        loadingLayout.setVisibility(View.GONE);
    }

    private void resetEmptyView() {
        backButton.setImageResource(R.drawable.ic_action_back_light);

        emptyText.setText(R.string.activity_information_empty_wait_tips);
        tipText.setVisibility(View.GONE);
        tipImage.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        backButton = ((ImageView) this.findViewById(R.id.ic_empty_back));
        emptyText = ((TextView) this.findViewById(R.id.txt_empty));
        tipText = ((TextView) this.findViewById(R.id.txt_tips));
        tipImage = ((ImageView) this.findViewById(R.id.img_try));
        searchInput = (MyEditText) this.findViewById(R.id.search_keyword);
        contentLayout = (RelativeLayout) this.findViewById(R.id.layout_content);
        listView = ((XListView) this.findViewById(R.id.list_search_result));
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        searchInput.setSearchListener(searchListener);
    }

    @Override
    public void onRefresh() {
        // Hides the load-more footer and posts the refresh after 2000 ms on the handler made in
        // readIntent.
        loadingLayout.setVisibility(View.GONE);
        handler.postDelayed(new RefreshRunnable(this), 2000L);
    }

    /**
     * Shows the footer until the page that LoadMoreRunnable asks for 2000 ms later has come.
     */
    @Override
    public void onLoadMore() {
        loadingLayout.setVisibility(View.VISIBLE);
        handler.postDelayed(new LoadMoreRunnable(this), 2000L);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View parent, int position, long id) {
        // Position 0 is ignored, so only rows from position 1 on open an article.
        if (position == 0) {
            return;
        }
        Intent openArticle = new Intent(this, ArticleContentActivity.class);
        // The article's ids come from three tags on the row's title view. Each tag must be set, or
        // toString on a null tag throws.
        TextView titleText = (TextView) parent.findViewById(R.id.news_title);
        ArticleContentEntity article = new ArticleContentEntity();
        article.setNewsId(titleText.getTag(R.id.primary_key).toString());
        article.setCategoryId(titleText.getTag(R.id.column_categoryId).toString());
        article.setColumnCode(titleText.getTag(R.id.column_categoryCode).toString());
        openArticle.putExtra("entity", article);
        // The entity travels as the "entity" extra, and the action is set to "-1".
        openArticle.setAction("-1");
        this.startActivity(openArticle);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ic_empty_back:
                // finish does not return from this method, so the keyboard is still hidden
                // afterwards.
                finish();
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchresult);
        // Order matters here. readIntent uses searchInput and listView from initViews. setupList
        // needs the adapter from readIntent, and loadPage uses searchInput. Listeners are wired
        // last.
        initViews();
        readIntent();
        setupList();
        loadPage(1);
        resetEmptyView();
        initData();
    }
}
