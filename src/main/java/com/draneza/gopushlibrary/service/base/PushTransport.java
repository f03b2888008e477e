/*
 * Contract for a push transport, with a map of M to T as the offline result. AbstractGoPushService
 * binds it to String type names and lists of PushMessage, and reads addr as host then port.
 */
package com.draneza.gopushlibrary.service.base;

import java.util.Map;

public interface PushTransport<M, T> {

	/**
	 * Attempt to establish connection to the specified address.
	 * 
	 * @param addr the host and port.
	 * @throws Exception in case of connection failure.
	 */
	public void connect(String[] addr) throws Exception;

	/**
	 * Disconnect from the server.
	 * 
	 */
	public void disconnect();

	/**
	 * Fetch offline messages from the server.
	 * 
	 * @return List of messages.
	 * @throws Exception in case of any error.
	 */
	public Map<M, T> fetchOfflineMessages() throws Exception;

	/**
	 * Start listening for in coming messages.
	 */
	public void startListening();

}
