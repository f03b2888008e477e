/*
 * Shows or hides MainActivity's bottom navigation bar when an event-bus event arrives, based on
 * the event's first argument.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.util.EventBus;

class BottomBarVisibilityListener implements EventBus.Listener {
	BottomBarVisibilityListener(MainActivity activity) {
		this.activity = activity;
	}

	private final MainActivity activity;

	@Override
	public void onEvent(final String eventName, final EventBus.EventData eventData) {
		// The first argument must be a String. Any value other than exactly SHOW (including a
		// different letter case) hides the bar, and a non-String argument throws
		// ClassCastException.
		final String visibility = (String) eventData.getArgs()[0];
		if (visibility.equals("SHOW")) {
			activity.bottomNavBarFragment.setVisible(true);
		}
		else {
			activity.bottomNavBarFragment.setVisible(false);
		}
	}
}
