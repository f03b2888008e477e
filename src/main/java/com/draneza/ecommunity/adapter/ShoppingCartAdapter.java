/*
 * Binds each ShoppingCartBean as a shop block: a shop checkbox, then one inflated product view per
 * Order with image, name, stock, price and a GoodsCountView. The bean's type string decides
 * whether the block is active, dimmed, or badged as removed, sold out or limited. A shop whose
 * name equals the failedGoods string is drawn as a bare header. updateOrder saves an order's buy
 * count to the local cart when no user is logged in, and to the server otherwise.
 */
package com.draneza.ecommunity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.Order;
import com.draneza.ecommunity.bean.Shop;
import com.draneza.ecommunity.bean.ShoppingCartBean;
import com.draneza.ecommunity.dao.LocalCarDao;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.util.net.Action;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.widget.GoodsCountView;

import java.util.HashMap;
import java.util.List;

public class ShoppingCartAdapter extends BaseListAdapter<ShoppingCartBean> {
	private LayoutInflater inflater2;
	ShoppingCartListener listener;
    /**
     * May be passed as null; in that case updateOrder creates one on first use while logged out.
     */
    private LocalCarDao cartCallback;
	boolean checkable;
	
	/**
	 * Private, so every instance goes through the three-argument constructor.
	 */
	private ShoppingCartAdapter(Context context) {
		super(context, R.layout.item_my_shopping_cart);
		inflater2 = LayoutInflater.from(context);
	}

	public ShoppingCartAdapter(Context context, ShoppingCartListener listener,LocalCarDao cartCallback) {
		this(context);
		this.listener = listener;
		this.cartCallback = cartCallback;
	}

	
	@SuppressLint("InflateParams")
	@Override
	public void bindView(final ViewHolder holder, final ShoppingCartBean bean) {
		final CheckBox selectCb = holder.findView(R.id.shop_name_cb);
		LinearLayout container = holder.findView(R.id.order_container);

		View toShop = holder.findView(R.id.to_shop);
		ImageView arrowRight = holder.findView(R.id.arraw_right);
		View lineFirst = holder.findView(R.id.line_first);
		View itemContainer = holder.findView(R.id.item_container);
		final ImageView outTimeImage = holder.findView(R.id.out_time_image);
		
		
		// Only "gridData" blocks show at full opacity; every other type is drawn at 0.6 alpha.
		if("gridData".equals(bean.getType())){
			itemContainer.setAlpha(1);
		}else{
			itemContainer.setAlpha((float) 0.6);
		}
		toShop.setTag(bean);
		final Shop shop = bean.getShop();

		selectCb.setText(shop.getShopName());
		// Visibility and background are set in both branches because a recycled view may last have
		// been bound the other way.
		if (!context.getString(R.string.failedGoods).equals(shop.getShopName())) {
			selectCb.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.checkbox_bg, 0, 0, 0);
			arrowRight.setVisibility(View.VISIBLE);
			lineFirst.setVisibility(View.VISIBLE);
			container.setVisibility(View.VISIBLE);
			if ("outData".equals(bean.getType())) {
				outTimeImage.setBackgroundResource(R.drawable.icon_goods_remove);
				outTimeImage.setVisibility(View.VISIBLE);
			}else if ("stockLimitData".equals(bean.getType())) {
				outTimeImage.setBackgroundResource(R.drawable.icon_goods_sold_out);
				outTimeImage.setVisibility(View.VISIBLE);
			}else if  ("purchaseLimitData".equals(bean.getType())) {
				outTimeImage.setBackgroundResource(R.drawable.icon_goods_limit);
				outTimeImage.setVisibility(View.VISIBLE);
			}else {
				outTimeImage.setVisibility(View.GONE);
			}
			toShop.setBackgroundResource(R.drawable.common_item_bg);
		}else {
			selectCb.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
			arrowRight.setVisibility(View.GONE);
			lineFirst.setVisibility(View.GONE);
			container.setVisibility(View.GONE);
			toShop.setBackgroundColor(Color.parseColor("#ffffff"));
			outTimeImage.setVisibility(View.GONE);
			// The header row stops here, so any orders it has are neither rendered nor given
			// listeners.
			return;
		}
		
		
		List<Order> orders = bean.getOrder();

		// Product views are rebuilt on each bind; clearing first stops a recycled block from
		// keeping old products.
		container.removeAllViews();
		// Starts true and is ANDed with each order's flag, so the shop box is checked only when
		// every order is; an empty order list leaves it checked.
		boolean selected = true;
		for (final Order order : orders) {
			View productView = inflater2.inflate(R.layout.item_my_shopping_detail, null);
			container.addView(productView);
			final CheckBox orderSB = (CheckBox) productView.findViewById(R.id.order_cb);
			ImageView productImage = (ImageView) productView.findViewById(R.id.product_image);
			TextView name = (TextView) productView.findViewById(R.id.product_name);
			TextView price = (TextView) productView.findViewById(R.id.price);
			TextView stock = (TextView) productView.findViewById(R.id.stock);

			GoodsCountView goodsCountView = (GoodsCountView) productView.findViewById(R.id.goods_count);
			ImageLoader.loadImageWithPlaceholder(context,productImage , order.getImage(), R.drawable.default_e_community);
			name.setText(order.getName());
			stock.setText(String.format(context.getString(R.string.inventory), order.getStock()));
			// Active blocks get a red price and an editable counter capped by the order's purchase
			// limit; other blocks get a grey price and a disabled counter with Integer.MAX_VALUE
			// as its limit.
			if("gridData".equals(bean.getType())){
				price.setTextColor(context.getResources().getColor(R.color.red));
				goodsCountView.setLimit(order.getMaxPurchaseCount(), order.getMaxPurchasePromInf(context));
		        goodsCountView.setEnable(true);
			}else{
				price.setTextColor(context.getResources().getColor(R.color.desc));
				goodsCountView.setEnable(false);
				goodsCountView.setLimit(Integer.MAX_VALUE, "");
			}
			price.setText("\u00a5"+ViewUtil.formatNumber(order.getFinalPrice(), 2));
			goodsCountView.applyOrderCount(order.getBuyNum()+"", order);
			goodsCountView.setCountChangeListener(new BuyNumChangeListener(this, order));

			orderSB.setChecked(order.isSelect());
			selected = selected && order.isSelect();

			orderSB.setOnCheckedChangeListener(new OrderSelectListener(this, order));
			productView.setOnClickListener(new ProductClickListener(this, order));
		}

		// The old listener is detached before setChecked so that restoring the state from data
		// does not fire it as if the user had tapped.
		selectCb.setOnCheckedChangeListener(null);
		selectCb.setChecked(selected);
		checkable = false;
		selectCb.setOnCheckedChangeListener(new ShopSelectListener(this, orders, shop));
		toShop.setOnClickListener(new ShopClickListener(this));
	}
	/**
	 * Treats a null user name or a null user id as logged out and updates the local cart by shop
	 * and product id. Otherwise it posts buyNum and the order id to the server with a null
	 * handler, so nothing here acts on the reply.
	 */
	void updateOrder(Order order) {
		// not logged in: keep the change in the local cart
		if (AppSession.getInstance().getUserName()==null||AppSession.getInstance().getUserId()==null) {
			if (cartCallback == null) cartCallback = new LocalCarDao();
			cartCallback.updateBuyNum(order.getShopId(),order.getProductId(),order.getBuyNum());
		}else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("buyNum", order.getBuyNum());
			params.put("id", order.getId());
			new Action(context).request("https://api.example/app/version2-2/updateShoppingOrderInfo.do", String.class, params, "", null);
		}
	}
	public interface ShoppingCartListener{
		void onCartChanged();
	}
}
