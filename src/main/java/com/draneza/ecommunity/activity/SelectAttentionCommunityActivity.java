/*
 * Lets the user pick a community to follow by drilling down from province to city to community in
 * one sorted list with a letter side bar and a search box. initData wires the title bar, list and
 * search box, then asks for provinces through requestAreaList. Each reply goes to
 * AreaListCallback. refreshList shows displayModels and keeps a copy of the province or city list
 * for the back step. filter narrows the current adapter to a keyword. applyArea adds a chosen
 * community as an attention, but only for a logged-in user.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.widget.ClearEditText;
import com.draneza.ecommunity.widget.sortlistview.CharacterParser;
import com.draneza.ecommunity.widget.sortlistview.SideBar;
import com.draneza.ecommunity.widget.sortlistview.SortAdapter;
import com.draneza.ecommunity.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择关注小区：省 → 市 → 小区。EXTRA_TEXT 为关注类型（"0"、"1"、"2"，"2" 为首次使用）
 */
public class SelectAttentionCommunityActivity extends BaseActivity {

	/** 标题：级别名称及左右箭头 */
	static class TitleSpinner {
		TextView titleText;
		View leftArrow;
		View rightArrow;

		void setTitle(String title) {
			titleText.setText(title);
		}
	}

	/**
	 * The spinner has no views of its own. initViews points it at the title bar's text, close
	 * button and right view, and its fields stay null until then.
	 */
	TitleSpinner titleSpinner = new TitleSpinner();
	ListView listView;
	SortAdapter sortAdapter;
	ClearEditText searchInput;
	TextView hintView;
	View listLayout;
	View emptyView;
	String areaHint;

	/** 0 省，1 市，2 小区 */
	int level;
	/**
	 * When true, filter searches allModels, and it falls back to displayModels while allModels is
	 * still null.
	 */
	boolean inAreaLevel;
	/**
	 * This is the raw EXTRA_TEXT value. The code shown only stores it.
	 */
	String attentionType;
	String provinceCode, provinceName, cityCode, cityName, weatherCode, areaCode, areaName;

	/** 显示的列表（不含虚拟小区） */
	List<SortModel> displayModels = new ArrayList<SortModel>();
	/** 搜索的范围（含虚拟小区） */
	List<SortModel> allModels;
	List<SortModel> provinceModels = new ArrayList<SortModel>();
	List<SortModel> cityModels = new ArrayList<SortModel>();

	private CharacterParser characterParser = new CharacterParser();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_province_and_city_select;
	}

	@Override
	protected void initViews() {
		listView = (ListView) findViewById(R.id.country_lvcountry);
		searchInput = (ClearEditText) findViewById(R.id.filter_edit);
		hintView = (TextView) findViewById(R.id.prompt_tv);
		listLayout = findViewById(R.id.normal_fl);
		emptyView = findViewById(R.id.error_ll);
		SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.dialog));
		sideBar.setOnTouchingLetterChangedListener(new CommunitySideBarLetterListener(this));
		// initData sets the title and hides both arrows through these fields, so it depends on
		// initViews having run first.
		titleSpinner.titleText = titleView.titleText;
		titleSpinner.leftArrow = titleView.closeButton;
		titleSpinner.rightArrow = titleView.rightView;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		attentionType = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		areaHint = getString(R.string.pleaseSelectArea);
		titleSpinner.setTitle(getString(R.string.ecommunistyProvice));
		titleView.setBackListener(new ProvinceBackClickListener(this));
		// The back action and the close button each get their own ProvinceBackClickListener
		// instance, so both lead to the same step back.
		titleView.closeButton.setOnClickListener(new ProvinceBackClickListener(this));
		// 小区一级可只选城市
		titleView.setRightButton(getString(R.string.currentCity), new ConfirmAreaClickListener(this));
		titleSpinner.leftArrow.setVisibility(View.GONE);
		titleSpinner.rightArrow.setVisibility(View.GONE);
		hintView.setText(getString(R.string.pleaseSelectProvice));
		hintView.setVisibility(View.VISIBLE);
		// The adapter is built over displayModels itself, so items put into that list are the ones
		// it shows.
		sortAdapter = new SortAdapter(this, displayModels);
		listView.setAdapter(sortAdapter);
		listView.setOnItemClickListener(new AreaItemClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		// The first request is for provinces with an empty parent code, and the list starts at
		// level 0.
		requestAreaList("provice", "");
	}

	/** 加载一级地区：provice 省，cityByProvice 某省的市，city 某市的小区 */
	void requestAreaList(String type, String code) {
		// 搜索只在当前城市的小区中进行
		if ("city".equals(type)) {
			// Each community request starts a new empty allModels. Province and city requests
			// leave allModels as it was.
			allModels = new ArrayList<SortModel>();
		}
		HashMap<String, Object> params = new HashMap<String, Object>(2);
		params.put("type", type);
		params.put("code", code);
		netAction.request("https://app.example/ehome/app/version2-3/getDimAddress.do", String.class,
				params, this, true, new AreaListCallback(this));
	}

	/**
	 * Passes a result code from the callbacks straight to the base class's onError.
	 */
	void dispatchAction(int resultCode) {
		onError(resultCode);
	}

	/** 按拼音首字母排序，非字母归到 "#" */
	List<SortModel> sortModels(List<SortModel> models) {
		return characterParser.sortModels(models);
	}

	/** 新列表到达：显示并留一份本级的列表，返回上一级时使用 */
	void refreshList() {
		// Only levels 0 and 1 are cached, and the community level is never saved. Copies are taken
		// so that later changes to displayModels do not change the cached lists.
		if (level == 0) {
			provinceModels = new ArrayList<SortModel>(displayModels);
		} else if (level == 1) {
			cityModels = new ArrayList<SortModel>(displayModels);
		}
		// A new adapter replaces the old one on every refresh. filter then works on this new
		// sortAdapter.
		sortAdapter = new SortAdapter(this, displayModels);
		listView.setAdapter(sortAdapter);
	}

	/** 名称包含关键字或拼音以关键字开头的项；小区一级在含虚拟小区的全部列表中找 */
	void filter(String keyword) {
		// An empty or null keyword restores the whole displayModels list instead of filtering.
		if (TextUtils.isEmpty(keyword)) {
			sortAdapter.updateModels(displayModels);
			return;
		}
		List<SortModel> result = new ArrayList<SortModel>();
		// The name test uses the keyword as typed, and the spelling test uses its lower-case form.
		// For example, typing "Bei" matches by spelling only when the spelling starts with "bei".
		for (SortModel model : inAreaLevel && allModels != null ? allModels : displayModels) {
			if (model.getName().contains(keyword)
					|| characterParser.getSpelling(model.getName()).startsWith(keyword.toLowerCase())) {
				result.add(model);
			}
		}
		sortAdapter.updateModels(result);
	}

	/** 登录用户把选中的小区加为关注 */
	void applyArea(String areaId) {
		// Nothing is sent when no user is logged in. The empty handleSuccess means a successful
		// reply changes nothing on this screen.
		if (AppSession.getInstance().isLoggedIn()) {
			HashMap<String, Object> params = new HashMap<String, Object>(2);
			params.put("style", "0");
			params.put("keyId", areaId);
			netAction.request("https://app.example/ehome/app/version2-2/addAttention.do", String.class,
					params, new ResultHandler<String>() {
						@Override
						protected void handleSuccess(Response<String> response) {
						}
					});
		}
	}
}
