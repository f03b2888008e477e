/*
 * Carries the data for one menu list: its title, whether multiple choice and a text input are
 * shown, the grouped options, a title view and the current selection. Options sit in a
 * LinkedHashMap, so groups come back in the order they were put in.
 */
package com.draneza.ecommunity.bean;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 菜单资源对象
 */
public class MenuSourceBean {

	// 列表标题栏的标题
	private String title;

	private boolean showInput;

	/**
	 * Created up front so getSelected never returns null unless setSelected(null) is called.
	 */
	private TypeBean selected = new TypeBean();
	// 列表所需数据源
	LinkedHashMap<TypeBean, ArrayList<TypeBean>> list;
	// 列表的控件
	private TextView listTitle;
	private boolean isMult;
	/**
	 * Left at 0 by the constructors that take no id, just as showInput is left false by those that
	 * take none.
	 */
	private int id;

	public MenuSourceBean() {
		super();
	}

	public MenuSourceBean(boolean isMult, boolean showInput, String title,
			LinkedHashMap<TypeBean, ArrayList<TypeBean>> list, int id) {
		super();
		this.isMult = isMult;
		this.showInput = showInput;
		this.title = title;
		this.list = list;
		this.id = id;
	}

	public MenuSourceBean(boolean isMult, String title,
			LinkedHashMap<TypeBean, ArrayList<TypeBean>> list) {
		super();
		this.isMult = isMult;
		this.title = title;
		this.list = list;
	}

	public MenuSourceBean(boolean isMult, String title,
			LinkedHashMap<TypeBean, ArrayList<TypeBean>> list, int id) {
		super();
		this.isMult = isMult;
		this.title = title;
		this.list = list;
		this.id = id;
	}

	public MenuSourceBean(boolean isMult, boolean showInput, String title,
			LinkedHashMap<TypeBean, ArrayList<TypeBean>> list) {
		super();
		this.isMult = isMult;
		this.showInput = showInput;
		this.title = title;
		this.list = list;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public LinkedHashMap<TypeBean, ArrayList<TypeBean>> getList() {
		return list;
	}

	public void setList(LinkedHashMap<TypeBean, ArrayList<TypeBean>> list) {
		this.list = list;
	}

	public boolean isMult() {
		return isMult;
	}

	public void setMult(boolean isMult) {
		this.isMult = isMult;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isShowInput() {
		return showInput;
	}

	public void setShowInput(boolean showInput) {
		this.showInput = showInput;
	}

	public TypeBean getSelected() {
		return selected;
	}

	public void setSelected(TypeBean selected) {
		this.selected = selected;
	}

	public void clearSelected() {
		// Blanks the fields on the same object instead of replacing it, so anyone holding the
		// reference from getSelected sees the cleared values.
		selected.setEnId("");
		selected.setName("");
		selected.setParentId("");
		selected.setParentName("");
	}

	public TextView getListTitle() {
		return listTitle;
	}

	public void setListTitle(TextView listTitle) {
		this.listTitle = listTitle;
	}

}
