/*
 * Base list adapter with its own item list. Subclasses give a row layout per view type and a
 * holder factory. A new row is inflated, its holder is created, xUtils ViewUtils injects the
 * holder's annotated fields from that row, and the holder is stored as the row's tag. A reused row
 * reads its holder back from the tag, and setData binds the current item and position.
 */
package com.draneza.ecommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版列表适配器：子类给出行布局和行 holder，holder 的 @ViewInject 字段在行创建时注入，
 * 行视图复用时 holder 随 tag 复用。
 */
public abstract class BaseAdapterInject<T> extends BaseAdapter {

	private final LayoutInflater layoutInflater;
	/**
	 * addData copies element references into this list, so the list a caller passes in is not
	 * kept.
	 */
	private final List<T> items = new ArrayList<T>();

	public BaseAdapterInject(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	public abstract int getConvertViewId(int viewType);

	public abstract HolderInject<T> getNewHolder(int position);

	/**
	 * Null input leaves the list empty. The adapter notifies either way.
	 */
	public void setData(List<T> data) {
		// Clearing first and then delegating to addData gives exactly one notifyDataSetChanged per
		// call.
		items.clear();
		addData(data);
	}

	public void addData(List<T> data) {
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list.
	 */
	public List<T> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids move when items are inserted or removed.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderInject<T> holder;
		if (convertView == null) {
			// The parent is passed so the row gets its layout params, but the row is not attached.
			// The ListView adds it itself.
			convertView = layoutInflater.inflate(getConvertViewId(getItemViewType(position)), parent, false);
			// The holder is created with the position of the first row that uses this view, but it
			// is later reused for other positions. setData must therefore not rely on that first
			// position.
			holder = getNewHolder(position);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			// This unchecked cast relies on every row view having been created above with a holder
			// tag.
			holder = (HolderInject<T>) convertView.getTag();
		}
		holder.setData(getItem(position), position);
		return convertView;
	}

	/**
	 * 行 holder：字段由 @ViewInject 注入，setData 把一条数据填进行视图。
	 */
	public static abstract class HolderInject<T> {
		public abstract void setData(T bean, int position);
	}
}
