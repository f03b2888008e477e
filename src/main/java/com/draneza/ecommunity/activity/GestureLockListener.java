/*
 * Checks each finished gesture against the lock pattern and keeps the failure count in retryCount
 * on MyGestureLockActivity. The first four mismatches show a red, shaking prompt with the number
 * of tries left, and the fifth forces a logout. A match dispatches the isActive event and closes
 * the lock screen.
 */
package com.draneza.ecommunity.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.widget.GestureLockView;

class GestureLockListener implements GestureLockView.OnGestureListener {

    GestureLockListener(MyGestureLockActivity activity) {
        this.activity = activity;
    }

    final MyGestureLockActivity activity;

    @Override
    public void onGestureFinished(boolean equal, String inputPattern) {
        // An empty input pattern is ignored entirely and does not count as a try.
        if (!TextUtils.isEmpty(inputPattern))
            if (!equal) {
                activity.retryCount++;
                if (activity.retryCount < 5) {
                    activity.promptText.setVisibility(View.VISIBLE);
                    activity.infoText.setTextColor(Color.parseColor("#f30000"));
                    // The tries left are 5 minus the count, so after the second miss the prompt
                    // shows 3.
                    activity.infoText.setText(String.format(activity.getString(R.string.limitFiveTimesPrompt), 5 - activity.retryCount));
                    activity.infoText.startAnimation(activity.shakeAnimation);
                } else {
                    activity.forceLogout();
                }
            } else {
                EventBus.getInstance().dispatch("isActive", new EventBus.EventData(null));
                activity.finish();
            }
    }

}
