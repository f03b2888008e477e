/*
 * Builds a vertical, white-backed list of rows from a list of PageItem. showView adds group gaps,
 * one row per item and divider lines, then calls setAction on each row. setAction reads the item's
 * description to choose whether the arrow shows and what a click does. Three of its modes forward
 * clicks to the listener set through setToOtherListener, which must be set before such a row is
 * tapped. The call mode shows a phone dialog through DialogUtil.
 */
package com.draneza.ecommunity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.DensityUtil;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.ValidateUtils;
import com.draneza.ecommunity.util.net.ImageLoadingListener;
import com.draneza.ecommunity.util.net.RequestLoader;

import java.util.ArrayList;

public class ListMenu extends LinearLayout {
	Context context;
	
	private ArrayList<PageItem> items;
	public static final String TO_OTHER_ACTIVITY = "TOOTHERACTIVITY";
	/**判断是否打电话，name为电话号码，description字段为CALLMOBILE时有效*/
	public static final String CALL_MOBILE = "CALLMOBILE";
	/**判断是否显示右边文字，imgeUrl为右边展示的文字，description为RIGHTTEXT时有效*/
	public static final String RIGHT_TEXT = "RIGHTTEXT";
	/**判断是否跳转web页面，imgeUrl不能为空，description字段为TOLOADINGWEB时有效*/
	public static final String TO_LOADINGWEB = "TOLOADINGWEB";
	
	/**跳转到其他activity的监听*/
	public View.OnClickListener listener;
	
	public ListMenu(Context context, ArrayList<PageItem>  items) {
		super(context);
		this.context = context;
		this.items = items;
		this.setOrientation(VERTICAL);
		this.setBackgroundColor(Color.WHITE);
	}

	/**
	 * 根据description需要设定view的显示与监听
	 */
	public void setAction(final  PageItem item, View view) {
		/**直接跳转到另一个activity*/
		if (item.getPageClz() != null && !ValidateUtils.isEmptyStr(item.getDescription()) 
				&& item.getDescription().equals(TO_OTHER_ACTIVITY)) {
			// The checks run in order and the first match wins; this branch also needs a non-null
			// page class.
			view.findViewById(R.id.iv_info_show_other).setVisibility(View.VISIBLE);
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					listener.onClick(arg0);
				}
			});
		/**直接打电话*/
		}else if(!ValidateUtils.isEmptyStr(item.getName()) && !ValidateUtils.isEmptyStr(item.getDescription()) 
				&& item.getDescription().equals(CALL_MOBILE)) {
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A name equal to the literal "暂无" is shown as a row but opens no call dialog.
					if (!item.getName().equals("暂无"))
						DialogUtil.showCallPhone(context, item.getName());
				}
			});
			view.findViewById(R.id.iv_info_show_other).setVisibility(View.VISIBLE);
		/**直接跳转HRML页面*/
		}else if (!ValidateUtils.isEmptyStr(item.getImageUrl()) 
						&& !ValidateUtils.isEmptyStr(item.getDescription())  
						&& item.getDescription().equals(TO_LOADINGWEB)) {
			view.findViewById(R.id.iv_info_show_other).setVisibility(View.VISIBLE);
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					listener.onClick(arg0);
				}
			});
			view.findViewById(R.id.iv_info_show_other).setVisibility(View.VISIBLE);
		}else if (!ValidateUtils.isEmptyStr(item.getImageUrl()) 
				&& !ValidateUtils.isEmptyStr(item.getDescription())  
				&& item.getDescription().equals(RIGHT_TEXT)) {
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					listener.onClick(arg0);
				}
			});
			//设置右边文字展示
			TextView tv_right_text = (TextView) view.findViewById(R.id.tv_item_right_text);
			// In this mode imageUrl holds the right-hand text and not an image address.
			tv_right_text.setText(item.getImageUrl());
			tv_right_text.setVisibility(View.VISIBLE);
			//如果现实右边文字，并且文字为数字，就不展示右边的剪头
			if (!ValidateUtils.isEmptyStr(item.getImageUrl()) && ValidateUtils.isNum(item.getImageUrl())) {
				view.findViewById(R.id.iv_info_show_other).setVisibility(View.GONE);
				if (item.getImageUrl().contains("-"))
					tv_right_text.setVisibility(View.GONE);
			}else{
				view.findViewById(R.id.iv_info_show_other).setVisibility(View.GONE);
			}
		}else {
			// An item matching no mode gets no click listener and no arrow.
			view.findViewById(R.id.iv_info_show_other).setVisibility(View.GONE);
		}
	}
	
	/**
	 * 创建分割线
	 * heightDip：分割线的高度(DIP)
	 * leftSpaceDip：分割线的留白(DIP)
	 */
	public View createDivideLine(float heightDip, int leftSpaceDip) {
		View lineView = new View(context);
		// Height and left margin are given in dip and converted to pixels through
		// DensityUtil.dip2px. The width fills the parent.
		LayoutParams layoutparam = new LayoutParams(LayoutParams.FILL_PARENT,DensityUtil.dip2px(context, heightDip));
		layoutparam.setMargins(DensityUtil.dip2px(context, leftSpaceDip), 0, 0, 0);
		lineView.setLayoutParams(layoutparam);
		lineView.setBackgroundColor(context.getResources().getColor(R.color.list_divide_line));
		return lineView;
	}
	
	/**
	 *  设置监听器
	 * @param listener
	 */
	public void setToOtherListener(View.OnClickListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 显示布局
	 * @return
	 */
	public View showView() {
		View itemView = null;
		View individualLineView = null;
		// Each call appends to the existing children, so calling showView twice adds every row
		// again.
		for (int i = 0; i < items.size(); i++) {
			PageItem item = items.get(i);
			/*添加分组间隙*/
			if (item.isFirst() == true) {
				View	divideView = new View(context);
				divideView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 12)));
				divideView.setBackgroundColor(context.getResources().getColor(R.color.background_white));	
				addView(divideView);
				addView(createDivideLine(0.5f, 0));
			}
			/*添加item*/
			if (item.getIcon() == -1 && !ValidateUtils.isEmptyStr(item.getImageUrl())) {
				itemView = LayoutInflater.from(context).inflate(R.layout.item_info_commipic,null);	
				final CircleImageView iv = (CircleImageView) itemView.findViewById(R.id.iv_item_icon);
				RequestLoader.getInstance().getImage(item.getImageUrl(), new ImageLoadingListener() {
					@Override
					public void onResponse(Bitmap bitmap) {
						iv.setImageBitmap(bitmap);
					}
					
					@Override
					public void onError(VolleyError error) {
						iv.setImageResource(R.drawable.default_pic);
					}
				});
				addView(itemView);
				// Tagging the row with its item lets the shared listener find which item was
				// clicked.
				itemView.setTag(item);
			}else{
				itemView = LayoutInflater.from(context).inflate(R.layout.item_info_listview,null);	
				ImageView iv_icon = (ImageView) itemView.findViewById(R.id.iv_item_icon);
				iv_icon.setBackgroundResource(item.getIcon());
				addView(itemView);
				itemView.setTag(item);
			}
			/*设置文字*/
			TextView tv_name = (TextView) itemView.findViewById(R.id.tv_item_name);
			tv_name.setText(item.getName());
			
			/*添加分割线*/
			// 是否短分割线
			if (item.isShortLine() == true) {
				individualLineView = createDivideLine(0.5f, 64);
				addView(individualLineView);
			}
			// A full line closes the last row and any row just before a new group. For items
			// A(first), B and C(first) the result is: gap, line, A, B, line, gap, line, C, line.
			if (i == items.size() - 1 
					|| i + 1 < items.size() && items.get(i + 1).isFirst()) {
				individualLineView = createDivideLine(0.5f, 0);
				addView(individualLineView);
			}
			
			/*设置点击监听,用来判断是跳转Activity还是打电话，还是跳转HTML页面*/
			setAction(item, itemView);
		}
		
		// Returns this, so the caller can add the built view directly.
		return this;
	}
}
