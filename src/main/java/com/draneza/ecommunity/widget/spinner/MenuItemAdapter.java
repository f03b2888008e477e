/*
 * Binds each string of the dropdown list to a TextView and highlights the row whose position
 * equals selectedPosition. The private constructor is reached only through the public one, so the
 * selection is set at creation.
 */
package com.draneza.ecommunity.widget.spinner;

import android.content.Context;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;

/**
 * 菜单条目:重写适配器
 *
 */
public class MenuItemAdapter extends BaseListAdapter<String> {

	/** 选中Item的位置,默认-1表示无选中*/
	private int selectedPosition = -1;
	
	private Context context;
	
	private MenuItemAdapter(Context context) {
		super(context, R.layout.item_widget_down_menu);
		this.context = context;
	}
	
	public MenuItemAdapter(Context context, int selectedPosition) {
		this(context);
		this.selectedPosition = selectedPosition;
	}

	@Override
	public void bindView(ViewHolder holder, String obj) {
		TextView textView = (TextView) holder.findView(R.id.textView_item);
		// The row position is recovered with indexOf. The keys come from a map, so they are
		// distinct and the first match is the row itself.
		int startPos = getItems().indexOf(obj);
		
		textView.setText(obj);
		
		// While selectedPosition is -1 no row matches, so every row gets the normal background.
		if(startPos == selectedPosition) {
			textView.setBackgroundColor(context.getResources().getColor(R.color.item_spinner_pressed));
		} else {
			textView.setBackground(context.getResources().getDrawable(R.color.item_spinner_normal));
		}
	}
	
	public void setSelectedPosition(int position){
		this.selectedPosition = position;
	}
}
