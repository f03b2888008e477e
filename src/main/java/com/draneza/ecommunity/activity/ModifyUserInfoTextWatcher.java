/*
 * Watches an input field for ModifyUserInfoActivity and passes the whole current text to
 * filterData on every change; the before and after callbacks do nothing.
 */
package com.draneza.ecommunity.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ModifyUserInfoTextWatcher implements TextWatcher  {
    final ModifyUserInfoActivity activity;

    ModifyUserInfoTextWatcher(ModifyUserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 根据输入框输入值的改变来过滤搜索
        activity.filterData(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
