/*
 * Base of the user requests. A subclass supplies request; run wraps it so that any exception
 * becomes a FAILED answer with a fixed retry message; report routes the answer to the callback by
 * its state. parse maps the server's JSON into a UserEntity and is shared by every subclass.
 */
package com.mitano.chinanews.view.user;

import org.json.JSONException;
import org.json.JSONObject;

import com.mitano.chinanews.module.entity.UserEntity;

/**
 * 用户请求任务. RequestHelper.executeTask (through ThirdPartyLoginTask) runs request off the main
 * thread and hands the server's answer to the callback on the main thread.
 */
public abstract class Task {
	/** UserEntity.state of an answer: refused, done, third-party id not bound to an account yet */
	public static final int FAILED = 0, OK = 1, NOT_BOUND = 2;

	/**
	 * Must be set before report runs, or report throws a NullPointerException.
	 */
	private LoginCallback callback;

	public void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

	/** The request with the caller's params; returns the server's answer. */
	abstract UserEntity request(String[] params) throws Exception;

	final UserEntity run(String[] params) {
		try {
			// Because Exception is caught, network errors, bad JSON and missing fields all reach
			// the callback as FAILED instead of escaping the background thread.
			return request(params);
		} catch (Exception e) {
			UserEntity result = new UserEntity();
			result.setState(FAILED);
			result.setMessage("网络连接失败，请稍后重试");
			return result;
		}
	}

	final void report(UserEntity result) {
		// Only OK counts as success. NOT_BOUND goes to onFailure with its state intact, so a
		// callback can branch on it.
		if (result.getState() == OK) {
			callback.onSuccess(result);
		} else {
			callback.onFailure(result);
		}
	}

	/** The server's answer: state, message and the user's fields. */
	static UserEntity parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		UserEntity user = new UserEntity();
		// A missing state defaults to FAILED, so an answer without one counts as a refusal.
		// Missing strings default to null, not to an empty string.
		user.setState(o.optInt("state", FAILED));
		user.setMessage(o.optString("message", null));
		user.setSessionID(o.optString("sessionID", null));
		user.setUserID(o.optString("userID", null));
		user.setUserName(o.optString("userName", null));
		user.setNickname(o.optString("nickname", null));
		user.setHeadPic(o.optString("headPic", null));
		return user;
	}
}
