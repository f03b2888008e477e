/*
 * The UI-thread half of HtmlLoadTask. run parses the stored HTML with the supplied image getter
 * and no tag handler, then hands the resulting Spanned to the FoldAndUpTextView's setContent.
 */
package com.draneza.ecommunity.util;

import android.text.Html;

import com.draneza.ecommunity.widget.FoldAndUpTextView;

class HtmlSetter implements Runnable {

	private final FoldAndUpTextView textView;
	private final String html;
	private final Html.ImageGetter imageGetter;
	final HtmlLoadTask parent;
	HtmlSetter(HtmlLoadTask parent, FoldAndUpTextView textView,
			String html,Html.ImageGetter ig) {
		this.parent=parent;
		this.textView = textView;
		this.html = html;
		this.imageGetter=ig;
	}

	@Override
	public void run() {
		textView.setContent(Html.fromHtml(html,imageGetter, null));
		
	}

}
