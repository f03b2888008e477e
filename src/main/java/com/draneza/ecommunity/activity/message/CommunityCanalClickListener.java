/*
 * Opens CommunityContentCanalActivity for the area of the message shown in MessageDetailActivity,
 * passing the area id as the text extra.
 */
package com.draneza.ecommunity.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.activity.CommunityContentCanalActivity;
import com.draneza.ecommunity.util.ActivityNavigator;

class CommunityCanalClickListener implements View.OnClickListener {

    final MessageDetailActivity activity;
 
    CommunityCanalClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	Bundle data = new Bundle();
    	// When a room came with the message, the area id is refreshed from it; otherwise the
    	// activity's current areaId is sent unchanged.
    	if(activity.room!=null){
    		activity.areaId = activity.room.getAreaId();
    	}
    	data.putString(Intent.EXTRA_TEXT, activity.areaId);
    	ActivityNavigator.startActivityWithBundle(activity, CommunityContentCanalActivity.class, data);
    }
 }
