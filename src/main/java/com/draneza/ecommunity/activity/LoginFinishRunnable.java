package com.draneza.ecommunity.activity;

class LoginFinishRunnable implements Runnable {
	LoginFinishRunnable(LoginRunnable loginRunnable) {
		owner = loginRunnable;
	}

	private final LoginRunnable owner;

	@Override
	public void run() {
		owner.activity.finish();
	}
}
