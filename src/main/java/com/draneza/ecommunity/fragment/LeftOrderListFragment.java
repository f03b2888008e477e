/*
 * Shows one paged list of orders filtered by status, loaded from the server through requestAction
 * and drawn by OrderAdapter. initData wires the adapter and the click listener, then requests the
 * first page. Each request sends status, page and pageSize and hands the reply to
 * OrderListCallback along with the append flag. getEmptyHint picks the empty-list message from
 * status, and tapping an order opens MyOrderConventionDetailActivity with that order's id.
 */
package com.draneza.ecommunity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.MyOrderConventionDetailActivity;
import com.draneza.ecommunity.adapter.OrderAdapter;
import com.draneza.ecommunity.bean.OrderDataBean;
import com.draneza.ecommunity.util.ActivityNavigator;

import java.util.HashMap;

/**
 * status comes through the constructor and is kept when the system recreates the fragment. It is
 * sent as the server's order status filter and matches the parent's tab tags "0" to "3".
 */
@SuppressLint("ValidFragment")
public class LeftOrderListFragment extends BaseListFragment implements AdapterView.OnItemClickListener {
    private String status;
    OrderAdapter orderAdapter;

    /**
     * Called from LeftOrderFragment.switchFragment. The no-argument constructor below is used on
     * recreation, after which onCreate restores status from the saved state.
     */
    public LeftOrderListFragment(String status) {
        this.status = status;
    }

    public LeftOrderListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on first creation, so status stays as the constructor set it.
        if (savedInstanceState != null) {
            status = savedInstanceState.getString("status");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("status", status);
    }

    @Override
    protected void initData() {
        orderAdapter = new OrderAdapter(activity, false);
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        // Loads the first page with a dialog, and with append false.
        requestPage(true, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.listview_page_layout;
    }

    @Override
    protected void requestPage(boolean showDialog, boolean append) {
        // Capacity 3 fits the three parameters. pageInfo is inherited from BaseListFragment.
        HashMap<String, Object> params = new HashMap<String, Object>(3);
        params.put("status", status);
        params.put("page", pageInfo.page);
        params.put("pageSize", pageInfo.pageSize);
        requestAction.requestList(
                "https://app.example/ehome/app/version2-2/getOrderByStatus.do", OrderDataBean.class, params, this,
                showDialog, new OrderListCallback(this, append));
    }

    /**
     * Example: status "3" gives noFinishOrder, and "2" gives noUnpaymentOrder, the same as "1". A
     * null status or any other value ends at noOrder.
     */
    final String getEmptyHint() {
        if ("0".equals(status)) {
            return getString(R.string.noOrder);
        }
        else if ("1".equals(status)) {
            return getString(R.string.noUnpaymentOrder);
        }
        else if ("3".equals(status)) {
            return getString(R.string.noFinishOrder);
        }
        else {
            if ("2".equals(status)) {
                return getString(R.string.noUnpaymentOrder);
            }
        }
        return getString(R.string.noOrder);
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the list view's adapter at the tapped position and cast to
        // OrderDataBean.
        OrderDataBean orderData = (OrderDataBean) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        // The order id is passed under the Intent.EXTRA_TEMPLATE key.
        bundle.putString(Intent.EXTRA_TEMPLATE, orderData.getOrderInfo()
                .getId());
        ActivityNavigator.startActivity(getActivity(), MyOrderConventionDetailActivity.class, bundle);

    }
}
