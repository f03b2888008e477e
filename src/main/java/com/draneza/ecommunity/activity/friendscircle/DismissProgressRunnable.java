/*
 * Posted by PublishTask through runOnUiThread, so the publish activity's progressDialog is
 * dismissed on the UI thread.
 */
package com.draneza.ecommunity.activity.friendscircle;

class DismissProgressRunnable implements Runnable {

	final PublishTask publishTask;

	DismissProgressRunnable(PublishTask publishTask) {
		this.publishTask = publishTask;
	}

	@Override
	public void run() {
		this.publishTask.activity.progressDialog.dismiss();
	}
}
