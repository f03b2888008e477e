/*
 * Binds one followed item in one of three layouts picked by the fragment's style code: area, shop
 * with business hours, or goods with price and sales count. Every row also tags its cancel button
 * with the item and gives it a listener, which opens the confirmation flow.
 */
package com.draneza.ecommunity.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.MyAttentionBean;
import com.draneza.ecommunity.util.ViewUtil;

class MyAttentionAdapter extends BaseListAdapter<MyAttentionBean> {

	MyAttentionAdapter(MyAttentionFragment fragment, Context context, int layoutResId) {
		super(context, layoutResId);
		this.fragment = fragment;
	}

	@Override
	public void bindView(ViewHolder holder, MyAttentionBean item) {
		// The image path is appended to a fixed media base, with a default image as the
		// placeholder.
		holder.loadImage(context, R.id.image, "https://media.example/ehome/ehome-files"+item.getImage(), R.drawable.default_e_community);
		// Only the container for the current style is made visible; the others are not hidden
		// here.
		if("0".equals(fragment.style)){
			holder.setVisibility2(R.id.area_container, View.VISIBLE);
			holder.setText2(R.id.area_name, item.getTitle());
			holder.setText2(R.id.area_address, item.getDesc());
		}else if("1".equals(fragment.style)){
			holder.setVisibility2(R.id.shop_container, View.VISIBLE);
			holder.setText2(R.id.shop_name, item.getTitle());
			holder.setText2(R.id.shop_address, item.getDesc());
			holder.setText2(R.id.shop_do_business, String.format(context.getString(R.string.businessTime), item.getBusBeginTime(),item.getBusEndTime()));
		}else if("2".equals(fragment.style)){
			holder.setVisibility2(R.id.goods_container, View.VISIBLE);
			holder.setText2(R.id.goods_name, item.getTitle());
			// Discounted goods show the struck-through original price next to the discount price.
			// Otherwise the plain price takes the main slot and the original-price view is hidden.
			if(item.getIsdiscount()){
				TextView textView = (TextView) holder.findView(R.id.goods_price);
				textView.setVisibility(View.VISIBLE);
				// setFlags replaces all paint flags, so anti-aliasing is set again along with the
				// strike-through.
				textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				textView.setText(String.format(fragment.getString(R.string.originalPriceParams), ViewUtil.formatNumber(item.getPrice(),2)));
				holder.setText2(R.id.goods_discount_price, ViewUtil.formatNumber(item.getDiscountPrice(),2));
			}else{
				holder.setText2(R.id.goods_discount_price, ViewUtil.formatNumber(item.getPrice(),2));
				holder.setVisibility2(R.id.goods_price, View.GONE);
			}
			holder.setText2(R.id.goods_buy_num, fragment.getString(R.string.haveBeenSold_)+":"+item.getSaleNum());
		}
		// The tag carries the item to the shared listener class, which reads it back on click.
		Button btn = (Button) holder.findView(R.id.cancle_btn);
		btn.setTag(item);
		btn.setOnClickListener(new CancelAttentionClickListener(this));
	}
	
	final MyAttentionFragment fragment;
}
