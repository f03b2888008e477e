/*
 * Runnable that dispatch posts to the main-thread Handler; when run, it hands its listener
 * snapshot, name and data back to the bus's notifyListeners.
 */
package com.draneza.ecommunity.util;

import java.util.List;

class ListenerNotifier implements Runnable {
	
	final EventBus eventBus;
	
	private final List listeners;
	private final EventBus.EventData eventData;
	private final String eventName;
	
	ListenerNotifier(EventBus eventBus,List listeners, String eventName,EventBus.EventData eventData) {
		this.eventBus = eventBus;
		this.listeners = listeners;
		this.eventName = eventName;
        this.eventData = eventData;
	}
	
	public void run() {
         eventBus.notifyListeners(listeners, eventName, eventData);
    }

}
