/*
 * Wraps a ListView with a pull-down header row and a tap-to-load footer row, both inflated once in
 * the constructor and never selectable. Touch moves set the header's height, and the release
 * decides whether a refresh starts. The footer's click starts a load-more. Each is reported once
 * through the listener. The refreshing and loadingMore flags hold each busy state until the owner
 * calls stopRefresh or stopLoadMore, and setHeaderHeight keeps the hint text in step with the
 * height and the state.
 */
package com.mitano.chinanews.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.chinanews.R;

/**
 * A list with a pull-to-refresh header at position 0 and a load-more footer after the rows.
 * Pulling the header down past its full height and letting go refreshes; a tap on the footer loads
 * more. Both tell the XListViewListener, and stay busy until stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {
    /** Finger travel per pixel of header shown, so the pull feels heavy. */
    private static final float PULL_RATIO = 1.8f;

    private XListViewListener listener;
    /**
     * Raw Y of the last touch event. -1 means no gesture is under way, so the first move after a
     * reset counts as zero travel.
     */
    private float lastY = -1;
    /** The finger moves the header, so letting go is no row click. */
    private boolean pulling;

    /** The header's part that shows; its height is how far the header is pulled down. */
    private View header;
    /**
     * Full height of the header's content, read from its layout params. A pull beyond it arms a
     * refresh, and a running refresh holds the header at this height.
     */
    private int headerHeight;
    private View headerProgress;
    private TextView headerHint;
    private TextView headerTime;
    private boolean refreshing;

    private View footerContent;
    private View footerProgress;
    private TextView footerHint;
    private boolean loadingMore;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);

        View headerRow = inflater.inflate(R.layout.xlistview_header, null);
        header = headerRow.findViewById(R.id.xlistview_header_container);
        headerHeight = headerRow.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
        headerProgress = headerRow.findViewById(R.id.xlistview_header_progressbar);
        headerHint = (TextView) headerRow.findViewById(R.id.xlistview_header_hint_textview);
        headerTime = (TextView) headerRow.findViewById(R.id.xlistview_header_time);
        // Added with selectable false, so the list never treats the header row as a clickable
        // item.
        addHeaderView(headerRow, null, false);

        View footer = inflater.inflate(R.layout.xlistview_footer, null);
        footerContent = footer.findViewById(R.id.xlistview_footer_content);
        footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
        footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        // The footer starts hidden until the owner enables it.
        setPullLoadEnable(false);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the load-more footer. */
    public void setPullLoadEnable(boolean enable) {
        footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** The time shown under the header's hint, e.g. when the list was last refreshed. */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void stopRefresh() {
        // Does nothing when no refresh runs, so a header the finger is still holding is not
        // collapsed by a late call.
        if (refreshing) {
            refreshing = false;
            headerProgress.setVisibility(View.GONE);
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerProgress.setVisibility(View.GONE);
            footerHint.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    private void startLoadMore() {
        // Without a listener a tap does nothing. The loadingMore flag keeps repeat taps from
        // calling onLoadMore again before stopLoadMore.
        if (!loadingMore && listener != null) {
            loadingMore = true;
            footerProgress.setVisibility(View.VISIBLE);
            footerHint.setText(R.string.xlistview_hint_loading);
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        // Negative heights from an upward drag are clamped to zero, while the hint below compares
        // the unclamped value.
        header.getLayoutParams().height = Math.max(height, 0);
        header.requestLayout();
        // A running refresh always shows the loading hint. Otherwise a height above headerHeight
        // shows the release hint, e.g. 70 against 60, and anything up to it shows the normal hint.
        if (refreshing) {
            headerHint.setText(R.string.xlistview_hint_loading);
        } else if (height > headerHeight) {
            headerHint.setText(R.string.xlistview_header_hint_ready);
        } else {
            headerHint.setText(R.string.xlistview_header_hint_normal);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = lastY == -1 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int shown = header.getLayoutParams().height;
                // Pulls only while the top row is in view and the header is already open or the
                // finger moves down. Returning true keeps the list from scrolling under the pull.
                if (getFirstVisiblePosition() == 0 && (shown > 0 || deltaY > 0)) {
                    // Finger travel is divided by PULL_RATIO: with 50 px shown and 36 px of
                    // downward travel, the header becomes 50 + 36 / 1.8 = 70 px.
                    setHeaderHeight((int) (shown + deltaY / PULL_RATIO));
                    pulling = true;
                    return true;
                }
                break;
            default:
                // Any other action, such as up or cancel, ends the gesture. At the top, a header
                // released past headerHeight starts a refresh if none runs and a listener exists.
                // The header then snaps to headerHeight while refreshing, or collapses to zero
                // otherwise.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (!refreshing && header.getLayoutParams().height > headerHeight && listener != null) {
                        refreshing = true;
                        headerProgress.setVisibility(View.VISIBLE);
                        listener.onRefresh();
                    }
                    setHeaderHeight(refreshing ? headerHeight : 0);
                }
                if (pulling) {
                    // After a pull, the release reaches the ListView as a cancel, so it does not
                    // click the row under the finger.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
