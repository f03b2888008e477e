/*
 * Binds one announcement row for GongGaoActivity. The community name comes from the session's
 * attention area rather than from the item, so every row shows the same name, followed by the
 * item's title, HTML-decoded content and date.
 */
package com.draneza.ecommunity.activity.message;

import android.content.Context;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.MessageCropBean;
import com.draneza.ecommunity.util.TextFormatUtil;

class CropMessageAdapter extends BaseListAdapter<MessageCropBean> {

	final GongGaoActivity activity;

	CropMessageAdapter(GongGaoActivity activity, Context context,
			int listItemLayoutResId) {
		super(context, listItemLayoutResId);
		this.activity = activity;
	}

	@Override
	public void bindView(ViewHolder holder, MessageCropBean obj) {
		holder.setText2(R.id.name, AppSession.getInstance().getAttentionArea().getTitle());
		holder.setText2(R.id.title, obj.getTitle());
		holder.setSpannedText(R.id.desc, TextFormatUtil.decodeHtml(obj.getContent()));
		// Only month and day are shown, in the MM月dd日 pattern, so a time on 5 March reads 03月05日.
		holder.setText2(R.id.time, TextFormatUtil.convertDateFormat(obj.getTime(), "MM月dd日"));
	}
}
