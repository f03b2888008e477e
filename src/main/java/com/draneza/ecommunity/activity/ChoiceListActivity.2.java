package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.TypeBean;

import java.util.ArrayList;

/**
 * 类型列表页
 * 
 */
public class ChoiceListActivity extends AbstractCartActivity {
	String parentId;
	/**
	 * Filled on one branch of the list loader, while typeList is filled on the other.
	 */
	ArrayList<TypeBean> cachedTypes;
	ArrayList<TypeBean> typeList;
	ChoiceListAdapter adapter;
}
