/*
 * A ViewPager that ignores every scrollTo call until setScanScroll(true) is called. By default its
 * pages do not move. The flag is volatile, so a change made on another thread is seen at the next
 * scroll.
 */
package com.draneza.ecommunity.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 可以设置是否可以滚动的viewpager,默认不可滚动
 *
 */
public class EnableScroolViewPager extends ViewPager {
    
    private volatile boolean isCanScroll = false;
    
    public EnableScroolViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnableScroolViewPager(Context context) {
        super(context);
    }
    
    public boolean isCanScroll() {
        return isCanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        // When the flag is false the call returns without moving, which blocks both swipes and
        // scrolls made in code that pass through scrollTo.
        if(isCanScroll)
            super.scrollTo(x, y);
    }
    
    public void setScanScroll(boolean scroll) {
        isCanScroll = scroll;
    }
    
}
