/*
 * Enforces WordCountWebtext's maxCount after each edit: it trims characters before the cursor
 * until owner.calculateLength fits, then updates the remaining-count display.
 */
package com.draneza.ecommunity.widget;

import android.text.Editable;
import android.text.TextWatcher;

class WordCountWatcher implements TextWatcher {
	private int selectionStart;
	private int selectionEnd;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}  
	  
    @Override
	public void beforeTextChanged(CharSequence s, int start, int count,  
            int after) {
    }  
  
    @Override
	public void afterTextChanged(Editable s) {  
        selectionStart = owner.editText.getSelectionStart();  
        selectionEnd = owner.editText.getSelectionEnd();  
        // The watcher is detached while trimming so that its own deletions and setSelection do not
        // call it again; it is reattached afterwards.
        owner.editText.removeTextChangedListener(owner.textWatcher);  
        // drop characters before the cursor until the text fits the limit
        while (owner.calculateLength(s.toString()) > owner.maxCount ) {
            // With no selection, start equals end, so each pass removes the one character before
            // the cursor. If each character counts 1, maxCount is 10 and 12 characters end at the
            // cursor, the characters at 11 and then 10 are removed.
            s.delete(selectionStart - 1, selectionEnd);  
            selectionStart--;  
            selectionEnd--;  
        }  
        owner.editText.setSelection(selectionStart);  
        owner.editText.addTextChangedListener(owner.textWatcher);  
        owner.setLeftCount(owner.editText);  
    } 

	final WordCountEditText owner;
	WordCountWatcher(WordCountEditText wordCountEditText){
		owner=wordCountEditText;
	};

	}
