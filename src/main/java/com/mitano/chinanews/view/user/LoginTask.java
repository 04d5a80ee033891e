/*
 * Posts the credentials and parses the answer. Only a state of OK stores the user through
 * UserManager.save, so a refusal leaves any previously saved user untouched.
 */
package com.mitano.chinanews.view.user;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.UserEntity;

/**
 * 登录: [0] username, [1] password. Signs the user in on success.
 */
public class LoginTask extends Task {
	@Override
	UserEntity request(String[] params) throws Exception {
		UserEntity user = parse(ArticleRequester.post("/api/user/login", "userName", params[0], "passWord", params[1]));
		if (user.getState() == OK) {
			UserManager.save(user);
		}
		return user;
	}
}
