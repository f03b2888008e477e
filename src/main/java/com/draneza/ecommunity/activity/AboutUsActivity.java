/*
 * Shows the installed version name and offers a manual update check, with back closing the screen.
 */
package com.draneza.ecommunity.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.VersionUtil;

/**
 * 关于我们：当前版本号，检查更新
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_about_us;
	}

	@Override
	protected boolean showTitleBar() {
		return false;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The package's own versionName is inserted into the versionDesc format string; if the
		// lookup fails, the version text keeps its layout default.
		try {
			((TextView) findViewById(R.id.version)).setText(String.format(getString(R.string.versionDesc),
					getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.check_version).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only back and check_version get this listener, so any other id is the update button.
		if (v.getId() == R.id.back) {
			finish();
		} else {
			// 检查更新，已是最新版本时也提示
			new VersionUtil(this).checkUpdate(true);
		}
	}
}
