/*
 * Binds one row of the selectable currency list with its banner, name and code. It shows the
 * is_selected mark only on the row whose code equals the currencyCode passed by the financial
 * screen.
 */
package com.draneza.ecommunity.activity.goabroad;

import android.content.Context;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.ForexBean;

/**
 * 选择外汇适配器
 */
class SelectForexAdapter extends BaseListAdapter<ForexBean> {
    final GoAbroadForexListActivity activity;

    SelectForexAdapter(GoAbroadForexListActivity activity, Context context, int layout) {
        super(context, layout);
        this.activity = activity;
    }

    @Override
    public void bindView(ViewHolder holder, ForexBean item) {
        holder.setImageDrawable(R.id.image, item.getBanner(activity));
        holder.setText(R.id.name, item.getCrrncyname());
        holder.setText(R.id.code, item.getCrrncy());
        holder.setImageDrawable(R.id.image, item.getBanner(activity));
        // Both branches set visibility, so a recycled row never keeps the mark from an earlier
        // item. currencyCode must be non-null here.
        if (activity.currencyCode.equals(item.getCrrncy())) {
            holder.findView(R.id.is_selected).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.is_selected).setVisibility(View.GONE);
        }

    }

}
