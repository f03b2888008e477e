/*
 * Flips the shop's followed state after the server confirms an attention request. It updates the
 * heart icon and shows a matching toast.
 */
package com.draneza.ecommunity.activity.businesscircle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class ShopAttentionCallback extends ResultHandler<String> {
    final ShopDetailActivity activity;

    ShopAttentionCallback(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        // The state read here is the one from before the request. A followed shop becomes N with
        // the empty heart, and an unfollowed shop becomes Y with the filled heart.
        if (activity.shop.getIsAttention()) {
            activity.shop.setIsAttention("N");
            activity.attentionButton.setBackgroundResource(R.drawable.not_attention_heart);
            DialogUtil.showToast(activity.getString(R.string.cancleAttention));
            return;
        }
        activity.shop.setIsAttention("Y");
        activity.attentionButton.setBackgroundResource(R.drawable.is_attention_heart);
        DialogUtil.showToast(activity.getString(R.string.addAttentionSuccess));
    }
}
