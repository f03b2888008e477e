/*
 * Puts one page of repair records into the repair list screen. It either appends to or replaces
 * the adapter's items, and it switches the page between the empty state and the content state.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.RepairedBean;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

import java.util.List;

class RepairedListLoadCallback extends ResultHandler<RepairedBean> {
    /**
     * True appends the page's items to the adapter; false replaces them.
     */
    private final boolean append;
    final MyRepairedListActivity outerActivity;

    RepairedListLoadCallback(MyRepairedListActivity myRepairedListActivity, boolean append) {
        this.outerActivity = myRepairedListActivity;
        this.append = append;
    }

    @Override
    protected void handleSuccess(Response<RepairedBean> result) {
        List<RepairedBean> repairedBeans = result.getList();
        // Page info is stored even when the returned page is empty.
        this.outerActivity.pageInfo = result.getPageInfo();
        // A null or empty result sets the no-history text and state 1003, even when appending, and
        // leaves the adapter's items as they were.
        if (repairedBeans == null || repairedBeans.size() == 0) {
            this.outerActivity.setErrorText(this.outerActivity.getString(R.string.noCurrentRoomRepairHistory));
            this.outerActivity.setPageState(1003);
        } else {
            // State 1002 is set before the items change, and only when records came back.
            this.outerActivity.setPageState(1002);
            if (this.append) {
                this.outerActivity.repairedAdapter.addItems(repairedBeans);
            } else {
                this.outerActivity.repairedAdapter.replaceItems(repairedBeans);
            }
        }
        // finishLoading runs after every success, whether the page was empty or
        // not.
        this.outerActivity.finishLoading();
    }
}
