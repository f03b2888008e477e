/*
 * Converts names to toneless pinyin through jpinyin and sorts SortModel lists alphabetically by
 * that pinyin.
 */
package com.draneza.ecommunity.widget.sortlistview;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.Collections;
import java.util.List;

/**
 * 汉字转拼音（不带声调，字与字之间不加分隔），非汉字原样保留
 */
public class CharacterParser {

	public String getSpelling(String chs) {
		try {
			return PinyinHelper.convertToPinyinString(chs, "", PinyinFormat.WITHOUT_TONE);
		} catch (PinyinException e) {
			// If conversion fails, the input is returned unchanged.
			return chs;
		}
	}

	public String getPinyin(String chs) {
		return getSpelling(chs);
	}

	/**
	 * 按拼音首字母设置排序字母（非字母归为#）并排序
	 */
	public List<SortModel> sortModels(List<SortModel> models) {
		for (SortModel model : models) {
			String spelling = getSpelling(model.getName());
			// Example: a name whose pinyin starts with "zhang" gets "Z"; a digit or an empty
			// spelling falls to "#".
			String letter = spelling == null || spelling.length() == 0 ? "#" : spelling.substring(0, 1).toUpperCase();
			model.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
		}
		// PinyinComparator decides the final order; the list is sorted in place and then returned.
		Collections.sort(models, new PinyinComparator());
		return models;
	}
}
