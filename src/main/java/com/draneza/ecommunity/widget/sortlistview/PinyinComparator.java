/*
 * Orders SortModel entries for a letter-indexed list by grouping them on their sort letters in
 * string order, with "#" entries placed after all others. compare casts both arguments to
 * SortModel and delegates to compareModels. Only when both sides are "#" does compareModels fall
 * through to compareStrings, which splits the names into digit and non-digit runs and compares
 * them run by run, digit runs by numeric value.
 */
package com.draneza.ecommunity.widget.sortlistview;

import java.util.Comparator;
import java.util.regex.Pattern;

/** 
 * 
 * 此类用于根据汉字的首字母进行排序 <br>
 * 1，汉字：按照拼音a-z,#顺序排列；<br>
 * 2，首字母都为#时按名称比较，名称中的数字段按数值大小比较；<br>
 *
 */
@SuppressWarnings("rawtypes")
public class PinyinComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		SortModel model1 = (SortModel)o1;
		SortModel model2 = (SortModel)o2;
		
		return compareModels(model1, model2);
	}
	
	public int compareModels(SortModel model1, SortModel model2) {
    	// When both entries are in the "#" group they are ordered by name instead of by letter, so
    	// "Block 2" splits into [Block , 2] and sorts before "Block 10".
    	if( "#".equals(model1.getSortLetters()) && "#".equals(model2.getSortLetters())) {
    		return compareStrings(model1.getName(), model2.getName());
    	} else {
    		// If only model2 is "#", model1 sorts first, and the next branch mirrors this, so the
    		// "#" group ends up after every letter.
    		if(model2.getSortLetters().equals("#")){
    			return -1;
    		} else if(model1.getSortLetters().equals("#")){
    			return 1;
    		} else {
    			// Plain String.compareTo, so the order is lexicographic and case-sensitive; for
    			// example, "A" comes before "B".
    			return model1.getSortLetters().compareTo(model2.getSortLetters());
    		}
    	}
	}
	
	public int compareStrings(String str0, String str1){
		// Wrapping each non-digit run in @ and trimming the outer @ leaves @ only between runs:
		// "a12b" becomes "@a@12@b@", then "a@12@b", and split yields [a, 12, b].
		String str0Temp = str0.replaceAll("(\\D+)", "@$1@");
		if("@".equals(str0Temp.substring(0, 1))){
			str0Temp = str0Temp.substring(1, str0Temp.length());
		}
		if("@".equals(str0Temp.substring(str0Temp.length() - 1, str0Temp.length()))){
			str0Temp = str0Temp.substring(0, str0Temp.length() - 1);
		}
		String[] str0Array = str0Temp.split("@");

		String str1Temp = str1.replaceAll("(\\D+)", "@$1@");
		if("@".equals(str1Temp.substring(0, 1))){
			str1Temp = str1Temp.substring(1, str1Temp.length());
		}
		if("@".equals(str1Temp.substring(str1Temp.length() - 1, str1Temp.length()))){
			str1Temp = str1Temp.substring(0, str1Temp.length() - 1);
		}
		String[] str1Array = str1Temp.split("@");
		
		int flag = 0;
		// Only as many runs as the shorter name has are compared here.
		int len = str0Array.length - str1Array.length < 0 ? str0Array.length : str1Array.length;
		int sub = 0;
		int i = 0;
		do {
			Pattern p = Pattern.compile("[0-9]{1,}");
			boolean bFlag0 = p.matcher(str0Array[i]).matches();
			boolean bFlag1 = p.matcher(str1Array[i]).matches();
			if (bFlag0 && bFlag1) {
				try{
					// Digit runs are compared by numeric difference, so "9" against "10" gives -1,
					// where string order would put "10" first. A run too long for int makes
					// parseInt throw, and the whole comparison then returns 0.
					sub = Integer.parseInt(str0Array[i]) - Integer.parseInt(str1Array[i]);
				} catch (Exception e){
				    e.printStackTrace();
				    return 0;
				}
			} else {
				sub = str0Array[i].compareTo(str1Array[i]);
			}
			
			if(sub == 0){
				// When all shared runs are equal, the name with fewer runs sorts first, so [a]
				// comes before [a, 2].
				if(i == len - 1){
					if(str0Array.length < str1Array.length) {
						flag = -1;
					} else if(str0Array.length > str1Array.length) {
						flag = 1;
					} else {
						flag = 0;
					}
				}
			} else {
				flag = sub;
			}
		} while (sub == 0 && ++i <= len - 1);
		return flag;
	}
}
