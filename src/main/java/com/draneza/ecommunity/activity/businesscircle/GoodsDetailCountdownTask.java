/*
 * Ticks the discount countdown on the goods detail screen about once per second. Each run
 * recomputes the remaining time from the activity's end time and splits it into day, hour, minute
 * and second strings. It hides each leading "00" unit together with all larger units and shows the
 * rest. When all four are hidden the goods stop being discounted and the price view is refreshed;
 * the task reposts the activity's countdown runnable whenever time remained before this run.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

import java.util.Calendar;

/**
 * 倒计时任务
 */
class GoodsDetailCountdownTask implements Runnable {

	final GoodsDetailActivity activity;

	GoodsDetailCountdownTask(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The check uses the value left by the previous run, so the run that first finds the time
		// passed still updates the views and reposts, and the following run stops.
		if (activity.remainingMillis > 0L) {
			activity.remainingMillis = activity.endTimeMillis
					- Calendar.getInstance().getTimeInMillis();
			String[] countdown = activity.splitDuration(activity.remainingMillis);
			int count = 0;
			if ("00".equals(countdown[0])) {
				activity.dayView.setVisibility(View.GONE);
				activity.dayNameView.setVisibility(View.GONE);
				count++;
			} else {
				activity.dayView.setText(countdown[0]);
				activity.dayView.setVisibility(View.VISIBLE);
				activity.dayNameView.setVisibility(View.VISIBLE);
			}
			// A unit is hidden only when it and every larger unit are "00"; for example, 0 days, 0
			// hours and 5 minutes hides days and hours but keeps minutes and seconds.
			if ("00".equals(countdown[1]) && "00".equals(countdown[0])) {
				activity.hourView.setVisibility(View.GONE);
				activity.hourNameView.setVisibility(View.GONE);
				count++;
			} else {
				activity.hourView.setText(countdown[1]);
				activity.hourView.setVisibility(View.VISIBLE);
				activity.hourNameView.setVisibility(View.VISIBLE);
			}
			if ("00".equals(countdown[2]) && "00".equals(countdown[1]) && "00".equals(countdown[0])) {
				activity.minutesView.setVisibility(View.GONE);
				activity.minutesNameView.setVisibility(View.GONE);
				count++;
			} else {
				activity.minutesView.setText(countdown[2]);
				activity.minutesView.setVisibility(View.VISIBLE);
				activity.minutesNameView.setVisibility(View.VISIBLE);
			}
			if ("00".equals(countdown[3]) && "00".equals(countdown[2]) && "00".equals(countdown[1]) && "00".equals(countdown[0])) {
				activity.secondView.setVisibility(View.GONE);
				activity.secondNameView.setVisibility(View.GONE);
				count++;
			} else {
				activity.secondView.setText(countdown[3]);
				activity.secondView.setVisibility(View.VISIBLE);
				activity.secondNameView.setVisibility(View.VISIBLE);
			}
			// count reaches 4 only when all four parts are "00", and then the goods are marked as
			// no longer discounted.
			if (count == 4) {
				activity.goods.setIsDiscount("N");
				activity.updatePriceView();
			}
			// Reposts activity.countdownRunnable rather than this object, so that field decides
			// what runs next.
			activity.handler.postDelayed(activity.countdownRunnable,
					1000L);
		}
	}
}
