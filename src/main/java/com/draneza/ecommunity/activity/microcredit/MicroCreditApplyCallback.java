/*
 * After the apply request succeeds, opens one of two application forms and passes the detail bean
 * under EXTRA_TEMPLATE.
 */
package com.draneza.ecommunity.activity.microcredit;

import android.content.Intent;
import android.os.Bundle;

import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class MicroCreditApplyCallback extends ResultHandler<String> {
    final MicroCreditDetailActivity activity;

    MicroCreditApplyCallback(MicroCreditDetailActivity microCreditDetailActivity) {
        this.activity = microCreditDetailActivity;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(Intent.EXTRA_TEMPLATE, this.activity.detailBean);
        // Type "1" leads to the second-type form. Any other type, including null, leads to the
        // first-type form.
        if ("1".equals(this.activity.detailBean.getType())) {
            ActivityNavigator.startActivity(this.activity, ApplayMicroCreditSecondTypeActivity.class, bundle);
        } else {
            ActivityNavigator.startActivity(this.activity, ApplayMicroCreditFirstTypeActivity.class, bundle);
        }
    }
}
