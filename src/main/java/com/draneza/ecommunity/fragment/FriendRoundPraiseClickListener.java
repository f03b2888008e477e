/*
 * Handles taps on a post's like checkbox. Logged-out users are sent to login with the checkbox
 * reverted; logged-in users get the like toggled through the fragment and a short animation on the
 * box.
 */
package com.draneza.ecommunity.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.FriendRoundBean;

class FriendRoundPraiseClickListener implements View.OnClickListener
{
    private final CheckBox praiseBox;
    private final FriendRoundBean bean;
    final FriendRoundListFragment fragment;

    FriendRoundPraiseClickListener(FriendRoundListFragment fragment, FriendRoundBean bean, CheckBox praiseBox)
    {
        this.fragment = fragment;
        this.bean = bean;
        this.praiseBox = praiseBox;
    }

    @Override
    public void onClick(View v)
    {
        // A logged-out user only gets the login prompt and the box's toggle is reverted. Neither
        // the like nor the animation happens.
        if (!AppSession.getInstance().isLoggedIn())
        {
            fragment.requireLogin();
            // A CheckBox flips its own checked state before the click listener runs, so flipping
            // it again restores what it showed before the tap.
            praiseBox.setChecked(!praiseBox.isChecked());
        } else
        {
            fragment.toggleLike(bean, praiseBox);
            praiseBox.startAnimation(AnimationUtils.loadAnimation(fragment.activity, R.anim.praise_anim));
        }
    }
}
