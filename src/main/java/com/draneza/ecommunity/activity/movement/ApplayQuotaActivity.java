/*
 * Form for applying to join an activity, or for editing an existing application, with a contact
 * name, a phone number and a number of participants. initData reads the MovementBean from the
 * intent and chooses the add or the edit endpoint depending on whether the bean already has a
 * contact name. In edit mode it also fills the three inputs, which initView must already have
 * found. A click checks the inputs in order and sends them, along with the attention area id and
 * the activity's sequence number. ApplyQuotaSubmitCallback then writes the saved values into the
 * bean and returns it.
 */
package com.draneza.ecommunity.activity.movement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.bean.MovementBean;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.widget.TitleEditText;

import java.util.HashMap;
import java.util.Map;

public class ApplayQuotaActivity extends BaseActivity implements View.OnClickListener {
    /**
     * ApplyQuotaSubmitCallback reads and updates this bean and hands it back to the caller.
     */
    MovementBean movement;
    private String submitUrl;
    TitleEditText contactInput;
    TitleEditText phoneInput;
    TitleEditText joinCountInput;
    private Button submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_applay_quota;
    }

    @Override
    protected void initData(Bundle bundle) {
        // The bean must be present, because the getAmName call below is made on it without a
        // check.
        this.movement = (MovementBean) getIntent().getSerializableExtra(Intent.EXTRA_TITLE);
        // No contact name yet means a new application, otherwise the existing one is edited
        if (StringUtil.isEmpty(this.movement.getAmName())) {
            this.submitUrl = "https://service.example/ehome/app/version2-4/addActivityMembers.do";
            this.titleView.setTitle(getString(R.string.apply));
            return;
        }
        this.titleView.setTitle(getString(R.string.modifyApplyMessage));
        this.submitUrl = "https://service.example/ehome/app/version2-4/editActivityMembers.do";
        this.contactInput.setInputText(this.movement.getAmName());
        this.phoneInput.setInputText(this.movement.getAmPhone());
        this.joinCountInput.setInputText(this.movement.getAmNum());
    }

    @Override
    protected void initView() {
        this.contactInput = (TitleEditText) findViewById(R.id.contact);
        this.phoneInput = (TitleEditText) findViewById(R.id.phone);
        this.joinCountInput = (TitleEditText) findViewById(R.id.join_count);
        this.submitButton = (Button) findViewById(R.id.submit);
        this.submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The checks run in this order: contact present and at most 50 characters, phone accepted
        // by isMobilePhone, count present, count not zero. Only the first check that fails shows
        // its toast.
        if (StringUtil.isEmpty(this.contactInput.getInputText()) || this.contactInput.getInputText().length() > 50) {
            DialogUtil.showToast(getString(R.string.contact_empty_prompt));
        } else if (StringUtil.isMobilePhone(this.phoneInput.getInputText())) {
            if (!StringUtil.isEmpty(this.joinCountInput.getInputText())) {
                // Any non-zero integer such as "3" passes. "0" shows the join-count prompt, and
                // text that is not an integer makes parseInt throw.
                if (Integer.parseInt(this.joinCountInput.getInputText()) != 0) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("areaId", AppSession.getInstance().getAttentionArea().getId());
                    hashMap.put("nnSequence", this.movement.getNnSequence());
                    hashMap.put("amName", this.contactInput.getInputText());
                    hashMap.put("amPhone", this.phoneInput.getInputText());
                    hashMap.put("amNum", this.joinCountInput.getInputText());
                    // amId is sent only when editing, which matches the edit endpoint chosen in
                    // initData.
                    if (!StringUtil.isEmpty(this.movement.getAmName())) {
                        hashMap.put("amId", this.movement.getAmId());
                    }
                    // The request goes to the endpoint chosen in initData, and its callback closes
                    // this screen on success.
                    this.httpClient.request(this.submitUrl, String.class, hashMap, getString(R.string.submitData), new ApplyQuotaSubmitCallback(this));
                    return;
                }
                DialogUtil.showToast(getString(R.string.join_count_prompt_));
            } else {
                DialogUtil.showToast(getString(R.string.join_count_prompt));
            }
        } else {
            DialogUtil.showToast(getString(R.string.pleaseInputCorrectPhone));
        }
    }
}
