/*
 * Interprets a successful version-check response. A body without msgcde and errcode is read as a
 * VersionInfo, and its version is compared with the installed versionName. An older installed
 * version opens the update dialog. In every other case a toast appears only when showToast was
 * set.
 */
package com.draneza.ecommunity.util;

import android.content.pm.PackageManager;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.VersionInfo;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONObject;

class VersionCheckCallback extends ResultHandler<String> {
	final VersionUtil versionUtil;
	private final boolean showToast;
	
	VersionCheckCallback(VersionUtil versionUtil,boolean showToast) {
		this.versionUtil = versionUtil;
		this.showToast = showToast;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		try {
			JSONObject jsonObject = new JSONObject(response.getData());
			// Either field present with a non-null value marks the body as an error reply.
			if (jsonObject.isNull("msgcde") && jsonObject.isNull("errcode")) {
				PackageManager pm = versionUtil.context.getPackageManager();
				VersionInfo versionInfo = JsonBeanParser.parse(VersionInfo.class, jsonObject);
				// Version names are compared part by part, numerically where possible: "1.2.0" <
				// "1.3.0", and also "1.9" < "1.10".
				if (VersionUtil.compareVersions(pm.getPackageInfo(versionUtil.context.getPackageName(), 0).versionName,
						versionInfo.version) < 0) {
					versionUtil.showUpdateDialog(versionInfo, versionUtil.context, versionInfo.getNeed_update());
				} else if (showToast) {
					DialogUtil.showToast(versionUtil.context.getString(R.string.isLatestVersionPrompt));
				}
			} else {
				if (showToast) {
					// The toast text is errmsg when rtnmsg is absent. One specific not-found
					// message is turned into an already-latest notice, and any other rtnmsg is
					// shown as given.
					DialogUtil.showToast(jsonObject.isNull("rtnmsg") ? jsonObject.getString("errmsg")
							: "系统中查询不到这个应用".equals(jsonObject.getString("rtnmsg")) ? "此版本已经是最新版本。"
									: jsonObject.getString("rtnmsg"));
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing errmsg field or an unknown package name, is only
			// logged.
			e.printStackTrace();
		}
	}

}
