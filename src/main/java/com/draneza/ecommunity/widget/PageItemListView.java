/*
 * A vertical white list built from PageItem entries. buildItems turns each item into an inflated
 * row, adds group gaps and dividers around it, then calls bindItemAction. bindItemAction picks a
 * behavior by matching the item's description against the ACTION constants. Three of the actions
 * forward clicks to the shared itemClickListener, which must be set before a tap, while the call
 * action opens a dialog itself. Each buildItems call appends rows again, so it is meant to run
 * once per list.
 */
package com.draneza.ecommunity.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.net.GlideCircleTransform;
import com.draneza.ecommunity.util.net.ImageLoader;

import java.util.ArrayList;

public class PageItemListView extends LinearLayout{
	
	/**
	 * These values are matched exactly, with equals, against PageItem.getDescription() in
	 * bindItemAction.
	 */
	public static final String ACTION_CALL_MOBILE = "CALLMOBILE";
	public static final String ACTION_OTHER_ACTIVITY = "TOOTHERACTIVITY";
	public static final String ACTION_LOADING_WEB = "TOLOADINGWEB";
	public static final String ACTION_RIGHT_TEXT = "RIGHTTEXT";
	
	private ArrayList<PageItem> items;
	Context context;
	public OnClickListener itemClickListener;
	
	public PageItemListView(Context context,ArrayList<PageItem> list) {
		super(context);
		this.context = context;
		this.items = list;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.WHITE);
		
	}
	
	
	public View buildItems() {
				
		for (int i = 0; i < items.size(); i++) {
			PageItem pageItem = items.get(i);
			// An item flagged first begins a group. A 12dp background-colored gap and a full-width
			// divider are added above it.
			if (pageItem.isFirst()) {
				View footerView = new View(context);
				LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(context, 12.0f));
				footerView.setLayoutParams(lp2);
				footerView.setBackgroundColor(context.getResources().getColor(R.color.background_color));
				this.addView(footerView);
				this.addView(createDivider(0.5f, 0));
			}
			View view;
			// A row with an icon, or with no image URL, uses the icon resource as its background.
			// Otherwise the image URL is loaded into a round header with a circle transform and a
			// placeholder.
			if (pageItem.getIcon() != -1 ||
					StringUtil.isEmpty(pageItem.getImageUrl())) {
				view = LayoutInflater.from(context).inflate(R.layout.item_general_row_new, null);
				ImageView iv = (ImageView) view.findViewById(R.id.item_imageView);
				iv.setBackgroundResource(pageItem.getIcon());
				this.addView(view);
				// The item is stored as the tag so a listener that receives only the view can read
				// it back.
				view.setTag(pageItem);
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.item_general_row_round_header_new, null);
				ImageView iv = (ImageView) view.findViewById(R.id.item_imageView);
				ImageLoader.loadTransformedImage(context, iv, pageItem.getImageUrl(), new GlideCircleTransform(context), R.drawable.default_circle_image);
				this.addView(view);
				view.setTag(pageItem);
			}
			TextView text = (TextView) view.findViewById(R.id.item_textView);
			text.setText(pageItem.getName());
			
			// A short divider is indented 64dp from the left.
			if (pageItem.isShortLine()) {
				View divider = createDivider(0.5f, 64);
				this.addView(divider);
			}
			// A full-width divider closes the last row and any row followed by a new group. For
			// items [A first, B, C first], it follows B and C.
			if (i == items.size() - 1 || (i + 1 < items.size() && items.get(i + 1).isFirst())) {
				View divider = createDivider(0.5f, 0);
				this.addView(divider);
			}
			
			//绑定事件
			bindItemAction(pageItem, view);
			
		}
		return this;
	}
	
	/**
	 * The checks run in order and the first match wins. Only the call action handles the click
	 * here; the other three hand the view to itemClickListener. The right arrow is visible for the
	 * activity, call and web actions and hidden otherwise.
	 */
	public void bindItemAction(final PageItem pageItem, View view) {
		//action: 判断跳到另外个activity
		if (pageItem.getPageClz() != null && !StringUtil.isEmpty(pageItem.getDescription()) &&
				pageItem.getDescription().equals(ACTION_OTHER_ACTIVITY)) {
			
			view.findViewById(R.id.arrow_right).setVisibility(View.VISIBLE);
			view.setOnClickListener(new OtherActivityClickListener(this));
			
		} //action: 判断拨打电话
		else if (!StringUtil.isEmpty(pageItem.getName()) && !StringUtil.isEmpty(pageItem.getDescription()) &&
				pageItem.getDescription().equals(ACTION_CALL_MOBILE)) {
			view.setOnClickListener(new CallMobileClickListener(this, pageItem));
			view.findViewById(R.id.arrow_right).setVisibility(View.VISIBLE);
		} //action: 显示网页
		else if (!StringUtil.isEmpty(pageItem.getImageUrl()) && !StringUtil.isEmpty(pageItem.getDescription()) &&
				pageItem.getDescription().equals(ACTION_LOADING_WEB)) {
			view.findViewById(R.id.arrow_right).setVisibility(View.VISIBLE);
			view.setOnClickListener(new LoadingWebClickListener(this));
			view.findViewById(R.id.arrow_right).setVisibility(View.VISIBLE);
		}//action: 设置右边文字
		else if (!StringUtil.isEmpty(pageItem.getImageUrl()) && !StringUtil.isEmpty(pageItem.getDescription()) &&
				pageItem.getDescription().equals(ACTION_RIGHT_TEXT)) {
			// For this action the image URL field holds the text shown on the right.
			view.setOnClickListener(new RightTextClickListener(this));
			TextView rightText = (TextView) view.findViewById(R.id.item_right_textView);
			rightText.setText(pageItem.getImageUrl());
			rightText.setVisibility(View.VISIBLE);
			// The arrow is hidden in both branches. If the text passes StringUtil.isNumeric and
			// also contains "-", the right text is hidden too.
			if (!StringUtil.isEmpty(pageItem.getImageUrl()) &&
					StringUtil.isNumeric(pageItem.getImageUrl())) {
				view.findViewById(R.id.arrow_right).setVisibility(View.GONE);
				if (pageItem.getImageUrl().contains("-")) {
					rightText.setVisibility(View.GONE);
				}
			}
			else {
				view.findViewById(R.id.arrow_right).setVisibility(View.GONE);
			}
		}
		else {
			view.findViewById(R.id.arrow_right).setVisibility(View.GONE);
		}
	}
	
	public void setItemClickListener(OnClickListener onClickListener) {
		itemClickListener = onClickListener;
	}
	
	/**
	 * Height and left margin are in dp and are converted to pixels. A height of 0.5f gives a
	 * hairline.
	 */
	public View createDivider(float height, int leftMargin) {
        View focusViews = new View(context);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(context, height));
        lp2.setMargins(DisplayUtil.dipToPx(context, leftMargin), 0, 0, 0);
        focusViews.setLayoutParams(lp2);
        focusViews.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        return focusViews;
    }

}
