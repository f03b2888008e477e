/*
 * Lists MyNearInfo shops with name, type, address and distance in item_my_near_detail_listview
 * rows. Each newly inflated row gets a NearShopHolder that looks up its views once and is stored
 * in the row's tag, so recycled rows skip findViewById. shops must not be null, since getCount and
 * getItem use it directly.
 */
package com.draneza.ecommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.MyNearInfo;

import java.util.List;

public class NearShopAdapter extends BaseAdapter{
	private Context context;
	private List<MyNearInfo>shops;
	
	public NearShopAdapter(Context context,List<MyNearInfo>shops){
		this.context=context;
		this.shops=shops;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearShopHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.item_my_near_detail_listview, null);
			holder=new NearShopHolder(convertView);
			convertView.setTag(holder);
		}else{
			 holder = (NearShopHolder) convertView.getTag();
		 }
		MyNearInfo nearInfo = shops.get(position);
		
		holder.nameView.setText(nearInfo.getBrchname());
		holder.typeView.setText(nearInfo.getType(context));
		holder.addressView.setText(nearInfo.getAddr());
		// Distance is shown as the raw value with an "m" suffix, so 350 becomes "350m"; no unit
		// conversion is done.
		holder.distanceView.setText(nearInfo.getDistance()+"m");
			
		return convertView;
	}
	/**
	 * Caches one row's views; a holder is created only when a row is inflated.
	 */
	class NearShopHolder{
		ImageView imageView;
		TextView nameView;
		TextView typeView;
		TextView addressView;
		TextView distanceView;
		public NearShopHolder(View convertView){
			imageView = (ImageView) convertView.findViewById(R.id.image_View);
			nameView = (TextView) convertView.findViewById(R.id.name);
			typeView = (TextView) convertView.findViewById(R.id.type);
			addressView = (TextView) convertView.findViewById(R.id.address);
			distanceView = (TextView) convertView.findViewById(R.id.distance);
		}

		
	}
}
