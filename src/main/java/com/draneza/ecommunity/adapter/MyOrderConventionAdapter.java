/*
 * Binds order rows for a list, one row per order, using the holder inflated from
 * list_item_convention_order. Each row shows the shop name, a status shown either as text or as an
 * image, one inflated sub-view per product, and a summary line with the total item count and the
 * paid amount. The base adapter obtains the row layout from getConvertViewId and a fresh
 * ViewHolder from getNewHolder, then calls setData for each position. The otherShop flag, fixed at
 * construction, decides whether product image URLs are loaded as given or prefixed with a fixed
 * server path.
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
import com.draneza.ecommunity.util.DensityUtil;
import com.draneza.ecommunity.util.Utils;
import com.draneza.ecommunity.util.net.RequestLoader;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 线下支付订单
 */
@SuppressLint("InflateParams")
public class MyOrderConventionAdapter extends BaseAdapterInject<OrderDataBean> {

	LayoutInflater inflater;

	Context context;

	/**
	 * When true, product image URLs are passed to the loader unchanged; when false they are
	 * prefixed with the fixed files path.
	 */
	boolean otherShop;
	
	/**
	 * Image size limits for the loader: 80 by 60 dp, converted to pixels once in the constructor.
	 */
	int maxWidth;
	
	int maxHeight;

	public MyOrderConventionAdapter(Context context, boolean otherShop) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.otherShop = otherShop;
		maxWidth = DensityUtil.dip2px(context, 80);
		maxHeight = DensityUtil.dip2px(context, 60);
	}

	class ViewHolder extends HolderInject<OrderDataBean> {

		@ViewInject(R.id.shop_name) TextView shopName;
		@ViewInject(R.id.order_goods_container) LinearLayout goodsContainer;
		@ViewInject(R.id.order_desc) TextView desc;
		@ViewInject(R.id.order_state) TextView state;
		@ViewInject(R.id.order_flation) ImageView orderState;

		/**
		 * Each branch below sets the visibility of both the status text and the status image,
		 * because a recycled row may still show the other view from a previous order.
		 */
		@Override
		public void setData(OrderDataBean bean, int position) {
			//设置商品信息
			goodsContainer.removeAllViews();
			// A missing shop shows an empty name rather than failing.
			shopName.setText(bean.getShop() != null ? bean.getShop().getShopName(): "");
			//设置订单状态
			String orderState = bean.getOrderInfo().status;
			// Status handling: FINISH with pay type "0" or "1" shows a text label, FINISH with any
			// other pay type shows the finish image, and CANCEL shows the cancel image. An empty
			// status hides both views, and any other status shows the raw status text.
			if ("FINISH".equals(orderState)) {
				if("0".equals(bean.getOrderInfo().getPayType())){
					ViewHolder.this.state.setVisibility(View.VISIBLE);
					ViewHolder.this.state.setText("在线支付完成");
					ViewHolder.this.orderState.setVisibility(View.GONE);
				}else if(	"1".equals(bean.getOrderInfo().getPayType())){
					ViewHolder.this.state.setVisibility(View.VISIBLE);
					ViewHolder.this.state.setText("现金支付完成");
					ViewHolder.this.orderState.setVisibility(View.GONE);
				}else{
					ViewHolder.this.orderState.setVisibility(View.VISIBLE);
					ViewHolder.this.state.setVisibility(View.GONE);
					ViewHolder.this.orderState.setBackgroundResource(
							R.drawable.order_finish);
				}
				
			} else if ("CANCEL".equals(orderState)) {
				ViewHolder.this.orderState.setVisibility(View.VISIBLE);
				ViewHolder.this.state.setVisibility(View.GONE);
				ViewHolder.this.orderState.setBackgroundResource(
						R.drawable.order_cancel);
			} else {
				if (TextUtils.isEmpty(orderState)) {
					ViewHolder.this.state.setVisibility(View.GONE);
					ViewHolder.this.orderState.setVisibility(View.GONE);
				} else {
					ViewHolder.this.state.setVisibility(View.VISIBLE);
					ViewHolder.this.state.setText(bean.getOrderInfo().getStatus());
					ViewHolder.this.orderState.setVisibility(View.GONE);
				}
			}
			//添加商品信息
			List<OrderProductBean> goods = bean.getProductList();
			if (goods != null) {
				// Running total of purchased units across all products; for example, products
				// bought 2 and 3 times give 5.
				int count = 0;
				for (OrderProductBean goo : goods) {
					// Product views are inflated without a parent and added to the container,
					// which is emptied at the start of each bind so rows do not accumulate
					// products.
					View goodsInfo = inflater.inflate(
							R.layout.list_item_order_convention_goods, null);
					ImageView image = (ImageView) goodsInfo.
							findViewById(R.id.goods_image);
					TextView name = (TextView) goodsInfo.
							findViewById(R.id.goods_name);
					TextView number = (TextView) goodsInfo.
							findViewById(R.id.goods_count);
					TextView price = (TextView) goodsInfo.
							findViewById(R.id.goods_price);
					//订单里其他商城订单
					if(otherShop){
						RequestLoader.getInstance().displayImage(goo.getImageUrl(), image, 
								R.drawable.default_img, maxWidth,maxHeight);
					}else{
						RequestLoader.getInstance().displayImage("https://e.mall.example/ehome/files"+goo.getImageUrl(), image, 
								R.drawable.default_img, maxWidth,maxHeight);
					}
					name.setText(goo.getProductName());
					number.setText("x" + goo.getBuyNum());
					price.setText("¥" + Utils.numberFormat(goo.getPrice(),
							"00"));
					count += goo.getBuyNum();
					goodsContainer.addView(goodsInfo);
				}
				// The string resource is a format that takes the unit count and the formatted
				// total paid; Html.fromHtml lets the resource carry markup such as colour.
				desc.setText(Html.fromHtml(String.format(context.getResources().
						getString(R.string.convention_order_desc), count, Utils.
						numberFormat(bean.getOrderInfo().getTotalPaidAmount(), 
						"00"))));
			}
		}
	}

	@Override
	public int getConvertViewId(int position) {
		return R.layout.list_item_convention_order;
	}

	@Override
	public HolderInject<OrderDataBean> getNewHolder(int position) {
		return new ViewHolder();
	}

}
