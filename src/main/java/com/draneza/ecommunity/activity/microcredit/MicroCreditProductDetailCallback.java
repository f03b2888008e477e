/*
 * Result handler for the micro-credit detail request. On success it stores the bean on
 * MicroCreditDetailActivity and copies six text fields into its views. It then sets the title and
 * picture, and changes three headings for installment products. On failure it runs the base
 * failure handling first and then shows a generic micro-credit title. It writes straight into the
 * activity's package-visible fields, so it must stay in the same package.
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

/**
 * Fills the micro-credit detail screen from the loaded bean. On failure it keeps the base handling
 * and shows the generic micro-credit title instead.
 */
class MicroCreditProductDetailCallback extends ResultHandler<MicroCreditDetailBean> {
    final MicroCreditDetailActivity activity;

    MicroCreditProductDetailCallback(MicroCreditDetailActivity microCreditDetailActivity) {
        this.activity = microCreditDetailActivity;
    }

    @Override
    protected void handleSuccess(Response<MicroCreditDetailBean> response) {
        // The bean is stored on the activity first because MicroCreditApplyCallback later reads
        // its type and passes it on to the application form.
        this.activity.detailBean = response.getData();
        // The pairing of views and getters is fixed here: productIntroView shows the limit,
        // customerServiceView the deadline, handleProcessView the rate and productAdvantageView
        // the guarantee type.
        this.activity.productIntroView.setText(this.activity.detailBean.getLimitMoneyInfo());
        this.activity.customerServiceView.setText(this.activity.detailBean.getDeadlineInfo());
        this.activity.handleProcessView.setText(this.activity.detailBean.getMoneyRate());
        this.activity.productAdvantageView.setText(this.activity.detailBean.getGuaranteeType());
        this.activity.explainView.setText(this.activity.detailBean.getExPlain());
        this.activity.applyConditionView.setText(this.activity.detailBean.getApplyCondition());
        this.activity.titleView.setTitle(this.activity.detailBean.getName());
        // default_e_community is passed as the placeholder picture for this image view.
        ImageLoader.loadImageWithPlaceholderForActivity(this.activity, this.activity.imageView, this.activity.detailBean.getPicture(), R.drawable.default_e_community);
        // Type "2" is an installment product and uses different labels
        if ("2".equals(this.activity.detailBean.getType())) {
            // Only the three headings change for type "2". The values set above are the same for
            // both kinds, and other types keep the layout's default headings.
            this.activity.titleFirstView.setText(this.activity.getString(R.string.installmentLimit));
            this.activity.titleSecondView.setText(this.activity.getString(R.string.installmentYear));
            this.activity.titleThirdView.setText(this.activity.getString(R.string.installmentRate));
        }
    }

    @Override
    protected void handleFailure(Response<MicroCreditDetailBean> response, ResultListener resultListener, String str, Dialog dialog) {
        // super runs first, so the base handling with the given listener, message and dialog
        // happens before the title is replaced.
        super.handleFailure(response, resultListener, str, dialog);
        // The title is made visible here so that a failed load still shows a header.
        this.activity.titleView.setVisibility(View.VISIBLE);
        this.activity.titleView.setTitle(this.activity.getString(R.string.microCredit));
    }
}
