/*
 * Keeps the leave-message content within activity.maxLength as measured by activity.countChars,
 * trimming characters before the cursor after each edit and then refreshing the word count.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.text.Editable;
import android.text.TextWatcher;

class LengthLimitWatcher implements TextWatcher {
	final LeaveMessagePulishAndReplyActivity activity;
	private int selectionStart;
	private int selectionEnd;

	LengthLimitWatcher(LeaveMessagePulishAndReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		this.selectionStart = activity.contentEdit.getSelectionStart();
		this.selectionEnd = activity.contentEdit.getSelectionEnd();

		// 先去掉监听器，否则会出现栈溢出
		activity.contentEdit.removeTextChangedListener(activity.textWatcher);

		// Each pass removes from one before selectionStart through selectionEnd. For example, with
		// the cursor at 8, a count of 11 and maxLength 10, it removes index 7 and leaves the
		// cursor at 7, if that brings the count to 10.
		while (activity.countChars(s.toString()) > activity.maxLength) {
			// 当输入字符个数超过限制的大小时，进行截断操作
			s.delete(this.selectionStart - 1, this.selectionEnd);
			this.selectionStart--;
			this.selectionEnd--;
		}
		// 恢复光标的位置
		activity.contentEdit.setSelection(this.selectionStart);
		// 恢复监听器
		activity.contentEdit.addTextChangedListener(activity.textWatcher);
		activity.updateWordCount(activity.contentEdit);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
