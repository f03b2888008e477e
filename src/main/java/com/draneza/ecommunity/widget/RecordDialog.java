/*
 * Recording window. build() inflates the layout into a separate Dialog with the recordDialog style
 * and returns this, and show and dismiss go to that inner dialog. build() must run before show,
 * setVolume or setPrompt, since they use the views and dialog it creates.
 */
package com.draneza.ecommunity.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DisplayUtil;

public class RecordDialog extends android.app.AlertDialog {

	private ImageView micIcon;
	private TextView promptText;
	private Context context;
	private Dialog dialog;

	public RecordDialog(Context context) {
		super(context);
		this.context = context;
	}

	@SuppressLint("InflateParams")
	public android.app.AlertDialog build() {
		View view = LayoutInflater.from(context).inflate(R.layout.widget_record_dialog, null);

		micIcon = (ImageView) view.findViewById(R.id.mic_bottom);
		promptText = (TextView) view.findViewById(R.id.prompt);

		dialog = new Dialog(context, R.style.recordDialog);
		dialog.setContentView(view);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Moves the window by -100 pixels on y from where its gravity places it.
		params.y = -100;
		dialog.getWindow().setAttributes(params);
		this.setCanceledOnTouchOutside(false);
		return this;
	}

	@Override
	public void show() {
		dialog.show();
	}

	@Override
	public void dismiss() {
		dialog.dismiss();
		super.dismiss();
	}

	public void setVolume(int volume) {
		// 按音量比例换算高度, 限制在20到60之间
		double height = (volume / 100.0) * 80;
		if (height < 20) {
			height = 20;
		} else if (height > 60) {
			height = 60;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 40),
				DisplayUtil.dip2px(context, (int) height));
		micIcon.setLayoutParams(params);
	}

	public void setPrompt(String prompt) {
		promptText.setText(prompt);
	}
}
