/*
 * Converts amounts between two input fields, using the buy and sell rates of one selected currency
 * and one of two rate types chosen by a radio group. When it opens it requests the rate list, and
 * ForexRatesCallback fills forexList and selects USD. The focus listeners and text watchers in
 * this package share its package-private fields. Each watcher validates its own field and calls
 * convertAmount to fill the other field. A focus listener records which field is active and
 * detaches the other field's watcher, so the written result is not converted back. Tapping the
 * banner opens the list screen for a result that replaces selectedForex.
 */
package com.draneza.ecommunity.activity.goabroad;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.activity.EasyBusinessFinanceActivity;
import com.draneza.ecommunity.bean.ForexBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class GoAbroadFinancialActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Created in bindFocusAndWatchers but attached only by the focus listeners, so neither field
	 * converts until it has been focused.
	 */
	TextWatcher topWatcher;
	TextWatcher bottomWatcher;
	/**
	 * Stays 0 until a field gains focus, and refreshInputValues does nothing while it is 0.
	 */
	int focusedEditId;// 聚焦的是哪一个输入框
	EditText topEdit;// 顶部输入框
	EditText bottomEdit;// 底部输入框
	private TextView coinNameView;// 底部币种名拓展布局名称
	private TextView coinNumberView;// 底部币种符号拓展布局名称
	/**
	 * Defaults to 0, so the first rate type applies until the radio group changes.
	 */
	private int rateType;// 外汇买卖类型（现汇|现钞）
	ArrayList<ForexBean> forexList;
	ForexBean selectedForex;
	private RadioGroup radioGroup;
	/**
	 * Written by the watchers just before their 14-digit check.
	 */
	int selectionStart = -1;// 开始位置
	int selectionEnd = -1;// 结束位置
	private ImageView bannerImage;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_go_abroad_financial;
	}

	@Override
	protected void initViews() {
		coinNameView = (TextView) findViewById(R.id.bottom_coin_name);
		coinNumberView = (TextView) findViewById(R.id.bottom_coin_number);
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		radioGroup.setOnCheckedChangeListener(this);

		bannerImage = (ImageView) findViewById(R.id.bottom_image);
		bannerImage.setOnClickListener(this);

		topEdit = (EditText) findViewById(R.id.top_coin_edit);
		bottomEdit = (EditText) findViewById(R.id.bottom_coin_edit);

		findViewById(R.id.buy_forex).setOnClickListener(this);
		findViewById(R.id.exchange_forex).setOnClickListener(this);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		titleView.setTitle("出国金融");

		titleView.setRightIcon(R.drawable.btn_forex_finance,
				new OpenForexListListener(this));

		requestForexRates();
		// The watchers must exist before any field gains focus, because the focus listeners add
		// them.
		bindFocusAndWatchers();

	}

	/**
	 * 根据选中的外汇刷新底部币种显示
	 */
	final void showSelectedForex() {

		coinNameView.setText(selectedForex.getCrrncyname());
		coinNumberView.setText(selectedForex.getCrrncy());
		bannerImage.setBackground(selectedForex.getBanner(this));
	}

	@Override
	public void onClick(View v) {

		Bundle bundle = new Bundle();

		switch (v.getId()) {
		case R.id.bottom_image:

			// 0 opens the list screen in selection mode. The toolbar listener passes 1 instead.
			bundle.putInt(Intent.EXTRA_TITLE, 0);
			bundle.putString("CRRCY", coinNumberView.getText().toString());// 传输被选中字符串
			// If forexList is null or empty, the list screen requests the rates itself.
			bundle.putParcelableArrayList(Intent.EXTRA_TEXT, forexList);
			// onActivityResult does not check this request code, only the result code.
			ActivityNavigator.startForResult(GoAbroadFinancialActivity.this,
					GoAbroadForexListActivity.class, 100, bundle);

			break;
		case R.id.buy_forex:
			// When the user is not logged in, nothing is opened. The dialog's callback sends the
			// app back to the first tab.
			if (promptLoginIfNeeded()) {
				return;
			}
			bundle.putString(Intent.EXTRA_TITLE,
					getString(R.string.personBuyForex));
			bundle.putString(Intent.EXTRA_TEMPLATE, "isGoAbroadFinancial");
			bundle.putString(
					Intent.EXTRA_TEXT,
					"https://openapi.bank.example/af/mobileHtml/html/gouhui/buyExchange.html?channel=android");
			ActivityNavigator.start(GoAbroadFinancialActivity.this,
					EasyBusinessFinanceActivity.class, bundle);

			break;
		case R.id.exchange_forex:
			if (promptLoginIfNeeded()) {
				return;
			}
			bundle.putString(Intent.EXTRA_TITLE, "个人结汇");
			bundle.putString(Intent.EXTRA_TEMPLATE, "isGoAbroadFinancial");
			bundle.putString(
					Intent.EXTRA_TEXT,
					"https://openapi.bank.example/af/mobileHtml/html/jiehui/sellExchange.html?channel=android");
			ActivityNavigator.start(GoAbroadFinancialActivity.this,
					EasyBusinessFinanceActivity.class, bundle);

			break;

		default:
			break;
		}
	}

	/**
	 * 登录检查
	 * 
	 * @return 未登录时为 true（并提示返回首页），已登录为 false
	 */
	private boolean promptLoginIfNeeded() {
		if (!AppSession.getInstance().isLoggedIn()) {
			showNetError(new RemoveAllPagesCallback(this));
			return true;
		}

		return false;

	}

	/**
	 * 请求外汇实时牌价
	 */
	private void requestForexRates() {

		// ForexRatesCallback later reports 1002 or 1003 after this 1001.
		onError(1001);

		HashMap<String, String> params = new HashMap<>();
		params.put("crrncy","000");
		httpClient.post(AppConfig.RATE_SEARCH_URL, params, new ForexRatesCallback(this));
	}

	/**
	 * 选中以前 选中以后 谁是聚焦状态 各自执行什么操作
	 */

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both cases re-run the conversion of the focused field with the new rate type. Any other
		// id leaves rateType unchanged.
		switch (checkedId) {
		case R.id.btn_left:
			rateType = 0; // 现汇

			refreshInputValues();
			break;
		case R.id.btn_right:
			rateType = 1; // 现钞

			refreshInputValues();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so a currency picked on the list screen is used
		// here.
		refreshInputValues();
	}

	private void refreshInputValues() {
		// The focused field is the source. Its counterpart's watcher is detached, so writing the
		// target does not trigger a reverse conversion.
		if (focusedEditId > 0) {
			if (focusedEditId == topEdit.getId()) {
				convertAmount(topEdit, topEdit.getText().toString());

			} else {
				convertAmount(bottomEdit, bottomEdit.getText().toString());

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (RESULT_OK == resultCode) {
			// The list screen sets RESULT_OK together with the chosen bean under EXTRA_TEXT.
			selectedForex = data.getParcelableExtra(Intent.EXTRA_TEXT);
			showSelectedForex();
        }
	}

	/**
	 * 按当前汇率类型（现汇、现钞）换算另一个输入框的金额
	 * 
	 * @param tempEdit
	 *            当前输入的输入框
	 * @param amountText
	 *            输入框中的文本
	 */
	public void convertAmount(EditText tempEdit, String amountText) {
		// Empty text or no selected currency leaves the other field unchanged. Double.parseDouble
		// throws on text it cannot parse.
		if (StringUtil.isEmpty(amountText) || selectedForex == null)
			return;
		double i = Double.parseDouble(amountText);

		if (rateType == 0) {// 现汇

			// Input in the top field uses the sell rate: bottom = top × 100 ÷ rate. Example: 650
			// at a rate of 650.00 gives 650 × 100 ÷ 650 = 100. A rate containing "--" sends the
			// code to the else branch.
			if (topEdit.getId() == tempEdit.getId()
					&& !selectedForex.getBsalrt().contains("--")) {
				String bigValue;
				// The second argument to formatNumber is 0 for yen and won and 2 otherwise,
				// matching the bottom watcher, which forbids decimals for those two.
				if (selectedForex.getCrrncy().equals("JPY")
						|| selectedForex.getCrrncy().equals(("KRW"))) {
					bigValue = ViewUtil.formatNumber(
							i * 100 / Double.parseDouble(selectedForex
									.getBsalrt()), 0, 1);
					bottomEdit.setText(bigValue);
				} else {
					bigValue = ViewUtil.formatNumber(
							i * 100 / Double.parseDouble(selectedForex
									.getBsalrt()), 2, 1);
					bottomEdit.setText(bigValue);
				}

			} else if (topEdit.getId() != tempEdit.getId()
					&& !selectedForex.getBbuyrt().contains("--")) {
				String bigValue = ViewUtil.formatNumber(
						i * Double.parseDouble(selectedForex.getBbuyrt())
								/ 100, 2, 1);
				topEdit.setText(bigValue);
			} else {
				DialogUtil
						.showToast(getString(R.string.forexErrorPrompt));
				topEdit.setText("");
				bottomEdit.setText("");
			}
		} else if (rateType == 1) {// 现钞

			if (topEdit.getId() == tempEdit.getId()
					&& !selectedForex.getHsalrt().contains("--")) {

				String bigValue;
				if (selectedForex.getCrrncy().equals("JPY")
						|| selectedForex.getCrrncy().equals(("KRW"))) {
					bigValue = ViewUtil.formatNumber(
							i * 100 / Double.parseDouble(selectedForex
									.getHsalrt()), 0, 1);
					bottomEdit.setText(bigValue);
				} else {
					bigValue = ViewUtil.formatNumber(
							i * 100 / Double.parseDouble(selectedForex
									.getHsalrt()), 2, 1);
					bottomEdit.setText(bigValue);
				}

			} else if (topEdit.getId() != tempEdit.getId()
					&& !selectedForex.getHbuyrt().contains("--")) {
				String bigValue = ViewUtil.formatNumber(
						i * Double.parseDouble(selectedForex.getHbuyrt()) / 100,
						2, 1);
				topEdit.setText(bigValue);
			} else {
				DialogUtil
						.showToast(getString(R.string.forexErrorPrompt));
				topEdit.setText("");
				bottomEdit.setText("");
			}
		}

	}

	/**
	 * 输入框的聚焦事件监听和输入监听
	 */
	private void bindFocusAndWatchers() {
		topEdit.setOnFocusChangeListener(new TopEditFocusListener(this));
		bottomEdit.setOnFocusChangeListener(new BottomEditFocusListener(this));

		topWatcher = new TopEditTextWatcher(this);
		bottomWatcher = new BottomEditTextWatcher(this);
	}
}
