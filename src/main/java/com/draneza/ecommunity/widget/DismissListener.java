/*
 * When the share popup closes, restores the host activity's window alpha to 1, undoing the 0.5
 * dimming that ShareWindow applies in its constructor. The context must be an Activity.
 */
package com.draneza.ecommunity.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

import com.draneza.ecommunity.util.ViewUtil;

class DismissListener implements PopupWindow.OnDismissListener {
		private final Context context;

		DismissListener(ShareWindow shareWindow, Context context) {
			owner = shareWindow;
			this.context = context;
		}

		@Override
		public void onDismiss() {
			ViewUtil.setWindowAlpha((Activity) context, 1f);
		}

	final ShareWindow owner;
	}
