/*
 * Click handler that asks VersionUtil to fetch the download address for the stored VersionInfo,
 * using the Context captured when it was built.
 */
package com.draneza.ecommunity.util;

import android.content.Context;
import android.view.View;

import com.draneza.ecommunity.bean.VersionInfo;

class UpdateClickListener implements View.OnClickListener {
	final VersionUtil versionUtil;
	private final VersionInfo versionInfo;
	private final Context context;

	UpdateClickListener(VersionUtil versionUtil,VersionInfo versionInfo, Context context) {
		this.versionUtil = versionUtil;
		this.versionInfo = versionInfo;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		versionUtil.requestDownloadUrl(versionInfo, context);
	}
}
