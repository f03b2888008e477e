/*
 * Lets the user trace a pattern over nine circles laid out in a square grid, and reports it on
 * release. onSizeChanged places the cells. onTouchEvent selects each cell the finger enters and
 * records its number in both path and gestureHelper, and onDraw draws the joining lines, a line
 * from the last cell to the finger, and the cells. On ACTION_UP, canDraw is cleared so that later
 * touches are ignored. The traced string is then checked against password through Encryptor and
 * given to the listener, and a GestureResetRunnable is posted after RESET_DELAY.
 */
package com.draneza.ecommunity.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.draneza.ecommunity.util.crypto.Encryptor;

/**
 * 3×3手势密码。九个点按行编号0到8，划过的点依次连成密码串（如"0124"），
 * 抬手后与password比较并交给listener，稍后清空重划
 */
public class GestureLockView extends View {

	/** 抬手后保留轨迹的时间 */
	private static final long RESET_DELAY = 500;

	/**
	 * The array index equals the marker, so cells[lastIndex] is the last selected cell.
	 */
	HitCircle[] cells = new HitCircle[9];
	/** 已连上的点，按连接顺序 */
	List<HitCircle> path = new ArrayList<HitCircle>();
	GestureHelper gestureHelper = new GestureHelper();
	/** 上一个连上的点的编号 */
	int lastIndex;
	/** 已连上的点数 */
	int currentIndex;
	boolean canDraw = true;

	private String password = "";
	private OnGestureListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float touchX;
	private float touchY;

	public GestureLockView(Context context) {
		super(context);
		initCells();
	}

	public GestureLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCells();
	}

	private void initCells() {
		for (int i = 0; i < cells.length; i++) {
			cells[i] = new HitCircle();
			// The marker is the digit appended to the gesture string.
			cells[i].setMarker(i);
		}
	}

	/**
	 * 九个点放在居中的正方形里，每格一个点
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// E.g. w=300, h=450 gives size 300, cellSize 100, left 0 and top 75, so cell 4 sits at
		// (150, 225) with a radius of about 33.
		int size = Math.min(w, h);
		int cellSize = size / 3;
		int left = (w - size) / 2;
		int top = (h - size) / 2;
		for (int i = 0; i < cells.length; i++) {
			cells[i].setCenterX(left + cellSize * (i % 3) + cellSize / 2);
			cells[i].setCenterY(top + cellSize * (i / 3) + cellSize / 2);
			cells[i].setRadius(cellSize / 3f);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStrokeWidth(6);
		paint.setColor(Color.parseColor("#3399ff"));
		// Starts at 1 so that each line joins a cell to the one selected before it.
		for (int i = 1; i < path.size(); i++) {
			canvas.drawLine(path.get(i - 1).getCenterX(), path.get(i - 1).getCenterY(), path.get(i).getCenterX(),
					path.get(i).getCenterY(), paint);
		}
		// The trailing line follows the finger only while tracing. After release canDraw is false,
		// so the line is gone.
		if (canDraw && !path.isEmpty()) {
			canvas.drawLine(cells[lastIndex].getCenterX(), cells[lastIndex].getCenterY(), touchX, touchY, paint);
		}
		for (HitCircle cell : cells) {
			paint.setStyle(cell.isSelected() ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(cell.isSelected() ? Color.parseColor("#3399ff") : Color.parseColor("#cccccc"));
			canvas.drawCircle(cell.getCenterX(), cell.getCenterY(), cell.getRadius(), paint);
		}
		// Leaves the paint in FILL style after the stroked cells.
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!canDraw) {
			// Touches are consumed while the finished gesture is shown, so nothing is added until
			// it is cleared.
			return true;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			for (HitCircle cell : cells) {
				// Selected cells are skipped, so a cell appears at most once and the string has at
				// most nine digits. The break adds at most one cell per event.
				if (!cell.isSelected() && cell.isInside((int) touchX, (int) touchY)) {
					cell.setSelected(true);
					path.add(cell);
					gestureHelper.add(cell.getMarker());
					lastIndex = cell.getMarker();
					currentIndex = path.size();
					break;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (path.isEmpty()) {
				// A tap that entered no cell reports nothing and leaves drawing enabled.
				break;
			}
			// 抬手后先停止绘制，比较完交给listener，延时清空
			canDraw = false;
			String gesture = gestureHelper.toString();
			if (listener != null) {
				// password是GestureLock保存的形式（SHA-1摘要），划出的手势摘要后比较
				listener.onGestureFinished(new Encryptor().encrypt(gesture.getBytes()).equals(password), gesture);
			}
			// Posted on this view, so it runs on the UI thread RESET_DELAY ms later.
			postDelayed(new GestureResetRunnable(this), RESET_DELAY);
			break;
		}
		invalidate();
		return true;
	}

	/** 用来比较的手势密码（GestureLock保存的摘要），设置手势时传"" */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * This setter and the two listener setters below only forward to the main setter.
	 */
	public void setGesture(String gesture) {
		setPassword(gesture);
	}

	public void setOnGestureListener(OnGestureListener listener) {
		this.listener = listener;
	}

	public void setOnPatternListener(OnGestureListener listener) {
		setOnGestureListener(listener);
	}

	public void setGestureListener(OnGestureListener listener) {
		setOnGestureListener(listener);
	}

	public interface OnGestureListener {
		/**
		 * @param success 划出的手势与password相同
		 * @param password 划出的手势，点的编号0到8依次相连
		 */
		void onGestureFinished(boolean success, String password);
	}

	/** 记录划出的手势串 */
	static class GestureHelper {
		private final StringBuilder gesture = new StringBuilder();

		void add(int marker) {
			gesture.append(marker);
		}

		void reset() {
			gesture.setLength(0);
		}

		@Override
		public String toString() {
			return gesture.toString();
		}
	}
}
