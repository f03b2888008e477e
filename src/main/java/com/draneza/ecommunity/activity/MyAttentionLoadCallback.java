/*
 * Fills MyAttentionCommunityActivity's area list from a successful load, appends an add tile named
 * by the add string, and renders the list into attentionContainer.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.ArrayList;

class MyAttentionLoadCallback extends ResultHandler<AttentionAreaBean> {
    final MyAttentionCommunityActivity activity;

    MyAttentionLoadCallback(MyAttentionCommunityActivity activity){
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<AttentionAreaBean> response) {
        this.activity.areaList = response.getList();
        // A null list becomes empty, so the screen then shows only the add tile and pageIndex is
        // 0.
        if (this.activity.areaList == null) {
            this.activity.areaList = new ArrayList<AttentionAreaBean>();
        }
        // Taken before the add tile is appended, so it counts only real areas; for example, 3
        // areas give a pageIndex of 3 and a list of 4.
        this.activity.pageIndex = this.activity.areaList.size();
        AttentionAreaBean attentionAreaBean = new AttentionAreaBean();
        attentionAreaBean.setAreaName(this.activity.getString(R.string.add));
        this.activity.areaList.add(attentionAreaBean);
        this.activity.renderAreas(this.activity.attentionContainer);
    }

}
