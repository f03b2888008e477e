/*
 * Lists the user's micro-credit applications in one state, paging through the server and drawing
 * rows with MicroCreditAdapter. With state "all" the state parameter is left out; any other value
 * is sent as the filter. Replies go to MicroCreditListCallback with the append flag, and item taps
 * go to MicroCreditItemClickListener.
 */
package com.draneza.ecommunity.fragment;

import android.annotation.SuppressLint;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.MicroCreditAppliedBean;

import java.util.HashMap;

@SuppressLint("ValidFragment")
public class MyMicroCreditListFragment extends BaseListFragment {
    BaseListAdapter<MicroCreditAppliedBean> loanAdapter;
    private String state;

    public MyMicroCreditListFragment(String state) {
        this.state = state;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.listview_page_layout;
    }

    @Override
    protected void initData() {
        initListView();
        // Loads the first page with a dialog, and with append false.
        requestPage(true, false);
    }

    private void initListView() {
        loanAdapter = new MicroCreditAdapter(this, activity, R.layout.item_myapplaied_micro_credit_adapter);
        listView.setAdapter(loanAdapter);
        listView.setOnItemClickListener(new MicroCreditItemClickListener(this));
        listView.setDivider(null);
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected void requestPage(boolean showDialog, boolean append) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", pageInfo.page);
        params.put("pageSize", pageInfo.pageSize);
        if (!"all".equals(state))
            params.put("state", state);

        requestAction.requestList(
                "https://app.example/ehome/app/version2-2/getApplyLoan.do", MicroCreditAppliedBean.class, params,
                this, showDialog, new MicroCreditListCallback(this, append));
    }

    /**
     * Example: "undeal" gives noMicroCreditSecond and "loaned" gives noMicroCreditFifth. "all",
     * null or any unknown state gives noMicroCreditFirst.
     */
    final String getEmptyHint() {
        return "all".equals(state) ? getString(R.string.noMicroCreditFirst) : "undeal".equals(state) ? getString(R.string.noMicroCreditSecond) :
            "deal".equals(state) ? getString(R.string.noMicroCreditThird) : "approved".equals(state) ? getString(R.string.noMicroCreditFourth)
                : "loaned".equals(state) ? getString(R.string.noMicroCreditFifth) : getString(R.string.noMicroCreditFirst);
    }
}
