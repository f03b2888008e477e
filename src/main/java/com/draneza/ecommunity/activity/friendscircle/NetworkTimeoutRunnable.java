/*
 * Shows a toast after a PublishTask request times out, telling the user the post may or may not
 * have been published.
 */
package com.draneza.ecommunity.activity.friendscircle;

import com.draneza.ecommunity.util.DialogUtil;

/**
 * 发布超时异常处理Runnable
 * 
 */
class NetworkTimeoutRunnable extends Object implements Runnable {
    final PublishTask owner;
    NetworkTimeoutRunnable(PublishTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 可能发布了，也可能没有发布
        DialogUtil.showToast("网络请求超时，请查看我发布的邻里圈信息是否已发布");
    }
}
