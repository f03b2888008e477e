/*
 * Binds each menu string to a text view through an injected view holder, and marks the row whose
 * position equals defaultSelect with the pressed background color.
 */
package com.draneza.ecommunity.widget.spinner;

import android.content.Context;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseAdapterInject;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @功能 DownMenu适配器
 */
public class PopUpWindowAdapter extends BaseAdapterInject<String> {
	/**
	 * Positions start at 0, so -1 matches no row and nothing is highlighted.
	 */
	int defaultSelect = -1;
	Context context;

	public PopUpWindowAdapter(Context context, int defaultSelect) {
		super(context);
		this.context = context;
		this.defaultSelect = defaultSelect;
	}

	@Override
	public HolderInject<String> getNewHolder(int position) {
		return new ViewHolder();
	}

	@Override
	public int getConvertViewId(int position) {
		return R.layout.popup_window_adapter_item;
	}

	public void setDefaultSelect(int defaultSelect) {
		this.defaultSelect = defaultSelect;
	}

	public class ViewHolder extends HolderInject<String> {
		@ViewInject(R.id.textview)
		TextView indexTV;

		@Override
		public void setData(String entity, int position) {
			indexTV.setText(entity);
			// With defaultSelect 2, only the third row gets the pressed color; each other row is
			// set back to transparent.
			if (position == defaultSelect) {
				indexTV.setBackgroundColor(context.getResources().getColor(R.color.business_item_bg_color_press));
			} else {
				indexTV.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
			}
		}
	}
}
