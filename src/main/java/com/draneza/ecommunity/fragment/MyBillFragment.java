/*
 * Shows a room's bills, filtered by mark and optionally by a date range, and starts payment for
 * the checked ones. requestPage sends the filter, the room flag and id, and the paging, and
 * BillListCallback fills billAdapter; with no room it shows the empty-bill icon and message
 * instead. Tapping a bill copies room details onto it and opens PayBillDetailActivity. A 1010
 * result with a true flag reopens MyBillActivity and finishes this one. The submit button sums the
 * checked bills and requests user info, after which PayBillCallback carries on with the payment.
 */
package com.draneza.ecommunity.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.MyBillActivity;
import com.draneza.ecommunity.activity.PayBillDetailActivity;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.BillBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class MyBillFragment extends BaseListFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * mark "1" hides the pay button, "all" leaves mark out of the request, and any other value is
     * sent as the mark parameter.
     */
    private String mark;
    private String extraText;
    RoomBean room;
    /**
     * When false, startDate and endDate are not sent.
     */
    private boolean hasDateRange;
    private String startDate, endDate;
    private Button submitButton;

    BaseListAdapter<BillBean> billAdapter;
    /**
     * Reset to 0 on each submit click, then built up as the sum of getDebtsAmount over the checked
     * bills.
     */
    double totalAmount = 0;

    /**
     * With this constructor room is null until changeRoom sets one, so requestPage takes the
     * no-room branch.
     */
    public MyBillFragment() {
        super();
    }

    public MyBillFragment(String mark, RoomBean room, String extraText, boolean hasDateRange, String startDate,
            String endDate) {
        this.mark = mark;
        this.extraText = extraText;
        this.room = room;
        this.hasDateRange = hasDateRange;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_bill;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        submitButton = (Button) findViewById(R.id.submit_btn);
        // With mark "1" the pay button is hidden, and the error view's bottom margin is set to 0.
        if ("1".equals(mark)) {
            submitButton.setVisibility(View.GONE);
            // The error view is not inflated yet: the margin goes on its stub and carries over.
            ViewStub errorStub = (ViewStub) findViewById(R.id.view_stub_page_error);
            FrameLayout.LayoutParams stubParams = (FrameLayout.LayoutParams) errorStub.getLayoutParams();
            stubParams.bottomMargin = 0;
            errorStub.setLayoutParams(stubParams);
        }
        else
            submitButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initListView();
        requestPage(true, false);
    }

    private void initListView() {
        billAdapter = new BillAdapter(this, activity, R.layout.item_my_bill);
        listView.setAdapter(billAdapter);
        listView.setDivider(null);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected void requestPage(boolean showDialog, boolean append) {
        // With no room, no request is sent: code 1003 and the noBillInfo text go to onResult, and
        // the empty-bill icon is set first.
        if (room == null) {
            setErrorIcon(R.drawable.icon_bill_empty);
            onResult(1003, getString(R.string.noBillInfo));
        }
        else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Example: mark "all" leaves the mark key out of params entirely.
            if (!"all".equals(mark))
                params.put("mark", mark);
            params.put("flag", room.getFlag());
            params.put("roomId", room.getRoomId());
            params.put("page", pageInfo.page);
            params.put("pageSize", pageInfo.pageSize);
            if (hasDateRange) {
                params.put("startDate", startDate);
                params.put("endDate", endDate);
            }

            requestAction.requestList(
                    "https://app.example/ehome/app/version2-2/getFeesInfo.do", BillBean.class, params, this,
                    showDialog, new BillListCallback(this, append));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BillBean bill = (BillBean) parent.getAdapter().getItem(position);
        // The adapter's bill is changed in place with the room's province code, agent code,
        // company id, room type, room id and flag, so the list item carries these values from then
        // on.
        if (bill != null) {
            bill.setpCode(room.getProvinceCode());
            bill.agentCode = room.getAgentCode();
            bill.setCompanyId(room.getCompanyId());
            bill.setRoomType(room.getRoomType());
            bill.setRoomId(room.getRoomId());
            bill.setFlag(room.getFlag());

            Bundle bundle = new Bundle();
            bundle.putSerializable(Intent.EXTRA_TEMPLATE, bill);
            bundle.putString(Intent.EXTRA_TEXT, extraText);
            bundle.putSerializable(Intent.EXTRA_TITLE, room);
            // Request code 101 is passed, but onActivityResult below switches only on resultCode.
            ActivityNavigator.startActivityForResult(getActivity(), PayBillDetailActivity.class,
                101, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: resultCode 1010 with EXTRA_TEXT true starts MyBillActivity with EXTRA_TEXT "1"
        // and finishes the host activity. A false flag or any other code does nothing. For 1010,
        // data must be non-null.
        switch (resultCode) {
        case 1010:
            boolean flag = data.getBooleanExtra(Intent.EXTRA_TEXT, false);
            if (flag) {
                Bundle bundle = new Bundle();
                bundle.putString(Intent.EXTRA_TEXT, "1");
                ActivityNavigator.startActivity(activity, MyBillActivity.class, bundle);
                activity.finish();
            }
            break;

        default:
            break;
        }
    }

    public void changeRoom(RoomBean room) {
        this.room = room;
        // Only page is reset to 0; the current pageSize is kept.
        pageInfo.page = 0;
        requestPage(true, false);
    }

    @Override
    public void onClick(View v) {
        // A click that ViewUtil.isFastClick reports as fast is ignored entirely.
        if (!ViewUtil.isFastClick()) {
            List<BillBean> bills = billAdapter.getItems();
            List<BillBean> checkedBills = new ArrayList<BillBean>();
            // Example: checked bills owing 30.5 and 20 give a totalAmount of 50.5 and a two-item
            // checkedBills list; unchecked bills add nothing.
            totalAmount = 0;
            for (BillBean bill : bills) {
                if (bill.isChecked()) {
                    totalAmount += bill.getDebtsAmount();
                    checkedBills.add(bill);
                }
            }
            // With nothing checked, only a toast is shown and no request is made.
            if (checkedBills.size() == 0) {
                DialogUtil.showToast("请选择你要缴费的帐单");
            }
            else {

                // All form fields are fixed except userid, which comes from the session user name.
                // PayBillCallback receives the loading dialog and the checked bills so it can
                // continue once the user info returns.
                HashMap<String, String> params = new HashMap<String, String>(2);
                params.put("pageno", "1");
                params.put("userid", AppSession.getInstance().getUserName());
                params.put("elecCardFlag", "2");
                params.put("isAllCardNo", "1");
                Dialog dialog = DialogUtil.showLoadingDialog(activity, getString(R.string.paying));
                requestAction.requestForm(
                        AppConfig.FIND_USER_INFO_URL,
                        params, new PayBillCallback(this, dialog, checkedBills));
            }

        }
    }
}
