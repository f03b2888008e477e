/*
 * Implements every Listener callback as an empty no-op, so a subclass overrides only the events it
 * needs.
 */
package com.draneza.gopushlibrary.listener;

import com.draneza.gopushlibrary.bean.PushMessage;

import java.util.List;
import java.util.Map;

public abstract class ListenerAdapter implements Listener {

	@Override
	public void onOpen() {
		
	}
	
	/**
	 * 推送消息
	 */
	@Override
	public void onOnlineMessage(PushMessage message) {
		
	}
	
	
	@Override
	public void onClose() {
		
	}

	@Override
	public void onError(Throwable tr, String mess) {
		
	}

	@Override
	public void breakSocket() {
		
	}
	
	/**
	 * 网络状态通知
	 */
	@Override
	public void onNetWotkChange(String netMobile , int state){
		
	}

	/**
	 * Offline messages arrive grouped in a map keyed by String; GoPushCli calls this only when
	 * that map is non-empty.
	 */
	@Override
	public void onOfflineMessage(Map<String, List<PushMessage>> offlineMsgs) {
		
	}


}
