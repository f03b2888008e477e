/*
 * When the first-type application succeeds, opens InfoActivity with EXTRA_TEXT set to true,
 * template "type_one" and a title chosen from the product name, then finishes the form so it
 * leaves the back stack.
 */
package com.draneza.ecommunity.activity.microcredit;

import android.content.Intent;
import android.os.Bundle;

import com.draneza.ecommunity.activity.InfoActivity;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class ApplayFirstTypeResultCallback extends ResultHandler<String>
{
    final ApplayMicroCreditFirstTypeActivity activity;
    
    ApplayFirstTypeResultCallback( ApplayMicroCreditFirstTypeActivity activity){
        
        this.activity = activity;
    }
    
    @Override
    protected void handleSuccess(Response<String> response)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean(Intent.EXTRA_TEXT, true);
        bundle.putString(Intent.EXTRA_TEMPLATE, "type_one");
        // The title depends on an exact match of the product name against the instalment-product
        // literal; any other name, including null, gets the generic micro-loan title.
        if ("爱家分期".equals(this.activity.productBean.getName()))
        {
            bundle.putString(Intent.EXTRA_TITLE, "申请爱家分期");
        }
        else
        {
            bundle.putString(Intent.EXTRA_TITLE, "申请微贷");
        }
        ActivityNavigator.startActivity(this.activity, InfoActivity.class, bundle);
        this.activity.finish();
    }
}
