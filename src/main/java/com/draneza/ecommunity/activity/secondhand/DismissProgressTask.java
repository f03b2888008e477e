/*
 * Runs on the UI thread after every publish attempt to close the activity's loading dialog.
 */
package com.draneza.ecommunity.activity.secondhand;

class DismissProgressTask implements Runnable {

	final PublishSubmitTask publishTask;

	DismissProgressTask(PublishSubmitTask publishTask) {
		this.publishTask = publishTask;
	}

	@Override
	public void run() {
		publishTask.activity.loadingDialog.dismiss();
	}

}
