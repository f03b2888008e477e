/*
 * Thread that runs the blocking stop of a StoppableThread, so stopAsync can return without
 * waiting.
 */
package com.draneza.ecommunity.util;

class StopThread extends Thread {
	
	final StoppableThread thread;
	
	StopThread(StoppableThread thread) {
		this.thread = thread;
	}

	public void run() {
        thread.stop();
    }
}
