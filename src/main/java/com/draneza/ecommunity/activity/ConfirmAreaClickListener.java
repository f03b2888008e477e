/*
 * Lets the user continue without picking a community. It saves the current weather code, city code
 * and city name to preferences, opens MainActivity and closes the picker with a slide animation.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.PrefsUtil;

class ConfirmAreaClickListener implements View.OnClickListener {
    final SelectAttentionCommunityActivity activity;

    ConfirmAreaClickListener(SelectAttentionCommunityActivity selectAttentionCommunityActivity) {
        this.activity = selectAttentionCommunityActivity;
    }

    @Override
    public void onClick(View view) {
        // These fields are filled by a city tap in AreaItemClickListener. If no city has been
        // tapped, whatever values the activity holds are saved as they are.
        PrefsUtil.putString(this.activity, "notSelectAreaWeatherCode", this.activity.weatherCode);
        PrefsUtil.putString(this.activity, "NOT_SELECT_AREA_CITY_CODE", this.activity.cityCode);
        PrefsUtil.putString(this.activity, "NOT_SELECT_AREA_CITY_NAME", this.activity.cityName);
        ActivityNavigator.open(this.activity, MainActivity.class);
        this.activity.finish();
        this.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
