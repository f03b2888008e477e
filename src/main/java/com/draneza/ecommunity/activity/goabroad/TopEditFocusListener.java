package com.draneza.ecommunity.activity.goabroad;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TopEditFocusListener implements View.OnFocusChangeListener {
    final GoAbroadFinancialActivity activity;
    TopEditFocusListener(GoAbroadFinancialActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }

        // Runs only when this field gains focus. The watcher is removed around setText("") so
        // clearing this field does not clear the other one.
        activity.topEdit.removeTextChangedListener(activity.topWatcher);
        activity.topEdit.setText("");
        activity.topEdit.addTextChangedListener(activity.topWatcher);
        // Detaching the other watcher stops values written there from converting back.
        activity.bottomEdit.removeTextChangedListener(activity.bottomWatcher);
        activity.focusedEditId = activity.topEdit.getId();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);//弹出软键盘
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }
}
