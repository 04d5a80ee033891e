/*
 * Shows the signed-in user's comments in a swipeable list and loads more through CommentLoadTask
 * when the user reaches the end. onCreateView reads the session id from the arguments, wires the
 * views, gives the adapter the comments list and starts the first load. Every load reuses the one
 * params array: slot 0 holds a count, slot 1 the id of the last loaded comment, slot 2 the session
 * id and slot 3 a text that the scroll load sets. deleteComment and onScrollStateChanged overwrite
 * these slots before they start further loads, and the adapter's actions come back through
 * CommentActionListener.
 */
package com.mitano.chinanews.view.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.CommentEntity;
import com.mitano.chinanews.view.adapter.CommentListAdapter;
import com.mitano.chinanews.view.index.IndexActivity;
import com.mitano.chinanews.view.widgets.SwipeListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCommentFragment extends Fragment implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private ImageView menuButton;
    private TextView emptyText;
    private SwipeListView listView;
    RelativeLayout emptyLayout;
    /**
     * Only initData, deleteComment and the scroll handler write to this array, and it is never
     * reset. Slot 3 stays null until the first scroll load, and a count of "1" left by
     * deleteComment lasts until the next scroll load sets "20" again.
     */
    String[] params = new String[4];

    /**
     * The adapter receives this list in showList, and deleteComment and the scroll handler index
     * it directly, so its positions must match the rows shown.
     */
    List<CommentEntity> comments = new ArrayList<CommentEntity>(20);

    CommentListAdapter adapter;

    private String sessionId;

    Context context;

    /**
     * The handler is built with a reference to this fragment while the fields are initialised,
     * before any view exists.
     */
    Handler handler = new CommentHandler(this);

    /**
     * 初始化数据
     */
    private void initData() {
        // Needs arguments on the fragment, because getString on a null Bundle throws.
        context = getActivity();
        sessionId = getArguments().getString("sessionID");
        params[0] = "20";
        // With no last-comment id, the first load has no anchor and starts from the beginning.
        params[1] = null;
        params[2] = sessionId;
    }

    private void showList(View v) {
        emptyLayout.setVisibility(View.VISIBLE);
        adapter = new CommentListAdapter(context);
        adapter.setComments(comments);
        listView.setAdapter(adapter);
    }

    private void setupAdapterListener() {
        adapter.setActionListener(new CommentActionListener(this));
    }

    /**
     * 删除评论
     */
    final void deleteComment(View v) {
        // The view's tag must hold the row position as a decimal string: a null tag throws
        // NullPointerException and a non-numeric tag throws NumberFormatException.
        int index = Integer.parseInt(v.getTag().toString());
        TextView textView = (TextView) v.findViewById(R.id.text_comment_info);
        // An int argument picks List.remove(int), so this removes by position and not by object.
        comments.remove(index);
        textView.setVisibility(View.GONE);
        // 刷新内容
        index = comments.size();
        // Example: deleting one of 5 comments leaves 4, so the id at position 3 goes into slot 1
        // and the count becomes "1". When the list becomes empty, no load is started.
        if (index >= 1) {
            String lastId = comments.get(index - 1).getCommentId();
            params[0] = "1";
            params[1] = lastId;
            // 加载之后评论
            new CommentLoadTask(this).execute(params);
        }
    }

    private void showEmptyHint() {
        emptyText.setText(R.string.comment_empty_hint);
    }

    protected void bindListeners() {
        menuButton.setOnClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
    }

    protected void findViews(View root) {
        menuButton = (ImageView) root.findViewById(R.id.button_news_category_list);
        listView = (SwipeListView) root.findViewById(R.id.list_comments);
        emptyText = (TextView) root.findViewById(R.id.text_empty_hint);
        emptyLayout = (RelativeLayout) root.findViewById(R.id.layout_my_comment_empty_hint);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {
            case R.id.button_news_category_list:
                // The secondary menu belongs to IndexActivity, so under any other host the click
                // does nothing.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_comment, null);
        // The order matters: params needs the session id before the load, the views must exist
        // before listeners are bound, and showList creates the adapter that setupAdapterListener
        // uses.
        initData();
        findViews(root);
        bindListeners();
        showEmptyHint();
        showList(root);
        setupAdapterListener();
        new CommentLoadTask(this).execute(params);
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter puts the routing data in tags on the title view, and a missing tag throws on
        // toString. The activity that opens requires newsURL to contain ".html".
        TextView newsTitleView = (TextView) view.findViewById(R.id.text_news_title);
        Intent intent = new Intent(context, NewsCommentActivity.class);
        intent.putExtra("newsTitle", newsTitleView.getText());
        intent.putExtra("newsObjectId", newsTitleView.getTag(R.id.key_news_objectid).toString());
        intent.putExtra("newsId", newsTitleView.getTag(R.id.key_news_id).toString());
        intent.putExtra("channelId", newsTitleView.getTag(R.id.key_channelId).toString());
        intent.putExtra("newsURL", newsTitleView.getTag(R.id.key_news_url).toString());
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume and uses the same simple class name, so the analytics
        // page spans from resume to pause.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Loads only when scrolling has stopped on the last row. Example: with 20 comments and
        // last visible position 19, it requests 20 more after the id of comment 19.
        if (scrollState == SCROLL_STATE_IDLE && !comments.isEmpty()
                && view.getLastVisiblePosition() == comments.size() - 1) {
            String lastId = comments.get(comments.size() - 1).getCommentId();
            params[0] = "20";
            params[1] = lastId;
            params[3] = "上划加载更多";
            // 加载之后评论
            new CommentLoadTask(this).execute(params);
        }
    }
}
