/*
 * On a successful attention request, flips the goods' followed state held by the detail activity.
 * It restyles the icon, the label colour and the label text to match, then shows a toast naming
 * the change.
 */
package com.draneza.ecommunity.activity.businesscircle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class AttentionToggleCallback extends ResultHandler<String> {
	GoodsDetailActivity	activity;

	public AttentionToggleCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		// The reply body is ignored, and the branch comes from the flag as it stood before the
		// request. A followed item becomes unfollowed, and an unfollowed one becomes followed.
		if (activity.goods.getIsAttention()) {
			// The setter takes "Y" or "N", while the getter reports a boolean.
			activity.goods.setIsAttention("N");
			activity.attentionIcon.setBackgroundResource(R.drawable.icon_attention_normal);
			activity.attentionValue.setTextColor(activity.getResources().getColor(R.color.desc));
			activity.attentionValue.setText(activity.getString(R.string.addAttention_));
			DialogUtil.showToast(activity.getString(R.string.cancleAttention));
		} else {
			activity.goods.setIsAttention("Y");
			activity.attentionIcon.setBackgroundResource(R.drawable.icon_attention_pressed);
			activity.attentionValue.setTextColor(activity.getResources().getColor(R.color.red_d32));
			activity.attentionValue.setText(activity.getString(R.string.attentioned));
			DialogUtil.showToast(activity.getString(R.string.addAttentionSuccess));
		}
	}
}
