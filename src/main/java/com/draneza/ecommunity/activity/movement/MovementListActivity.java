/*
 * Paged list of community activities for the attention area. initData builds the adapter, wires up
 * item clicks and loads the first page. If no community is chosen, it instead shows an empty state
 * with a right-hand button to pick one. loadData sends the page, page size, area id and a module
 * flag to the list endpoint, and MovementListCallback fills the list. Tapping a row opens
 * MovementDetailActivity for that row's sequence number.
 */
package com.draneza.ecommunity.activity.movement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseListActivity;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.MovementBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MovementListActivity extends BaseListActivity implements AdapterView.OnItemClickListener {
    BaseListAdapter<MovementBean> adapter;
    ArrayList<MovementBean> movements;
    private String source;

    @Override
    protected int getLayoutId() {
        return R.layout.listview_page_layout;
    }

    @Override
    protected void initData(Bundle bundle) {
        this.source = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        this.titleView.setTitle(getString(R.string.activity));
        initListView();
        this.listView.setOnItemClickListener(this);
        // The adapter has to be created by initListView before it is set on the list.
        this.listView.setAdapter(this.adapter);
        // Without a chosen community, offer to pick one instead of loading the list
        if (StringUtil.isEmpty(AppSession.getInstance().getAttentionArea().getTitle())) {
            showPageState(1003, getString(R.string.noChoiceCommunity));
            getRightTextView().setVisibility(View.VISIBLE);
            getRightTextView().setText(getString(R.string.selectArea));
            getRightTextView().setOnClickListener(new SelectAttentionClickListener(this));
            return;
        }
        loadData(true, false);
    }

    @Override
    protected void loadData(boolean z, boolean z2) {
        String str = "";
        // Source "1" sends moduleFlag "ec"; any other source, including none, sends an empty flag.
        if ("1".equals(this.source)) {
            str = "ec";
        }
        HashMap hashMap = new HashMap(4);
        hashMap.put("page", this.pageInfo.page);
        hashMap.put("pageSize", this.pageInfo.pageSize);
        hashMap.put("areaId", AppSession.getInstance().getAttentionArea().getId());
        hashMap.put("moduleFlag", str);
        // z goes to the request and z2 goes to the callback; the first load from initData passes
        // true and false.
        this.httpClient.request("https://service.example/ehome/app/version2-4/getActivityList.do", MovementBean.class, hashMap, this, z, new MovementListCallback(this, z2));
    }

    private void initListView() {
        this.adapter = new MovementListAdapter(this, this, R.layout.item_movement);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Bundle bundle = new Bundle();
        // Only the sequence number is passed on, and the detail screen loads the full bean itself.
        bundle.putString(Intent.EXTRA_TITLE, ((MovementBean) adapterView.getAdapter().getItem(i)).getNnSequence());
        ActivityNavigator.startActivityForResult(this, MovementDetailActivity.class, 100, bundle);
    }
}
