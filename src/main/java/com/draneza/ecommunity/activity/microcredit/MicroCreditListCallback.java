/*
 * Applies a list response to MicroCreditActivity. It stores the page info, then appends or
 * replaces the grid items, or shows the no-products text when the list is empty. In every success
 * case it ends the refresh animations.
 */
package com.draneza.ecommunity.activity.microcredit;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.MicroCreditBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class MicroCreditListCallback extends ResultHandler<MicroCreditBean>
{
    final MicroCreditActivity activity;
    
    private final boolean loadMore;
    
    MicroCreditListCallback( MicroCreditActivity activity, boolean loadMore){
        
        this.activity = activity;
        this.loadMore = loadMore;
    }
    
    @Override
    protected void handleSuccess(Response<MicroCreditBean> response)
    {
        // Replaced even for an empty page, so loadMore's checks always use the latest response.
        this.activity.pageInfo = response.getPageInfo();
        if (response.getList().size() > 0)
        {
            this.activity.onError(1002);
            if (this.loadMore)
            {
                this.activity.adapter.addItems(response.getList());
            }
            else
            {
                this.activity.adapter.replaceItems(response.getList());
            }
        }
        else
        {
            this.activity.setErrorText(this.activity.getString(R.string.noMicroCredit));
            this.activity.onError(1003);
        }
        this.activity.onRefreshComplete();
    }
}
