/*
 * Pull-to-refresh wrapper around StaggeredGridView that copies column count and item margin from
 * this view's own layout attributes onto the inner grid.
 */
package com.draneza.ecommunity.widget.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.widget.staggeredgridview.StaggeredGridView;

public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {

	public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
		// 列数和间距写在本控件上，交给内部的StaggeredGridView
		StaggeredGridView gridView = new StaggeredGridView(context);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StaggeredGridView);
		// Defaults are 2 columns and a 0 px margin, the same as StaggeredGridView's own
		// constructor uses.
		gridView.setColumnCount(a.getInt(R.styleable.StaggeredGridView_numColumns, 2));
		gridView.setItemMargin(a.getDimensionPixelSize(R.styleable.StaggeredGridView_itemMargin, 0));
		// Recycling returns the TypedArray for reuse, so it must not be read after this line.
		a.recycle();
		return gridView;
	}
}
