package com.draneza.ecommunity.widget.sortlistview;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * 汉字转拼音（不带声调，字与字之间不加分隔），非汉字原样保留
 */
public class CharacterParser {

	public String getSpelling(String chs) {
		try {
			return PinyinHelper.convertToPinyinString(chs, "", PinyinFormat.WITHOUT_TONE);
		} catch (PinyinException e) {
			return chs;
		}
	}

	public String getPinyin(String chs) {
		return getSpelling(chs);
	}
}
