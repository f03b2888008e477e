/*
 * Shows TypeBean names with a letter header above the first row of each group, and draws the item
 * whose enId equals selectedId in red. A row's section is the first char of its sortLetters. The
 * header shows only on the first row getPositionForSection finds for that section, so items should
 * arrive grouped by sortLetters.
 */
package com.draneza.ecommunity.widget.multimenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.TypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多列表Adapter
 */
@SuppressLint({"DefaultLocale", "InflateParams"})
public class SortMultiAdapter extends BaseAdapter implements SectionIndexer {
    // Rows whose sortLetters equal this tag never get a header.
    private final String headerTag = "START";

    private Context context;
    private List<TypeBean> items;

    // Must be set before the list draws, since getView calls equals on it.
    private String selectedId;

    public SortMultiAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<TypeBean>();
    }

    public SortMultiAdapter(Context context, List<TypeBean> items) {
        this.context = context;
        this.items = items;
    }

    // Keeps the given list itself and redraws.
    public void setItems(List<TypeBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TypeBean item = this.items.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.item_sort_listview, null);
            convertView.setBackgroundResource(R.drawable.gray_to_white_item_bg);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.title);
            holder.catalogView = (TextView) convertView
                    .findViewById(R.id.catalog);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (headerTag.equals(items.get(position).getSortLetters())) {
            holder.catalogView.setVisibility(View.GONE);
        } else {
            // Example: with sortLetters A, A, B, positions 0 and 2 show headers A and B. Position
            // 1 finds its section first at 0, so its header is hidden.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                holder.catalogView.setVisibility(View.VISIBLE);
                holder.catalogView.setText(item.getSortLetters());
            } else {
                holder.catalogView.setVisibility(View.GONE);
            }
        }

        holder.titleView.setText(this.items.get(position).getName());

        if (selectedId.equals(item.getEnId())) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.body));
        }

        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the first letter, e.g. B gives 66; sortLetters must be
        // non-empty.
        return items.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Uppercases each first letter before matching, and returns -1 when no item has the
        // section.
        for (int i = 0; i < getCount(); i++) {
            TypeBean item = items.get(i);
            String sortStr = item.getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section objects are provided.
        return null;
    }

    // Cached in each row's tag so the row's views are looked up once.
    static final class ViewHolder {
        TextView titleView;
        TextView catalogView;
    }
}
