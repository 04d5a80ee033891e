/*
 * Shows a photo list for the session id passed in the fragment arguments. onCreateView binds the
 * header and list views, wires the listeners, puts a MyPhotoAdapter over the shared photoList, and
 * starts a PhotoFragmentLoadTask on a new thread. The list, the empty view, the session id and the
 * PhotoFragmentHandler are package-visible so helper classes in this package can reach them. The
 * header's left button opens the IndexActivity secondary menu.
 */
package com.mitano.chinanews.view.photo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.MyphotoEntity;
import com.mitano.chinanews.view.adapter.MyPhotoAdapter;
import com.mitano.chinanews.view.index.IndexActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyPhototFragment extends Fragment implements View.OnClickListener {

    ListView listView;
    TextView emptyView;

    String sessionId;

    MyPhotoAdapter adapter;
    List<MyphotoEntity> photoList = new ArrayList<MyphotoEntity>();

    private Thread loadThread;

    /**
     * Built when the field is initialised, so it already exists before startLoading runs inside
     * onCreateView.
     */
    Handler handler = new PhotoFragmentHandler(this);

    private ImageView backButton;
    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent the inflated root gets no layout params from the container.
        View view = inflater.inflate(R.layout.fragment_myphoto, null);

        Bundle extras = getArguments();
        // Arguments must be non-null; the id is read under the key "sessionID".
        sessionId = extras.getString("sessionID");

        // The order matters: views are bound before listeners and the adapter use them, and the
        // adapter is attached before loading starts.
        bindViews(view);
        setupListeners();
        setupAdapter(view);
        startLoading();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void startLoading() {
        // Each call starts a new thread and replaces the stored reference to the last one.
        loadThread = new Thread(new PhotoFragmentLoadTask(this));
        loadThread.start();
    }

    private void setupAdapter(View view) {
        adapter = new MyPhotoAdapter(photoList, getActivity());
        listView.setAdapter(adapter);
    }

    private void setupListeners() {
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(new PhotoItemClickListener(this));
    }

    private void bindViews(View view) {
        titleView = (TextView) view
                .findViewById(R.id.fragment_header_title);
        titleView.setText(R.string.menu_myphoto);
        backButton = (ImageView) view
                .findViewById(R.id.fragment_header_left_image_button);
        listView = (ListView) view.findViewById(R.id.include_photo_list);
        emptyView = (TextView) view.findViewById(R.id.include_photo_empty);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_header_left_image_button:
                // Clicks do nothing when the fragment is detached or hosted by any activity other
                // than IndexActivity.
                if (getActivity() != null
                        && getActivity() instanceof IndexActivity) {
                    ((IndexActivity) getActivity()).showSecondaryMenu();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
