/*
 * Adapts a Task to an AsyncTask: the execute params go to task.run on the background thread, and
 * its result goes to task.report on the main thread.
 */
package com.mitano.chinanews.view.user;

import android.os.AsyncTask;

import com.mitano.chinanews.module.entity.UserEntity;

/**
 * Runs a Task with its params in the background and reports its answer on the main thread.
 */
public class ThirdPartyLoginTask extends AsyncTask<String, Void, UserEntity> {
	private Task task;

	/**
	 * Must be called before execute. An AsyncTask instance runs only once, so each request needs a
	 * new instance.
	 */
	public void setTask(Task task) {
		this.task = task;
	}

	@Override
	protected UserEntity doInBackground(String... params) {
		return task.run(params);
	}

	@Override
	protected void onPostExecute(UserEntity result) {
		task.report(result);
	}
}
