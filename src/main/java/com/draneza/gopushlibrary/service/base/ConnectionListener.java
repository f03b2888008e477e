package com.draneza.gopushlibrary.service.base;

/**
 * The listener interface for receiving connection events.
 */
public interface ConnectionListener {

	/**
	 * Called when the connection state changes.
	 * 
	 * @param active
	 *            as to whether connection established or broken.
	 */
	public void onConnectionChanged(boolean active);

}
