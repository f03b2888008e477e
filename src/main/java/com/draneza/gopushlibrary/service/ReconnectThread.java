/*
 * Reconnects on a separate thread only if the client is still disconnected, connecting and then
 * listening there; any exception is printed and the thread ends.
 */
package com.draneza.gopushlibrary.service;

import com.draneza.gopushlibrary.utils.LogUtils;

class ReconnectThread extends Thread {

	final GoPushClient client;

	ReconnectThread(GoPushClient pushcli) {
		super();
		client = pushcli;
	}

	@Override
	public void run() {
		try {
			if (client.state == client.stateDisconnected) {
				LogUtils.info("GoPushCli", "正在重新连接...");
				client.onConnectionChanged(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
