package com.draneza.ecommunity.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draneza.ecommunity.bean.PageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区内容通道
 * 
 */
public class CommunityContentCanalActivity extends AbstractScanQRCodeActivity {

	RelativeLayout containerLayout;
	/**
	 * Rows for address, contact and phone, filled by the info callback.
	 */
	List<PageItem> pageItems = new ArrayList<PageItem>();
	TextView companyNameView;
	IntroduceTextView introduceView;

}
