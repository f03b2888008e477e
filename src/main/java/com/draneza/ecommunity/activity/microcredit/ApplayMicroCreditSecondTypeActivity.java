/*
 * Collects a loan application for one micro-credit product and posts it to the server. The product
 * detail comes in through the launching Intent, and a default branch is taken from the session.
 * Each selector has its own source. Fixed option lists open in action sheets, city and branch are
 * picked in other screens whose results come back through onActivityResult, and the entry time
 * comes from a month-only date picker. A selector's visible text lives in its content, and its
 * submit value lives in its view tag. validateInput must pass before submitApply reads those tags
 * into the request map.
 */
package com.draneza.ecommunity.activity.microcredit;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.activity.ProvinceAndCitySelectActivity;
import com.draneza.ecommunity.bean.MicroCreditDetailBean;
import com.draneza.ecommunity.bean.SpinnerItemBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.widget.ActionSheetDialog;
import com.draneza.ecommunity.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.draneza.ecommunity.widget.ActionSheetDialog.SheetItemColor;
import com.draneza.ecommunity.widget.TitleEditText;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;
import com.draneza.ecommunity.widget.WordCountEditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ApplayMicroCreditSecondTypeActivity extends BaseActivity implements OnClickListener {
	/**
	 * Free-text fields whose getContent values are validated and copied into the request map as
	 * entered.
	 */
	private TitleEditText nameInput, idNumberInput, phoneInput, emailInput, motherInput, houseAddressInput, companyNameInput, companyPhoneInput, companyAddressInput, monthIncomeInput;
	private WordCountEditText messageInput;
	/**
	 * Selector buttons; each keeps the label shown to the user as content and the value sent to
	 * the server as its view tag.
	 */
	private TitleSpinnerBtn sexSpinner, maritalSpinner, educationSpinner, jobSpinner, mortgageSpinner, houseCitySpinner, companyCitySpinner, branchSpinner;
	/**
	 * Unlike the other selectors this field is not private; its content is checked for emptiness
	 * before submit.
	 */
	TitleSpinnerBtn entryTimeSpinner;
	
	/**
	 * Label/value pairs built in initOptions; the list position of each pair is what
	 * ItemSelectListener maps a sheet choice back to.
	 */
	private List<SpinnerItemBean> sexOptions, maritalOptions, educationOptions, jobOptions, mortgageOptions;
	/**
	 * Product being applied for, read from the Intent; its id, name, purpose and picture are sent
	 * back unchanged on submit.
	 */
	private MicroCreditDetailBean detailBean;
	/**
	 * Code of the accepting branch; stays null until a default or a picked branch sets it, and
	 * validateInput rejects an empty value.
	 */
	private String branchCode;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_applay_micro_credit_second_type;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The launching screen must put the product under EXTRA_TEMPLATE; detailBean is
		// dereferenced right away for the title.
		this.detailBean = (MicroCreditDetailBean) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
		titleView.setTitle(detailBean.getName());
		
		initOptions();

		// The branch default comes from the bound room list's default room when any room is bound.
		// Otherwise it comes from the attention area, but only if that area has an id. If neither
		// applies, branchCode stays unset and the user has to pick a branch.
		if (AppSession.getInstance().boundRooms.getBoundList().size() > 0) {
			// branchSpinner must already be bound by initViews when this runs.
			branchSpinner.setContent(AppSession.getInstance().boundRooms.getDefaultRoom().getBranchName());
			branchCode = AppSession.getInstance().boundRooms.getDefaultRoom().getBranchCode();
		} else {
			if (!TextUtils.isEmpty(AppSession.getInstance().getAttentionArea().getId())) {
				branchSpinner.setContent(AppSession.getInstance().getAttentionArea().getBranchName());
				branchCode = AppSession.getInstance().getAttentionArea().getBranchCode();
			}
		}
	}

	@Override
	protected void initViews() {
		branchSpinner = (TitleSpinnerBtn) findViewById(R.id.branch);
		
		nameInput = (TitleEditText) findViewById(R.id.name);
		sexSpinner = (TitleSpinnerBtn) findViewById(R.id.sex);
		idNumberInput = (TitleEditText) findViewById(R.id.id_number);
		phoneInput = (TitleEditText) findViewById(R.id.phone);
		emailInput = (TitleEditText) findViewById(R.id.email);
		maritalSpinner = (TitleSpinnerBtn) findViewById(R.id.marriage);
		educationSpinner = (TitleSpinnerBtn) findViewById(R.id.education);
		mortgageSpinner = (TitleSpinnerBtn) findViewById(R.id.mortgage);
		jobSpinner = (TitleSpinnerBtn) findViewById(R.id.job);
		
		motherInput = (TitleEditText) findViewById(R.id.mother);
		
		houseCitySpinner = (TitleSpinnerBtn) findViewById(R.id.house_city);
		houseAddressInput = (TitleEditText) findViewById(R.id.house_address);
		
		companyNameInput = (TitleEditText) findViewById(R.id.company_name);
		companyPhoneInput = (TitleEditText) findViewById(R.id.company_phone);
		
		companyCitySpinner = (TitleSpinnerBtn) findViewById(R.id.company_city);
		companyAddressInput = (TitleEditText) findViewById(R.id.company_address);
		monthIncomeInput = (TitleEditText) findViewById(R.id.month_income);
		entryTimeSpinner = (TitleSpinnerBtn) findViewById(R.id.entry_time);
		
		messageInput = (WordCountEditText) findViewById(R.id.message);
		
		sexSpinner.setOnClickListener(this);
		maritalSpinner.setOnClickListener(this);
		educationSpinner.setOnClickListener(this);
		jobSpinner.setOnClickListener(this);
		// These ids are the same views held in houseCitySpinner, companyCitySpinner,
		// entryTimeSpinner and mortgageSpinner, looked up again, so every selector routes into
		// onClick.
		findViewById(R.id.house_city).setOnClickListener(this);
		findViewById(R.id.company_city).setOnClickListener(this);
		findViewById(R.id.entry_time).setOnClickListener(this);
		findViewById(R.id.commit).setOnClickListener(this);
		findViewById(R.id.mortgage).setOnClickListener(this);
		branchSpinner.setOnClickListener(this);
	}
	
	/**
	 * The first argument of each pair becomes the sheet label and spinner content, and the second
	 * becomes the spinner tag sent on submit. The order of adds fixes each option's position in
	 * the sheet.
	 */
	private void initOptions() {
		sexOptions = new ArrayList<SpinnerItemBean>(2);
		sexOptions.add(new SpinnerItemBean(getString(R.string.boy), "m"));	//男
		sexOptions.add(new SpinnerItemBean(getString(R.string.girl), "f"));	//女

		maritalOptions = new ArrayList<SpinnerItemBean>(2);
		maritalOptions.add(new SpinnerItemBean(getString(R.string.single), "未婚"));		//未婚
		maritalOptions.add(new SpinnerItemBean(getString(R.string.married), "已婚"));	//已婚
		
		educationOptions = new ArrayList<SpinnerItemBean>(7);
		educationOptions.add(new SpinnerItemBean(getString(R.string.educationOne), "研究生及以上"));
		educationOptions.add(new SpinnerItemBean(getString(R.string.educationTwo), "大学本科"));
		educationOptions.add(new SpinnerItemBean(getString(R.string.educationThree), "大学专科"));
		educationOptions.add(new SpinnerItemBean(getString(R.string.educationFour), "高中"));
		educationOptions.add(new SpinnerItemBean(getString(R.string.educationFive), "职高"));
		educationOptions.add(new SpinnerItemBean(getString(R.string.educationSix), "初中"));
		educationOptions.add(new SpinnerItemBean(getString(R.string.educationSeven), "小学及以下"));

		jobOptions = new ArrayList<SpinnerItemBean>(2);
		jobOptions.add(new SpinnerItemBean(getString(R.string.salariat), "工薪阶级"));
		jobOptions.add(new SpinnerItemBean(getString(R.string.selfEmployed), "自雇人士"));
		
		mortgageOptions = new ArrayList<SpinnerItemBean>(3);
		mortgageOptions.add(new SpinnerItemBean(getString(R.string.mortgageOne), "本行房贷"));
		mortgageOptions.add(new SpinnerItemBean(getString(R.string.mortgageTwo), "他行房贷"));
		mortgageOptions.add(new SpinnerItemBean(getString(R.string.mortgageThree), "无按揭自置"));

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view id: branch and city pickers start other activities with
		// request codes 1010, 100 and 200. The fixed-choice fields open action sheets, and commit
		// validates before sending.
		switch (v.getId()) {
		case R.id.branch:
			ActivityNavigator.startForResult(this, SelectBranchActivity.class, 1010);
			break;
		case R.id.sex:
			// Each sheet item gets a listener holding the clicked view's id, so a single listener
			// class can tell which field to fill.
			ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setTitle(getString(R.string.sex)).setCancelable(true).setCanceledOnTouchOutside(true);
			for (SpinnerItemBean option : sexOptions) {
				dialog.addSheetItem(option.getKey(), SheetItemColor.Blue,
						new ItemSelectListener(v.getId()));
			}
			dialog.show();
			break;
		case R.id.job:
			ActionSheetDialog jobDialog = new ActionSheetDialog(this).builder().setTitle(getString(R.string.profession_)).setCancelable(true).setCanceledOnTouchOutside(true);
			for (SpinnerItemBean option : jobOptions) {
				jobDialog.addSheetItem(option.getKey(), SheetItemColor.Blue,
						new ItemSelectListener(v.getId()));
			}
			jobDialog.show();
			break;
		case R.id.commit:
			// isFastClick guards against a rapid second tap sending a duplicate application; the
			// request is sent only when every check in validateInput passes.
			if (!ViewUtil.isFastClick()) {
				if (validateInput()) {
					submitApply();
				}
			}
			break;
		case R.id.marriage:
			ActionSheetDialog maritalDialog = new ActionSheetDialog(this).builder().setTitle(getString(R.string.marriageStatus_)).setCancelable(true).setCanceledOnTouchOutside(true);
			for (SpinnerItemBean option : maritalOptions) {
				maritalDialog.addSheetItem(option.getKey(), SheetItemColor.Blue,
						new ItemSelectListener(v.getId()));
			}
			maritalDialog.show();
			break;
		case R.id.education:
			ActionSheetDialog educationDialog = new ActionSheetDialog(this).builder().setTitle(getString(R.string.cultureDepth_)).setCancelable(true).setCanceledOnTouchOutside(true);
			for (SpinnerItemBean option : educationOptions) {
				educationDialog.addSheetItem(option.getKey(), SheetItemColor.Blue,
						new ItemSelectListener(v.getId()));
			}
			educationDialog.show();
			break;
		case R.id.mortgage:
			ActionSheetDialog mortgageDialog = new ActionSheetDialog(this).builder().setTitle(getString(R.string.creditDepth_)).setCancelable(true).setCanceledOnTouchOutside(true);
			for (SpinnerItemBean option : mortgageOptions) {
				mortgageDialog.addSheetItem(option.getKey(), SheetItemColor.Blue,
						new ItemSelectListener(v.getId()));
			}
			mortgageDialog.show();
			break;
		case R.id.house_city:
			// Request codes 100 and 200 both open the same province/city screen; onActivityResult
			// uses the code to decide whether the home or the company city is filled.
			ActivityNavigator.startForResult(this, ProvinceAndCitySelectActivity.class, 100);
			break;
		case R.id.company_city:
			ActivityNavigator.startForResult(this, ProvinceAndCitySelectActivity.class, 200);
			break;
		case R.id.entry_time:
			showDatePicker();
			break;
		}
	}

	/**
	 * Opens a date dialog preset to the current year and month with day 1. It then looks for the
	 * DatePicker inside the dialog window and, where it can, hides the day column.
	 */
	private void showDatePicker() {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		
		DatePickerDialog dialog = new DatePickerDialog(this, new MicroCreditDateSetListener(this), year, month, 1);
		dialog.show();

		// The DatePicker is searched for only after show(), since the lookup walks the dialog
		// window's decor view.
		DatePicker datePicker = findDatePicker((ViewGroup) dialog.getWindow().getDecorView());
		if (datePicker != null) {
			hideDayPicker(datePicker);
		}
	}
	
	/**
	 * Depth-first search of a view tree that returns the first DatePicker found, or null for a
	 * null group or when none is present.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}
	
	/**
	 * Works on the picker's private fields by reflection. At API 14 and above only the month
	 * spinner is looked up, and it is made visible, so the day column is not hidden there. On
	 * older versions the day picker is also fetched and set to GONE.
	 */
	private void hideDayPicker(DatePicker picker) {
		Class<?> pickerClass = picker.getClass();
		try {
			Field mDayPicker;
			Field mMonthPicker;
			// The field names differ by platform version, so the SDK check picks which private
			// names to ask for.
			if (Build.VERSION.SDK_INT >= 14) {
				mMonthPicker = pickerClass.getDeclaredField("mMonthSpinner");
				mDayPicker = null;
			} else {
				mDayPicker = pickerClass.getDeclaredField("mDayPicker");
				mMonthPicker = pickerClass.getDeclaredField("mMonthPicker");
			}
			mMonthPicker.setAccessible(true);
			View mMonthPickerView = (View) mMonthPicker.get(picker);
			// the day field is only looked up on older platform versions
			if (mDayPicker != null) {
				mDayPicker.setAccessible(true);
				View dayPickerView = (View) mDayPicker.get(picker);
				dayPickerView.setVisibility(View.GONE);
			}
			mMonthPickerView.setVisibility(View.VISIBLE);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 校验输入值
	 */
	private boolean validateInput() {
		if (TextUtils.isEmpty(branchCode)) {
			DialogUtil.showToast("请选择受理机构");
			return false;
		}
		
		if (TextUtils.isEmpty(nameInput.getContent())) {
			DialogUtil.showToast(getString(R.string.nameCantEmpty));
			return false;
		}
		if (TextUtils.isEmpty(sexSpinner.getContent())) {
			DialogUtil.showToast(getString(R.string.selectSex));
			return false;
		}
		// The ID number and phone number are checked by format through StringUtil rather than just
		// for being non-empty.
		if (!StringUtil.isIdCardNumber(idNumberInput.getContent())) {
			DialogUtil.showToast(getString(R.string.pleaseInputCorrectIdCard));
			return false;
		}
		if (!StringUtil.isPhoneNumber(phoneInput.getContent())) {
			DialogUtil.showToast(getString(R.string.pleaseInputCorrectPhone));
			return false;
		}
		if (!TextUtils.isEmpty(emailInput.getContent()) && !StringUtil.isEmail(emailInput.getContent())) {
			DialogUtil.showToast(getString(R.string.pleaseInputCorrectEmail));
			return false;
		}
		if (TextUtils.isEmpty(maritalSpinner.getContent())) {
			DialogUtil.showToast(getString(R.string.pleaseSelectMaritalStatus));
			return false;
		}
		
		if (TextUtils.isEmpty(educationSpinner.getContent())) {
			DialogUtil.showToast(getString(R.string.pleaseSelectEducation));
			return false;
		}
		if (TextUtils.isEmpty(mortgageSpinner.getContent())) {
			DialogUtil.showToast(getString(R.string.pleaseSelectMortgageInfo));
			return false;
		}
		if (TextUtils.isEmpty(motherInput.getContent())) {
			DialogUtil.showToast(getString(R.string.pleaseInputMotherName));
			return false;
		}
		if (TextUtils.isEmpty(houseCitySpinner.getContent())) {
			DialogUtil.showToast(getString(R.string.pleaseSelectProviceAndCity));
			return false;
		}
		if (TextUtils.isEmpty(houseAddressInput.getContent())) {
			DialogUtil.showToast(getString(R.string.pleaseInputAddress));
			return false;
		}
		if (TextUtils.isEmpty(companyNameInput.getContent())) {
			DialogUtil.showToast(getString(R.string.pleaseInputUnitName));
			return false;
		}
		if (TextUtils.isEmpty(companyPhoneInput.getContent())) {
			DialogUtil.showToast(getString(R.string.pleaseInputUnitPhone));
			return false;
		}
		if (TextUtils.isEmpty(companyCitySpinner.getContent())) {
			DialogUtil.showToast(getString(R.string.pleaseInputUnitProviceAndCity));
			return false;
		}
		if (TextUtils.isEmpty(companyAddressInput.getContent())) {
			DialogUtil.showToast(getString(R.string.pleaseInputUnidAddress));
			return false;
		}
		if (TextUtils.isEmpty(monthIncomeInput.getContent())) {
			DialogUtil.showToast(getString(R.string.pleaseInputIncome));
			return false;
		}
		if (TextUtils.isEmpty(entryTimeSpinner.getContent())) {
			DialogUtil.showToast(getString(R.string.pleaseSelectEmployedDate));
			return false;
		}
		
		return true;
	}
	
	/**
	 * Builds the request map from the product fields and the form, then sends it through
	 * netAction. The result is handled by ApplaySecondTypeResultCallback.
	 */
	private void submitApply() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("branch", branchCode);
        params.put("productId", detailBean.getId());
        params.put("productName", detailBean.getName());
        params.put("purpose", detailBean.getPurpose());
        params.put("picture", detailBean.getPicture());
        // Each city tag holds the address string returned by the picker, so city and street are
        // joined into one address. For example, a tag "A City" with "B Road" sends "A CityB Road".
        params.put("companyAddress", companyCitySpinner.getTag() + companyAddressInput.getContent());
        params.put("roomAddress", houseCitySpinner.getTag() + houseAddressInput.getContent());
        params.put("companyName", companyNameInput.getContent());
        // This tag and the marital, mortgage and sex tags are always set together with their
        // content in ItemSelectListener. validateInput has already required that content, so these
        // toString calls find a tag.
        params.put("educationLevel", educationSpinner.getTag().toString());
        params.put("monthIncome", monthIncomeInput.getContent());
        params.put("email", emailInput.getContent());
        params.put("entryTime", entryTimeSpinner.getContent());
        params.put("idNumber", idNumberInput.getContent());
        // Job is not validated, so its tag may still be null here; an empty string is sent in that
        // case.
        params.put("job", jobSpinner.getTag() == null ? "" : jobSpinner.getTag().toString());
        params.put("maritalStatus", maritalSpinner.getTag().toString());
        params.put("mortgAge", mortgageSpinner.getTag().toString());
        params.put("motherName", motherInput.getContent());
        params.put("name", nameInput.getContent());
        params.put("phoneNumber", phoneInput.getContent());
        params.put("plane", companyPhoneInput.getContent());
        params.put("sex", sexSpinner.getTag().toString());
        // The document type is sent as a fixed value, since the form has no selector for it.
        params.put("papersType", "身份证");
        params.put("message", messageInput.getContent());
        
        netAction.request("https://loan.example/ehome/app/version2-2/createApplyLoan.do",
                String.class, params, getString(R.string.applayMicro),
				new ApplaySecondTypeResultCallback(this));
	}
	
	/**
	 * Handles a choice in one of the five action sheets. It picks the option list by the view id
	 * captured when the sheet was built.
	 */
	private class ItemSelectListener implements OnSheetItemClickListener {
		private int viewId;

		public ItemSelectListener(int viewId) {
			this.viewId = viewId;
		}

		@Override
		public void onClick(int which) {
			switch (viewId) {
			case R.id.sex:
				sexSpinner.setContent(sexOptions.get(which - 1).getKey());
				sexSpinner.setTag(sexOptions.get(which - 1).getValue());
				break;
			case R.id.education:
				educationSpinner.setContent(educationOptions.get(which - 1).getKey());
				educationSpinner.setTag(educationOptions.get(which - 1).getValue());
				break;
			case R.id.job:
				jobSpinner.setContent(jobOptions.get(which - 1).getKey());
				jobSpinner.setTag(jobOptions.get(which - 1).getValue());
				break;
			case R.id.marriage:
				maritalSpinner.setContent(maritalOptions.get(which - 1).getKey());
				maritalSpinner.setTag(maritalOptions.get(which - 1).getValue());
				break;
			case R.id.mortgage:
				mortgageSpinner.setContent(mortgageOptions.get(which - 1).getKey());
				mortgageSpinner.setTag(mortgageOptions.get(which - 1).getValue());
				break;
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The city screen reports success with result code 101 and puts the chosen text under
		// "address". The same string becomes both the visible content and the tag that submitApply
		// prefixes to the street address.
		if (resultCode == 101) {
			String result = data.getExtras().getString("address");
			switch (requestCode) {
			case 100:
				houseCitySpinner.setContent(result);
				houseCitySpinner.setTag(result);
				break;
			case 200:
				companyCitySpinner.setContent(result);
				companyCitySpinner.setTag(result);
				break;
			}
		}
		
		// The branch result is accepted whenever data is present, whatever the result code. The
		// code goes under EXTRA_TEXT into branchCode and the display name under EXTRA_TITLE.
		if (requestCode == 1010 && data != null) {
			branchCode = data.getStringExtra(Intent.EXTRA_TEXT);
			branchSpinner.setContent(data.getStringExtra(Intent.EXTRA_TITLE));
		}
	}
}
