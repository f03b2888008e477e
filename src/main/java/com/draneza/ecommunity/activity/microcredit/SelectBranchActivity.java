/*
 * Lets the user pick a location from a pinyin-sorted list with a letter side bar and a search box.
 * initData requests the province level and hands the response to BranchListCallback. initListView
 * works on whatever sourceList then holds: it sorts the list, attaches the adapter and listeners,
 * and copies the list into cityList or provinceList depending on the current title. Typing in the
 * search box narrows only the adapter's rows, through filterData.
 */
package com.draneza.ecommunity.activity.microcredit;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.widget.ClearEditText;
import com.draneza.ecommunity.widget.sortlistview.CharacterParser;
import com.draneza.ecommunity.widget.sortlistview.PinyinComparator;
import com.draneza.ecommunity.widget.sortlistview.SideBar;
import com.draneza.ecommunity.widget.sortlistview.SortAdapter;
import com.draneza.ecommunity.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SelectBranchActivity extends BaseActivity
{
	private CharacterParser characterParser;
	ListView listView;		 // 机构
	private SideBar sideBar;					// 右侧字母选择条
	private TextView letterDialog;			//弹出字母选择提示
	private PinyinComparator pinyinComparator;
	private List<SortModel> cityList = null;
	private List<SortModel> provinceList = null;
	SortAdapter adapter;// 列表适配器
	ClearEditText filterEdit;	   //搜索框
	int selectedIndex = 0;
	String keyword = "";
	View normalView;
	View errorView;
	List<SortModel> sourceList;
	String selectedProvince;
	String selectedCity;
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_province_and_city_select;
	}

	@Override
	protected void initView()
	{
		super.initView();
		listView = (ListView) findViewById(R.id.country_lvcountry);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		letterDialog = (TextView) findViewById(R.id.dialog);
		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
		normalView = findViewById(R.id.normal_fl);
		errorView = findViewById(R.id.error_ll);
	}
	
	@Override
	protected void initData(Bundle savedInstanceState)
	{
		characterParser = new CharacterParser();
		pinyinComparator = new PinyinComparator();
		sourceList = new ArrayList<>();
		titleView.setTitle("机构所属省份");
		// Starts at the top level, with an empty parent code.
		loadAddress("provice","");
	}

	//加载地区数据
	void loadAddress(String type, String code)
	{

		HashMap<String, Object> params = new HashMap<>(2);
		params.put("type", type);
		params.put("code", code);
		netAction.request("https://e.boc.cn/ehome/app/version2-3/getDimAddress.do"
				, String.class, params, this, new BranchListCallback(this));
	}

	//初始化列表
	final void initListView()
	{
		sideBar.setTextView(letterDialog);
				//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new BranchSideBarListener(this));
		listView.setOnItemClickListener(new BranchItemClickListener(this));
		Collections.sort(sourceList, pinyinComparator);
		adapter = new SortAdapter(this, sourceList);
		// Which copy is kept depends on the title text matching one of two string resources, so
		// the title must be set to the matching text before this runs. With any other title,
		// neither list is filled.
		if (getString(R.string.ecommunityCity).equals(titleView.titleText.getText().toString()))
		{
			cityList = new ArrayList<>();
			cityList.addAll(sourceList);
		}
		else if (getString(R.string.ecommunistyProvice).equals(titleView.titleText.getText().toString()))
		{
			provinceList = new ArrayList<>();
			provinceList.addAll(sourceList);
		}
		listView.setAdapter(adapter);
		filterEdit.addTextChangedListener(new BranchSearchWatcher(this));
	}

	//设置排序首字母
	List<SortModel> assignLetters(List<SortModel> sourceList) throws com.github.stuxuhai.jpinyin.PinyinException
	{
		// Each model's index letter comes from the first character of its toneless pinyin. Pinyin
		// starting with "b" gives "B", and any character outside A to Z, such as a digit, gives
		// "#". Models are changed in place and the same list is returned. An empty pinyin string
		// makes substring throw.
		for (SortModel model : sourceList)
		{
			String pinyin = com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(model.getName(), "", com.github.stuxuhai.jpinyin.PinyinFormat.WITHOUT_TONE);
			//取拼音首字母，非字母归为#
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]"))
			{
				model.setSortLetters(sortString.toUpperCase());
			}   
			else       
			{
				model.setSortLetters("#");
			}
		}
		return sourceList;
	}

	//搜索过滤
	final void filterData(String filterStr)
	{
		List<SortModel> filterDateList = new ArrayList<>();
		// An empty filter shows sourceList itself. Otherwise a row stays when the filter text
		// occurs anywhere in its name, or when it begins the spelling characterParser gives for
		// that name. Both checks are case-sensitive.
		if (StringUtil.isEmpty(filterStr))
		{
			filterDateList = sourceList;
		}
		else
		{
			filterDateList.clear();
			for (SortModel sortModel : sourceList)
			{
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSpelling(name).startsWith(filterStr.toString()))
				{
					filterDateList.add(sortModel);
				}
			}
		}
		// Only the adapter's rows change; sourceList keeps every entry for the next search.
		adapter.updateModels(filterDateList);
	}
}
