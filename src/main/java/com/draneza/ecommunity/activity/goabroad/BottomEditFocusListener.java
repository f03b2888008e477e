package com.draneza.ecommunity.activity.goabroad;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BottomEditFocusListener implements View.OnFocusChangeListener {
    final GoAbroadFinancialActivity activity;
    BottomEditFocusListener(GoAbroadFinancialActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }

        // The watcher is removed around setText("") so clearing this field does not clear the top
        // one. Runs only when this field gains focus.
        activity.bottomEdit.removeTextChangedListener(activity.bottomWatcher);
        activity.bottomEdit.setText("");
        activity.bottomEdit.addTextChangedListener(activity.bottomWatcher);
        // Detaching the top watcher stops converted values written there from converting back.
        activity.topEdit.removeTextChangedListener(activity.topWatcher);
        activity.focusedEditId = activity.bottomEdit.getId();

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
