/*
 * Base for a task whose run method executes on one private worker Thread. start creates that
 * thread. stop sets stopRequested, interrupts and joins the worker until it ends, then clears it
 * so that start can be called again.
 */
package com.draneza.ecommunity.util;

/**
 * 支持停止的线程封装基类
 */
public abstract class StoppableThread implements Runnable {

	private Thread worker;

	/**
	 * 标记该不要进行循环
	 */
	protected volatile boolean stopRequested = false;

	public synchronized void start() {
        // A second start before stop has cleared the worker is rejected.
        if (worker != null) {
            throw new IllegalStateException("already started");
        }
        stopRequested = false;
        worker = new Thread(this, getThreadName());
        worker.start();
    }

	protected String getThreadName() {
		return getClass().getSimpleName();
	}

	public boolean isStopRequested() {
		return stopRequested;
	}

	/**
	 * 通知线程终止并等待结束。<br>
	 * <b>请注意线程若未提前自行结束本次执行的阻塞，本调用将无法在线程结束之前返回。</b>
	 */
	public synchronized void stop() {
		final Thread t = worker;
		if (t != null) {
			stopRequested = true;
			// Re-interrupting every 10 ms wakes a run that swallowed an earlier interrupt and
			// blocked again.
			while (t.isAlive()) {
				t.interrupt();
				try {
					t.join(10L);
				} catch (InterruptedException e) {
				}
			}
			worker = null;
		}
	}

	/**
	 * 异步执行的版本，本调用并不等待线程中断。
	 */
	public void stopAsync() {
		// Skipped once a stop has been requested.
		if (!stopRequested) {
			new StopThread(this).start();
		}
	}

}
