/*
 * Signs out by clearing the saved user before the server call, so the app is signed out even when
 * the request throws and Task.run turns it into FAILED.
 */
package com.mitano.chinanews.view.user;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.UserEntity;

/**
 * 退出登录 (RequestHelper.logout): [0] the session id. The user is signed out here at once, then the
 * server closes the session.
 */
public class LocalUserAccount extends Task {
	@Override
	UserEntity request(String[] params) throws Exception {
		UserManager.save(null);
		return parse(ArticleRequester.post("/api/user/logout", "sessionID", params[0]));
	}
}
