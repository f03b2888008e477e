/*
 * Serializable row value for the sortable list, holding a display name, a code, the sort letters
 * that PinyinComparator and SortAdapter group by, and an optional SpinnerItem. getId/setId and
 * getItem/setItem are aliases that read and write the same code and spinnerItem fields.
 */
package com.draneza.ecommunity.widget.sortlistview;

import com.draneza.ecommunity.bean.SpinnerItem;

import java.io.Serializable;

/**
 * 
 * 实体类
 *
 */
public class SortModel implements Serializable {

	/**
	 * Fixed version id that Java serialization uses to check that a stream and this class match.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 代码
	 */
	private String code;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 首字母
	 */
	private String sortLetters;
	
	private SpinnerItem spinnerItem;
	
	
	public SortModel() {
		
	}
	
	/**
	 * This constructor leaves sortLetters null. It must be set before the model is sorted or
	 * shown, since both the comparator and the adapter call methods on it.
	 */
	public SortModel(String name, String code) {
		this.name = name;
		this.code = code;
	}
	
	public SpinnerItem getSpinnerItem() {
		return spinnerItem;
	}
	public void setSpinnerItem(SpinnerItem spinnerItem) {
		this.spinnerItem = spinnerItem;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	// 其他叫法：id 即 code，item 即 spinnerItem
	public String getId() { return getCode(); }
	public void setId(String id) { setCode(id); }
	public SpinnerItem getItem() { return getSpinnerItem(); }
	public void setItem(SpinnerItem item) { setSpinnerItem(item); }
}
