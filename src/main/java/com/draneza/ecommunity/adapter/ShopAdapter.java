/*
 * Fills item_shop rows with the shop name, address, business hours, logo and a pay or booking
 * badge.
 */
package com.draneza.ecommunity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.ShopBeanNew;

public class ShopAdapter extends BaseListAdapter<ShopBeanNew> {


    public ShopAdapter(Context context) {
        super(context, R.layout.item_shop);
    }

    @Override
    public void bindView(ViewHolder holder, ShopBeanNew shop2) {
        holder.setText2(R.id.name, shop2.getShopName());
        holder.setText2(R.id.address, shop2.getAddress());
        // The businessTime resource is filled with the begin time as its first argument and the
        // end time as its second.
        holder.setText2(R.id.do_business, String.format(context.getString(R.string.businessTime), shop2.getBusBeginTime(), shop2.getBusEndTime()));
        holder.loadImage(context, R.id.image, shop2.getLogo(), R.drawable.default_listview_image);
        TextView onlinePay = holder.findView(R.id.online_pay);
        // Shops without online payment get the booking label on #1fbcd4, others the pay label on
        // #fc5721. Both are set on every bind because rows are reused.
        if (!shop2.getOnlinePay()) {
            onlinePay.setText(context.getString(R.string.booking));
            onlinePay.setBackgroundColor(Color.parseColor("#1fbcd4"));
        } else {
            onlinePay.setText(context.getString(R.string.pay));
            onlinePay.setBackgroundColor(Color.parseColor("#fc5721"));
        }
    }
}
