/*
 * Lists the user's saved favorites in a swipeable list, using the same layout as the comment page.
 * onCreateView finds the views, sets the empty-hint text and builds a FavAdapter over the
 * favorites list. One FavItemListener handles both the adapter's actions and the row clicks.
 * onResume reloads the list from FavoriteStore each time the page becomes visible and tells the
 * adapter, so changes made elsewhere show on return.
 */
package com.mitano.chinanews.view.fav;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.FavEntity;
import com.mitano.chinanews.view.adapter.FavAdapter;
import com.mitano.chinanews.view.index.IndexActivity;
import com.mitano.chinanews.view.widgets.SwipeListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyFavFragment extends Fragment implements View.OnClickListener {
    private TextView emptyText;
    private ImageView menuButton;
    private SwipeListView listView;
    FavAdapter adapter;
    /**
     * The adapter is built with this exact instance, so onResume refills it in place instead of
     * assigning a new list.
     */
    List<FavEntity> favorites = new ArrayList<FavEntity>();

    private void bindListeners() {
        menuButton.setOnClickListener(this);
    }

    private void setupAdapter(View v) {
        adapter = new FavAdapter(getActivity(), favorites);
        FavItemListener listener = new FavItemListener(this);
        adapter.setActionListener(listener);
        listView.setOnItemClickListener(listener);
        listView.setAdapter(adapter);
    }

    private void findViews(View root) {
        emptyText = (TextView) root.findViewById(R.id.text_empty_hint);
        emptyText.setText(R.string.empty_fav_hint);
        menuButton = (ImageView) root.findViewById(R.id.button_news_category_list);
        listView = (SwipeListView) root.findViewById(R.id.list_comments);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {
            case R.id.button_news_category_list:
                if (getActivity() != null && getActivity() instanceof IndexActivity) {
                    IndexActivity indexActivity = (IndexActivity) getActivity();
                    indexActivity.showSecondaryMenu();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared with the comment page, which is why the list id is list_comments.
        View root = inflater.inflate(R.layout.fragment_my_comment, null);
        findViews(root);
        bindListeners();
        setupAdapter(root);
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MyFavFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(MyFavFragment.class.getSimpleName());
        Log.i("url---", "onResume方法被调用了");
        // 刷新listView
        favorites.clear();
        favorites.addAll(FavoriteStore.getFavorites());
        // Guards a resume that happens before onCreateView has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
