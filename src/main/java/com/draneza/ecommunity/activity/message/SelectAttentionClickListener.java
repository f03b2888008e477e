/*
 * Sends the user from GongGaoActivity's empty state to SelectAttentionCommunityActivity so that a
 * community to follow can be chosen.
 */
package com.draneza.ecommunity.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.activity.SelectAttentionCommunityActivity;
import com.draneza.ecommunity.util.ActivityNavigator;

class SelectAttentionClickListener implements View.OnClickListener {

    final GongGaoActivity activity;
 
    SelectAttentionClickListener(GongGaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	// Both extras are fixed strings, "1" as the text and "TabFirstFragment" as the title, and
    	// they are the same on every click.
    	Bundle data =  new Bundle();
    	data.putString(Intent.EXTRA_TEXT, "1");
    	data.putString(Intent.EXTRA_TITLE, "TabFirstFragment");
    	ActivityNavigator.startActivityWithBundle(activity, SelectAttentionCommunityActivity.class, data);
    }
 }
