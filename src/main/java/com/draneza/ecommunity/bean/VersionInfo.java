/*
 * Version check result: code, name, download address, change notes and whether the update is
 * forced. version is a public field with no getter.
 */
package com.draneza.ecommunity.bean;

public class VersionInfo {
	private String code;// 版本号
	public String version;// 版本名
	private String appurl;
	private String new_function;// 更新说明
	private boolean need_update;// 强制更新

	public String getCode() {
		return code;
	}

	public String getAppurl() {
		return appurl;
	}

	public String getNew_function() {
		return new_function;
	}

	public boolean getNeed_update() {
		return need_update;
	}
}
