/*
 * Draws the letters A to Z plus "#" evenly down its height and turns the vertical touch position
 * into a letter. While a finger is down, it highlights the chosen letter, shows it in the optional
 * TextView, and notifies the listener only when the letter changes. On release, it clears the
 * highlight and hides the TextView.
 */
package com.draneza.ecommunity.widget.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.draneza.ecommunity.R;

/**
 * 列表右侧的A-Z字母条，触摸时把字母交给listener并在textView中显示
 */
public class SideBar extends View {
	/**
	 * Public and mutable; both drawing and hit testing divide the height by its length.
	 */
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private OnLetterChangedListener listener;
	/**
	 * Index of the highlighted letter, or -1 when none is highlighted.
	 */
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView textView;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Example: 540 px over 27 letters gives 20 px rows.
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.rgb(33, 65, 98));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(getResources().getDimension(R.dimen.alphabet_size));
			if (i == choose) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// The text baseline sits at the bottom of row i; with 20 px rows, row 2 draws at y 60.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Reset clears the highlight color and fake bold so the next letter starts from
			// defaults.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final int oldChoose = choose;
		// 按纵坐标占总高度的比例算出字母
		final int c = (int) (event.getY() / getHeight() * letters.length);
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundDrawable(new ColorDrawable(0x00000000));
			choose = -1;
			invalidate();
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			setBackgroundResource(R.drawable.sidebar_background);
			// Touches above or below the bar give out-of-range indices and are ignored, and the
			// same letter is never reported twice in a row.
			if (oldChoose != c && c >= 0 && c < letters.length) {
				if (listener != null) {
					listener.onLetterChanged(letters[c]);
				}
				if (textView != null) {
					textView.setText(letters[c]);
					textView.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Always consumes the event, so the whole gesture stays with the bar.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}
}
