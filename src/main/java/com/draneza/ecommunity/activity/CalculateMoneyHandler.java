/*
 * Runs on the looper started by LooperThread and reloads contacts when message 0 arrives, which
 * DataChangeObserver posts after a delay.
 */
package com.draneza.ecommunity.activity;

import android.os.Handler;
import android.os.Message;

class CalculateMoneyHandler extends Handler {
    final LooperThread thread;

    CalculateMoneyHandler(LooperThread thread) {
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // This path passes true, while the page-driven request in
                // CalculateMoneyWebViewClient passes false.
                thread.activity.loadContacts(true);
                break;
        }
    }

}
