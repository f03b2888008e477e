/*
 * Switches the app to a chosen followed area. It stores the area as the session's attention area,
 * dispatches "removeAllPage" with a page item for the first tab, and then finishes
 * MyAttentionCommunityActivity. MyAttentionAddClickListener posts it with runOnUiThread.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.EventBus;

class MyAttentionFinishRunnable implements Runnable {
    final MyAttentionAddClickListener addListener;
    private final AttentionAreaBean area;

    MyAttentionFinishRunnable(MyAttentionAddClickListener addListener, AttentionAreaBean attentionAreaBean){
        this.addListener = addListener;
        this.area = attentionAreaBean;
    }

    @Override
    public void run() {
        AppSession.getInstance().setAttentionArea(area);
        PageItem page1 = new PageItem(this.addListener.activity.getString(R.string.tabFirstName), TabFirstFragment.class,true);
        EventBus.getInstance().dispatch("removeAllPage", new EventBus.EventData(null,page1));
        this.addListener.activity.finish();
    }
}
