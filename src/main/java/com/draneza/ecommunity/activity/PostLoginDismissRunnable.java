/*
 * Dismisses the loading dialog of the PostLoginTask's activity; it is queued on the UI thread once
 * the login work ends.
 */
package com.draneza.ecommunity.activity;

class PostLoginDismissRunnable implements Runnable {
	final PostLoginTask owner;

	PostLoginDismissRunnable(PostLoginTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.loadingDialog.dismiss();
	}
}
