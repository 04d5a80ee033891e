/*
 * Handles the answer to a third-party sign-in. Success matches the password sign-in: toast, right
 * menu, index refresh, and a return when showBack is set.
 */
package com.mitano.chinanews.view.user;

import android.content.Intent;
import android.widget.Toast;

import com.mitano.chinanews.module.entity.UserEntity;
import com.mitano.chinanews.view.index.RightMenuFragment;

/**
 * 第三方登录结果：已绑定账号则登录成功；尚未绑定账号则打开绑定页面
 */
class ThirdPartyLoginListener implements LoginCallback {
	private final UserFragment fragment;

	ThirdPartyLoginListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(UserEntity result) {
		Toast.makeText(UserFragment.context, "登录成功", Toast.LENGTH_SHORT).show();
		RightMenuFragment.showUser(result);
		UserFragment.refreshIndex();
		if (fragment.showBack) {
			RightMenuFragment.showSelectedFragment();
		}
	}

	@Override
	public void onFailure(UserEntity result) {
		// A NOT_BOUND answer opens the binding screen with the third-party id, the login type and
		// showBack. The extra key names, including the spelling thirdPartyFlg, are the contract
		// with ThirdPartyBindingActivity, so rename them on both sides together.
		if (result.getState() == Task.NOT_BOUND) {
			Intent intent = new Intent(UserFragment.context, ThirdPartyBindingActivity.class);
			intent.putExtra("openId", fragment.thirdPartyId);
			intent.putExtra("thirdPartyFlg", fragment.loginType);
			intent.putExtra("otherSource", fragment.showBack);
			UserFragment.context.startActivity(intent);
		} else {
			Toast.makeText(UserFragment.context, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
