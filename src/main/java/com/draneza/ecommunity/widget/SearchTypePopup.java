/*
 * Popup that lets the user pick one of three search types, each tied to a fixed code: goods to
 * 2002, shop to 2001 and activity to 2003. The constructor colours the row for the current code. A
 * tap reports that row's code to the listener and closes the popup.
 */
package com.draneza.ecommunity.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draneza.ecommunity.R;

@SuppressLint("InflateParams")
public class SearchTypePopup extends PopupWindow implements OnClickListener {
	public SearchTypePopup(Context context, int shopInputType) {
		super();
		contentView = LayoutInflater.from(context).inflate(
				R.layout.window_change_search_type, null);
		setContentView(contentView);
		goodsView=(TextView)contentView.findViewById(R.id.goods);
		shopView=(TextView)contentView.findViewById(R.id.shop);
		activityView=(TextView)contentView.findViewById(R.id.activity);
		// A code other than these three leaves every row in its default colour.
		switch(shopInputType){
		case 2002:goodsView.setTextColor(Color.parseColor("#d32f2f"));break;
		case 2001:shopView.setTextColor(Color.parseColor("#d32f2f"));break;
		case 2003:activityView.setTextColor(Color.parseColor("#d32f2f"));break;
		}
		goodsView.setOnClickListener(this);
		shopView.setOnClickListener(this);
		activityView.setOnClickListener(this);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
	}

	@Override
	public void onClick(View v) {
		// setListener must be called before any row is tapped, since listener is used here with no
		// null check.
		switch(v.getId()){
			case R.id.goods:
		    	listener.onTypeSelected(2002);
		    	dismiss();
		    	break;

			case R.id.shop:
		    	listener.onTypeSelected(2001);
		    	dismiss();
		    	break;
			case R.id.activity:
		    	listener.onTypeSelected(2003);
		    	dismiss();
		    	break;
		}
	}

	public interface SearchTypeListener{
		/**
		 * Receives the tapped row's code, 2001, 2002 or 2003, not a row index.
		 */
		public void onTypeSelected(int rowPosition);
	}

	private View contentView;
	private TextView goodsView;
	private TextView shopView;
	private TextView activityView;

	private SearchTypeListener listener;

	public void setListener(SearchTypeListener listener) {
		this.listener = listener;
	}

}
