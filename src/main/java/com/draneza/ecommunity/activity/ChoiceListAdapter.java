/*
 * Puts each type item's name into a list row, and shows the right arrow only while the activity's
 * parentId is "1001". That is the level ChoiceListClickListener returns to, together with
 * cachedTypes.
 */
package com.draneza.ecommunity.activity;

import android.content.Context;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.TypeBean;

class ChoiceListAdapter extends BaseListAdapter<TypeBean> {
    final ChoiceListActivity activity;

    ChoiceListAdapter(ChoiceListActivity activity, Context context, int layoutId) {
        super(context, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder helper, TypeBean item) {
        helper.setText(R.id.sort, item.getName());
        // parentId is read at bind time, so rows must be bound again after it changes for the
        // arrows to update.
        if ("1001".equals(activity.parentId)) {
            helper.findView(R.id.right_arrow).setVisibility(View.VISIBLE);
        } else {
            helper.findView(R.id.right_arrow).setVisibility(View.GONE);
        }
    }

}
