/*
 * Runs the client's startListening on its own thread, and skips it when the socket is already
 * closed.
 */
package com.draneza.gopushlibrary.service;

class ListenThread extends Thread {

	final GoPushClient client;

	ListenThread(GoPushClient pushcli) {
		super();
		client = pushcli;
	}

	/**
	 * 启动监听
	 */
	@Override
	public void run() {
		if (!client.socket.isClosed()) {
			client.startListening();
		}
	}
}
