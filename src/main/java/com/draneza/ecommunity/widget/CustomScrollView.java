/*
 * Scroll view that intercepts a touch sequence only when its own scroll handling would intercept
 * it and the gesture detector sees a mainly vertical scroll, leaving horizontal drags to its
 * children. It also measures its height with a very large AT_MOST limit, so it grows to the height
 * of its content instead of being held to the height its parent offers.
 */
package com.draneza.ecommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    // 只在纵向滑动时拦截触摸事件
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new VerticalScrollListener());

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomScrollView(final Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Because of the short-circuit &&, the detector only sees events for which super has
        // already chosen to intercept.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }


    class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
                                final float distanceX, final float distanceY) {
            // For example, a move of 5 px across and 12 px down counts as vertical and returns
            // true.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
