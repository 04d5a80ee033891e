/*
 * Stores the signed-in user's session and profile strings in the private "user" preferences and
 * mirrors them into RequestHelper's current user. save writes both at once, and init reads the
 * preferences back into RequestHelper at start.
 */
package com.mitano.chinanews.view.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitano.chinanews.CnApplication;
import com.mitano.chinanews.module.entity.UserEntity;
import com.mitano.chinanews.util.RequestHelper;

/**
 * Keeps the signed-in user across starts: init restores the saved user, so a signed-in user stays
 * signed in.
 */
public class UserManager {
	/**
	 * The order must match the values array in save, because KEYS[i] stores values[i].
	 */
	private static final String[] KEYS = {"sessionID", "userID", "userName", "nickname", "headPic"};

	public void init() {
		SharedPreferences prefs = prefs();
		// sessionID alone decides whether a saved user exists; the profile fields may be null.
		// With no session, the current user is left as it was.
		if (prefs.getString("sessionID", null) != null) {
			UserEntity user = new UserEntity();
			user.setSessionID(prefs.getString("sessionID", null));
			user.setUserID(prefs.getString("userID", null));
			user.setUserName(prefs.getString("userName", null));
			user.setNickname(prefs.getString("nickname", null));
			user.setHeadPic(prefs.getString("headPic", null));
			RequestHelper.setCurrentUser(user);
		}
	}

	/** Signs the user in (null: out) and saves it. */
	static void save(UserEntity user) {
		RequestHelper.setCurrentUser(user);
		// Clearing first means signing out with null removes every key, and a new user leaves no
		// field of the previous one behind.
		SharedPreferences.Editor editor = prefs().edit().clear();
		if (user != null) {
			String[] values = {user.getSessionID(), user.getUserID(), user.getUserName(), user.getNickname(), user.getHeadPic()};
			for (int i = 0; i < KEYS.length; i++) {
				editor.putString(KEYS[i], values[i]);
			}
		}
		// commit writes synchronously and blocks the calling thread. The tasks' request methods
		// call save, and ThirdPartyLoginTask runs those in the background.
		editor.commit();
	}

	private static SharedPreferences prefs() {
		return CnApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
	}
}
