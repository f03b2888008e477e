/*
 * Lets the user file a complaint about a post or comment. initData shows the target's title and
 * content from ComplaintsParamsBean, requests the complaint types and sets the listeners.
 * buildRadioButtons turns illegalTypes into radio buttons laid out two to a row, each tagged with
 * its index. The radio check listener and the submit click listener hold this activity and work
 * through illegalTypes, reason and submitComplaint.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.IllegalBean;
import com.draneza.ecommunity.bean.params.ComplaintsParamsBean;
import com.draneza.ecommunity.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 投诉
 */
public class ComplaintsActivity extends BaseActivity {
    private ComplaintsParamsBean params;
    private TextView belongToView;
    private TextView illegalMsgView;
    Button callPoliceButton;
    private RadioGroup radioGroup;
    /**
     * Complaint types in radio button order. A button's tag is its index here.
     */
    ArrayList<IllegalBean> illegalTypes;

    /**
     * enId of the chosen complaint type.
     */
    String reason;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_police;
    }

    @Override
    protected void initViews() {
        super.initViews();
        illegalMsgView = (TextView) findViewById(R.id.illegal_msg);
        belongToView = (TextView) findViewById(R.id.belong_to_person);
        callPoliceButton = (Button) findViewById(R.id.call_police);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setTitle(getString(R.string.complaint));
        params = (ComplaintsParamsBean) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
        belongToView.setText(params.getTitle(this));
        illegalMsgView.setText(params.getContent(this));
        loadComplaintTypes();
        setupListeners();
    }

    private void setupListeners() {
        radioGroup.setOnCheckedChangeListener(new ComplaintTypeCheckListener(this));
        callPoliceButton.setOnClickListener(new ComplaintSubmitClickListener(this));
    }

    /**
     * illegalTypes must be set before this runs. The group is cleared first, so building again
     * replaces the old buttons. Example: on a 1080 px screen at density 3, 30 dp is 90 px, so each
     * item is (1080 - 90) / 2 = 495 px wide and 120 px high.
     */
    final void buildRadioButtons() {
        int itemMargin = DisplayUtil.dipToPx(this, 30);
        int itemWidth = (DisplayUtil.getScreenWidth(this) - itemMargin) / 2;
        radioGroup.removeAllViews();

        for (int i = 0; i < illegalTypes.size(); i++) {
            String text = illegalTypes.get(i).getTypeName();
            RadioButton radioButton = new RadioButton(this);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.body)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // true means the 14 is in dip, so the size scales with density.
            builder.setSpan(new AbsoluteSizeSpan(14, true), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            radioButton.setText(builder);
            radioButton.setPadding(DisplayUtil.dipToPx(this, 10), 0, 0, 0);
            radioButton.setButtonDrawable(R.drawable.btn_radio_selector);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    itemWidth,
                    DisplayUtil.dipToPx(this, 40));
            // Odd indexes move right by one item width and up by one item height, so they sit
            // beside the even button before them; index 1 lands at x 495 in index 0's row, and
            // index 2 starts a new row.
            if (i % 2 == 1) {
                params.setMargins(itemWidth, DisplayUtil.dipToPx(this, -40), 0, 0);
            }
            radioButton.setLayoutParams(params);
            // The index lets the check listener find the matching entry in illegalTypes.
            radioButton.setTag(i);
            radioGroup.addView(radioButton);
        }
    }

    public void loadComplaintTypes() {
        HashMap<String, Object> typeParams = new HashMap<>(3);
        typeParams.put("flag", "1002");
        netAction.request("https://app.example/ehome/app/version2-3/getPublicReportTypeList.do", IllegalBean.class, typeParams, this, true,
                new ComplaintListCallback(this));
    }

    //信息上传
    public void submitComplaint() {
        HashMap<String, Object> map = new HashMap<>(5);
        map.put("reportInfoId", params.getId());
        map.put("reportInforpyId", params.getCommentId());
        map.put("reportType", params.getType());
        // Whatever the check listener last stored; the field stays null until a type is checked.
        map.put("reportReason", reason);
        // The content is always sent empty.
        map.put("reportContent", "");
        map.put("moduleFlag", params.getFlag());
        netAction.request("https://app.example/ehome/app/version2-3/addPublicReportInfo.do", String.class, map,
                getString(R.string.submitData),
                new ComplaintSubmitCallback(this));
    }

}
