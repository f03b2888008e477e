/*
 * Binds each OrderDataBean to an order list row: the shop name, a status shown as text or as an
 * icon, one inflated goods row per product, and a summary of total quantity and paid amount.
 * BaseListAdapter supplies the row layout and the ViewHolder lookups, and inflater3 builds the
 * per-product rows that go into the goods container.
 */
package com.draneza.ecommunity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.OrderDataBean;
import com.draneza.ecommunity.bean.OrderProductBean;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.util.net.ImageLoader;

import java.util.List;

@SuppressLint("InflateParams")
public class OrderAdapter extends BaseListAdapter<OrderDataBean> {

    private LayoutInflater inflater3;

    /**
     * Private, so instances are made through the two-argument constructor.
     */
    private OrderAdapter(Context mContext) {
        super(mContext, R.layout.item_my_order_convention);

        this.inflater3 = LayoutInflater.from(mContext);
    }

    public OrderAdapter(Context context, boolean regular2) {
        this(context);
    }

    @Override
    public void bindView(ViewHolder holder, OrderDataBean item) {
        LinearLayout containerLayout = holder.getView(R.id.goods_container);
        TextView tv_shop_name = holder.getView(R.id.shop_name);
        TextView tv_state = holder.getView(R.id.state);
        TextView desc = holder.getView(R.id.desc);
        ImageView order_state = holder.getView(R.id.order_state);

        // Row views are reused, so goods rows from the previously bound order are removed before
        // new ones are added.
        containerLayout.removeAllViews();

        // A missing shop shows an empty name rather than failing.
        tv_shop_name.setText(item.getShop() != null ? item.getShop().getShopName() : "");
        // 设置订单状态显示
        String state = item.getOrderInfo().status;
        // FINISH with pay type "0" or "1" shows the matching completion text. FINISH with any
        // other pay type, and CANCEL, show an icon instead. An empty or null status hides both
        // views, and any other status is shown as raw text. Each branch sets the visibility of
        // both views because the row may be reused.
        if ("FINISH".equals(state)) { // 订单完成
            if ("0".equals(item.getOrderInfo().getPayType())) { // 在线支付的订单,支付完成的，状态就是完成
                tv_state.setVisibility(View.VISIBLE);
                tv_state.setText(context.getString(R.string.onlineComplete));
                order_state.setVisibility(View.GONE);

            } else if ("1".equals(item.getOrderInfo().getPayType())) { // 货到付款的订单
                tv_state.setVisibility(View.VISIBLE);
                tv_state.setText(context.getString(R.string.cashComplete));
                order_state.setVisibility(View.GONE);

            } else {
                order_state.setVisibility(View.VISIBLE);
                tv_state.setVisibility(View.GONE);
                order_state.setBackgroundResource(R.drawable.icon_order_state_finish);
            }
        } else if ("CANCEL".equals(state)) { // 交易关闭
            order_state.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.GONE);

            order_state.setBackgroundResource(R.drawable.icon_order_cancle);
        } else if (TextUtils.isEmpty(state)) {
            tv_state.setVisibility(View.GONE);
            order_state.setVisibility(View.GONE);
        } else { // 交易未完成
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText(item.getOrderInfo().getStatus());
            order_state.setVisibility(View.GONE);
        }

        List<OrderProductBean> productList = item.getProductList();
        if (productList == null) {
            // Returning here leaves the container empty and skips setting desc.
            return;
        }
        // total counts items, not money: products bought 2 and 3 times give 5, while the amount
        // shown comes from the order's total paid amount.
        int total = 0;
        for (OrderProductBean orderProduct : productList) {
            // With a null parent the layout root's own layout parameters are not applied, which is
            // the inflation the class-level InflateParams suppression covers.
            View goodsView = inflater3.inflate(R.layout.item_order_goods_detail, null);
            ImageView goods_iv = (ImageView) goodsView.findViewById(R.id.goods_iv);
            TextView goods_name = (TextView) goodsView.findViewById(R.id.goods_name);
            TextView goods_total = (TextView) goodsView.findViewById(R.id.goods_total);
            TextView goods_price = (TextView) goodsView.findViewById(R.id.goods_price);

            ImageLoader.loadImageWithPlaceholder(context, goods_iv, orderProduct.getImageUrl(), R.drawable.default_e_community);
            goods_name.setText(orderProduct.getProductName());
            goods_total.setText("x" + orderProduct.getBuyNum());
            goods_price.setText("¥" + ViewUtil.formatNumber(orderProduct.getPrice(), 2));
            total += orderProduct.getBuyNum();

            containerLayout.addView(goodsView);
        }

        // The format string is filled with the count and the amount, then parsed as HTML, so the
        // string resource may carry markup.
        desc.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.order_total_price_desc), total,
                                                 ViewUtil.formatNumber(item.getOrderInfo().getTotalPaidAmount(), 2))));
    }

}
