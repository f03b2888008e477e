/*
 * Lists shop orders for one business function taken from AppSession.functions. The user switches
 * functions through an action sheet reached from a RoomSelectBtn above the list. Each request goes
 * to the selected function's own order-list URL with the user id, paging, an empty shopId and an
 * encrypted pwd, and RightOrderListCallback handles the reply tagged 3001. Picking a sheet item
 * swaps the function and reloads from page 0. Tapping an order opens OtherShopActivity, but only
 * for functions that allow order details.
 */
package com.draneza.ecommunity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.businesscircle.OtherShopActivity;
import com.draneza.ecommunity.adapter.OrderAdapter;
import com.draneza.ecommunity.bean.FunctionBean;
import com.draneza.ecommunity.bean.OrderDataBean;
import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.crypto.Encryptor;
import com.draneza.ecommunity.widget.ActionSheetDialog;
import com.draneza.ecommunity.widget.RoomSelectBtn;

import java.util.HashMap;

public class RightOrderFragment extends BaseListFragment implements AdapterView.OnItemClickListener,
        ActionSheetDialog.OnSheetItemClickListener {

    private RoomSelectBtn roomSelectBtn;
    private Encryptor encryptor;
    OrderAdapter orderAdapter;
    /**
     * Null until initData or onClick picks a function. requestPage and onItemClick dereference it,
     * so nothing is requested while functions is empty.
     */
    private FunctionBean function;

    @Override
    protected int getLayoutId() {
        return R.layout.listview_page_layout;
    }

    /**
     * The arguments are an empty Bundle; no state goes through them.
     */
    public static RightOrderFragment newInstance() {
        RightOrderFragment fragment = new RightOrderFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void initData() {
        // The selector is added to titleBelowContainer, outside the list, and its clicks go to
        // RightOrderClickListener.
        roomSelectBtn = new RoomSelectBtn(activity);
        titleBelowContainer.addView(roomSelectBtn);
        roomSelectBtn.setName("查询店铺：");
        roomSelectBtn.setOnButtonClickListener(new RightOrderClickListener(this));
        encryptor = new Encryptor();
        orderAdapter = new OrderAdapter(activity, true);
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(this);
        // Paging starts at page 0 with 10 items per page.
        pageInfo = new PageInfo(0, 10);
        // With no functions, no request is made and the list stays empty. Otherwise the first
        // function is selected and its orders are loaded.
        if (AppSession.getInstance().functions.size() > 0) {
            function = AppSession.getInstance().functions.get(0);
            roomSelectBtn.setText(function.getName());
            requestPage(true, false);
        }
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected void requestPage(boolean showDialog, boolean append) {
        if (showDialog) {
            onError(1001);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", AppSession.getInstance().ecommunityUser.getId());

        // params is a String map, so numbers are sent as text; for example, page 0 becomes "0".
        params.put("pageSize", pageInfo.pageSize + "");
        params.put("page", pageInfo.page + "");
        params.put("shopId", "");
        // pwd is Encryptor.encrypt applied to the bytes of the user id followed by the function
        // key, converted with the platform default charset by getBytes().
        params.put("pwd",
                encryptor.encrypt((AppSession.getInstance().ecommunityUser.getId() + function.getKey())
                        .getBytes()));
        // Tag 3001 marks this request, and RightOrderListCallback receives the reply along with
        // the append flag.
        requestAction.requestTagged(3001, function.getOrderListUrl(), params,
                new RightOrderListCallback(this, append));
    }

    void showFunctionDialog(Context context, ActionSheetDialog.OnSheetItemClickListener callBack) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context).builder()
                .setTitle(getString(R.string.choiceBusiness)).setCancelable(true).setCanceledOnTouchOutside(true);

        // Items are added in the order of functions, which onClick relies on when it
        // uses index - 1.
        if (AppSession.getInstance().functions.size() > 0) {
            for (FunctionBean function : AppSession.getInstance().functions)
                actionSheetDialog.addSheetItem(function.getName(), ActionSheetDialog.SheetItemColor.Blue, callBack);
        }
        actionSheetDialog.show();
    }

    @Override
    public void onClick(int index) {
        // sheet items are numbered from 1
        function = AppSession.getInstance().functions.get(index - 1);
        roomSelectBtn.setText(function.getName());
        // Example: tapping the second sheet item gives index 2, which selects functions.get(1),
        // resets paging to page 0 with size 10 and reloads.
        pageInfo = new PageInfo(0, 10);
        requestPage(true, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderDataBean order = (OrderDataBean) parent.getAdapter().getItem(position);
        // For a function without order details, tapping an order does nothing.
        if (function.getIsOrderDetail()) {
            Bundle bundle = new Bundle();
            // Example: detail URL U and order id 42 give "U?orderId=42". The title is the function
            // name, and EXTRA_TEMPLATE carries the function key.
            bundle.putString(Intent.EXTRA_TEXT, function.getOrderDetailUrl() + "?orderId="
                    + order.getOrderInfo().getId());
            bundle.putString(Intent.EXTRA_TITLE, function.getName());
            bundle.putString(Intent.EXTRA_TEMPLATE, function.getKey());
            bundle.putBoolean("isOrderPage", true);
            bundle.putString("code", function.getCode());
            ActivityNavigator.startActivity(activity, OtherShopActivity.class, bundle);
        }
    }
}
