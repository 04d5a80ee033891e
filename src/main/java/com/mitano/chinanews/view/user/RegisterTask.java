/*
 * Posts a registration and returns the parsed answer without saving any user, so signing in is a
 * separate step.
 */
package com.mitano.chinanews.view.user;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.UserEntity;

/**
 * 注册: [0] username, [1] password, [2] phone, [3] the SMS code (absent when it was checked before).
 */
public class RegisterTask extends Task {
	@Override
	UserEntity request(String[] params) throws Exception {
		// Three params send a null code, four or more send the fourth, and any further entries are
		// ignored.
		return parse(ArticleRequester.post("/api/user/register", "userName", params[0], "passWord", params[1],
				"phone", params[2], "code", params.length > 3 ? params[3] : null));
	}
}
