/*
 * Validates text typed into the bottom amount field after each change and, when the text is valid,
 * asks the activity to fill the top field from it. It removes a dot for yen and won, cuts more
 * than two decimal places and undoes a keystroke that makes the integer part longer than 14
 * digits. When the bottom field is emptied, it clears the top field. It reads selectedForex and
 * writes selectionStart and selectionEnd on GoAbroadFinancialActivity.
 */
package com.draneza.ecommunity.activity.goabroad;

import android.text.Editable;
import android.text.TextWatcher;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;

class BottomEditTextWatcher implements TextWatcher {
    final GoAbroadFinancialActivity activity;
    BottomEditTextWatcher(GoAbroadFinancialActivity activity) {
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
        // 日元、韩元不允许输入小数
        if (temp.contains(".") && activity.selectedForex != null
                && (activity.selectedForex.getCrrncy().equals("JPY") || activity.selectedForex
                .getCrrncy().equals("KRW"))) {
            // Only the first dot is deleted, and the edit re-enters this watcher with the
            // shortened text. The old length minus one equals the new length, so the cursor ends
            // up at the end.
            editable.delete(temp.indexOf("."), temp.indexOf(".") + 1);
            activity.bottomEdit.setSelection(temp.length() - 1);
            DialogUtil.showToast(activity.getString(R.string.filterErrorPrompt));
        } else if (!StringUtil.isEmpty(temp)) {
            if (temp.contains(".")) {
                int posDot = editable.toString().indexOf(".");
                // Example: in "12.345" the dot is at 2, and 2 + 3 = 5 < 6, so everything from
                // index 5 is deleted, leaving "12.34". The delete re-runs this watcher on the
                // trimmed text, which then converts it.
                if (posDot + 3 < temp.length()) {
                    editable.delete(posDot + 3, temp.length());
                    activity.bottomEdit.setSelection(editable.length());
                    DialogUtil.showToast(activity.getString(R.string.floatErrorPrompt));// 只能保留两位小数
                    return;
                }
            }
            // 整数部分超过14位时删除刚输入的字符，否则换算
            activity.selectionStart = activity.bottomEdit.getSelectionStart();
            activity.selectionEnd = activity.bottomEdit.getSelectionEnd();
            // && binds tighter than ||, so this holds when the field is focused, has a dot and has
            // more than 14 digits before it, or when there is no dot and more than 14 characters.
            // Deleting selectionStart - 1 to selectionEnd removes the character before the cursor.
            if (activity.bottomEdit.isFocused()
                    && temp.contains(".")
                    && temp.substring(0,temp.indexOf(".")).length() > 14 || !temp.contains(".") && temp.length() > 14) {
                editable.delete(activity.selectionStart - 1,
                        activity.selectionEnd);
                activity.bottomEdit.setSelection(activity.selectionEnd);
            } else {
                activity.convertAmount(activity.bottomEdit, editable.toString());
            }

        } else if (StringUtil.isEmpty(temp)) {// 下框清空时清空上框
            // This does not loop back, because topWatcher was detached when this field gained
            // focus.
            activity.topEdit.setText("");
        }

    }
}
