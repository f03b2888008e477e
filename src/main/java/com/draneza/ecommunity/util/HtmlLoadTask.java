/*
 * A Runnable that creates an HtmlImageGetter bound to this task, then posts an HtmlSetter onto the
 * UI thread to render the HTML. run casts the context, so it must be an Activity.
 */
package com.draneza.ecommunity.util;

import android.app.Activity;
import android.content.Context;

import com.draneza.ecommunity.widget.FoldAndUpTextView;

class HtmlLoadTask implements Runnable {

	final String html;
	final Context context;
	private final FoldAndUpTextView textView;

	
	HtmlLoadTask(Context c, FoldAndUpTextView tv,String h) {
		this.context = c;
		this.textView=tv;
		this.html=h;
	}

	@Override
	public void run() {
		HtmlImageGetter htmlImageGetter = new HtmlImageGetter(this);
		((Activity) context).runOnUiThread(new HtmlSetter(this, textView, html,
				htmlImageGetter));

	}

}
