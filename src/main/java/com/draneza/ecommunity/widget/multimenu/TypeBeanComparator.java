/*
 * Orders TypeBeans by sortLetters with the # group last. Within #, names are compared in natural
 * order, where digit runs compare as numbers. compare casts both arguments to TypeBean.
 * compareNatural splits each name into alternating digit and non-digit segments and compares them
 * pair by pair.
 */
package com.draneza.ecommunity.widget.multimenu;

import com.draneza.ecommunity.bean.TypeBean;

import java.util.Comparator;
import java.util.regex.Pattern;

/** 
 * 自然排序算法，对以字符和数字拼接的字符串正确排序 
 */
public class TypeBeanComparator implements Comparator {  
 
    @Override  
    public int compare(Object object1, Object object2) {  
        TypeBean typeBean1 = (TypeBean) object1;  
        TypeBean typeBean2 = (TypeBean) object2;  
        return compareTypeBeans(typeBean1, typeBean2);  
    }
 
    /** 
     * 比较两个TypeBean的大小 
     *  
     * @return 负数object1在object2的前面，正数反之，0表示值相等 
     */  
    public int compareTypeBeans(TypeBean object1, TypeBean object2) {  
        // Two # beans compare by name, and a # bean goes after any other. Otherwise sortLetters
        // use plain String order, and equal letters give 0 without looking at names.
        if ("#".equals(object1.getSortLetters()) && "#".equals(object2.getSortLetters())) {  
            return compareNatural(object1.getName(), object2.getName());  
        } else if (object2.getSortLetters().equals("#")) {  
            return -1;  
        } else if (object1.getSortLetters().equals("#")) {  
            return 1;  
        } else {  
            return object1.getSortLetters().compareTo(object2.getSortLetters());  
        }  
    }  
 
    /** 
     * 排序规则，负数表示前者小于后者，正数反之，0表示相等 
     */  
    public int compareNatural(String str1, String str2) {  
        int result = 0;  
        // Wraps each non-digit run in @, then trims the outer @. For example, a10b becomes
        // @a@10@b@, then a@10@b, and splits into a, 10, b. An empty name fails at substring(0, 1).
        str1 = str1.replaceAll("(\\D+)", "@$1@");  
 
        if ("@".equals(str1.substring(0, 1))) {// 去掉开头的@  
            str1 = str1.substring(1, str1.length());  
        }  
 
        if ("@".equals(str1.substring(str1.length() - 1, str1.length()))) {// 去掉结尾的@  
            str1 = str1.substring(0, str1.length() - 1);  
        }  
 
        String[] arr1 = str1.split("@");
        str2 = str2.replaceAll("(\\D+)", "@$1@");  
 
        if ("@".equals(str2.substring(0, 1))) {// 去掉开头的@  
            str2 = str2.substring(1, str2.length());  
        }  
 
        if ("@".equals(str2.substring(str2.length() - 1, str2.length()))) {// 去掉结尾的@  
            str2 = str2.substring(0, str2.length() - 1);  
        }  
 
        String[] arr2 = str2.split("@"); 
 
        // len is the smaller of the two segment counts.
        int len = arr1.length - arr2.length < 0 ? arr1.length : arr2.length;  

        int res = 0;  
        int index = 0;  
		Pattern p = Pattern.compile("[0-9]{1,}");
		boolean one;
		boolean two;
		do {
			one = p.matcher(arr1[index]).matches();
			two = p.matcher(arr2[index]).matches();
			// Example: item2 against item10 first finds item equal to item, then 2 - 10 = -8, so
			// item2 sorts first.
			if (one && two) {	
                try {  
                    // 按数字排序  
                    res = Integer.parseInt(arr1[index]) - Integer.parseInt(arr2[index]);  
                } catch (Exception e) {  
                    e.printStackTrace();  
                    return 0;  
                }  
            } else {  
                // 按字符串排序  
                res = arr1[index].compareTo(arr2[index]);  
            }  
 
            if (res == 0) {  
                // 内层相等，进入下一轮比较；最后一段时按段数比较  
                if (index == len - 1) {  
                    result = (arr1.length < arr2.length) ? -1 : ((arr1.length > arr2.length) ? 1: 0);  
                }  
            } else {  
                result = res;  
            }  
            index++;  
        } while (res == 0 && index <= len - 1);  
 
        return result;  
    }
}
