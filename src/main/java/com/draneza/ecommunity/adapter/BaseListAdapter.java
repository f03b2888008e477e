/*
 * Holds row data in a List for a ListView. Each mutator ends with notifyDataSetChanged so the list
 * redraws.
 */
package com.draneza.ecommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply only bindView (or its other name, convert). Row views are obtained and reused through ViewHolder.obtain
 * with layoutRes.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected final int layoutRes;

    /**
     * Starts empty. The three-argument constructor instead keeps the caller's list itself, so
     * changes on either side are shared, and that list must not be null because getCount calls
     * size on it.
     */
    protected List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context, int layoutRes) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
    }

    public BaseListAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutRes = layoutRes;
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
        // Ids are just positions, so they change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = createHolder(position, convertView, parent);
        bindView(holder, getItem(position));
        return holder.getRootView();
    }

    private ViewHolder createHolder(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent, layoutRes, position);
        return holder;
    }

    /**
     * Overriding bindView skips convert; a subclass that overrides only convert gets it through
     * this default.
     */
    public void bindView(ViewHolder holder, T bean) {
        convert(holder, bean);
    }

    public void convert(ViewHolder holder, T bean) {
    }

    /**
     * Clears and then copies the elements in, so the adapter's own list object is kept. A null
     * argument simply empties it.
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * A null argument adds nothing but still notifies.
     */
    public void addItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    // Other names of replaceItems and addItems.
    public void setData(List<T> items) {
        replaceItems(items);
    }

    public void setItems(List<T> items) {
        replaceItems(items);
    }

    public void addData(List<T> items) {
        addItems(items);
    }

    public void appendData(List<T> items) {
        addItems(items);
    }

    public void appendItems(List<T> items) {
        addItems(items);
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes only the first element that equals item; an absent item leaves the list
        // unchanged but still notifies.
        this.items.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it need a manual
     * notifyDataSetChanged.
     */
    public List<T> getItems() {
        return items;
    }

}
