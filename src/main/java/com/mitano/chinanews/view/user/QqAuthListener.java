/*
 * After QQ authorization, stores the openid in the static UserFragment.qqOpenId, where
 * QqUserInfoListener later reads it, then requests the QQ user info.
 */
package com.mitano.chinanews.view.user;

import org.json.JSONObject;

/**
 * QQ授权结果：记下openid，再取QQ用户信息
 */
class QqAuthListener implements com.tencent.tauth.IUiListener {
	private final UserFragment fragment;

	QqAuthListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete(Object response) {
		UserFragment.qqOpenId = ((JSONObject) response).optString("openid");
		fragment.loadQqUserInfo();
	}
}
