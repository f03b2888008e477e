/*
 * Shown after a publish timeout; the toast tells the user to check whether the listing went
 * through anyway.
 */
package com.draneza.ecommunity.activity.secondhand;

import com.draneza.ecommunity.util.DialogUtil;

class TimeoutToastTask implements Runnable {

	final PublishSubmitTask publishTask;

	TimeoutToastTask(PublishSubmitTask publishTask) {
		this.publishTask = publishTask;
	}

	@Override
	public void run() {
		DialogUtil.showToast("网络请求超时，请查看我发布的二手信息是否已发布");
	}
}
