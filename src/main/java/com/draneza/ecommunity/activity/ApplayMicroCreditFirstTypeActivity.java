/*
 * Collects a loan application for the product passed in through the launching intent, then submits
 * it to the server. doInit reads the product bean, then shows either the instalment-count picker
 * or the loan-term field by product type, and finally fills the picker option lists. Each picker
 * opens an action sheet, and the choice writes a display label into the button text and a submit
 * value into its tag. Submit runs validation and then commit. commit reads the tags and field text
 * into a request, and on success opens InfoActivity and finishes.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微贷产品申请页
 */
public class ApplayMicroCreditFirstTypeActivity extends BaseActivity {

    @ViewInject(R.id.titlefirst)
    TextView firstTitle;
    @ViewInject(R.id.apply_name)
    TitleEditText name;
    @ViewInject(R.id.apply_sex)
    TitleSpinnerBtn sex;
    @ViewInject(R.id.apply_id_number)
    TitleEditText idNumber;
    @ViewInject(R.id.apply_phone_number)
    TitleEditText phoneNumber;
    @ViewInject(R.id.apply_email)
    TitleEditText email;
    @ViewInject(R.id.apply_apply_money)
    TitleEditText applyMoney;
    // 分期类产品(类型2、3)使用
    @ViewInject(R.id.apply_qishu)
    TitleSpinnerBtn qishu;
    // 非分期类产品使用
    @ViewInject(R.id.apply_deadline)
    TitleEditText deadline;
    @ViewInject(R.id.apply_job)
    TitleSpinnerBtn job;
    @ViewInject(R.id.apply_year_income)
    TitleSpinnerBtn yearIncome;
    @ViewInject(R.id.apply_message)
    WordCountEditText message;

    /**
     * Option lists for the pickers: each item's key is the label shown in the sheet and on the
     * button, and its value is what commit sends.
     */
    List<SpinnerItemBean> arraySex;
    List<SpinnerItemBean> arrayJob;
    List<SpinnerItemBean> arrayIncome;
    /**
     * Built only for product types "2" and "3", the same types for which the instalment picker is
     * made visible.
     */
    List<SpinnerItemBean> arrayQiShu;

    /**
     * Product being applied for, taken from the intent in doInit. initData, validation and commit
     * all read its type or name, so it must be set first.
     */
    MicroCreditDetailBean microCreditDetailBean;

    @OnClick({R.id.apply_sex, R.id.apply_job, R.id.apply_year_income, R.id.apply_qishu, R.id.btn_confirm_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_submit:
                // Ignores a tap that comes too soon after the previous one, so one burst of taps
                // does not send the application twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (validation()) {
                    commit();
                }
                break;
            case R.id.apply_sex:
                // Each sheet is rebuilt on every tap with one item per list entry. Every item gets
                // a listener carrying the button id, so the shared listener class knows which
                // field to fill.
                ActionSheetDialog sexDialog = new ActionSheetDialog(this).builder().setTitle("性别").setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                for (SpinnerItemBean spinnerItemBean : arraySex) {
                    sexDialog.addSheetItem(spinnerItemBean.getKey(), SheetItemColor.Blue, new OnItemClickListener(
                            R.id.apply_sex));
                }
                sexDialog.show();
                break;

            case R.id.apply_job:
                ActionSheetDialog jobDialog = new ActionSheetDialog(this).builder().setTitle("职业").setCancelable(true)
                        .setCanceledOnTouchOutside(true);

                for (SpinnerItemBean spinnerItemBean : arrayJob) {
                    jobDialog.addSheetItem(spinnerItemBean.getKey(), SheetItemColor.Blue, new OnItemClickListener(
                            R.id.apply_job));
                }
                jobDialog.show();

                break;
            case R.id.apply_year_income:

                ActionSheetDialog yearIncomeDialog = new ActionSheetDialog(this).builder().setTitle("年收入")
                        .setCancelable(true).setCanceledOnTouchOutside(true);
                for (SpinnerItemBean spinnerItemBean : arrayIncome) {
                    yearIncomeDialog.addSheetItem(spinnerItemBean.getKey(), SheetItemColor.Blue, new OnItemClickListener(
                            R.id.apply_year_income));
                }
                yearIncomeDialog.show();
                break;
            case R.id.apply_qishu:

                ActionSheetDialog qiShuDialog = new ActionSheetDialog(this).builder().setTitle("分期期数")
                        .setCancelable(true).setCanceledOnTouchOutside(true);
                for (SpinnerItemBean spinnerItemBean : arrayQiShu) {
                    qiShuDialog.addSheetItem(spinnerItemBean.getKey(), SheetItemColor.Blue, new OnItemClickListener(
                            R.id.apply_qishu));
                }
                qiShuDialog.show();
                break;

        }

    }

    /**
     * Builds the request from the product bean, the user's default room and the form fields. The
     * picker fields are read from their tags, which hold submit values, not from the shown labels.
     */
    private void commit() {

        Map<String, Object> params = new HashMap<String, Object>();

        // The branch code comes from the default room among the user's bound rooms.
        params.put("branch", UserInfo.getInstance().boundRooms.getDefaultRoom().getBranchCode());
        params.put("productId", microCreditDetailBean.getId());
        params.put("productName", microCreditDetailBean.getName());
        params.put("purpose", microCreditDetailBean.getPurpose());
        params.put("picture", microCreditDetailBean.getPicture());

        params.put("name", name.getText());
        // validation requires a sex label, and the picker sets the label together with the "m"/"f"
        // tag.
        params.put("sex", sex.getTag().toString());
        params.put("idNumber", idNumber.getText());
        params.put("phoneNumber", phoneNumber.getText());
        params.put("email", email.getText());
        // 申请金额
        long amount = Long.parseLong(applyMoney.getText());
        params.put("applyMoney", amount);
        // For instalment products the term field is hidden and usually empty, so an empty string
        // is sent.
        params.put("deadLine", ValidateUtils.isEmptyStr(deadline.getText().toString()) ? "" : deadline.getText()
                .toString());

        params.put("message", message.getText());
        params.put("yearIncome", yearIncome.getTag().toString());
        // Job is not validated, so an unpicked job with no tag is sent as an empty string.
        params.put("job", job.getTag() == null ? "" : job.getTag().toString());
        // Document type is fixed to the ID card, matching the ID-card check in validation.
        params.put("papersType", "身份证");

        // Sends the chosen instalment count, for example "12" after picking "12期".
        params.put("stages", ValidateUtils.isEmptyStr("" + qishu.getTag()) ? "" : "" + qishu.getTag());
        String uri;
        if ("爱家分期".equals(microCreditDetailBean.getName())) {// 爱家分期
             uri =
             "https://ehome.example/ehome/app/version2-2/createApplyLoan.do";
        } else {
             uri =
             "https://ehome.example/ehome/app/version2-2/createApplyLoan.do";
        }
        // The request label follows the product name. The listener below runs only when the
        // request succeeds.
        action.sendRequest(uri, String.class, params, "爱家分期".equals(microCreditDetailBean.getName()) ? "申请爱家分期" : "申请微贷",
                new ActionListener<String>() {

                    @Override
                    protected void onSuccess(BaseResult<String> result) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(Intent.EXTRA_TEXT, true);
                        // InfoActivity receives the "type_one" template and a title that matches
                        // the request just sent.
                        bundle.putString(Intent.EXTRA_TEMPLATE, "type_one");
                        if ("爱家分期".equals(microCreditDetailBean.getName())) {
                            bundle.putString(Intent.EXTRA_TITLE, "申请爱家分期");
                        } else {
                            bundle.putString(Intent.EXTRA_TITLE, "申请微贷");
                        }

                        ActivityUtil.startActivity(ApplayMicroCreditFirstTypeActivity.this, InfoActivity.class,
                                bundle);
                        // Closes the form so that going back does not return to an application
                        // already sent.
                        finish();
                    }
                });

    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns false. The
     * order is amount, then instalment count or term by product type, then name, sex, ID number,
     * phone, email and income.
     */
    private boolean validation() {
        if (TextUtils.isEmpty(applyMoney.getText())) {
            DialogUtil.showToast("申请金额不能为空");
            return false;
        } else if (applyMoney.getText().length() > 0) {

            // A first character of "0" is rejected, so "0" and "0500" both fail, while "500"
            // passes.
            if ("0".equals(applyMoney.getText().toString().subSequence(0, 1))) {
                DialogUtil.showToast("申请金额格式错误");
                return false;
            }
        }
        // 校验分期期数
        if ("2".equals(microCreditDetailBean.getType()) || "3".equals(microCreditDetailBean.getType())) {
            if (TextUtils.isEmpty(qishu.getText())) {
                DialogUtil.showToast("请选择分期期数");
                return false;
            }
        } else {

            if (TextUtils.isEmpty(deadline.getText())) {
                DialogUtil.showToast("贷款年限不能为空");
                return false;
            } else if (new BigInteger(deadline.getText()).compareTo(BigInteger.valueOf(50)) > 0) {
                DialogUtil.showToast("贷款年限不能大于50");
                return false;
            }
        }

        if (TextUtils.isEmpty(name.getText())) {
            DialogUtil.showToast("申请人姓名不能为空");
            return false;
        } else if (TextUtils.isEmpty(sex.getText())) {
            DialogUtil.showToast("请选择您的性别");
            return false;
        } else if (TextUtils.isEmpty(idNumber.getText())) {
            DialogUtil.showToast("身份证号码不能为空");
            return false;
        } else if (!ValidateUtils.validateIdCard(idNumber.getText())) {
            DialogUtil.showToast("请输入正确的身份证号码");
            return false;
        } else if (!ValidateUtils.validateMobile(phoneNumber.getText().toString())) {
            DialogUtil.showToast("请输入正确的手机号码");
            return false;
        } else if (!TextUtils.isEmpty(email.getText()) && !ValidateUtils.validateEmail(email.getText())) {
            DialogUtil.showToast("请输入正确的邮箱格式");
            return false;
        }
        else if (TextUtils.isEmpty(yearIncome.getText())) {
            DialogUtil.showToast("请选择您的年收入");
            return false;
        }
        return true;
    }

    /**
     * Sex sends a short code ("m"/"f"), while job and income send the same text they show.
     */
    private void initData() {
        arraySex = new ArrayList<SpinnerItemBean>(2);
        arraySex.add(new SpinnerItemBean("男", "m"));
        arraySex.add(new SpinnerItemBean("女", "f"));

        arrayJob = new ArrayList<SpinnerItemBean>(2);
        arrayJob.add(new SpinnerItemBean("工薪阶级", "工薪阶级"));
        arrayJob.add(new SpinnerItemBean("自雇人士", "自雇人士"));

        arrayIncome = new ArrayList<SpinnerItemBean>(5);
        arrayIncome.add(new SpinnerItemBean("5万元以下", "5万元以下"));
        arrayIncome.add(new SpinnerItemBean("5万-15万元", "5万-15万元"));
        arrayIncome.add(new SpinnerItemBean("15万-30万元", "15万-30万元"));
        arrayIncome.add(new SpinnerItemBean("30万-50万元", "30万-50万元"));
        arrayIncome.add(new SpinnerItemBean("50万元以上", "50万元以上"));

        // Type "2" offers 3 to 36 instalments and type "3" offers 12 to 60. For any other type the
        // list stays unset.
        if ("2".equals(microCreditDetailBean.getType())) {
            arrayQiShu = new ArrayList<SpinnerItemBean>(6);
            arrayQiShu.add(new SpinnerItemBean("3期", "3"));
            arrayQiShu.add(new SpinnerItemBean("6期", "6"));
            arrayQiShu.add(new SpinnerItemBean("9期", "9"));
            arrayQiShu.add(new SpinnerItemBean("12期", "12"));
            arrayQiShu.add(new SpinnerItemBean("24期", "24"));
            arrayQiShu.add(new SpinnerItemBean("36期", "36"));
        }

        if ("3".equals(microCreditDetailBean.getType())) {
            arrayQiShu = new ArrayList<SpinnerItemBean>(6);
            arrayQiShu.add(new SpinnerItemBean("12期", "12"));
            arrayQiShu.add(new SpinnerItemBean("24期", "24"));
            arrayQiShu.add(new SpinnerItemBean("36期", "36"));
            arrayQiShu.add(new SpinnerItemBean("48期", "48"));
            arrayQiShu.add(new SpinnerItemBean("60期", "60"));
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_applay_microcredit_first_type;
    }

    @Override
    protected void doInit(Bundle savedState) {
        // Eight characters keep the largest amount at 99999999, well inside the long that commit
        // parses it into.
        applyMoney.setMaxLength(8);
        // The product arrives under EXTRA_TEMPLATE, and the title, field visibility and initData
        // below all depend on it.
        microCreditDetailBean = (MicroCreditDetailBean) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
        this.titleView.setTitle(microCreditDetailBean.getName());

        if ("爱家分期".equals(microCreditDetailBean.getName())) {
            this.firstTitle.setText("爱家分期信息");
        }

        // Shows exactly one of the instalment picker and the term field, mirroring the branch in
        // validation.
        if ("2".equals(microCreditDetailBean.getType()) || "3".equals(microCreditDetailBean.getType())) {

            qishu.setVisibility(View.VISIBLE);
            deadline.setVisibility(View.GONE);
        } else {
            qishu.setVisibility(View.GONE);
            deadline.setVisibility(View.VISIBLE);
        }

        // Runs last because it reads the product type to build the instalment list.
        initData();
    }

    /**
     * One instance per sheet item, bound to the id of the button that opened the sheet. Choosing
     * an item copies that entry's label into the button text and its value into the button tag.
     */
    class OnItemClickListener implements OnSheetItemClickListener {
        private int id;

        public OnItemClickListener(int id) {
            this.id = id;
        }

        @Override
        public void onClick(int which) {

            switch (id) {
                case R.id.apply_sex:
                    // The code treats which as 1-based: tapping the second sex item gives which 2,
                    // index 1, so the text becomes "女" and the tag "f".
                    sex.setText(arraySex.get(which - 1).getKey());
                    sex.setTag(arraySex.get(which - 1).getValue());
                    break;
                case R.id.apply_job:
                    job.setText(arrayJob.get(which - 1).getKey());
                    job.setTag(arrayJob.get(which - 1).getValue());
                    break;
                case R.id.apply_year_income:
                    yearIncome.setText(arrayIncome.get(which - 1).getKey());
                    yearIncome.setTag(arrayIncome.get(which - 1).getValue());
                    break;
                case R.id.apply_qishu:
                    qishu.setText(arrayQiShu.get(which - 1).getKey());
                    qishu.setTag(arrayQiShu.get(which - 1).getValue());
                    break;
            }
        }
    }

}
