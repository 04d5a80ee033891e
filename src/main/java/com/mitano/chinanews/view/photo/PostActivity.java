/*
 * Builds the compose screen in onCreate: a new post clears SelectedPhotoHolder, then the views are
 * found, the saved title and text restored, the clicks wired and the photo thumbnails drawn.
 * Adding a photo saves the typed text into the holder, opens the album and closes this screen.
 * Publishing checks for a session, disables the publish button, shows the progress dialog and
 * sends the post on a new thread through PostTask.
 */
package com.mitano.chinanews.view.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.RequestHelper;
import com.mitano.chinanews.util.SelectedPhotoHolder;
import com.mitano.chinanews.view.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Composes a photo post: a title, a text and the photos picked in the album (at most 6, kept in
 * SelectedPhotoHolder with the typed title and text). Action "post" starts a new post; action "photo"
 * comes back from the album with the photos added. Publishing sends the post with the user's session.
 */
public class PostActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    TextView publishButton;
    private EditText titleEdit;
    private EditText contentEdit;
    private LinearLayout photoLayout;
    private ImageView addPhotoButton;

    Handler handler = new PostHandler(this);

    /**
     * Rebuilds the thumbnail row from SelectedPhotoHolder on every call, so it must run after any
     * change to the selected photos.
     */
    private void showPhotos() {
        photoLayout.removeAllViews();
        // 80 dp in pixels: a density of 2.0 gives 160 px squares, while the right margin of 8 is
        // in raw pixels.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        for (String path : SelectedPhotoHolder.selectedPhotos) {
            ImageView photo = new ImageView(this);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(0, 0, 8, 0);
            photoLayout.addView(photo, params);
            ImageLoader.getInstance().displayImage("file://" + path, photo);
        }
        // At 6 photos the add button hides, which is what stops more being added from this screen.
        addPhotoButton.setVisibility(SelectedPhotoHolder.selectedPhotos.size() < 6 ? View.VISIBLE : View.GONE);
    }

    private void publish() {
        String sessionId = RequestHelper.getSessionId();
        // Without a session nothing is sent and the publish button stays enabled.
        if (sessionId == null) {
            Toast.makeText(this, R.string.post_login_first, Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled before the thread starts, so a second tap cannot send the post twice.
        publishButton.setEnabled(false);
        progressDialog.show();
        // The title and text are read on the main thread before the thread starts.
        new Thread(new PostTask(this, sessionId, titleEdit.getText().toString(),
                contentEdit.getText().toString())).start();
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.common_header_left_image_button);
        backButton.setImageResource(R.drawable.common_actionbar_back_button_bg);
        titleView = (TextView) findViewById(R.id.common_header_title);
        titleView.setText(R.string.post_title);
        publishButton = (TextView) findViewById(R.id.common_header_right_text_button);
        publishButton.setText(R.string.post_publish);
        titleEdit = (EditText) findViewById(R.id.post_title_edit);
        contentEdit = (EditText) findViewById(R.id.post_content_edit);
        photoLayout = (LinearLayout) findViewById(R.id.post_photo_layout);
        addPhotoButton = (ImageView) findViewById(R.id.post_add_photo);
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        addPhotoButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        // A new post starts without photos and text; coming back from the album keeps them.
        if ("post".equals(getIntent().getAction())) {
            SelectedPhotoHolder.selectedPhotos.clear();
            SelectedPhotoHolder.title = "";
            SelectedPhotoHolder.content = "";
        }
        // initViews must run before the text is restored, because the edit fields are found there;
        // initData needs those views too.
        initViews();
        titleEdit.setText(SelectedPhotoHolder.title);
        contentEdit.setText(SelectedPhotoHolder.content);
        initData();
        showPhotos();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_header_left_image_button:
                finish();
                break;
            case R.id.common_header_right_text_button:
                publish();
                break;
            case R.id.post_add_photo:
                // The album opens this screen again with the photos added.
                SelectedPhotoHolder.title = titleEdit.getText().toString();
                SelectedPhotoHolder.content = contentEdit.getText().toString();
                startActivity(new Intent(this, MyphotoAlbumActivity.class));
                // Finished so that the reopened screen is the only compose screen.
                finish();
                break;
        }
    }
}
