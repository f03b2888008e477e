/*
 * Lists what the user follows, one kind per style: "0" communities, "1" shops, "2" goods. Every
 * onResume requests a page with style, page and pageSize and hands the reply to
 * AttentionListCallback, so coming back from a detail screen reloads the list. Tapping a shop or a
 * good opens its detail activity. Tapping a community builds an AttentionAreaBean and posts
 * OpenAreaRunnable. cancelAttention sends the item id and style to the remove endpoint, and
 * CancelAttentionCallback receives the reply together with that item.
 */
package com.draneza.ecommunity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.businesscircle.GoodsDetailActivity;
import com.draneza.ecommunity.activity.businesscircle.ShopDetailActivity;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.bean.MyAttentionBean;
import com.draneza.ecommunity.util.ActivityNavigator;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class MyAttentionFragment extends BaseListFragment implements AdapterView.OnItemClickListener {

    List<MyAttentionBean> attentionList;
    BaseListAdapter<MyAttentionBean> attentionAdapter;
    String style;

    public MyAttentionFragment(String style) {
        this.style = style;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.listview_page_layout;
    }

    /**
     * No request is made here; the first page is loaded by onResume.
     */
    @Override
    protected void initData() {
        initListView();
        listView.setAdapter(attentionAdapter);
        listView.setOnItemClickListener(this);
    }

    private void initListView() {
        attentionAdapter = new MyAttentionAdapter(this, activity, R.layout.item_my_attention);
        listView.setAdapter(attentionAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, with a dialog and append false.
        requestPage(true, false);
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected void requestPage(boolean showDialog, boolean append) {

        HashMap<String, Object> params = new HashMap<String, Object>(3);
        params.put("style", style);
        params.put("page", pageInfo.page);
        params.put("pageSize", pageInfo.pageSize);
        // The reply type is given as String.class rather than a bean class, and
        // AttentionListCallback receives it with the append flag.
        requestAction.requestList(
                "https://app.example/ehome/app/version2-2/getAttention.do", String.class, params, this, showDialog,
                new AttentionListCallback(this, append));

    }

    /**
     * Example: style "0" gives noAttentionCommunity and "1" gives noAttentionBusi. "2", null or
     * any other value gives noAttentionGoods.
     */
    final String getEmptyHint() {
        return "0".equals(style) ? getString(R.string.noAttentionCommunity) : "1".equals(style) ? getString(R.string.noAttentionBusi)
            : getString(R.string.noAttentionGoods);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyAttentionBean attention = (MyAttentionBean) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        // Every branch puts the id under EXTRA_TEXT, but only styles "1" and "2" pass the bundle
        // on. Style "0" uses areaBean instead, and any other style does nothing.
        if ("0".equals(style)) {
            bundle.putString(Intent.EXTRA_TEXT, attention.getId());
            // The id, title, wcode and branch code go into the constructor; the remaining fields
            // are copied one by one, with the province name going through setProviceName.
            AttentionAreaBean areaBean = new AttentionAreaBean(attention.getId(), attention.getTitle(), attention.getWcode(), attention.getBranchCode());
            areaBean.setCid(attention.getCid());
            areaBean.setFlag(attention.getFlag());
            areaBean.setCityCode(attention.getCityCode());
            areaBean.setCityName(attention.getCityName());
            areaBean.setProvinceCode(attention.getProvinceCode());
            areaBean.setProviceName(attention.getProvinceName());
            // runOnUiThread runs the runnable at once when called on the UI thread, which is where
            // click handlers run.
            activity.runOnUiThread(new OpenAreaRunnable(this, areaBean));
        }
        else if ("1".equals(style)) {
            bundle.putString(Intent.EXTRA_TEXT, attention.getId());
            ActivityNavigator.startActivity(activity, ShopDetailActivity.class, bundle);
        }
        else if ("2".equals(style)) {
            bundle.putString(Intent.EXTRA_TEXT, attention.getId());
            ActivityNavigator.startActivity(activity, GoodsDetailActivity.class, bundle);
        }
    }

    /**
     * The tapped bean itself is handed to CancelAttentionCallback, so the reply handler can act on
     * that same item.
     */
    final void cancelAttention(MyAttentionBean attention) {
        HashMap<String, Object> params = new HashMap<String, Object>(2);
        params.put("keyId", attention.getId());
        params.put("style", style);
        requestAction.requestWithMessage(
                "https://app.example/ehome/app/version2-2/removeAttention.do", String.class, params,
                getString(R.string.cancleAttention),
                new CancelAttentionCallback(this, attention));
    }
}
