/*
 * Fills a grid of PageItem cells, each an icon above a name. A positive icon value is set as a
 * drawable resource on the icon's background; any other value loads the item's image URL with a
 * placeholder. getItem returns null, so callers look items up by position in their own list.
 */
package com.draneza.ecommunity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.net.ImageLoader;

import java.util.ArrayList;

public class PageGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PageItem>items;
	/**
	 * Working fields overwritten by every getView call; they hold only the cell bound last.
	 */
	PageItem item;
	GridItemHolder holder;

	public PageGridAdapter(Context context,ArrayList<PageItem>list) {
		this.context = context;
		this.items=list;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder = new GridItemHolder();
			convertView = View.inflate(context, R.layout.item_homepage_gridview, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_iv);
			holder.name = (TextView) convertView.findViewById(R.id.item_tv);
			convertView.setTag(holder);
		}else{
			holder=(GridItemHolder) convertView.getTag();
		}
		item = items.get(position);
		// Zero or a negative value means no local resource.
		if(item.getIcon()>0){
			holder.icon.setBackgroundResource(item.getIcon());
		}else{
			   ImageLoader.loadImageWithPlaceholder(context,holder.icon,item.getImageUrl(), R.drawable.default_e);
		}
		holder.name.setText(item.getName());
		return convertView;
	}

	private class GridItemHolder {
		ImageView icon;
		TextView name;
	}
}
