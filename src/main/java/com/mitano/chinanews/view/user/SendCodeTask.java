/*
 * Posts the phone number to the code endpoint and returns the parsed answer; it never saves a
 * user.
 */
package com.mitano.chinanews.view.user;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.UserEntity;

/**
 * 发送短信验证码: [0] phone.
 */
public class SendCodeTask extends Task {
	@Override
	UserEntity request(String[] params) throws Exception {
		return parse(ArticleRequester.post("/api/user/sendCode", "phone", params[0]));
	}
}
