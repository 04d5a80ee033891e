/*
 * Both outcomes of this LoginCallback redraw the right menu header from
 * RequestHelper.getCurrentUser, so the header shows whichever user is stored afterwards. A failure
 * also shows the result's message.
 */
package com.mitano.chinanews.view.index;

import android.widget.Toast;

import com.mitano.chinanews.module.entity.UserEntity;
import com.mitano.chinanews.util.RequestHelper;
import com.mitano.chinanews.view.user.LoginCallback;

/**
 * 退出登录的结果：菜单头部按当前用户显示用户或游客
 */
class UserStateListenerImpl implements LoginCallback {
	private final RightMenuFragment fragment;

	UserStateListenerImpl(RightMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(UserEntity result) {
		showCurrentUser();
	}

	@Override
	public void onFailure(UserEntity result) {
		showCurrentUser();
		// The toast needs a context, so it is skipped when the fragment is no longer attached to
		// an activity.
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	private void showCurrentUser() {
		UserEntity user = RequestHelper.getCurrentUser();
		if (user != null) {
			RightMenuFragment.showUser(user);
		} else {
			RightMenuFragment.showGuest();
		}
	}
}
