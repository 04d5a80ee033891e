/*
 * Posts the bind request with the type, the id and the account's credentials. Only an OK answer is
 * saved as the signed-in user; any other state returns without touching the saved user.
 */
package com.mitano.chinanews.view.user;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.UserEntity;

/**
 * 绑定第三方账号: [0] type ("1" QQ, "2" 微博), [1] the third-party id, [2] username, [3] password of
 * the account to bind it to. Signs that user in on success.
 */
public class ThirdPartyRegisterTask extends Task {
	@Override
	UserEntity request(String[] params) throws Exception {
		UserEntity user = parse(ArticleRequester.post("/api/user/bind", "type", params[0], "openId", params[1],
				"userName", params[2], "passWord", params[3]));
		if (user.getState() == OK) {
			UserManager.save(user);
		}
		return user;
	}
}
