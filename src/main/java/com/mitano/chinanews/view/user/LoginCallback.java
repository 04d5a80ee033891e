package com.mitano.chinanews.view.user;

import com.mitano.chinanews.module.entity.UserEntity;

/**
 * A Task's answer, on the main thread.
 */
public interface LoginCallback {
	/** Done: result.getMessage() is the server's message; after a sign-in result is the user. */
	void onSuccess(UserEntity result);

	/** Refused or failed: result.getState() is Task.FAILED or Task.NOT_BOUND, result.getMessage() says why. */
	void onFailure(UserEntity result);
}
