/*
 * Lists one status category of the user's orders. The type "0" to "3" is sent as status to
 * getOrderByStatus.do along with the current page and page size. The type arrives through the
 * constructor and is saved to and restored from the instance state, because a recreated instance
 * is built with the empty constructor. Results replace or extend the adapter's rows, an empty page
 * shows a message for that category, and tapping a row opens MyOrderConventionDetailActivity for
 * that order.
 */
package com.draneza.ecommunity.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.draneza.ecommunity.IPageSwitch;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.MyOrderConventionDetailActivity;
import com.draneza.ecommunity.adapter.MyOrderConventionAdapter;
import com.draneza.ecommunity.bean.OrderDataBean;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.net.ActionListener;
import com.draneza.ecommunity.util.net.BaseResult;

import java.util.HashMap;
import java.util.List;

/**
 * 订单类别的内容fragment，这里显示某一类订单的详细信息
 *
 */
@SuppressLint("ValidFragment")
public class MyOrderConventionContentFragment extends BaseListFragment implements OnItemClickListener{

    private String type;

    public MyOrderConventionContentFragment(String type) {
        this.type = type;
    }

    public MyOrderConventionContentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 被系统重建时取回订单类别
        if (savedInstanceState != null) {
            // Without this restore, a recreated fragment would send a null status.
            type = savedInstanceState.getString("type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
    }

    MyOrderConventionAdapter adapter;

    /**
     * Maps each status to its empty-list text: "1" pending, "2" in progress, "3" finished. "0" and
     * any other value fall back to the general message.
     */
    final String getEmptyMsg() {
        if ("0".equals(type))
            return "暂无订单信息";
        else if ("1".equals(type))
            return "暂无待处理订单信息";
        else if ("3".equals(type))
            return "暂无已结束订单信息";
        else if ("2".equals(type))
            return "暂无处理中订单信息";
        return "暂无订单信息";
    }

    @Override
    protected void doInit() {
        super.doInit();
        adapter = new MyOrderConventionAdapter(currentActivity,false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        // The first page is requested as soon as the list views are set up, with showLoading on.
        loadData(true, false);
    }

    @Override
    protected int getContentView() {
        return R.layout.fr_base_list;
    }

    @Override
    protected boolean needTitle() {
        return false;
    }

    @Override
    protected void loadData(boolean showLoading, final boolean loadMore) {
        HashMap<String, Object> params = new HashMap<String, Object>(3);
        params.put("status", type);
        params.put("page", pageInfo.page);
        params.put("pageSize", pageInfo.pageSize);
        action.sendRequest("http://api.example/ehome/app/version2-2/getOrderByStatus.do",
                OrderDataBean.class, params, this, showLoading,
                new ActionListener<OrderDataBean>() {

                    @Override
                    protected void onError(BaseResult<OrderDataBean> result, IPageSwitch switchView, String em, Dialog dialog) {
                        // The no-data image is set before the inherited error handling runs.
                        setErrorImageView(R.drawable.nodata);
                        super.onError(result, switchView, em, dialog);
                    }

                    @Override
                    protected void onSuccess(BaseResult<OrderDataBean> result) {
                        List<OrderDataBean> dataList = result.getDatas();
                        // The server's pageInfo replaces the local one, so the next request uses
                        // the page it reports.
                        pageInfo = result.getPageInfo();
                        // An empty page shows the empty message even when loadMore is set, and the
                        // adapter's earlier rows are left untouched.
                        if (dataList.size() == 0) {
                            setErrorImageView(R.drawable.nodata);
                            switchLayout(303030, getEmptyMsg()); // 无数据
                        } else {
                            if (loadMore) {
                                adapter.addData(dataList);
                            } else {
                                adapter.setData(dataList);
                            }
                        }
                        // onLoad follows both branches, so it is reached on every successful
                        // response.
                        onLoad();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();

        OrderDataBean orderDatabean = ((OrderDataBean) parent.getAdapter().getItem(position));

        // The order id is passed under the Intent.EXTRA_TEMPLATE key.
        bundle.putString(Intent.EXTRA_TEMPLATE, orderDatabean.getOrderInfo()
                .getId());
        ActivityUtil.startActivity(getActivity(),
                MyOrderConventionDetailActivity.class, bundle);
    }
}
