/*
 * Quantity picker that keeps a number between one and the limit given to setLimit. Each accepted
 * click updates the count field, then the shown text, then the optional listener. A refused click
 * shows a toast instead, and setEnable(false) makes clicks do nothing.
 */
package com.draneza.ecommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.Order;
import com.draneza.ecommunity.util.DialogUtil;

public class GoodsCountView extends FrameLayout implements View.OnClickListener {

	private Context context;
	private TextView countView;
	private Button addButton;
	private Button minusButton;
	private int count = 1;
	private CountChangeListener countListener;
	private int maxCount = Integer.MAX_VALUE;
	private String limitMessage;
	private boolean enabled = true;

	public GoodsCountView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.widget_goods_count, this, true);

		countView = (TextView) findViewById(R.id.count);
		addButton = (Button) findViewById(R.id.add_count);
		minusButton = (Button) findViewById(R.id.mins_count);

		addButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (enabled) {
			switch (v.getId()) {
			case R.id.mins_count:
				// A count of one cannot go lower, so the minus button only shows a toast then.
				if (count < 2) {
					DialogUtil.showToast(context.getString(R.string.purchaseMoreThanOne));
				} else {
					countView.setText(--count + "");
					if (countListener != null) {
						countListener.onCountChanged(count);
					}
				}
				break;
			case R.id.add_count:
				// Equality check. With setLimit(5, msg) and a count of 5, plus shows msg and the
				// count stays 5.
				if (count == this.maxCount) {
					DialogUtil.showToast(this.limitMessage);
				} else {
					countView.setText(++count + "");
					if (countListener != null) {
						countListener.onCountChanged(count);
					}
				}
				break;
			}
		}
	}

	public int getCount() {
		// Reads the displayed text, not the count field, so it returns whatever a click or
		// applyOrderCount last wrote.
		return Integer.parseInt(countView.getText().toString());
	}

	public void applyOrderCount(String count, Order order) {
		// count must parse as an int. With a limit of 5, "8" is shown as 5 and the order's buy
		// number is rewritten to "5". "3" is shown as given and the order is left as it was.
		if (Integer.parseInt(count) > this.maxCount) {
			countView.setText(this.maxCount + "");
			this.count = this.maxCount;
			order.setBuyNum(this.maxCount + "");

		} else {
			countView.setText(count);
			this.count = Integer.parseInt(count);
		}

	}

	public void setCountChangeListener(CountChangeListener countListener) {
		this.countListener = countListener;
	}

	public void setLimit(int maxCount, String limitMessage) {
		this.maxCount = maxCount;
		this.limitMessage = limitMessage;
	}

	public void setEnable(boolean enabled) {
		this.enabled = enabled;
	}

	public interface CountChangeListener {
		void onCountChanged(int count);
	}
}
