/*
 * Binds shopping-cart rows, one per shop, each holding a nested list of product views with a
 * checkbox and a quantity counter. Ticking a product or the shop checkbox updates the beans, calls
 * the ICheckedChange callback, then calls notifyDataSetChanged, so every row is rebound from bean
 * state. Quantity changes are saved through modifyShoppingCar: to the server when a user id and
 * access token exist, otherwise to the local cart store. A shop whose name equals a fixed literal
 * is drawn as a collapsed header with no checkbox, arrow or product list.
 */
package com.draneza.ecommunity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.activity.GoodsDetailActivity;
import com.draneza.ecommunity.activity.ShopDetailActivity;
import com.draneza.ecommunity.bean.Order;
import com.draneza.ecommunity.bean.ShoppingCartBean;
import com.draneza.ecommunity.dao.DeleteLocalCarDao;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.DensityUtil;
import com.draneza.ecommunity.util.Utils;
import com.draneza.ecommunity.util.net.Action;
import com.draneza.ecommunity.util.net.ActionListener;
import com.draneza.ecommunity.util.net.BaseResult;
import com.draneza.ecommunity.util.net.RequestLoader;
import com.draneza.ecommunity.widget.GoodsCountView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

/**
 * 购物车列表适配器
 */
public class MyShoppingCartAdapter extends BaseAdapterInject<ShoppingCartBean> {
	
	LayoutInflater inflater;

	/**
	 * Called after every selection or quantity change so the owner can react to the new bean
	 * state.
	 */
	ICheckedChange checkedChange;
	
	public interface ICheckedChange
	{
		void onChaned();
	}

	Context context;

	int maxWidth;

	int maxHeight;

	// 删除本地购物车
	private DeleteLocalCarDao localCarDao;

	/**
	 * 构造方法，初始化
	 * 
	 * @param context
	 *            上下文
	 * @param checkedChange
	 *            选择改变监听
	 * @param localCarDao
	 *            本地购物车
	 */
	public MyShoppingCartAdapter(Context context, ICheckedChange checkedChange,
                                 DeleteLocalCarDao localCarDao) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.checkedChange = checkedChange;
		this.localCarDao = localCarDao;
		this.context = context;
		maxWidth = DensityUtil.dip2px(context, 80);
		maxHeight = DensityUtil.dip2px(context, 60);
	}

	/**
	 * 修改购物车
	 * 
	 * @param item
	 *            购物车商品
	 */
	final void modifyShoppingCar(Order item) {
		// Both the user id and the token must be non-null to use the server update; otherwise the
		// change goes to local storage.
		if (UserInfo.getInstance().getUser_id() != null
				&& UserInfo.getInstance().getAccess_token() != null) {
			HashMap<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("buyNum", item.getBuyNum());
			paramsMap.put("id", item.getId());
			new Action(context)
					.sendRequest(
							"https://e.mall.example/ehome/app/version2-2/updateShoppingOrderInfo.do",
							String.class, paramsMap, "",
							new ActionListener<String>() {

								@Override
								protected void onSuccess(
										BaseResult<String> result) {

								}
							});
		} else {
			// The local store is created on first use if the constructor received null.
			if (localCarDao == null) {
				localCarDao = new DeleteLocalCarDao(context);
			}
			// Local rows are keyed by shop id and product id.
			localCarDao.update(item.getShopId(), item.getProductId(),
					item.getBuyNum());
		}
	}

	@SuppressLint("InflateParams")
	class ViewHolder extends HolderInject<ShoppingCartBean> {

		// 整个条目容器
		@ViewInject(R.id.item_view) View itemContainer;
		/**
		 * 点击这个ToShopDetailView容器进入商铺详情页面
		 */
		@ViewInject(R.id.to_shop_detail) View toShop;
		/**
		 * 第一个单选框标签
		 */
		@ViewInject(R.id.cb_shopping_cart_title) CheckBox shopNameCb;
		/**
		 * 商铺名称显示框
		 */
		@ViewInject(R.id.tv_shop_name) TextView shopNameTx;
		/**
		 * 标签的向右小图标
		 */
		@ViewInject(R.id.shopping_arraw_right) ImageView arrawRight;
		/**
		 * 灰色的阴影图标
		 */
		@ViewInject(R.id.shopping_line_first) View lineFirst;
		/**
		 * 商品列表的容器
		 */
		@ViewInject(R.id.shopping_goods_container) LinearLayout orderContainer;
		/**
		 * 是否是过期商品特殊商铺的标志，若过期则显示，若不是过期商品则不显示这个标志
		 */
		@ViewInject(R.id.shopping_outofdate_goods) ImageView outTimeGoods;

		//判断是否是点击商品
		boolean goodsCheckBoxClick = false;

		/**
		 * Row views are recycled, so alpha, visibility, margins and listeners are set on every
		 * bind rather than only when a value changes.
		 */
		public void setData(final ShoppingCartBean mBean, int arg1) {
			/* 过期商品将itemContainer变为半透明 */
			if (mBean.isOutData()) {
				itemContainer.setAlpha(0.6f);
			} else {
				itemContainer.setAlpha(1f);
			}
			/* 点击这个ToShopDetailView容器进入商铺详情页面 */
			toShop.setTag(mBean);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shopNameTx.getLayoutParams();
			/* 过期商品名称特殊处理是TextView设不同颜色 */
			if (!"已过期产品".equals(mBean.getShop().getShopName())) {
				params.leftMargin = 0;
				// 有到店的购物车
				shopNameCb.setVisibility(View.VISIBLE);
				arrawRight.setVisibility(View.VISIBLE);
				lineFirst.setVisibility(View.VISIBLE);
				orderContainer.setVisibility(View.VISIBLE);
				// A normal shop whose goods are outdated gets a grey name and the outdated badge;
				// otherwise the badge is hidden.
				if (mBean.isOutData()) {
					shopNameTx.setTextColor(context.getResources().getColor(
							R.color.loginStatusText));
					outTimeGoods.setVisibility(View.VISIBLE);
				} else {
					outTimeGoods.setVisibility(View.GONE);
				}
				toShop.setBackgroundResource(R.drawable.alpha_all);
				final List<Order> order = mBean.getOrder();
				// Old product views are removed first because the holder may have been bound to
				// another shop.
				orderContainer.removeAllViews();
				// 是否全部是选中状态
				boolean isAllSelect = true;
				// 处理商品信息
				for (final Order item : order) {
					View goodsItem = inflater.inflate(
							R.layout.list_item_shopping_cart_goods, null);
					orderContainer.addView(goodsItem);
					// 商品部分控件
					CheckBox goodsCheckbox = (CheckBox) goodsItem
							.findViewById(R.id.goods_checkbox);
					ImageView goodsImage = (ImageView) goodsItem
							.findViewById(R.id.goods_image);
					TextView goodsName = (TextView) goodsItem
							.findViewById(R.id.goods_name);
					TextView goodsPrice = (TextView) goodsItem
							.findViewById(R.id.goods_price);
					GoodsCountView goodsBuyCount = (GoodsCountView) goodsItem
							.findViewById(R.id.item_goods_count);
					// 设置内容
					RequestLoader.getInstance().displayImage(
							"https://e.mall.example/ehome/files" + item.getImage(),
							goodsImage, R.drawable.default_img, maxWidth,
							maxHeight);
					goodsName.setText(item.getName());
					if (mBean.isOutData()) {
						goodsPrice.setTextColor(context.getResources()
								.getColor(R.color.loginStatusText));
					} else {
						goodsPrice.setTextColor(context.getResources()
								.getColor(R.color.careTypeText));
					}
					goodsPrice.setText("¥"
							+ Utils.numberFormat(item.getFinalPrice(), "00"));
					// GoodsCountView takes the count as a string.
					goodsBuyCount.setCount(item.getBuyNum() + "");
					// 设置监听
					goodsBuyCount
							.setCountChangeListen(new GoodsCountView.ICountChangeListen() {
								@Override
								public void change(int count) {
									// The bean stores the count as a string; the callback runs
									// before the server or local save is issued.
									item.setBuyNum(String.valueOf(count));
									checkedChange.onChaned();
									// 同步修改购物车数量
									modifyShoppingCar(item);
								}
							});
					// The checkbox state is set before its listener is attached, so setting the
					// initial state does not fire the listener.
					goodsCheckbox.setChecked(item.isSelect());
					// The shop is all-selected only if every item is selected; for items true and
					// false the result is false. An empty order list leaves it true.
					isAllSelect = isAllSelect && item.isSelect();
					/**
					 * 单品选择修改
					 */
					goodsCheckbox
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									// notifyDataSetChanged rebinds the row, and the rebind
									// clears this flag. This flag tells the shop listener the
									// change came from a single item.
									goodsCheckBoxClick = true;
									item.setSelect(isChecked);
									checkedChange.onChaned();
									notifyDataSetChanged();
								}
							});

					// Tapping a product row opens its detail screen with the product id as
					// EXTRA_TEXT.
					goodsItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle extras = new Bundle();
							extras.putString(Intent.EXTRA_TEXT,
									item.getProductId());
							ActivityUtil.startActivity(context,
									GoodsDetailActivity.class, extras);
						}
					});
				}
				// 商铺名称改变
				shopNameTx.setLayoutParams(params);
				shopNameTx.setText(mBean.getShop().getShopName());
				// 修改多选框
				shopNameCb.setOnCheckedChangeListener(null);
				shopNameCb.setChecked(isAllSelect);
				// The flag is reset on each bind so a stale value from a previous item click
				// cannot suppress the next shop-checkbox change.
				goodsCheckBoxClick = false;
				shopNameCb
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								// When the flag is set, item selections are left as they are and
								// only the shop's own select state follows; otherwise every item
								// takes the new state.
								if(goodsCheckBoxClick){
									goodsCheckBoxClick = false;
								}else{
									for (Order item : order) {
										item.setSelect(isChecked);
									}
								}
								mBean.getShop().setSelect(isChecked);
								checkedChange.onChaned();
								notifyDataSetChanged();
							}
						});
				toShop.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The bean comes from the view tag set earlier in this bind, and the fixed
						// shop name is checked again before opening the shop screen.
						ShoppingCartBean bean = (ShoppingCartBean) v.getTag();
						// 判断是否是过期产品，如果不是过期产品就跳转至商铺详情页面
						if (!"已过期产品".equals(bean.getShop().getShopName())) {
							Bundle extras = new Bundle();
							extras.putString(Intent.EXTRA_TEXT, bean.getShop()
									.getShopId());
							ActivityUtil.startActivity(context,
									ShopDetailActivity.class, extras);
						}
					}
				});
			} else {
				/* 过期商品将商铺名也修改颜色 */
				shopNameTx.setText(mBean.getShop().getShopName());
				// Special group: the name is recoloured, and a 10 dp left margin takes the place
				// of the hidden checkbox.
				shopNameTx.setTextColor(context.getResources().getColor(
						R.color.score_coin_change));
				/* 控制不显示过期商品是店名称的多选框 */
				params.leftMargin = DensityUtil.dip2px(context, 10);
				// The checkbox, arrow, divider and product list are hidden, so this group shows
				// only its name.
				shopNameCb.setVisibility(View.GONE);
				arrawRight.setVisibility(View.GONE);
				lineFirst.setVisibility(View.GONE);
				orderContainer.setVisibility(View.GONE);
				/* Container的背景变为白色 */
				toShop.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		}
	}

	@Override
	public int getConvertViewId(int position) {
		// All rows share one layout, so the position is not used.
		return R.layout.list_item_shopping_cart;
	}

	@Override
	public HolderInject<ShoppingCartBean> getNewHolder(int position) {
		return new ViewHolder();
	}

}
