/*
 * Collects the applicant details for a micro-credit product and submits them as a loan
 * application. doInit reads the product passed in the launching intent, titles the screen with it
 * and builds the fixed option lists. onClick then fills each field: action sheets for the fixed
 * choices, a province/city activity for the two city fields and a year-month picker for the entry
 * time. Each chosen field keeps its display text in its text and its submitted value in its tag.
 * The commit button runs validation first and calls commit only when it passes, and commit reads
 * the tags of fields that validation made sure were chosen.
 */
package com.draneza.ecommunity.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.bean.MicroCreditDetailBean;
import com.draneza.ecommunity.bean.SpinnerItemBean;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.Utils;
import com.draneza.ecommunity.util.ValidateUtils;
import com.draneza.ecommunity.util.net.ActionListener;
import com.draneza.ecommunity.util.net.BaseResult;
import com.draneza.ecommunity.widget.ActionSheetDialog;
import com.draneza.ecommunity.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.draneza.ecommunity.widget.ActionSheetDialog.SheetItemColor;
import com.draneza.ecommunity.widget.TitleEditText;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;
import com.draneza.ecommunity.widget.WordCountEditText;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 微贷模板2类型，填写微贷信息二
 */
public class ApplayMicroCreditSecondTypeActivity extends BaseActivity {

	@ViewInject(R.id.name)
	TitleEditText name;

	@ViewInject(R.id.idNumber)
	TitleEditText idNumber;

	@ViewInject(R.id.phone)
	TitleEditText phone;

	@ViewInject(R.id.email)
	TitleEditText email;

	@ViewInject(R.id.marriage)
	TitleSpinnerBtn marriage;

	@ViewInject(R.id.education)
	TitleSpinnerBtn education;

	@ViewInject(R.id.mortgage)
	TitleSpinnerBtn mortgage;

	@ViewInject(R.id.mother)
	TitleEditText mother;

	@ViewInject(R.id.houseCity)
	TitleSpinnerBtn houseCity;

	@ViewInject(R.id.houseAddress)
	TitleEditText houseAddress;

	@ViewInject(R.id.companyCity)
	TitleSpinnerBtn companyCity;

	@ViewInject(R.id.companyName)
	TitleEditText companyName;

	@ViewInject(R.id.companyPhone)
	TitleEditText companyPhone;

	@ViewInject(R.id.companyAddress)
	TitleEditText companyAddress;

	@ViewInject(R.id.monthIncome)
	TitleEditText monthIncome;

	@ViewInject(R.id.entryTime)
	TitleSpinnerBtn entryTime;

	@ViewInject(R.id.message)
	WordCountEditText message;

	@ViewInject(R.id.sex)
	TitleSpinnerBtn sex;

	@ViewInject(R.id.job)
	TitleSpinnerBtn job;

	/**
	 * Product taken from the launching intent in doInit; its name titles the screen, and commit
	 * sends its id, name, purpose and picture with the form.
	 */
	private MicroCreditDetailBean microCreditDetailBean;

	/**
	 * Each SpinnerItemBean pairs a key, shown in the sheet and on the button, with a value that is
	 * stored as the button's tag and submitted; for sex, "男" is sent as "m".
	 */
	List<SpinnerItemBean> arraySex;

	List<SpinnerItemBean> arrayJob;

	// 婚姻状态
	List<SpinnerItemBean> arrayMarriage;

	// 房贷状态
	List<SpinnerItemBean> arrayMortgage;

	// 文化程度
	List<SpinnerItemBean> arrayEducation;

	@Override
	protected int getContentView() {
		return R.layout.activity_additional_personal_information_two;
	}

	@Override
	protected void doInit(Bundle savedInstanceState) {

		// The intent must carry the product under EXTRA_TEMPLATE; the very next line dereferences
		// it for the title.
		microCreditDetailBean = (MicroCreditDetailBean) getIntent()
				.getSerializableExtra(Intent.EXTRA_TEMPLATE);
		titleView.setTitle(microCreditDetailBean.getName());

		initData();
	}

	/**
	 * 初始化下拉选项数据
	 */
	private void initData() {

		// Each list is built in the same order its sheet shows its items, because
		// OnItemClickListener maps a picked position straight back to an index in these lists.
		arraySex = new ArrayList<SpinnerItemBean>(2);
		arraySex.add(new SpinnerItemBean("男", "m"));
		arraySex.add(new SpinnerItemBean("女", "f"));

		arrayMarriage = new ArrayList<SpinnerItemBean>(2);
		arrayMarriage.add(new SpinnerItemBean("未婚", "未婚"));
		arrayMarriage.add(new SpinnerItemBean("已婚", "已婚"));

		arrayEducation = new ArrayList<SpinnerItemBean>(7);
		arrayEducation.add(new SpinnerItemBean("研究生及以上", "研究生及以上"));
		arrayEducation.add(new SpinnerItemBean("大学本科", "大学本科"));
		arrayEducation.add(new SpinnerItemBean("大学专科", "大学专科"));
		arrayEducation.add(new SpinnerItemBean("高中", "高中"));
		arrayEducation.add(new SpinnerItemBean("职高", "职高"));
		arrayEducation.add(new SpinnerItemBean("初中", "初中"));
		arrayEducation.add(new SpinnerItemBean("小学及以下", "小学及以下"));

		arrayJob = new ArrayList<SpinnerItemBean>(2);
		arrayJob.add(new SpinnerItemBean("工薪阶级", "工薪阶级"));
		arrayJob.add(new SpinnerItemBean("自雇人士", "自雇人士"));

		arrayMortgage = new ArrayList<SpinnerItemBean>(3);
		arrayMortgage.add(new SpinnerItemBean("中行房贷", "中行房贷"));
		arrayMortgage.add(new SpinnerItemBean("他行房贷", "他行房贷"));
		arrayMortgage.add(new SpinnerItemBean("无按揭自置", "无按揭自置"));
	}

	/**
	 * 点击事件
	 */
	@OnClick({ R.id.sex, R.id.marriage, R.id.education, R.id.job,
			R.id.houseCity, R.id.companyCity, R.id.entryTime, R.id.commit,
			R.id.mortgage })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.sex:
			// Every item added here gets a listener carrying this button's id, so one listener
			// class can tell which list and which button the pick belongs to.
			ActionSheetDialog sexDialog = new ActionSheetDialog(this)
					.builder().setTitle("性别").setCancelable(true)
					.setCanceledOnTouchOutside(true);

			for (SpinnerItemBean spinnerItemBean : arraySex) {
				sexDialog.addSheetItem(spinnerItemBean.getKey(),
						SheetItemColor.Blue, new OnItemClickListener(R.id.sex));
			}
			sexDialog.show();
			break;

		case R.id.marriage:
			ActionSheetDialog marriageDialog = new ActionSheetDialog(this)
					.builder().setTitle("婚姻状况").setCancelable(true)
					.setCanceledOnTouchOutside(true);
			for (SpinnerItemBean spinnerItemBean : arrayMarriage) {
				marriageDialog.addSheetItem(spinnerItemBean.getKey(),
						SheetItemColor.Blue, new OnItemClickListener(
								R.id.marriage));
			}
			marriageDialog.show();
			break;

		case R.id.education:
			ActionSheetDialog educationDialog = new ActionSheetDialog(this)
					.builder().setTitle("文化程度").setCancelable(true)
					.setCanceledOnTouchOutside(true);

			for (SpinnerItemBean spinnerItemBean : arrayEducation) {
				educationDialog.addSheetItem(spinnerItemBean.getKey(),
						SheetItemColor.Blue, new OnItemClickListener(
								R.id.education));
			}
			educationDialog.show();
			break;

		case R.id.mortgage:
			ActionSheetDialog mortgageDialog = new ActionSheetDialog(this)
					.builder().setTitle("房贷情况").setCancelable(true)
					.setCanceledOnTouchOutside(true);

			for (SpinnerItemBean spinnerItemBean : arrayMortgage) {
				mortgageDialog.addSheetItem(spinnerItemBean.getKey(),
						SheetItemColor.Blue, new OnItemClickListener(
								R.id.mortgage));
			}
			mortgageDialog.show();

			break;

		case R.id.job:
			ActionSheetDialog jobDialog = new ActionSheetDialog(this).builder()
					.setTitle("职业").setCancelable(true)
					.setCanceledOnTouchOutside(true);

			for (SpinnerItemBean spinnerItemBean : arrayJob) {
				jobDialog.addSheetItem(spinnerItemBean.getKey(),
						SheetItemColor.Blue, new OnItemClickListener(R.id.job));
			}
			jobDialog.show();
			break;

		case R.id.houseCity:
			// Request code 100 marks the house city and 200 the company city, so onActivityResult
			// knows which button to fill with the returned address.
			ActivityUtil.startActivityForResult(this,
					ProvinceAndCitySelectActivity.class, 100);
			break;

		case R.id.companyCity:
			ActivityUtil.startActivityForResult(this,
					ProvinceAndCitySelectActivity.class, 200);
			break;

		case R.id.entryTime:
			showDateDialog();
			break;

		case R.id.commit:
			// Ignores a repeated tap on submit so that only one request is sent.
			if (Utils.isFastDoubleClick()) {
				return;
			}

			// commit is reached only when every check in validation passes.
			if (!validation()) {
				return;
			} else {
				commit();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 提交微贷申请
	 */
	private void commit() {

		// Builds the form body from the views, the product bean and the user's default bound room.
		HashMap<String, String> params = new HashMap<String, String>();

		// Reads the branch code from the user's default bound room, so a user with bound rooms is
		// expected before submitting.
		params.put("branch", UserInfo.getInstance().boundRooms
				.getDefaultRoom().getBranchCode());
		params.put("productId", microCreditDetailBean.getId());
		params.put("productName", microCreditDetailBean.getName());

		params.put("purpose", microCreditDetailBean.getPurpose());
		params.put("picture", microCreditDetailBean.getPicture());
		// Joins the chosen province/city, held in the tag, with the typed detail; for example, a
		// tag "广东深圳" and the text "科技园1号" give "广东深圳科技园1号".
		params.put("companyAddress",
				companyCity.getTag() + companyAddress.getText());
		params.put("roomAddress", houseCity.getTag() + houseAddress.getText());
		params.put("companyName", companyName.getText());
		// Calling toString on these tags assumes a selection was made, which validation enforces
		// by requiring the button text that is set together with the tag.
		params.put("educationLevel", education.getTag().toString());
		params.put("monthIncome", monthIncome.getText());
		params.put("email", email.getText());
		params.put("entryTime", entryTime.getText());
		params.put("idNumber", idNumber.getText());
		// Job is not among the checks in validation, so its tag can still be null here and is sent
		// as an empty string instead.
		params.put("job", job.getTag() == null ? "" : job.getTag().toString());
		params.put("maritalStatus", marriage.getTag().toString());
		params.put("mortgAge", mortgage.getTag().toString());
		params.put("motherName", mother.getText());
		params.put("name", name.getText());
		params.put("phoneNumber", phone.getText());
		params.put("plane", companyPhone.getText());
		params.put("sex", sex.getTag().toString());
		params.put("papersType", "身份证");
		params.put("message", message.getText());

		String url = "https://bank.example/ehome/app/version2-2/createApplyLoan.do";
		// On success the confirmation screen is opened; the listener has no failure branch of its
		// own.
		action.sendRequest(url, String.class, params, "申请微贷",
				new ActionListener<String>() {

					@Override
					protected void onSuccess(BaseResult<String> result) {
						// The bundle tells InfoActivity which title and template to show.
						Bundle bundle = new Bundle();
						bundle.putString(Intent.EXTRA_TITLE, "申请微贷");
						bundle.putBoolean(Intent.EXTRA_TEXT, true);
						bundle.putString(Intent.EXTRA_TEMPLATE, "type_one");

						ActivityUtil.startActivity(
								ApplayMicroCreditSecondTypeActivity.this,
								InfoActivity.class, bundle);
						// Finishing removes the filled form, so pressing back after submitting
						// does not return to it.
						finish();
					};
				});

	}

	/**
	 * 下拉按钮选择事件
	 */
	class OnItemClickListener implements OnSheetItemClickListener {

		/**
		 * The id of the button whose sheet created this listener, used to choose the list and the
		 * button to update.
		 */
		private int id;

		public OnItemClickListener(int id) {
			this.id = id;

		}

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(int which) {
			// The code treats which as counting from 1, so picking the second marriage item (which
			// = 2) reads index 1, "已婚", into both the text and the tag.
			switch (id) {
			case R.id.sex:
				sex.setText(arraySex.get(which - 1).getKey());
				sex.setTag(arraySex.get(which - 1).getValue());
				break;

			case R.id.marriage:
				marriage.setText(arrayMarriage.get(which - 1).getKey());
				marriage.setTag(arrayMarriage.get(which - 1).getValue());
				break;

			case R.id.education:
				education.setText(arrayEducation.get(which - 1).getKey());
				education.setTag(arrayEducation.get(which - 1).getValue());
				break;

			case R.id.job:
				job.setText(arrayJob.get(which - 1).getKey());
				job.setTag(arrayJob.get(which - 1).getValue());
				break;

			case R.id.mortgage:
				mortgage.setText(arrayMortgage.get(which - 1).getKey());
				mortgage.setTag(arrayMortgage.get(which - 1).getValue());
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only result code 101, with an "address" extra, is taken as a completed city pick; any
		// other result leaves both city buttons as they are.
		if (resultCode == 101) {
			String address = data.getExtras().getString("address");
			switch (requestCode) {
			case 100:
				houseCity.setText(address);
				// The address is also stored as the tag because commit builds the full address
				// from the tag.
				houseCity.setTag(address);
				break;
			case 200:
				companyCity.setText(address);
				companyCity.setTag(address);
				break;
			default:
				break;
			}
		}
	}

	private void showDateDialog() {
		// The picker opens on the current year and month, with the day fixed to 1.
		Calendar myCalendar = Calendar.getInstance();
		int year = myCalendar.get(Calendar.YEAR);
		int month = myCalendar.get(Calendar.MONTH);
		final DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(android.widget.DatePicker view,
							int year, int monthOfYear, int dayOfMonth) {
						// DatePicker months count from 0, so the month is raised by one and padded
						// to two digits; March 2015 arrives as monthOfYear 2 and is written as
						// "2015-03".
						monthOfYear++;
						String month = monthOfYear + "";
						if (monthOfYear < 10) {
							month = "0" + monthOfYear;
						}
						entryTime.setText(year + "-" + month);
						entryTime.setTag(year + "-" + month);
					}
				}, year, month, 1);
		// The picker is searched for only after show(), once the dialog window's view tree has
		// been built.
		dialog.show();
		// 通过反射隐藏DatePickerDialog中的日，只选择年月
		DatePicker dialogPicker = findDatePicker((ViewGroup) dialog
				.getWindow().getDecorView());
		// When no DatePicker is found, the dialog is left showing its full date controls.
		if (dialogPicker != null) {
			hintPicker(dialogPicker);
		}
	}

	/**
	 * 找出系统DatePicker
	 * 
	 * @param parent
	 */
	private DatePicker findDatePicker(ViewGroup parent) {
		// A depth-first search that returns the first DatePicker it meets, or null when the tree
		// holds none.
		if (parent != null) {
			int count = parent.getChildCount();
			View child;
			for (int i = 0; i < count; i++) {
				child = parent.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					// A null result from a child group means that branch holds no picker, so the
					// loop goes on to the next sibling.
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	/**
	 * 使用反射隐藏日选择控件，显示月选择控件
	 * 
	 * @param datePicker
	 */
	private void hintPicker(DatePicker datePicker) {
		// Hides the day column by reading the picker's private spinner fields with reflection;
		// these fields are looked up on the picker's own class.
		Class<?> tmp = datePicker.getClass();
		try {
			java.lang.reflect.Field mDayPickerField = null;
			java.lang.reflect.Field mMonthPickerField = null;

			// From Ice Cream Sandwich on, the fields are looked up as mDaySpinner and
			// mMonthSpinner; before that, as mDayPicker and mMonthPicker.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				mDayPickerField = tmp.getDeclaredField("mDaySpinner");
				mMonthPickerField = tmp.getDeclaredField("mMonthSpinner");
			} else {
				mDayPickerField = tmp.getDeclaredField("mDayPicker");
				mMonthPickerField = tmp.getDeclaredField("mMonthPicker");
			}
			// The fields are private, so access must be opened before get can read them.
			mDayPickerField.setAccessible(true);
			mMonthPickerField.setAccessible(true);
			View mDayPicker = (View) mDayPickerField.get(datePicker);
			View mMonthPicker = (View) mMonthPickerField.get(datePicker);

			// Only the day column is hidden; the month column is set visible so year and month
			// stay selectable.
			mDayPicker.setVisibility(View.GONE);
			mMonthPicker.setVisibility(View.VISIBLE);
		} catch (NoSuchFieldException e) {

			// When a field cannot be found or read, the stack trace is printed and the picker
			// keeps its day column.
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 验证输入
	 */
	private boolean validation() {
		// The checks run in screen order and stop at the first failure, so only one toast appears
		// per tap; email is optional and is checked for format only when something was typed.
		if (TextUtils.isEmpty(name.getText())) {
			DialogUtil.showToast("申请人姓名不能为空");
			return false;
		} else if (TextUtils.isEmpty(sex.getText())) {
			DialogUtil.showToast("请选择您的性别");
			return false;
		} else if (!ValidateUtils.validateIdCard(idNumber.getText())) {
			DialogUtil.showToast("请输入正确的身份证号码");
			return false;
		} else if (!ValidateUtils.validateMobile(phone.getText())) {
			DialogUtil.showToast("请输入正确的手机号码");
			return false;
		} else if (!TextUtils.isEmpty(email.getText())
				&& !ValidateUtils.validateEmail(email.getText())) {
			DialogUtil.showToast("请输入正确的邮箱格式");
			return false;
		} else if (TextUtils.isEmpty(marriage.getText())) {
			DialogUtil.showToast("请选择您的婚姻状况");
			return false;
		} else if (TextUtils.isEmpty(education.getText())) {
			DialogUtil.showToast("请选择您的文化程度");
			return false;
		} else if (TextUtils.isEmpty(mortgage.getText())) {
			DialogUtil.showToast("请选择您的房贷情况");
			return false;
		} else if (TextUtils.isEmpty(mother.getText())) {
			DialogUtil.showToast("请输入母亲姓氏");
			return false;
		} else if (TextUtils.isEmpty(houseCity.getText())) {
			DialogUtil.showToast("请选择房产地址所在的省市");
			return false;
		} else if (TextUtils.isEmpty(houseAddress.getText())) {
			DialogUtil.showToast("请输入房产地址的详细地址");
			return false;
		} else if (TextUtils.isEmpty(companyName.getText())) {
			DialogUtil.showToast("请输入单位名称");
			return false;
		} else if (TextUtils.isEmpty(companyPhone.getText())) {
			DialogUtil.showToast("请输入单位电话");
			return false;
		} else if (TextUtils.isEmpty(companyCity.getText())) {
			DialogUtil.showToast("请选择单位地址所在的省市");
			return false;
		} else if (TextUtils.isEmpty(companyAddress.getText())) {
			DialogUtil.showToast("请输入单位地址的详细地址");
			return false;
		} else if (TextUtils.isEmpty(monthIncome.getText())) {
			DialogUtil.showToast("请输入您的月收入");
			return false;
		} else if (TextUtils.isEmpty(entryTime.getText())) {
			DialogUtil.showToast("请选择您的入职时间");
			return false;
		}

		// Reached only when every required field is filled and the ID card, mobile and any typed
		// email pass their format checks.
		return true;
	}

}
