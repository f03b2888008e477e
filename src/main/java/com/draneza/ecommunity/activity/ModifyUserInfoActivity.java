/*
 * Edits one profile field chosen by the row title: the phone number, the city from a searchable
 * pinyin-sorted list, or labels. Phone and label changes are saved through the title's save
 * button; a city is saved as soon as it is picked, via onNameSelected. Every save goes through
 * saveInfo, which resends the whole profile from the session with only the edited value replaced.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.EcommunityUserBean;
import com.draneza.ecommunity.bean.FactBean;
import com.draneza.ecommunity.bean.TypeBean;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.widget.ClearEditText;
import com.draneza.ecommunity.widget.SettingFactView;
import com.draneza.ecommunity.widget.TitleEditText;
import com.draneza.ecommunity.widget.sortlistview.CharacterParser;
import com.draneza.ecommunity.widget.sortlistview.SideBar;
import com.draneza.ecommunity.widget.sortlistview.SortAdapter;
import com.draneza.ecommunity.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 修改个人信息：手机号、所在城市（按拼音排序的城市列表）、我的标签。
 * 由PersonInfoActivity打开，EXTRA_TEXT为行标题，EXTRA_TITLE为当前值
 */
public class ModifyUserInfoActivity extends BaseActivity {
	/** 修改的项（行标题） */
	String fieldName;
	TitleEditText inputView;// 手机号
	String city;// 选中的城市
	String lable;// 保存时的标签
	String selectedName;
	ListView listView;
	SortAdapter sortAdapter;
	ClearEditText searchInput;
	SettingFactView factView;
	List<TypeBean> typeList = new ArrayList<TypeBean>();
	List<FactBean> selectedFacts = new ArrayList<FactBean>();
	List<FactBean> unselectedFacts = new ArrayList<FactBean>();
	/**
	 * Full city list after sorting; filterData builds subsets from it without changing it.
	 */
	List<SortModel> modelList = new ArrayList<SortModel>();
	private SideBar sideBar;
	private final CharacterParser characterParser = new CharacterParser();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify_userinfo;
	}

	@Override
	protected void initViews() {
		inputView = (TitleEditText) findViewById(R.id.et_mobile);
		factView = (SettingFactView) findViewById(R.id.setting_fact);
		searchInput = (ClearEditText) findViewById(R.id.filter_edit);
		listView = (ListView) findViewById(R.id.country_lvcountry);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		fieldName = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		String value = getIntent().getStringExtra(Intent.EXTRA_TITLE);
		// Starting from the session's city keeps it unchanged when a phone or label edit is saved.
		city = AppSession.getInstance().ecommunityUser.getCity();
		titleView.setTitle(fieldName);
		if (getString(R.string.phone).equals(fieldName)) {
			inputView.setVisibility(View.VISIBLE);
			// A value equal to the "no" string means no number yet, so the input is left empty.
			if (!getString(R.string.no).equals(value)) {
				inputView.setText(value);
			}
			titleView.setRightText(getString(R.string.save), new SaveClickListener(this));
		} else if (getString(R.string.city).equals(fieldName)) {
			// 选中城市即保存
			findViewById(R.id.city_ll).setVisibility(View.VISIBLE);
			sortAdapter = new SortAdapter(this, modelList);
			listView.setAdapter(sortAdapter);
			listView.setOnItemClickListener(new ModifyUserInfoItemClickListener(this));
			sideBar.setTextView((TextView) findViewById(R.id.dialog));
			sideBar.setOnTouchingLetterChangedListener(new LetterChangedListener(this));
			searchInput.addTextChangedListener(new ModifyUserInfoTextWatcher(this));
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("type", "cityByProvice");
			params.put("code", "");
			// Asks for every city in one call, type cityByProvice with an empty code, the same
			// query CityDataHelper uses for its second step; SpinnerCallback handles the answer.
			netAction.request("https://app.example/ehome/app/version2-3/getDimAddress.do", String.class, params, this, new SpinnerCallback(this));
		} else {
			findViewById(R.id.label_container).setVisibility(View.VISIBLE);
			titleView.setRightText(getString(R.string.save), new ConfirmClickListener(this));
			// 标签即邻里圈的分类
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("flag", "1002");
			netAction.request("https://app.example/ehome/app/version2-3/getPublicTypesList.do", String.class, params, this, new SortTypeCallback(this));
		}
	}

	/** 城市列表中点选了selectedName */
	final void onNameSelected() {
		city = selectedName;
		saveInfo();
	}

	/**
	 * 提交整份资料（同PersonInfoActivity.updateUserInfo），只换本页修改的一项
	 */
	final void saveInfo() {
		EcommunityUserBean user = AppSession.getInstance().ecommunityUser;
		// Starts from the stored labels, so only the label editor changes what is sent.
		lable = user.lable;
		if (getString(R.string.lable).equals(fieldName)) {
			StringBuilder names = new StringBuilder();
			// Names are joined with commas and no leading one: facts A and B give "A,B", and no
			// selected facts give an empty string.
			for (FactBean fact : factView.getSelectedFacts()) {
				names.append(names.length() == 0 ? "" : ",").append(fact.getName());
			}
			lable = names.toString();
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("sex", user.sex);
		params.put("birthday", user.birthday);
		params.put("city", city);
		// The mobile comes from the input only when editing the phone; otherwise the stored number
		// is resent.
		params.put("mobile", getString(R.string.phone).equals(fieldName) ? inputView.getText() : user.mobile);
		params.put("lable", lable);
		netAction.request("https://app.example/ehome/app/version2-2/editUserInfo.do", String.class, params, getString(R.string.modifySubmiting), new ModifySuccessCallback(this));
	}

	/** 设置排序首字母（拼音首字母，非字母归为#）并排序 */
	final List<SortModel> sortModels(List<SortModel> models) {
		return characterParser.sortModels(models);
	}

	/**
	 * Shows the full modelList, so any search filter currently applied is dropped.
	 */
	final void refreshSortList() {
		sortAdapter.updateModels(modelList);
	}

	/** 按名称或拼音开头过滤城市列表，空串显示全部 */
	final void filterData(String filterStr) {
		List<SortModel> filtered = new ArrayList<SortModel>();
		for (SortModel model : modelList) {
			String name = model.getName();
			// For filter "x", a name containing x or whose spelling starts with x is kept; other
			// models are left out of the adapter but stay in modelList.
			if (StringUtil.isEmpty(filterStr) || name.contains(filterStr) || characterParser.getSpelling(name).startsWith(filterStr)) {
				filtered.add(model);
			}
		}
		sortAdapter.updateModels(filtered);
	}
}
