/*
 * Fills the AiJia screen from a product detail response, and on failure still shows the screen's
 * title. On success it stores the bean on the activity, copies four text fields into the views and
 * loads the picture with a placeholder.
 */
package com.draneza.ecommunity.activity.microcredit;

import android.app.Dialog;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.MicroCreditDetailBean;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class MicroCreditDetailCallback extends ResultHandler<MicroCreditDetailBean>
{
    final AiJiaActivity activity;
    
    MicroCreditDetailCallback( AiJiaActivity activity){
        
        this.activity = activity;
    }
    
    @Override
    protected void handleSuccess(Response<MicroCreditDetailBean> response)
    {
        // The bean is kept on the activity because AiJiaApplyCallback later passes it, serialized,
        // to the application screen.
        this.activity.detailBean = response.getData();
        this.activity.productIntroView.setText(this.activity.detailBean.getMoneyRate());
        this.activity.productAdvantageView.setText(this.activity.detailBean.getExPlain());
        this.activity.handleProcessView.setText(this.activity.detailBean.getApplyCondition());
        this.activity.customerServiceView.setText(this.activity.detailBean.getGuaranteeType());
        ImageLoader.loadImageWithPlaceholderForActivity(this.activity,
        		this.activity.imageView, this.activity.detailBean.getPicture(), R.drawable.default_e_community);
    }
    
    @Override
    protected void handleFailure(Response<MicroCreditDetailBean> response,
            ResultListener listener, String message, Dialog dialog)
    {
        // Default failure handling runs first. The title view is then made visible with the AiJia
        // title, so the screen keeps a header even without data.
        super.handleFailure(response,listener, message, dialog);
    	this.activity.titleView.setVisibility(View.VISIBLE);
    	this.activity.titleView.setTitle(this.activity.getString(R.string.aiJia));
    }
}
