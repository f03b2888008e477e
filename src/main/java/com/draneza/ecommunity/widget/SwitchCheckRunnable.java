/*
 * Deferred task that sets a SwitchButton to the checked state captured at construction, when run.
 */
package com.draneza.ecommunity.widget;

class SwitchCheckRunnable implements Runnable {

	final SwitchButton button;
	SwitchCheckRunnable(SwitchButton switchButton, boolean isChecked){
		button=switchButton;
		checked=isChecked;
	}
	private final boolean checked;

		@Override
		public void run() {
			button.setChecked(checked);
		}
	}
