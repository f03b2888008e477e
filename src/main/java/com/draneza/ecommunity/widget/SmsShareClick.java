/*
 * Opens a messaging app through ACTION_SENDTO with an "sms:" URI and no recipient. It prefills
 * sms_body with the share title, the downloadAddress string and the URL, then closes the popup.
 */
package com.draneza.ecommunity.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.draneza.ecommunity.R;

class SmsShareClick implements OnClickListener {

	final ShareWindow owner;
	SmsShareClick(ShareWindow shareWindow){
		owner=shareWindow;
	}

		@Override
		public void onClick(View v) {
			Uri smsToUri = Uri.parse("sms:");
			Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
					smsToUri);
			// String concatenation turns a null title or URL into the text "null".
			intent.putExtra(
					"sms_body",
					owner.shareTitle + owner.context.getString(R.string.downloadAddress)
							+ owner.shareUrl);
			owner.context.startActivity(intent);
			owner.dismiss();
		}
	}
