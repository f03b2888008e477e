/*
 * On a request timeout, shows a toast that tells the user the request timed out and asks them to
 * check whether their repair report was still published.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.util.DialogUtil;

class TimeoutToastRunnable implements Runnable {
    final SubmitRepairTask task;

    TimeoutToastRunnable(SubmitRepairTask submitRepairTask) {
        this.task = submitRepairTask;
    }

    @Override
    public void run() {
        DialogUtil.showToast("网络请求超时，请查看我发布的报事报修是否已发布");
    }
}
