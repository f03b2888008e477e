/*
 * Pull-to-refresh wrapper around a plain GridView that takes the grid's spacing and column count
 * from attributes set on this view in the layout.
 */
package com.draneza.ecommunity.widget.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	/** 布局里写在本控件上的列数和间距交给内部的GridView（按属性id升序） */
	private static final int[] GRID_ATTRS = { android.R.attr.horizontalSpacing,
			android.R.attr.verticalSpacing, android.R.attr.numColumns };

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context);
		// Indices 0, 1 and 2 follow GRID_ATTRS order: horizontal spacing, vertical spacing, then
		// columns.
		TypedArray a = context.obtainStyledAttributes(attrs, GRID_ATTRS);
		gridView.setHorizontalSpacing(a.getDimensionPixelSize(0, 0));
		gridView.setVerticalSpacing(a.getDimensionPixelSize(1, 0));
		// Without numColumns the grid has one column; both spacings default to 0 px.
		gridView.setNumColumns(a.getInt(2, 1));
		a.recycle();
		return gridView;
	}
}
