/*
 * Posts the code and the phone, code first, and returns the parsed answer; it saves nothing.
 */
package com.mitano.chinanews.view.user;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.UserEntity;

/**
 * 校验短信验证码: [0] code, [1] phone.
 */
public class VerifyCodeTask extends Task {
	@Override
	UserEntity request(String[] params) throws Exception {
		return parse(ArticleRequester.post("/api/user/verifyCode", "code", params[0], "phone", params[1]));
	}
}
