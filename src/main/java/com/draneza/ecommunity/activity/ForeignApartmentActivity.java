package com.draneza.ecommunity.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 国外公寓
 * 
 */
public class ForeignApartmentActivity extends AbstractScanQRCodeActivity {
	/**
	 * Pager, tabs and search state shared with the foreign apartment listeners.
	 */
	ViewPager viewPager;
	/** 文本显示 **/
	TextView selectedText;
	RadioGroup tabGroup;

	ForeignPagerAdapter pageData;
	String selectedItem;
	/**
	 * Index of the visible pager page, used to route searches.
	 */
	int currentPage;

}
