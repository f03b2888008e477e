/*
 * Feeds a ListView from a list of SortModel, showing each name plus a letter header above the
 * first row of each letter group. A section is the character code of a row's first sort letter.
 * getView gets the row's code from getSectionForPosition, asks getPositionForSection for the first
 * row with that code, and shows the header only when the two positions match. A header therefore
 * appears once per group only if rows sharing a letter are contiguous, which PinyinComparator
 * ordering gives. updateModels swaps the backing list and redraws.
 */
package com.draneza.ecommunity.widget.sortlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.draneza.ecommunity.R;

import java.util.List;

@SuppressLint({ "DefaultLocale", "InflateParams" })
public class SortAdapter extends BaseAdapter implements SectionIndexer {

	// The backing list is held by reference, and every position argument indexes it directly.
	private List<SortModel> models = null;
	private Context context;
	
	public SortAdapter(Context context, List<SortModel> models) {
		this.context = context;
		this.models = models;
	}
	
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param models
	 */
	public void updateModels(List<SortModel> models) {
		this.models = models;
		// This call makes the ListView re-query the count and its rows against the new list.
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.models.size();
	}

	public Object getItem(int position) {
		return models.get(position);
	}

	public long getItemId(int position) {
		// The row position doubles as the id, so ids do not stay stable across updateModels.
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final SortModel model = models.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_listview, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			//值得注意的是:这里将viewHolder与tag进行了绑定着实起到了简化之后调用的地方(getTag())的代码量
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		//如果当前位置等于该分类首字母的Char的位置,则认为是第一次出现
		if(position == getPositionForSection(section)) {
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(model.getSortLetters());
		} else {
			// GONE must be set explicitly because a recycled row may still show a header from its
			// previous position.
			viewHolder.catalog.setVisibility(View.GONE);
		}
		
		viewHolder.title.setText(this.models.get(position).getName());
		return convertView;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section code is the first char's value, so "B" gives 66. sortLetters must be
		// non-null and non-empty.
		return models.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// The scan runs from the top and returns the first match, so for rows A, A, B section 66
		// maps to position 2. It returns -1 when no row matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = models.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		
		return -1;
	}
	
	// Caches the two TextViews that are looked up once per inflated row.
	final static class ViewHolder {
		TextView title;
		TextView catalog;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
