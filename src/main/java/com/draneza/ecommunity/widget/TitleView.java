/*
 * A title bar inflated from a layout, with a back button, a close button, a centred title, and a
 * right side that holds either an icon or a text button. The constructor wires back and close to
 * listeners that hold this view; setActivity gives them the activity, and setBackListener replaces
 * the back action. Most other setters are aliases of setBackListener, setRightButton or setTitle.
 * The child views are public fields, so callers can also change them directly.
 */
package com.draneza.ecommunity.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;

/**
 * 标题栏：左侧返回（及关闭）按钮，居中标题，右侧图标按钮或文字按钮。
 * The back button finishes the activity set with setActivity until a page sets its own listener.
 */
public class TitleView extends RelativeLayout {

	Activity activity;

	public View topBack;
	public ImageView backButton;
	public ImageView closeButton;
	public TextView titleText;
	public ImageView rightButton;
	public TextView rightView;
	public TextView cartBadge;

	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_title, this, true);
		backButton = (ImageView) findViewById(R.id.top_back_btn);
		closeButton = (ImageView) findViewById(R.id.back_btn);
		titleText = (TextView) findViewById(R.id.top_title);
		rightButton = (ImageView) findViewById(R.id.top_right_first_btn);
		rightView = (TextView) findViewById(R.id.top_right_tv_btn);
		cartBadge = (TextView) findViewById(R.id.shopping_car_count);
		// The back button's parent is the container that setBackListener shows along with the
		// button.
		topBack = (View) backButton.getParent();
		backButton.setOnClickListener(new TitleBackListener(this));
		closeButton.setOnClickListener(new TitleCloseListener(this));
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setTitle(String title, String color) {
		setTitle(title);
		// Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
		titleText.setTextColor(Color.parseColor(color));
	}

	/**
	 * 订单详情等页面以状态作标题。
	 */
	public void setStatus(String status) {
		setTitle(status);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void setTitleBackgroundColor(String color) {
		setBackgroundColor(Color.parseColor(color));
	}

	// ---------------- 左侧 ----------------

	/**
	 * Replaces the default back action (finish) with the page's own.
	 */
	public void setBackListener(OnClickListener listener) {
		// Makes the container and the button visible, then replaces the current listener,
		// including the default one.
		topBack.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(listener);
	}

	public void setBackClickListener(OnClickListener listener) {
		setBackListener(listener);
	}

	public void setOnBackListener(OnClickListener listener) {
		setBackListener(listener);
	}

	public void setOnBackClickListener(OnClickListener listener) {
		setBackListener(listener);
	}

	public void setLeftClickListener(OnClickListener listener) {
		setBackListener(listener);
	}

	public void enableLeftBtn(OnClickListener listener) {
		setBackListener(listener);
	}

	public void setLeftButton(Drawable icon, OnClickListener listener) {
		// The icon becomes the button's background, not its image.
		backButton.setBackgroundDrawable(icon);
		setBackListener(listener);
	}

	/**
	 * Shows the back button and lets it finish the given activity.
	 */
	public void showBack(Activity activity) {
		setActivity(activity);
		// A new TitleBackListener brings back the default action after a page's own listener
		// replaced it.
		setBackListener(new TitleBackListener(this));
	}

	// ---------------- 右侧 ----------------

	public void setRightButton(int iconRes, OnClickListener listener) {
		// Here too the icon is set as the background.
		rightButton.setBackgroundResource(iconRes);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(listener);
	}

	public void setRightButton(Drawable icon, OnClickListener listener) {
		rightButton.setBackgroundDrawable(icon);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(listener);
	}

	/**
	 * A text button. Blank text and a null listener leave it without label or action.
	 */
	public void setRightButton(String text, OnClickListener listener) {
		// The text and the listener are applied as given.
		rightView.setText(text);
		rightView.setVisibility(View.VISIBLE);
		rightView.setOnClickListener(listener);
	}

	public void setRightButton(String text, int backgroundRes, OnClickListener listener) {
		rightView.setBackgroundResource(backgroundRes);
		// Sets the background first, then the text, visibility and listener.
		setRightButton(text, listener);
	}

	/**
	 * A null listener hides the text button.
	 */
	public void setRightText(String text, OnClickListener listener) {
		// Hides the text button and returns without touching its text; e.g. setRightText("Save",
		// null) leaves the old label in place, hidden.
		if (listener == null) {
			rightView.setVisibility(View.GONE);
			return;
		}
		setRightButton(text, listener);
	}

	public void enableRightTextView(String text, OnClickListener listener) {
		setRightButton(text, listener);
	}

	public void setRightIcon(int iconRes, OnClickListener listener) {
		setRightButton(iconRes, listener);
	}

	public void enableRightBtn(int iconRes, OnClickListener listener) {
		setRightButton(iconRes, listener);
	}

	public void setRightClickListener(OnClickListener listener) {
		// Swaps only the listener; the button's visibility and icon stay as they are.
		rightButton.setOnClickListener(listener);
	}

	public TextView getRightTextView() {
		return rightView;
	}
}
