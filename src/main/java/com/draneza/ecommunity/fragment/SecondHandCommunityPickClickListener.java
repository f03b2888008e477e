/*
 * On click, opens SelectAttentionCommunityActivity from the fragment's activity. It passes the
 * string "1" as EXTRA_TEXT and the string "TabFirstFragment" as EXTRA_TITLE, both of which the
 * receiving activity has to read as strings.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.activity.SelectAttentionCommunityActivity;
import com.draneza.ecommunity.util.ActivityNavigator;

class SecondHandCommunityPickClickListener implements View.OnClickListener {
    final SecondHandSameCommunityFragment fragment;

    SecondHandCommunityPickClickListener(SecondHandSameCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        extras.putString(Intent.EXTRA_TEXT, "1");
        extras.putString(Intent.EXTRA_TITLE, "TabFirstFragment");
        ActivityNavigator.startActivity(fragment.activity, SelectAttentionCommunityActivity.class, extras);
    }
}
