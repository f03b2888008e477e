/*
 * Fills item_goods rows with the goods image, name, price display, a pay or booking badge and the
 * sold count.
 */
package com.draneza.ecommunity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.util.ViewUtil;

public class GoodsAdapter extends BaseListAdapter<GoodsBean> {


    public GoodsAdapter(Context context) {
        super(context, R.layout.item_goods);
    }

    @Override
    public void bindView(ViewHolder holder, GoodsBean shop2) {
        holder.loadImage(context, R.id.image, shop2.getImage(), R.drawable.default_listview_image);
        holder.setText2(R.id.name, shop2.getName());
        // With a discount, the price view shows the original price struck through, and
        // discount_price shows getSpPrice. Without one, discount_price shows the normal price and
        // the price view is hidden. Both branches set visibility because rows are reused. Amounts
        // go through ViewUtil.formatNumber with 2.
        if (shop2.getIsDiscount()) {
            TextView price = holder.findView(R.id.price);
            price.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags, so anti-aliasing is set again together with
            // strike-through.
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            price.setText(context.getString(R.string.originalPrice) + "¥" + ViewUtil.formatNumber(shop2.getPrice(), 2));
            holder.setText2(R.id.discount_price,ViewUtil.formatNumber(shop2.getSpPrice(), 2));
        } else {
            holder.setText2(R.id.discount_price,ViewUtil.formatNumber(shop2.getPrice(), 2));
            holder.setVisibility2(R.id.price, View.GONE);
        }
        TextView onlinePay = holder.findView(R.id.online_pay);
        // Without online payment the badge reads booking on #1fbcd4, otherwise pay on #fc5721.
        // Text and color are set in each branch so a reused row never keeps the other state.
        if (!shop2.getOnlinePay()) {
            onlinePay.setText(context.getString(R.string.booking));
            onlinePay.setBackgroundColor(Color.parseColor("#1fbcd4"));
        } else {
            onlinePay.setText(context.getString(R.string.pay));
            onlinePay.setBackgroundColor(Color.parseColor("#fc5721"));
        }
        // Sold count is shown as the localized label, a colon, then getSaleNum.
        holder.setText2(R.id.buy_num, context.getString(R.string.haveBeenSold_) + ":" + shop2.getSaleNum());
    }
}
