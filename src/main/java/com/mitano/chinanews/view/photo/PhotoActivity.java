/*
 * Shows a paged photo list with pull-to-refresh and load-more. onCreate binds the views, and
 * initList puts a PhotoAdapter over a new photoList and stamps the refresh time. initData wires
 * the listeners, and loadPhotos starts a PhotoListLoadTask thread for the current pageNum. Refresh
 * sets pageNum back to 1, turns load-more back on and restamps the time; load-more raises pageNum
 * by one. The header's right button opens PostActivity with action "post".
 */
package com.mitano.chinanews.view.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.PhotoEntity;
import com.mitano.chinanews.util.AppPreferences;
import com.mitano.chinanews.util.DeviceInfo;
import com.mitano.chinanews.view.BaseActivity;
import com.mitano.chinanews.view.adapter.PhotoAdapter;
import com.mitano.chinanews.view.widgets.XListView;
import com.mitano.chinanews.view.widgets.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class PhotoActivity extends BaseActivity implements
        XListViewListener {

    XListView listView;

    RelativeLayout loadingLayout;

    LinearLayout retryLayout;

    /**
     * Created in initList and handed to the adapter, so both refer to the same list object.
     */
    List<PhotoEntity> photoList;

    PhotoAdapter adapter;

    private Thread loadThread;

    Handler handler = new PhotoListHandler(this);

    String deviceId;
    String deviceInfo;
    String platform;

    /**
     * Page numbers start at 1; refresh and the retry case reset the value to 1.
     */
    int pageNum = 1;

    private ImageView backButton;
    private ImageView publishButton;

    private TextView titleView;

    /**
     * Assigned in onCreate before initList, whose refresh-time calls use it.
     */
    private AppPreferences sharedPrefs;

    private void initList() {
        photoList = new ArrayList<PhotoEntity>();
        adapter = new PhotoAdapter(photoList, this);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);

        listView.setVisibility(View.GONE);

        listView.setVisibility(View.VISIBLE);

        // Saving and then reading at once makes the header show the current time when the list is
        // first built.
        saveRefreshTime();
        readRefreshTime();

    }

    final void loadPhotos() {
        // pageNum is passed as an int value, so a later change does not alter a load already
        // started.
        loadThread = new Thread(new PhotoListLoadTask(this, pageNum));
        loadThread.start();
    }

    private void readRefreshTime() {
        // A single fixed key "refreshTime", with an empty default when nothing is stored.
        String timeStr = sharedPrefs.getString(this, "refreshTime", "");
        listView.setRefreshTime(timeStr);
    }

    private void saveRefreshTime() {
        sharedPrefs.putString(this, "refreshTime",
                DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    protected void initViews() {

        loadingLayout = (RelativeLayout) findViewById(R.id.activity_comment_layout_loading);
        loadingLayout.setVisibility(View.VISIBLE);

        retryLayout = (LinearLayout) findViewById(R.id.common_loading_error);
        backButton = (ImageView) findViewById(R.id.common_header_left_image_button);
        backButton.setImageResource(R.drawable.common_actionbar_back_button_bg);

        titleView = (TextView) findViewById(R.id.common_header_title);
        titleView.setText(R.string.arrow_bar_item_6);

        publishButton = (ImageView) findViewById(R.id.common_header_right_image_button);
        publishButton.setImageResource(R.drawable.common_actionbar_topic_button_bg);

        listView = (XListView) findViewById(R.id.activity_photo_id_list);

    }

    @Override
    protected void initData() {

        backButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new PhotoListItemClickListener(this));
        retryLayout.setOnClickListener(new LoadingRetryClickListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        sharedPrefs = AppPreferences.getInstance();
        deviceId = DeviceInfo.getDeviceId(this);
        deviceInfo = DeviceInfo.getDeviceInfo();
        platform = "android" + DeviceInfo.getOsVersion();
        initViews();
        initList();
        initData();
        loadPhotos();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Each refresh turns pull-to-load back on.
        listView.setPullLoadEnable(true);
        saveRefreshTime();
        readRefreshTime();
        loadPhotos();

    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the load, e.g. from 1 to 2; nothing here moves it back if
        // the load fails.
        pageNum += 1;
        loadPhotos();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.common_header_left_image_button:
                finish();
                break;
            case R.id.common_header_right_image_button:
                Intent intent = new Intent();
                intent.setAction("post");
                intent.setClass(this, PostActivity.class);
                startActivity(intent);
                break;
            case R.id.common_loading_error:
                loadingLayout.setVisibility(View.VISIBLE);
                // A retry always asks for the first page again.
                pageNum = 1;
                loadPhotos();
                break;
        }
    }

}
