/*
 * Validates the top amount field after each change and, when the text is valid, asks the activity
 * to fill the bottom field. Unlike the bottom watcher, it allows decimals for every currency. More
 * than two decimal places are cut, and a keystroke that makes the integer part longer than 14
 * digits is undone. When the top field is emptied, it clears the bottom field.
 */
package com.draneza.ecommunity.activity.goabroad;

import android.text.Editable;
import android.text.TextWatcher;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;

class TopEditTextWatcher implements TextWatcher {
    final GoAbroadFinancialActivity activity;
    TopEditTextWatcher(GoAbroadFinancialActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String temp = editable.toString();
        if (!StringUtil.isEmpty(temp)) {
            // 保留两位小数
            if (temp.contains(".")) {
                int posDot = editable.toString().indexOf(".");
                // Example: "5.678" has the dot at 1, and 1 + 3 = 4 < 5, so it becomes "5.67". The
                // delete re-runs this watcher, which then converts the trimmed text.
                if (posDot + 3 < temp.length()) {
                    editable.delete(posDot + 3, temp.length());
                    activity.topEdit.setSelection(editable.length());
                    DialogUtil.showToast(activity.getString(R.string.floatErrorPrompt));// 只能保留两位小数
                    return;
                }
            }
            // 整数部分超过14位时删除刚输入的字符，否则换算
            activity.selectionStart = activity.topEdit.getSelectionStart();
            activity.selectionEnd = activity.topEdit.getSelectionEnd();
            // The grouping is the same as in the bottom watcher: focused with a dot and more than
            // 14 digits before it, or no dot and more than 14 characters. The delete removes the
            // character before the cursor.
            if ( activity.topEdit.isFocused()
                    && temp.contains(".")
                    && temp.substring(0,temp.indexOf(".")).length() > 14 || !temp.contains(".") && temp.length() > 14) {
                editable.delete(activity.selectionStart - 1,
                        activity.selectionEnd);
                activity.topEdit.setSelection(activity.selectionEnd);
            } else {
                // convertAmount writes the bottom field, whose watcher was removed when this field
                // gained focus.
                activity.convertAmount(activity.topEdit, editable.toString());
            }

        } else if (StringUtil.isEmpty(temp)) {// 上框清空时清空下框
            // bottomWatcher is detached while this field is focused, so clearing it does not loop
            // back here.
            activity.bottomEdit.setText("");
        }
    }
}
