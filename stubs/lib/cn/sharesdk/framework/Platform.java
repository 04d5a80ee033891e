// Stand-in for ShareSDK's Platform. Sign-in is local: the first showUser makes one user id for the
// platform and keeps it; each showUser reports that account to the listener's onComplete on the
// main thread. ShareParams carries what OnekeyShare hands to the share sheet.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(Context context, String name) {
        db = new PlatformDb(context.getApplicationContext(), name);
    }

    /** True once an account has signed in on this device. */
    public boolean isValid() {
        return db.getUserId() != null;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether to skip the platform's own client app; the local sign-in has none. */
    public void SSOSetting(boolean disabled) {
    }

    /** Signs in (as the kept local identity) and reports the user through onComplete. */
    public void showUser(String account) {
        // Unlike ShareSDK, which authorizes with the platform and fetches the user's profile from
        // it, this stub makes a random local id on the first call, and the result map holds only
        // that id.
        if (db.getUserId() == null) {
            db.putUserId(UUID.randomUUID().toString().replace("-", ""));
        }
        final HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("id", db.getUserId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }

    /** The content of one share. */
    public static class ShareParams {
        private String title;
        private String text;
        private String titleUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }
    }
}
