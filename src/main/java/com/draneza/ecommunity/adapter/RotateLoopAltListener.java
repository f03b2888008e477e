/*
 * Drives one half of a back-and-forth rotation while RepairGridAdapter is in delete mode. When an
 * animation it listens to ends, it resets the animation passed as mAnimationRight and starts the
 * one passed as mAnimationLeft on the target view. RotateLoopListener does the reverse, so the two
 * can hand off to each other indefinitely.
 */
package com.draneza.ecommunity.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class RotateLoopAltListener implements Animation.AnimationListener {

    final RepairGridAdapter adapter;

    private final RotateAnimation spinAnimation;

    private final View target;

    private final RotateAnimation nextAnimation;

    RotateLoopAltListener(RepairGridAdapter repairGridAdapter, RotateAnimation mAnimationRight, View target, RotateAnimation mAnimationLeft) {
        this.adapter = repairGridAdapter;
        this.spinAnimation = mAnimationRight;
        this.target = target;
        this.nextAnimation = mAnimationLeft;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Once deleteMode is false no next animation is started, so the motion stops after the
        // current swing.
        if (adapter.deleteMode) {
            spinAnimation.reset();
            target.startAnimation(nextAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
