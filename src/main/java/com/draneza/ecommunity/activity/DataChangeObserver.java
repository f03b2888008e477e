/*
 * Watches a content source for the calculator activity and schedules a contact reload on the
 * activity's background handler.
 */
package com.draneza.ecommunity.activity;

import android.database.ContentObserver;
import android.os.Handler;

import com.draneza.ecommunity.util.Logger;

class DataChangeObserver extends ContentObserver {
    final CalculateMoneyActivity activity;

    DataChangeObserver(CalculateMoneyActivity activity, Handler h) {
        super(h);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // 数据变化时延迟10秒重新加载联系人,期间的重复变化只触发一次
        Logger.info("系人数据库发生更改");
        // activity.handler must already be set by LooperThread. Removing the pending message first
        // restarts the 10000 ms wait on every change.
        activity.handler.removeMessages(0);
        activity.handler.sendEmptyMessageDelayed(0, 10000L);
    }

}
