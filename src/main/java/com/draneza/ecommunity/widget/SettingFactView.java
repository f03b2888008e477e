package com.draneza.ecommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.FactAdapter;
import com.draneza.ecommunity.bean.FactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签设置：上面是用户的标签，下面是其他标签，点一个标签就移到另一组
 */
public class SettingFactView extends LinearLayout implements AdapterView.OnItemClickListener {

	GridView firstList, secondList;
	FactAdapter firstAdapter, secondAdapter;

	public SettingFactView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.settingfacts_view, this, true);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingFactView);
		((TextView) findViewById(R.id.user_option_name)).setText(a.getString(R.styleable.SettingFactView_userOptionName));
		((TextView) findViewById(R.id.other_option_name)).setText(a.getString(R.styleable.SettingFactView_otherOptionName));
		a.recycle();
		firstList = (GridView) findViewById(R.id.user_grid_view);
		secondList = (GridView) findViewById(R.id.other_grid_view);
		firstAdapter = new FactAdapter(context, new ArrayList<FactBean>());
		secondAdapter = new FactAdapter(context, new ArrayList<FactBean>());
		firstList.setAdapter(firstAdapter);
		secondList.setAdapter(secondAdapter);
		firstList.setOnItemClickListener(this);
		secondList.setOnItemClickListener(this);
	}

	/** 已选的标签和其余的标签 */
	public void setFacts(List<FactBean> selected, List<FactBean> unselected) {
		firstAdapter.setFacts(selected);
		secondAdapter.setFacts(unselected);
		firstAdapter.notifyDataSetChanged();
		secondAdapter.notifyDataSetChanged();
	}

	public List<FactBean> getSelectedFacts() {
		return firstAdapter.getFacts();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FactAdapter from = parent == firstList ? firstAdapter : secondAdapter;
		FactAdapter to = parent == firstList ? secondAdapter : firstAdapter;
		FactBean fact = from.getFact(position);
		from.setSelectedPosition(position);
		from.removeSelected();
		to.addFact(fact);
	}
}
