/*
 * Turns a weather code into its description and builds a low/high temperature label from two
 * temperature strings. The code table is static and shared by all instances, and each instance
 * keeps only the raw values given to its setters.
 */
package com.draneza.ecommunity.bean;

import android.text.TextUtils;

import java.util.HashMap;

public class Weather {
	private static HashMap<String, String> weatherMap = new HashMap<String, String>();
	private String fa;
	private String fc;
	private String fd;
	private String fe;
	private String fg;
	static {
		weatherMap.put("00", "晴");
		weatherMap.put("01", "多云");
		weatherMap.put("02", "阴");
		weatherMap.put("03", "阵雨");
		weatherMap.put("04", "雷阵雨");
		weatherMap.put("05", "雷阵雨伴有冰雹");
		weatherMap.put("06", "雨夹雪");
		weatherMap.put("07", "小雨");
		weatherMap.put("08", "中雨");
		weatherMap.put("09", "大雨");
		weatherMap.put("10", "暴雨");
		weatherMap.put("11", "大暴雨");
		weatherMap.put("12", "特大暴雨 ");
		weatherMap.put("13", "阵雪");
		weatherMap.put("14", "小雪");
		weatherMap.put("15", "中雪");
		weatherMap.put("16", "大雪");
		weatherMap.put("17", "暴雪");
		weatherMap.put("18", "雾");
		weatherMap.put("19", "冻雨");
		weatherMap.put("20", "沙尘暴");
		weatherMap.put("21", "小到中雨");
		weatherMap.put("22", "中到大雨");
		weatherMap.put("23", "大到暴雨 ");
		weatherMap.put("24", "暴雨到大暴雨 ");
		weatherMap.put("25", "大暴雨到特大暴雨");
		weatherMap.put("26", "小到中雪");
		weatherMap.put("27", "中到大雪");
		weatherMap.put("28", "大到暴雪 ");
		weatherMap.put("29", "\ufffc浮尘");
		weatherMap.put("30", "\ufffc扬沙");
		weatherMap.put("31", "\ufffc强沙尘暴");
		weatherMap.put("53", "\ufffc霾");
		weatherMap.put("99", "");
	}
	// 天气编号对应的天气描述
	public String getFa() {
		// A code missing from the table, including null, gives an empty string rather than null,
		// and code "99" also maps to an empty string.
		return weatherMap.containsKey(fa)?weatherMap.get(fa):"";
	}
	public void setFa(String fa) {
		this.fa = fa;
	}
	public void setFc(String fc) {
		this.fc = fc;
	}
	public void setFd(String fd) {
		this.fd = fd;
	}
	public void setFe(String fe) {
		this.fe = fe;
	}
	public void setFg(String fg) {
		this.fg = fg;
	}
	/**
	 * Call this before getTemperature, because a null fc or fd would fail on trim there.
	 */
	public boolean temperatureIsNull() {
		return TextUtils.isEmpty(fc) || TextUtils.isEmpty(fd);
	}
	//温度
	public String getTemperature() {
		// The smaller value comes first: fc "30" and fd "22" compare as 30 > 22, which gives
		// "22℃/30℃". Equal values keep fc first.
		return compareTemperature(fc, fd) > 0 ?
				new StringBuilder(String.valueOf(fd)).append("℃").append("/").append(fc).append("℃").toString()
				:new StringBuilder(String.valueOf(fc)).append("℃").append("/").append(fd).append("℃").toString();
	}
	// 按数值比较温度，无法解析时按字符串比较
	private static int compareTemperature(String first, String second) {
		try {
			return Double.compare(Double.parseDouble(first.trim()), Double.parseDouble(second.trim()));
		} catch (NumberFormatException e) {
			return first.compareTo(second);
		}
	}
}
