/*
 * List adapter for FunctionBean entries in OtherShopListActivity, using a row layout chosen by the
 * caller. Each row shows the bean's name in R.id.name and loads its icon into R.id.image, with
 * R.drawable.default_listview_image as the default image.
 */
package com.draneza.ecommunity.activity.thethirdparty;

import android.content.Context;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.FunctionBean;

class ShopFunctionAdapter extends BaseListAdapter<FunctionBean> {

    final OtherShopListActivity activity;

    ShopFunctionAdapter(OtherShopListActivity activity,Context context, int layout) {
        super(context, layout);
        this.activity = activity;
    }

    @Override
    public void bindView(ViewHolder holder, FunctionBean type) {
        holder.setText2(R.id.name, type.getName());
        holder.loadImage(context, R.id.image, type.getIcon(), R.drawable.default_listview_image);
    }
}
