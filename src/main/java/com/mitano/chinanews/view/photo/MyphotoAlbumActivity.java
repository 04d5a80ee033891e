/*
 * Lets the user choose photos from a grid and passes them to PostActivity. onCreate sets the
 * layout, and initViews binds the header and grid and starts an AlbumLoadTask thread when external
 * storage is mounted. initData then routes the header clicks to onClick. Confirm collects the
 * paths in albumAdapter.albumMap, adds them to the shared SelectedPhotoHolder.selectedPhotos up to
 * six entries, and starts PostActivity with action "photo" before finishing.
 */
package com.mitano.chinanews.view.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.ImgEntity;
import com.mitano.chinanews.util.SelectedPhotoHolder;
import com.mitano.chinanews.view.BaseActivity;
import com.mitano.chinanews.view.adapter.AlbumAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyphotoAlbumActivity extends BaseActivity {

    AlbumAdapter albumAdapter;

    List<ImgEntity> imageList = new ArrayList<ImgEntity>();
    private List<String> selectedPaths = new ArrayList<String>();

    private ImageView backButton;
    private TextView titleView;

    private TextView confirmButton;

    GridView gridView;
    Handler handler = new AlbumHandler(this);

    private void loadImages() {
        // When external storage is not mounted, only a short toast is shown and no images are
        // loaded.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "\u6682\u65e0\u5916\u90e8\u5b58\u50a8", Toast.LENGTH_SHORT).show();
        } else {
            // 在后台线程中读取图片
            Thread loadingThread = new Thread(new AlbumLoadTask(this));
            loadingThread.start();
        }
    }

    @Override
    protected void initViews() {

        backButton = (ImageView) findViewById(R.id.common_header_left_image_button);
        backButton.setImageResource(R.drawable.common_actionbar_back_button_bg);
        titleView = (TextView) findViewById(R.id.common_header_title);
        titleView.setText(R.string.myphoto_choose_album);
        confirmButton = (TextView) findViewById(R.id.common_header_right_text_button);
        confirmButton.setText(R.string.myphoto_confirm);
        gridView = (GridView) findViewById(R.id.photo_grid_view);

        loadImages();
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myphoto_album);
        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.common_header_left_image_button:
                finish();
                break;

            case R.id.common_header_right_text_button:
                // Every value in the adapter's map is appended, so paths already in selectedPaths
                // stay and are repeated.
                for (String path : albumAdapter.albumMap.values()) {
                    selectedPaths.add(path);
                }
                for (int i = 0; i < selectedPaths.size(); i++) {
                    // The shared holder is capped at six, e.g. with four already held, three new
                    // paths add two and skip the third.
                    if (SelectedPhotoHolder.selectedPhotos.size() < 6) {
                        SelectedPhotoHolder.selectedPhotos.add(selectedPaths.get(i));
                    }
                }
                Intent intent = new Intent();
                intent.setAction("photo");
                // The cast holds because selectedPaths is created as an ArrayList. The extra
                // carries every selected path, even those the cap kept out of the holder.
                intent.putStringArrayListExtra("photoList", (ArrayList<String>) selectedPaths);
                intent.setClass(this, PostActivity.class);
                startActivity(intent);
                // Finishing here means Back from PostActivity does not return to this picker.
                finish();
                break;
        }
    }
}
