/*
 * Click handler whose onClick does nothing; it only keeps the VersionUtil it was built with.
 */
package com.draneza.ecommunity.util;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final VersionUtil versionUtil;
	
	NoOpClickListener(VersionUtil versionUtil) {
		this.versionUtil = versionUtil;
	}

	@Override
	public void onClick(View v) {
	}
}
