/*
 * Forwards the grid's pull gestures to MicroCreditActivity: pulling down calls refresh and pulling
 * up calls loadMore. Both methods are synchronized on the activity, so one pull cannot run while
 * the other is changing the page counter.
 */
package com.draneza.ecommunity.activity.microcredit;

import android.widget.GridView;

import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshBase;

class MicroCreditRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView>
{
    final MicroCreditActivity activity;
    
    MicroCreditRefreshListener( MicroCreditActivity activity){
        
        this.activity = activity;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
    {
        //下拉刷新监听
        this.activity.refresh();
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
    {
        //上拉加载更多监听
        this.activity.loadMore();
    }
}
