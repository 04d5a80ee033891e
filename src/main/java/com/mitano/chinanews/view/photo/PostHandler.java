/*
 * Runs when PostTask reports back. It closes the shared progress dialog and shows the server's
 * message. After a published post it empties the shared photo selection and ends the screen; after
 * any other outcome it turns publish back on.
 */
package com.mitano.chinanews.view.photo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.SelectedPhotoHolder;
import com.mitano.chinanews.view.BaseActivity;

/**
 * After publishing: a published post closes the screen; otherwise it stays for another try.
 */
class PostHandler extends Handler {

    private PostActivity host;

    PostHandler(PostActivity host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        BaseActivity.progressDialog.dismiss();
        String message = (String) msg.obj;
        // PostTask leaves obj null when sending throws, so that case also falls back to the
        // failed-post text.
        if (message == null || message.length() == 0) {
            message = host.getString(R.string.post_failed);
        }
        Toast.makeText(host, message, Toast.LENGTH_SHORT).show();
        if (msg.what == 1) {
            SelectedPhotoHolder.selectedPhotos.clear();
            host.finish();
        } else {
            host.publishButton.setEnabled(true);
        }
    }
}
