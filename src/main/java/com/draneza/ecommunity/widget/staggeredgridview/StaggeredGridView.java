/*
 * Lays out adapter items as a waterfall inside a vertical ScrollView. Its single child, Columns,
 * measures every item at one column width and places it in whichever column is currently shortest.
 * populate rebuilds all item views from the ListAdapter whenever the adapter is set or reports a
 * change, passing back the previous view at the same index when its view type is unchanged. Column
 * count and margin come from layout attributes and can be changed later, which triggers a new
 * measure. Clicks reach the OnItemClickListener with the item's position and adapter id.
 */
package com.draneza.ecommunity.widget.staggeredgridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.draneza.ecommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流：条目按顺序放进当前最短的一列，列宽相同、高度随内容，整体竖向滚动。
 */
public class StaggeredGridView extends ScrollView {

	public interface OnItemClickListener {
		void onItemClick(StaggeredGridView parent, View view, int position, long id);
	}

	private final Columns columns;
	private ListAdapter adapter;
	/** 已放入条目的类型，复用旧View时比对 */
	private final List<Integer> viewTypes = new ArrayList<Integer>();
	private OnItemClickListener itemClickListener;
	private int columnCount = 2;
	private int itemMargin;

	/**
	 * Both changes and invalidations lead to a full rebuild.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};

	public StaggeredGridView(Context context) {
		this(context, null);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StaggeredGridView);
		columnCount = a.getInt(R.styleable.StaggeredGridView_numColumns, 2);
		itemMargin = a.getDimensionPixelSize(R.styleable.StaggeredGridView_itemMargin, 0);
		a.recycle();
		columns = new Columns(context);
		// A ScrollView takes only one child, so all items live inside this container.
		addView(columns, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setColumnCount(int columnCount) {
		// Clamped to at least 1 so the column-width division always has a nonzero divisor.
		this.columnCount = Math.max(1, columnCount);
		columns.requestLayout();
	}

	public void setItemMargin(int itemMargin) {
		this.itemMargin = itemMargin;
		columns.requestLayout();
	}

	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unregistered so its changes no longer rebuild this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		populate();
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/** 按适配器重建条目，同一位置同一类型的旧View交给getView复用 */
	private void populate() {
		List<View> old = new ArrayList<View>();
		for (int i = 0; i < columns.getChildCount(); i++) {
			old.add(columns.getChildAt(i));
		}
		List<Integer> oldTypes = new ArrayList<Integer>(viewTypes);
		// Every view is removed and re-added, including reused ones, so each change rebuilds the
		// whole list.
		columns.removeAllViews();
		viewTypes.clear();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			int type = adapter.getItemViewType(i);
			// Example: the old view at index 3 of type 1 is passed back to getView only if item 3
			// is still type 1; otherwise null forces a new view.
			View child = adapter.getView(i, i < old.size() && oldTypes.get(i) == type ? old.get(i) : null, columns);
			// Each rebuild installs a new listener that holds the current position.
			child.setOnClickListener(new ItemClick(i));
			columns.addView(child);
			viewTypes.add(type);
		}
	}

	private class ItemClick implements OnClickListener {
		private final int position;

		ItemClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (itemClickListener != null) {
				// The id is read from the adapter at click time, not when the listener was
				// created.
				itemClickListener.onItemClick(StaggeredGridView.this, v, position, adapter.getItemId(position));
			}
		}
	}

	/** 放条目的容器：每个条目放到当前最短的列 */
	private class Columns extends ViewGroup {
		/**
		 * Positions computed in onMeasure and applied in onLayout, one entry per child.
		 */
		private int[] lefts = new int[0];
		private int[] tops = new int[0];

		Columns(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Example: width 720, margin 10 and 2 columns give (720 - 30) / 2 = 345 px per column.
			int columnWidth = Math.max(0, (width - itemMargin * (columnCount + 1)) / columnCount);
			int[] bottoms = new int[columnCount];
			int count = getChildCount();
			lefts = new int[count];
			tops = new int[count];
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				LayoutParams lp = child.getLayoutParams();
				// A fixed height in the child's LayoutParams is used as is; otherwise the child
				// picks its own height.
				int heightSpec = lp != null && lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), heightSpec);
				int column = 0;
				// Finds the shortest column; ties go to the lowest index, so the first items fill
				// the columns from left to right.
				for (int c = 1; c < columnCount; c++) {
					if (bottoms[c] < bottoms[column]) {
						column = c;
					}
				}
				lefts[i] = itemMargin + column * (columnWidth + itemMargin);
				// Each item starts one margin below the column's current bottom.
				tops[i] = bottoms[column] + itemMargin;
				bottoms[column] = tops[i] + child.getMeasuredHeight();
			}
			int height = 0;
			for (int bottom : bottoms) {
				height = Math.max(height, bottom);
			}
			// One more margin is added below the tallest column.
			setMeasuredDimension(width, height + itemMargin);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			// Bounded by lefts.length in case the children changed after the last measure.
			for (int i = 0; i < getChildCount() && i < lefts.length; i++) {
				View child = getChildAt(i);
				child.layout(lefts[i], tops[i], lefts[i] + child.getMeasuredWidth(), tops[i] + child.getMeasuredHeight());
			}
		}
	}
}
