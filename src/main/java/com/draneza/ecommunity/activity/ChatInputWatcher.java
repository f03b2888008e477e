/*
 * Keeps the chat send button in step with the input box. Empty text turns the button grey and
 * disables it, and any text turns it red and enables it.
 */
package com.draneza.ecommunity.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.draneza.ecommunity.R;

class ChatInputWatcher implements TextWatcher {
    final ChatActivity activity;

    ChatInputWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only the length is checked, so text made only of spaces still enables sending.
        if (editable.toString().length() == 0) {
            activity.sendButton.setBackgroundResource(R.drawable.btn_gray);
            activity.sendButton.setEnabled(false);
        } else {
            activity.sendButton.setBackgroundResource(R.drawable.btn_red);
            activity.sendButton.setEnabled(true);
        }
    }

}
