/*
 * Shows a toast saying the request timed out and asking the user to check whether the repair
 * report was posted anyway.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.util.DialogUtil;

class TimeoutNoticeTask implements Runnable {

    final RepairSubmitTask task;

    TimeoutNoticeTask(RepairSubmitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DialogUtil.showToast("网络请求超时，请查看我发布的报事报修是否已发布");
    }
}
