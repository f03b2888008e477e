/*
 * Builds a custom dialog from the widget_alertdialog layout through a chain of setters, and
 * create() must be called first because it inflates the views and makes the Dialog that every
 * setter and show() use. The setters fill in texts and listeners and raise flags recording which
 * parts were given. show() runs updateViews(), which reads those flags to choose which title,
 * message, buttons and divider become visible and which background each button gets, and then
 * shows the dialog. The title, message, both buttons and the divider start hidden, so a part stays
 * hidden unless a setter marks it or updateViews supplies a default for it.
 */
package com.draneza.ecommunity.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;

/**
 * AlertDialog的实现
 * 
 */
public class AlertDialog
{
	Dialog dialog;
	private Context context;
	private Display display;

	/**
	 * Raised by the setters and read only by updateViews; nothing lowers them again, so a part
	 * marked once stays marked for every later show().
	 */
	private boolean hasTitle = false;
	private boolean hasMessage = false;
	private boolean hasPositive = false;
	private boolean hasNegative = false;

	private LinearLayout layoutBg;// 布局背景
	private TextView titleView;// 标题
	private TextView messageView;// 消息
	private Button positiveButton, negativeButton;// 左右按钮
	private ImageView lineImage;// 中间的分割线

	private LinearLayout buttonContainer;// 添加View的容器

	/**
	 * 提示框的构造方法
	 * 
	 * @param context
	 */
	public AlertDialog(Context context)
	{
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The display is kept only so that create() can size the dialog from the screen width.
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * 创建AlertDialog
	 */
	@SuppressLint("InflateParams")
	public AlertDialog create()
	{
		View view = LayoutInflater.from(context).inflate(R.layout.widget_alertdialog, null);
		// 获取布局控件
		layoutBg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		titleView.setVisibility(View.GONE);
		messageView = (TextView) view.findViewById(R.id.txt_msg);
		messageView.setVisibility(View.GONE);
		negativeButton = (Button) view.findViewById(R.id.btn_neg);
		negativeButton.setVisibility(View.GONE);
		positiveButton = (Button) view.findViewById(R.id.btn_pos);
		positiveButton.setVisibility(View.GONE);
		lineImage = (ImageView) view.findViewById(R.id.img_line);
		lineImage.setVisibility(View.GONE);

		buttonContainer = (LinearLayout) view.findViewById(R.id.alert_container);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// Right after the content is set, the background layout gets 85% of the display width with
		// wrap-content height, e.g. (int)(1080 * 0.85) = 918 px on a 1080 px wide display.
		dialog.setContentView(view);

		// 调整dialog背景大小
		layoutBg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	/**
	 * 设置title标题
	 * 
	 * @param title
	 * @return
	 */
	public AlertDialog setTitle(String title)
	{
		hasTitle = true;
		// An empty title falls back to the friendlyPrompt string, while a null title is not equal
		// to "" and goes straight to setText.
		if ("".equals(title))
			titleView.setText(context.getString(R.string.friendlyPrompt));
		else
			titleView.setText(title);
		return this;
	}

	/**
	 * 添加View到AlertDialog中
	 * 
	 * @param view
	 * @return
	 */
	public AlertDialog addView(View view)
	{
		// Views go into alert_container as they are and do not affect any of the has* flags.
		buttonContainer.addView(view);
		return this;
	}

	/**
	 * 设置提示的message消息
	 * 
	 * @param msg
	 * @return
	 */
	public AlertDialog setMessage(String msg)
	{
		// -1 tells setMessageWithGravity to keep the gravity the layout already gives the message.
		setMessageWithGravity(msg, -1);
		return this;
	}

	public AlertDialog setMessageWithGravity(String msg, int gravity)
	{
		hasMessage = true;
		// -1 is the only value that means "keep"; any other value, 0 included, is applied as the
		// gravity.
		if (gravity != -1)
		{
			messageView.setGravity(gravity);
		}
		if ("".equals(msg))
			messageView.setText("请设置提示信息");
		else
			messageView.setText(msg);
		return this;
	}

	public AlertDialog setCancelable(boolean cancel)
	{
		// Needs create() to have run first, because dialog is only assigned there.
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * 确定按钮的回调方法
	 * 
	 * @param text
	 * @param listener
	 * @return
	 */
	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener)
	{
		hasPositive = true;
		if ("".equals(text))
		{
			positiveButton.setText(context.getString(R.string.ok));
		} else
		{
			positiveButton.setText(text);
		}
		positiveButton.setOnClickListener(new AlertButtonClick(this, listener));
		return this;
	}

	/**
	 * 取消按钮的回调方法
	 * 
	 * @param text
	 * @param listener
	 * @return
	 */
	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener)
	{
		hasNegative = true;
		if ("".equals(text))
		{
			negativeButton.setText(context.getString(R.string.cancel));
		} else
		{
			negativeButton.setText(text);
		}
		negativeButton.setOnClickListener(new AlertButtonClickWrapper(this, listener));
		return this;
	}

	/**
	 * 更新View
	 */
	private void updateViews()
	{
		// With neither title nor message, the title still shows, using the friendlyPrompt text.
		if (!hasTitle && !hasMessage)
		{
			titleView.setText(context.getString(R.string.friendlyPrompt));
			titleView.setVisibility(View.VISIBLE);
		}
		if (hasTitle)
		{
			titleView.setVisibility(View.VISIBLE);
		}
		if (hasMessage)
		{
			messageView.setVisibility(View.VISIBLE);
		}
		// With no buttons set, the positive button is shown as a single button with the
		// friendlyPrompt text and a listener that dismisses the dialog.
		if (!hasPositive && !hasNegative)
		{
			positiveButton.setText(context.getString(R.string.friendlyPrompt));
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
			positiveButton.setOnClickListener(new AlertDismissClick(this));
		}
		// With both buttons, each gets a side-specific background and the divider between them is
		// shown.
		if (hasPositive && hasNegative)
		{
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
			lineImage.setVisibility(View.VISIBLE);
		}
		if (hasPositive && !hasNegative)
		{
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
		if (!hasPositive && hasNegative)
		{
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	/**
	 * 显示对话框
	 */
	public void show()
	{
		// updateViews must run before dialog.show() so that visibility matches the flags at the
		// moment of showing.
		updateViews();
		dialog.show();
	}
}
