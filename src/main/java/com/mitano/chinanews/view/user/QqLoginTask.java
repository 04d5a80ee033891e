/*
 * Posts the third-party type and id. An OK answer saves the user; FAILED or NOT_BOUND answers
 * return unsaved, so the callback can tell a refusal from an id that is not yet bound.
 */
package com.mitano.chinanews.view.user;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.UserEntity;

/**
 * 第三方登录: [0] type ("1" QQ, "2" 微博), [1] the third-party id. Signs the bound user in; an id with
 * no account yet answers Task.NOT_BOUND.
 */
public class QqLoginTask extends Task {
	@Override
	UserEntity request(String[] params) throws Exception {
		UserEntity user = parse(ArticleRequester.post("/api/user/thirdLogin", "type", params[0], "openId", params[1]));
		if (user.getState() == OK) {
			UserManager.save(user);
		}
		return user;
	}
}
