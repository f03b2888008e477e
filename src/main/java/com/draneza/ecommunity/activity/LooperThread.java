/*
 * Turns the thread that runs it into a looper thread and installs a CalculateMoneyHandler there as
 * activity.handler, so contact-reload messages are handled on that thread.
 */
package com.draneza.ecommunity.activity;

import android.os.Looper;

class LooperThread implements Runnable {
    final CalculateMoneyActivity activity;

    LooperThread(CalculateMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Looper.prepare();// 将当前线程初始化为Looper线程
        activity.handler = new CalculateMoneyHandler(this);// 创建Handler对象
        // loop blocks until the looper quits, so run does not return before then.
        Looper.loop();// 不断地从自己的Looper的MessageQueue中取出消息
    }

}
