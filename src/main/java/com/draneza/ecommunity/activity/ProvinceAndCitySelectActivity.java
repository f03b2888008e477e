/*
 * Drives a two-level picker: CityDataHelper fetches provinces and cities, then showProvinces fills
 * the list, and the click listener moves on to the city level. cityList is the adapter's data and
 * is changed in place here, each time followed by notifyDataSetChanged; levelList holds every item
 * of the current level so search can narrow it and restore it.
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.widget.ClearEditText;
import com.draneza.ecommunity.widget.sortlistview.CharacterParser;
import com.draneza.ecommunity.widget.sortlistview.SideBar;
import com.draneza.ecommunity.widget.sortlistview.SortAdapter;
import com.draneza.ecommunity.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市选择：先选省份，再选城市（直辖市为区），以结果码101返回"address"（省份与城市相连）
 */
public class ProvinceAndCitySelectActivity extends BaseActivity {

	ListView listView;
	private SideBar sideBar;
	private TextView letterDialog;
	private ClearEditText filterEdit;
	SortAdapter adapter;
	/** 列表显示的省份或城市 */
	List<SortModel> cityList = new ArrayList<SortModel>();
	/** 当前一级的全部项，搜索时从中过滤 */
	private List<SortModel> levelList = new ArrayList<SortModel>();
	CityDataHelper dataHelper;
	String selectedProvince;
	String selectedCity;
	private CharacterParser characterParser = new CharacterParser();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_province_and_city_select;
	}

	@Override
	protected void initViews() {
		listView = (ListView) findViewById(R.id.country_lvcountry);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		letterDialog = (TextView) findViewById(R.id.dialog);
		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleView.setTitle(getString(R.string.pleaseSelectProvice));
		sideBar.setTextView(letterDialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
		adapter = new SortAdapter(this, cityList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CitySelectClickListener(this));
		filterEdit.addTextChangedListener(new CitySearchWatcher(this));
		dataHelper = new CityDataHelper(this);
		dataHelper.load();
	}

	/**
	 * 省市数据加载完成后显示省份
	 */
	void showProvinces() {
		// Cleared and refilled rather than replaced, because the adapter was given this list
		// object.
		cityList.clear();
		cityList.addAll(prepareQu(dataHelper.getProvince()));
		adapter.notifyDataSetChanged();
	}

	/**
	 * 名称转为按拼音首字母排序的列表项，并作为当前一级的全部项
	 */
	List<SortModel> prepareQu(List<String> names) {
		// Replaces levelList, so after this call search filters the new level only.
		levelList = new ArrayList<SortModel>(names.size());
		for (String name : names) {
			levelList.add(new SortModel(name, null));
		}
		return characterParser.sortModels(levelList);
	}

	/**
	 * 按名称或拼音开头过滤当前一级
	 */
	void filterCities(String text) {
		cityList.clear();
		for (SortModel model : levelList) {
			// Empty text restores the whole level; otherwise a name is kept when it contains the
			// text or its spelling starts with it.
			if (TextUtils.isEmpty(text) || model.getName().contains(text)
					|| characterParser.getSpelling(model.getName()).startsWith(text)) {
				cityList.add(model);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
