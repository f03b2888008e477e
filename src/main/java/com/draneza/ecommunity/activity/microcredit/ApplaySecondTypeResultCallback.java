/*
 * Follows the same success path as the first-type form but always uses the micro-loan title: opens
 * InfoActivity with the EXTRA_TEXT flag set and template "type_one", then finishes the second-type
 * form.
 */
package com.draneza.ecommunity.activity.microcredit;

import android.content.Intent;
import android.os.Bundle;

import com.draneza.ecommunity.activity.InfoActivity;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class ApplaySecondTypeResultCallback extends ResultHandler<String>
{
    final ApplayMicroCreditSecondTypeActivity activity;
    
    ApplaySecondTypeResultCallback( ApplayMicroCreditSecondTypeActivity activity){
        
        this.activity = activity;
    }
    
    @Override
    protected void handleSuccess(Response<String> response)
    {
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_TITLE, "申请微贷");
        bundle.putBoolean(Intent.EXTRA_TEXT, true);
        bundle.putString(Intent.EXTRA_TEMPLATE, "type_one");
        ActivityNavigator.startActivity(this.activity, InfoActivity.class, bundle);
        // Finishing after the start call means Back from the info page skips the submitted form.
        this.activity.finish();
    }
}
