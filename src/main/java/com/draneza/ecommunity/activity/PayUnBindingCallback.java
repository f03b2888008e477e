/*
 * Runs when the unbound-room step succeeds. It first broadcasts "removeAllPage" with the first tab
 * as the page item, then routes by the selected room. If that room is among the session's bound
 * rooms, the bill list opens in mode "1". If other rooms are bound, it opens in mode "2". With no
 * rooms bound, requestBankCards runs instead; onCancel does nothing.
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.net.SimpleCallback;

import java.util.Iterator;

class PayUnBindingCallback extends SimpleCallback {
    final PayUnBindingActivity outerActivity;

    PayUnBindingCallback(PayUnBindingActivity payUnBindingActivity) {
        this.outerActivity = payUnBindingActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess() {
        boolean isBound = false;
        PageItem item = new PageItem(this.outerActivity.getString(R.string.tabFirstName), TabFirstFragment.class, true);
        // This is dispatched before any navigation, whichever branch follows.
        EventBus.getInstance().dispatch("removeAllPage", new EventBus.EventData(null, item));
        Bundle bundle = new Bundle();
        // Every branch that opens the bill list passes the selected room under the TEMPLATE extra.
        bundle.putSerializable("android.intent.extra.TEMPLATE", this.outerActivity.selectRoomFragment.getRoomBean());
        if (AppSession.getInstance().boundRooms.getBoundList().size() > 0) {
            Iterator<RoomBean> iterator = AppSession.getInstance().boundRooms.getBoundList().iterator();
            while (iterator.hasNext()) {
                RoomBean r = iterator.next();
                // Rooms are matched by roomId, not by object identity, and the loop stops at the
                // first match.
                if (this.outerActivity.selectRoomFragment.getRoomBean().getRoomId().equals(r.getRoomId())) {
                    isBound = true;
                    break;
                }
            }
        }
        if (isBound) {
            bundle.putString("android.intent.extra.TEXT", "1");
            ActivityNavigator.start(this.outerActivity, PayUnBindingBillListActivity.class, bundle);
            // The unbound screen is finished after the bill list opens, in both bill-list
            // branches.
            this.outerActivity.finish();
        } else if (AppSession.getInstance().boundRooms.getBoundList().size() > 0) {
            bundle.putString("android.intent.extra.TEXT", "2");
            ActivityNavigator.start(this.outerActivity, PayUnBindingBillListActivity.class, bundle);
            this.outerActivity.finish();
        } else {
            // With no bound rooms at all, no bill list opens; requestBankCards runs on a new
            // thread instead.
            new Thread(new PayUnBindingRunnable(this)).start();
        }
    }
}
