/*
 * A looping image banner: a LoopViewPager fills the view, and a row of indicator dots sits at the
 * bottom. setPages wraps the data in a PageAdapter and starts at middleItem. getRealCount is the
 * data size, and toRealPosition maps a pager position back to a data index for the dots. turnTask
 * moves ahead one page every turningTime ms while turning is set; dispatchTouchEvent cancels it on
 * touch down and reschedules it on release. setPageIndicator called before setPages creates no
 * dots, but setPages rebuilds them.
 */
package com.draneza.ecommunity.widget.bannerview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * 循环翻页的轮播图：底部圆点指示当前页，startTurning后自动翻页，手指按住时暂停。
 */
public class BannerView<T> extends RelativeLayout {

	/**
	 * 翻页动画，getClassName()即常量名
	 */
	public enum Transformer implements ViewPager.PageTransformer {
		DefaultTransformer, AccordionTransformer, BackgroundToForegroundTransformer, CubeInTransformer,
		CubeOutTransformer, DepthPageTransformer, FlipHorizontalTransformer, FlipVerticalTransformer,
		ForegroundToBackgroundTransformer, RotateDownTransformer, RotateUpTransformer, StackTransformer,
		ZoomInTransformer, ZoomOutTranformer;

		public String getClassName() {
			// Returns the constant's name, e.g. "CubeInTransformer".
			return name();
		}

		/** position：当前页为0，左边一页为-1，右边一页为1 */
		@Override
		public void transformPage(View page, float position) {
			float width = page.getWidth();
			float height = page.getHeight();
			float abs = Math.abs(position);
			// Every property is reset first, because each case sets only some of them and the same
			// page is transformed again at other positions. DefaultTransformer keeps just this
			// reset.
			page.setAlpha(1f);
			page.setRotation(0f);
			page.setRotationX(0f);
			page.setRotationY(0f);
			page.setScaleX(1f);
			page.setScaleY(1f);
			page.setTranslationX(0f);
			page.setPivotX(width / 2);
			page.setPivotY(height / 2);
			float scale;
			switch (this) {
			case AccordionTransformer:
				page.setPivotX(position < 0 ? 0 : width);
				// E.g. position −0.3 puts the pivot at the left edge and gives scaleX 0.7.
				page.setScaleX(position < 0 ? 1f + position : 1f - position);
				break;
			case BackgroundToForegroundTransformer:
				scale = Math.max(position < 0 ? 1f : Math.abs(1f - position), 0.5f);
				page.setScaleX(scale);
				page.setScaleY(scale);
				break;
			case ForegroundToBackgroundTransformer:
				scale = Math.max(position > 0 ? 1f : Math.abs(1f + position), 0.5f);
				page.setScaleX(scale);
				page.setScaleY(scale);
				break;
			case CubeInTransformer:
				page.setPivotX(position > 0 ? 0 : width);
				page.setPivotY(0);
				page.setRotationY(-90f * position);
				break;
			case CubeOutTransformer:
				page.setPivotX(position < 0 ? width : 0);
				page.setRotationY(90f * position);
				break;
			case DepthPageTransformer:
				if (position > 0 && position < 1) {
					// Only pages entering from the right (0 < position < 1) change. E.g. 0.5 gives
					// scale 0.875 and alpha 0.5, and the translation cancels the slide so the page
					// stays in place.
					scale = 0.75f + 0.25f * (1 - abs);
					page.setAlpha(1 - position);
					page.setTranslationX(-width * position);
					page.setScaleX(scale);
					page.setScaleY(scale);
				}
				break;
			case FlipHorizontalTransformer:
				page.setTranslationX(-width * position);
				page.setRotationY(180f * position);
				// The page is hidden from |position| 0.5 on, once the rotation passes 90 degrees,
				// so its back is never shown.
				page.setAlpha(abs < 0.5f ? 1f : 0f);
				break;
			case FlipVerticalTransformer:
				page.setTranslationX(-width * position);
				page.setRotationX(-180f * position);
				page.setAlpha(abs < 0.5f ? 1f : 0f);
				break;
			case RotateDownTransformer:
				page.setPivotY(height);
				page.setRotation(18.75f * position);
				break;
			case RotateUpTransformer:
				page.setPivotY(0);
				page.setRotation(-18.75f * position);
				break;
			case StackTransformer:
				page.setTranslationX(position < 0 ? 0f : -width * position);
				break;
			case ZoomInTransformer:
				scale = position < 0 ? position + 1f : Math.abs(1f - position);
				page.setScaleX(scale);
				page.setScaleY(scale);
				page.setAlpha(position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
				break;
			case ZoomOutTranformer:
				// E.g. position 0.5 gives scale max(0.85, 0.5) = 0.85 and alpha 0.5 + 0.25 = 0.75.
				scale = Math.max(0.85f, 1f - abs);
				page.setScaleX(scale);
				page.setScaleY(scale);
				page.setAlpha(Math.max(0f, 0.5f + 0.5f * (1f - abs)));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * setCurrentItem(int)按数据下标跳到当前这一轮里的那一页
	 */
	static class LoopViewPager extends ViewPager {

		LoopViewPager(Context context) {
			super(context);
		}

		@Override
		public void setCurrentItem(int item) {
			// Counts data items, not pager positions; with no adapter the count is 0.
			int count = getAdapter() == null ? 0 : ((PageAdapter<?>) getAdapter()).getRealCount();
			// Keeps the current round: with 4 items at position 402, setCurrentItem(1) goes to 402
			// − 2 + 1 = 401. Only this overload does this; setCurrentItem(int, boolean) takes raw
			// positions.
			super.setCurrentItem(count > 1 ? getCurrentItem() - getCurrentItem() % count + item : item);
		}
	}

	private final LoopViewPager viewPager;
	private final LinearLayout indicatorLayout;
	private PageAdapter<T> adapter;
	private int[] indicatorRes;
	private long turningTime;
	private boolean turning;

	private final Runnable turnTask = new Runnable() {
		@Override
		public void run() {
			// With one page or none, or after stopTurning, the task returns without reposting,
			// which ends the cycle.
			if (turning && adapter != null && adapter.getRealCount() > 1) {
				int next = viewPager.getCurrentItem() + 1;
				// getCount is the total number of pager positions.
				if (next < adapter.getCount()) {
					viewPager.setCurrentItem(next, true);
				} else {
					// 到了最后一轮就不动画地跳回中间
					viewPager.setCurrentItem(middleItem(), false);
				}
				postDelayed(this, turningTime);
			}
		}
	};

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new LoopViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		// 10 dp above the bottom edge.
		lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
		addView(indicatorLayout, lp);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Any page change, whether by swipe or by turnTask, refreshes the dots.
				updateIndicator();
			}
		});
	}

	public BannerView<T> setPages(ViewHolderCreator<?> creator, List<T> data) {
		adapter = new PageAdapter<T>(creator, data);
		viewPager.setAdapter(adapter);
		// Starts in the middle so that swiping either way has pages; false skips the animation.
		viewPager.setCurrentItem(middleItem(), false);
		// Dots set up before the data arrived are rebuilt for the new count.
		if (indicatorRes != null) {
			setPageIndicator(indicatorRes);
		}
		return this;
	}

	/**
	 * @param res [未选中, 选中] 的圆点图片
	 */
	public BannerView<T> setPageIndicator(int[] res) {
		indicatorRes = res;
		indicatorLayout.removeAllViews();
		// One dot per data item. With no adapter none are created, but res is kept for setPages.
		int count = adapter == null ? 0 : adapter.getRealCount();
		int padding = (int) (3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(padding, 0, padding, 0);
			indicatorLayout.addView(dot);
		}
		updateIndicator();
		return this;
	}

	public BannerView<T> setPageTransformer(Transformer transformer) {
		// true draws the pages in reverse order.
		viewPager.setPageTransformer(true, transformer);
		return this;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	/** 当前页的数据下标 */
	int getCurrentItem() {
		// Returns 0 when there is no adapter or no data.
		return adapter == null || adapter.getRealCount() == 0 ? 0 : adapter.toRealPosition(viewPager.getCurrentItem());
	}

	public BannerView<T> startTurning(long turningTime) {
		this.turningTime = turningTime;
		turning = true;
		// Clears any pending post, so calling startTurning twice does not run two cycles.
		removeCallbacks(turnTask);
		postDelayed(turnTask, turningTime);
		return this;
	}

	public void stopTurning() {
		turning = false;
		removeCallbacks(turnTask);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 手指按住时不自动翻页，松开后重新计时
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// A touch down always cancels, even when not turning.
			removeCallbacks(turnTask);
		} else if (turning && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			removeCallbacks(turnTask);
			// After release the full delay starts again, but only while turning.
			postDelayed(turnTask, turningTime);
		}
		// Touches are still passed on, so the pager can be swiped.
		return super.dispatchTouchEvent(ev);
	}

	private int middleItem() {
		// A multiple of the real count, so LoopViewPager's round arithmetic sees remainder 0 here.
		// adapter must already be set.
		return adapter.getRealCount() > 1 ? adapter.getRealCount() * (PageAdapter.LOOP / 2) : 0;
	}

	private void updateIndicator() {
		if (indicatorRes == null) {
			return;
		}
		int current = getCurrentItem();
		// Dot i gets res[1] when it is the current data index and res[0] otherwise, so res needs
		// at least two entries.
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			((ImageView) indicatorLayout.getChildAt(i)).setImageResource(indicatorRes[i == current ? 1 : 0]);
		}
	}
}
