/*
 * Collects a loan application for the product passed in the intent and posts it to the server.
 * initData reads the product, shows either an instalment picker (types "2" and "3") or a loan-term
 * field, builds the option lists and pre-fills the branch from the session. The branch can be
 * changed through SelectBranchActivity, whose result arrives in onActivityResult. Each picker
 * button opens an ActionSheetDialog whose choice stores the label as the button text and the value
 * to submit as its tag. Submitting runs only when the tap isn't a fast repeat and validateInput
 * passes; submitApply then reads those tags and fields into the request.
 */
package com.draneza.ecommunity.activity.microcredit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.bean.MicroCreditDetailBean;
import com.draneza.ecommunity.bean.SpinnerItemBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.widget.ActionSheetDialog;
import com.draneza.ecommunity.widget.TitleEditText;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;
import com.draneza.ecommunity.widget.WordCountEditText;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 微贷申请页面
 */
public class ApplayMicroCreditFirstTypeActivity extends BaseActivity implements
		View.OnClickListener {
	private TitleEditText amountEdit, deadlineEdit, nameEdit, idNumberEdit,
			phoneEdit, emailEdit;
	private TitleSpinnerBtn sexBtn, jobBtn, incomeBtn, stagesBtn;
	private WordCountEditText messageEdit;

	private TitleSpinnerBtn branchBtn;// 受理机构
	/**
	 * Stays null until a branch is pre-filled or picked, and validateInput refuses to submit while
	 * it is empty.
	 */
	private String branchCode;// 受理机构编码

	private List<SpinnerItemBean> sexItems;
	private List<SpinnerItemBean> jobItems;
	private List<SpinnerItemBean> incomeItems;
	/**
	 * Built only for product types "2" and "3", the same types for which the stages button is made
	 * visible.
	 */
	private List<SpinnerItemBean> stagesItems;
	private TextView titleText;

	/**
	 * Read from the intent's EXTRA_TEMPLATE in initData; initOptions, validateInput and
	 * submitApply all depend on its type, name or id.
	 */
	MicroCreditDetailBean productBean;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_applay_micro_credit_first_type;
	}

	/**
	 * Uses the view fields, so initView must already have looked them up; initOptions runs only
	 * after productBean is read because the stage lists depend on its type.
	 */
	@Override
	protected void initData(Bundle bundle) {
		// Limits the amount to 8 characters, which keeps Long.parseLong in submitApply well
		// within range.
		amountEdit.setMaxLength(8);
		productBean = (MicroCreditDetailBean) getIntent()
				.getSerializableExtra(Intent.EXTRA_TEMPLATE);
		titleBarHelper.setTitle(productBean.getName());
		if ("爱家分期".equals(productBean.getName())) {
			titleText.setText("爱家分期信息");
		}

		// Types "2" and "3" choose from fixed instalment counts, while any other type enters a
		// loan term instead; validateInput checks whichever of the two is shown.
		if ("2".equals(productBean.getType())
				|| "3".equals(productBean.getType())) {
			stagesBtn.setVisibility(View.VISIBLE);
			deadlineEdit.setVisibility(View.GONE);
		} else {
			stagesBtn.setVisibility(View.GONE);
			deadlineEdit.setVisibility(View.VISIBLE);
		}
		initOptions();
		// The branch defaults to the default bound room's branch when any room is bound, otherwise
		// to the attention area's branch if that area has an id; with neither, the field stays
		// empty.
		if (AppSession.getInstance().boundRooms.getBoundList().size() > 0) {
			branchBtn.setText(AppSession.getInstance().boundRooms
					.getDefaultRoom().getBranchName());
			branchCode = AppSession.getInstance().boundRooms.getDefaultRoom()
					.getBranchCode();
		} else if (!TextUtils.isEmpty(AppSession.getInstance()
				.getAttentionArea().getId())) {
			branchBtn.setText(AppSession.getInstance().getAttentionArea()
					.getBranchName());
			branchCode = AppSession.getInstance().getAttentionArea()
					.getBranchCode();
		}
	}

	@Override
	protected void initView() {
		branchBtn = (TitleSpinnerBtn) findViewById(R.id.branch);
		amountEdit = (TitleEditText) findViewById(R.id.apply_money);
		deadlineEdit = (TitleEditText) findViewById(R.id.deadline);
		nameEdit = (TitleEditText) findViewById(R.id.name);
		idNumberEdit = (TitleEditText) findViewById(R.id.id_number);
		phoneEdit = (TitleEditText) findViewById(R.id.phone_number);
		emailEdit = (TitleEditText) findViewById(R.id.email);
		sexBtn = (TitleSpinnerBtn) findViewById(R.id.sex);
		jobBtn = (TitleSpinnerBtn) findViewById(R.id.job);
		incomeBtn = (TitleSpinnerBtn) findViewById(R.id.year_income);
		stagesBtn = (TitleSpinnerBtn) findViewById(R.id.qishu);
		messageEdit = (WordCountEditText) findViewById(R.id.message);
		titleText = (TextView) findViewById(R.id.first_title);

		sexBtn.setOnClickListener(this);
		jobBtn.setOnClickListener(this);
		incomeBtn.setOnClickListener(this);
		stagesBtn.setOnClickListener(this);

		findViewById(R.id.commit).setOnClickListener(this);

		branchBtn.setOnClickListener(this);
	}

	/**
	 * Each SpinnerItemBean pairs a displayed key with the value sent to the server; for sex, the
	 * key comes from resources and the value is "m" or "f".
	 */
	private void initOptions() {
		sexItems = new ArrayList<SpinnerItemBean>(2);
		sexItems.add(new SpinnerItemBean(getString(R.string.boy), "m"));
		sexItems.add(new SpinnerItemBean(getString(R.string.girl), "f"));

		jobItems = new ArrayList<SpinnerItemBean>(2);
		jobItems.add(new SpinnerItemBean(getString(R.string.salariat), "工薪阶级"));
		jobItems.add(new SpinnerItemBean(getString(R.string.selfEmployed), "自雇人士"));

		incomeItems = new ArrayList<SpinnerItemBean>(5);
		incomeItems.add(new SpinnerItemBean(getString(R.string.moneyOne),
				"5万元以下"));
		incomeItems.add(new SpinnerItemBean(getString(R.string.moneyTwo),
				"5万-15万元"));
		incomeItems.add(new SpinnerItemBean(getString(R.string.moneyThree),
				"15万-30万元"));
		incomeItems.add(new SpinnerItemBean(getString(R.string.moneyFour),
				"30万-50万元"));
		incomeItems.add(new SpinnerItemBean(getString(R.string.moneyFive),
				"50万元以上"));
		// Type "2" offers 3, 6, 9, 12, 24 and 36 periods, and type "3" offers 12 to 60 in steps of
		// 12. The label is the number plus the period string, while the value is the bare number;
		// for example, choosing the 12-period label sends "12".
		if ("2".equals(productBean.getType())) {
			stagesItems = new ArrayList<SpinnerItemBean>(6);
			stagesItems.add(new SpinnerItemBean("3"
					+ getString(R.string.period), "3"));
			stagesItems.add(new SpinnerItemBean("6"
					+ getString(R.string.period), "6"));
			stagesItems.add(new SpinnerItemBean("9"
					+ getString(R.string.period), "9"));
			stagesItems.add(new SpinnerItemBean("12"
					+ getString(R.string.period), "12"));
			stagesItems.add(new SpinnerItemBean("24"
					+ getString(R.string.period), "24"));
			stagesItems.add(new SpinnerItemBean("36"
					+ getString(R.string.period), "36"));
		}
		if ("3".equals(productBean.getType())) {
			stagesItems = new ArrayList<SpinnerItemBean>(6);
			stagesItems.add(new SpinnerItemBean("12"
					+ getString(R.string.period), "12"));
			stagesItems.add(new SpinnerItemBean("24"
					+ getString(R.string.period), "24"));
			stagesItems.add(new SpinnerItemBean("36"
					+ getString(R.string.period), "36"));
			stagesItems.add(new SpinnerItemBean("48"
					+ getString(R.string.period), "48"));
			stagesItems.add(new SpinnerItemBean("60"
					+ getString(R.string.period), "60"));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.branch:
			// 1010 is the request code that onActivityResult checks for the branch result.
			ActivityNavigator.startActivityForResult(this,
					SelectBranchActivity.class, 1010);
			break;
		case R.id.qishu:
			// 期数
			ActionSheetDialog dialog1 = new ActionSheetDialog(this).builder()
					.setTitle("分期期数").setCancelable(true)
					.setCanceledOnTouchOutside(true);
			// Reached only when stagesBtn is visible, which is only for the types whose
			// stagesItems list was built.
			for (SpinnerItemBean stagesBean : stagesItems) {
				dialog1.addSheetItem(stagesBean.getKey(),
						ActionSheetDialog.SheetItemColor.Blue,
						new SheetItemClickListener(v.getId()));
			}
			dialog1.show();
			break;
		case R.id.sex:
			// 性别
			ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
					.setTitle(getString(R.string.sex)).setCancelable(true)
					.setCanceledOnTouchOutside(true);
			for (SpinnerItemBean genderBean : sexItems) {
				dialog.addSheetItem(genderBean.getKey(), ActionSheetDialog.SheetItemColor.Blue,
						new SheetItemClickListener(v.getId()));
			}
			dialog.show();
			break;
		case R.id.job:
			// 职业
			ActionSheetDialog dialog2 = new ActionSheetDialog(this).builder()
					.setTitle("职业").setCancelable(true)
					.setCanceledOnTouchOutside(true);
			for (SpinnerItemBean jobBean : jobItems) {
				dialog2.addSheetItem(jobBean.getKey(), ActionSheetDialog.SheetItemColor.Blue,
						new SheetItemClickListener(v.getId()));
			}
			dialog2.show();
			break;
		case R.id.year_income:
			// 年收入
			ActionSheetDialog dialog3 = new ActionSheetDialog(this).builder()
					.setTitle("年收入").setCancelable(true)
					.setCanceledOnTouchOutside(true);
			for (SpinnerItemBean incomeBean : incomeItems) {
				dialog3.addSheetItem(incomeBean.getKey(), ActionSheetDialog.SheetItemColor.Blue,
						new SheetItemClickListener(v.getId()));
			}
			dialog3.show();
			break;
		case R.id.commit:
			// 提交
			if (!ViewUtil.isFastClick() && validateInput()) {
				submitApply();
			}

			break;

		}
	}

	/**
	 * Remembers which button opened the sheet, so a single listener class can route the picked
	 * item to the right button and list.
	 */
	private class SheetItemClickListener implements ActionSheetDialog.OnSheetItemClickListener {

		private int optionId;

		public SheetItemClickListener(int optionId) {
			this.optionId = optionId;
		}

		@Override
		public void onClick(int which) {
			switch (optionId) {
			case R.id.qishu:
				// which is treated as 1-based, so picking the first sheet item reads index 0. The
				// text shows the label, while the tag keeps the value that submitApply sends.
				stagesBtn.setText(stagesItems.get(which - 1).getKey());
				stagesBtn.setTag(stagesItems.get(which - 1).getValue());
				break;
			case R.id.sex:
				sexBtn.setText(sexItems.get(which - 1).getKey());
				sexBtn.setTag(sexItems.get(which - 1).getValue());
				break;
			case R.id.job:
				jobBtn.setText(jobItems.get(which - 1).getKey());
				jobBtn.setTag(jobItems.get(which - 1).getValue());
				break;
			case R.id.year_income:
				incomeBtn.setText(incomeItems.get(which - 1).getKey());
				incomeBtn.setTag(incomeItems.get(which - 1).getValue());
				break;
			}
		}
	}

	// 申请微贷
	private void submitApply() {
		// validateInput has ensured the sex and income text is set, and their tags are written
		// together with that text, so both tags exist here. Job is not validated, so a missing job
		// tag becomes "".
		HashMap<String, Object> params = new HashMap<String, Object>();

		params.put("branch", branchCode);
		params.put("productId", productBean.getId());
		params.put("productName", productBean.getName());
		params.put("purpose", productBean.getPurpose());
		params.put("picture", productBean.getPicture());
		params.put("name", nameEdit.getText());
		params.put("sex", sexBtn.getTag().toString());
		params.put("idNumber", idNumberEdit.getText());
		params.put("phoneNumber", phoneEdit.getText());
		params.put("email", emailEdit.getText());
		// validateInput has already ruled out an empty amount and a leading zero, so for example
		// "50000" becomes 50000L.
		params.put("applyMoney", Long.parseLong(amountEdit.getText()));
		params.put("deadLine",
				StringUtil.isEmpty(deadlineEdit.getText().toString()) ? ""
						: deadlineEdit.getText().toString());
		params.put("message", messageEdit.getText());
		params.put("yearIncome", incomeBtn.getTag().toString());
		params.put("job", jobBtn.getTag() == null ? "" : jobBtn.getTag()
				.toString());
		params.put("papersType", "身份证");
		params.put("stages",
				StringUtil.isEmpty("" + stagesBtn.getTag()) ? "" : ""
						+ stagesBtn.getTag());
		String strTitle;
		// Only the product named "爱家分期" gets its own request title; every other product uses the
		// generic loan title.
		if ("爱家分期".equals(productBean.getName())) {
			strTitle = "申请爱家分期";
		} else {
			strTitle = "申请微贷";
		}
		httpRequest.request(
				"https://e.boc.cn/ehome/app/version2-2/createApplyLoan.do",
				String.class, params, strTitle,
				new ApplayFirstTypeResultCallback(this));
	}

	/**
	 * Checks the fields in order and stops at the first failure with a toast, returning false; boo
	 * becomes true only after every check passes.
	 */
	private boolean validateInput() {
		boolean boo = false;

		if (TextUtils.isEmpty(branchCode)) {
			DialogUtil.showToast("请选择受理机构");
			return boo;
		}
		if (TextUtils.isEmpty(amountEdit.getText())) {
			DialogUtil.showToast(getString(R.string.applayCantEmpty));
			return boo;
		}
		// Rejects any amount whose first character is "0", so "0" and "0500" both fail while "500"
		// passes.
		if (amountEdit.getText().length() > 0) {
			if ("0".equals(amountEdit.getText().toString().subSequence(0, 1))) {
				DialogUtil.showToast("申请金额格式错误");
				return boo;
			}
		}
		// Only the field shown for the product type is checked: the loan term for most types, and
		// the instalment choice for types "2" and "3".
		if (!("2".equals(productBean.getType()) || "3".equals(productBean
				.getType()))) {
			if (TextUtils.isEmpty(deadlineEdit.getText())) {
				DialogUtil.showToast(getString(R.string.installmentCanNotEmpty));
				return boo;
			}
			// Comparing as a BigInteger checks even a long digit string without overflowing an int
			// or long; "50" passes and "51" is refused.
			if (new BigInteger(deadlineEdit.getText()).compareTo(BigInteger.valueOf(50)) > 0) {
				DialogUtil.showToast("贷款年限不能大于50");
				return boo;
			}
		} else {
			if (TextUtils.isEmpty(stagesBtn.getText())) {
				DialogUtil.showToast(getString(R.string.pleaseSelectInstallment));
				return boo;
			}
		}
		if (TextUtils.isEmpty(nameEdit.getText())) {
			DialogUtil.showToast(getString(R.string.nameCantEmpty));
			return boo;
		}
		if (TextUtils.isEmpty(sexBtn.getText())) {
			DialogUtil.showToast(getString(R.string.selectSex));
			return boo;
		}
		if (TextUtils.isEmpty(idNumberEdit.getText())) {
			DialogUtil.showToast(getString(R.string.pleaseInputIdCard));
			return boo;
		}
		if (!StringUtil.isValidIdCard(idNumberEdit.getText())) {
			DialogUtil.showToast(getString(R.string.pleaseInputCorrectIdCard));
			return boo;
		}
		if (!StringUtil.isValidPhone(phoneEdit.getText().toString())) {
			DialogUtil.showToast(getString(R.string.pleaseInputCorrectPhone));
			return boo;
		}
		// Email is optional and is validated only when something has been typed.
		if ((!TextUtils.isEmpty(emailEdit.getText()))
				&& !StringUtil.isValidEmail(emailEdit.getText())) {
			DialogUtil.showToast(getString(R.string.pleaseInputCorrectEmail));
			return boo;
		}
		if (TextUtils.isEmpty(incomeBtn.getText())) {
			DialogUtil.showToast(getString(R.string.pleaseSelectIncome));
			return boo;
		}
		boo = true;
		return boo;
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when SelectBranchActivity closes without returning an intent, and the
		// previous branch is then kept; otherwise EXTRA_TEXT carries the branch code and
		// EXTRA_TITLE the name shown on the button.
		if (requestCode == 1010 && data != null) {
			branchCode = data.getStringExtra(Intent.EXTRA_TEXT);
			branchBtn.setText(data.getStringExtra(Intent.EXTRA_TITLE));
		}
	}
}
