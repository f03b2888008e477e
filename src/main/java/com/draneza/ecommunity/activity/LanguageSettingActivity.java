/*
 * Lets the user choose between following the system language, Chinese and English, and remembers
 * the choice under the "language" preference. The stored value pre-checks the matching radio
 * button. A change writes the preference, switches the locale of the app resources, notifies
 * listeners through EventBus, and then closes the screen.
 */
package com.draneza.ecommunity.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFourthFragment;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.PrefsUtil;

import java.util.Locale;

/**
 * 多语言设置
 */
public class LanguageSettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

	@Override
	protected int getLayoutId() {
		return R.layout.activity_language_setting;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleView.setTitle(getString(R.string.multilingual));
		// No stored value checks the follow-system button, "chinese" checks button2, and any other
		// value, including "english", checks button3.
		String language = PrefsUtil.getString3(this, "language");
		if(TextUtils.isEmpty(language)){
			RadioButton button1 = (RadioButton) findViewById(R.id.button1);
			button1.setChecked(true);
		}else if("chinese".equals(language)){
			RadioButton button2 = (RadioButton) findViewById(R.id.button2);
			button2.setChecked(true);
		}else{
			RadioButton button3 = (RadioButton) findViewById(R.id.button3);
			button3.setChecked(true);
		}
		RadioGroup group = (RadioGroup) findViewById(R.id.radio_group);
		// The listener is attached only after the initial check, so restoring the saved choice
		// does not trigger onCheckedChanged and close the screen straight away.
		group.setOnCheckedChangeListener(this);
	}
	
	private boolean isChineseLocale(){
		Locale locale = Locale.getDefault();
		// This matches any language code containing "zh", so every Chinese variant of the system
		// locale counts.
		return locale.getLanguage().contains("zh");
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        switch (checkedId) {
		case R.id.button1:
			// Following the system clears the preference and picks simplified Chinese for a
			// Chinese system locale, and English for every other locale.
			PrefsUtil.putString(this, "language", "");
			if(isChineseLocale()){
				config.locale = Locale.SIMPLIFIED_CHINESE;
			}else{
				config.locale = Locale.ENGLISH;
			}
			break;
		case R.id.button2:
			config.locale = Locale.SIMPLIFIED_CHINESE;
			PrefsUtil.putString(this, "language", "chinese");
			break;
		case R.id.button3:
			config.locale = Locale.ENGLISH;
			PrefsUtil.putString(this, "language", "english");
			break;

		default:
			break;
		}
		resources.updateConfiguration(config, resources.getDisplayMetrics());
		// The page is built after updateConfiguration, so getString already returns the fourth
		// tab's name in the newly chosen language.
		PageItem page = new PageItem(getString(R.string.tabFourthName), TabFourthFragment.class, true);
		// "changeLanguage" is dispatched before "removeAllPage", and removeAllPage carries the
		// rebuilt fourth-tab page.
		EventBus.getInstance().dispatch("changeLanguage", new EventBus.EventData(null));
		EventBus.getInstance().dispatch("removeAllPage", new EventBus.EventData(null, page));
		finish();
	}
}
