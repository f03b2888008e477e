/*
 * Closes UserProtocolsActivity with a push-left animation once the first-login update succeeds;
 * only the success case is overridden here.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class SubmitFirstLoginCallback extends ResultHandler<String> {
	final SubmitFirstLoginClickListener owner;

	SubmitFirstLoginCallback(SubmitFirstLoginClickListener owner) {
		this.owner = owner;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		owner.activity.finish();
		owner.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
