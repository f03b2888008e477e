/*
 * After a successful apply request, opens the first-type application screen for the product shown
 * on the AiJia screen, passing the activity's detail bean as a serializable extra under
 * EXTRA_TEMPLATE; the response body itself is not read.
 */
package com.draneza.ecommunity.activity.microcredit;

import android.content.Intent;
import android.os.Bundle;

import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class AiJiaApplyCallback extends ResultHandler<String>
{
    final AiJiaActivity activity;
    
    AiJiaApplyCallback( AiJiaActivity activity){
        
        this.activity = activity;
    }
    
    @Override
    protected void handleSuccess(Response<String> response)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable(Intent.EXTRA_TEMPLATE, this.activity.detailBean);
        ActivityNavigator.startActivity(this.activity, ApplayMicroCreditFirstTypeActivity.class, bundle);
    }
}
