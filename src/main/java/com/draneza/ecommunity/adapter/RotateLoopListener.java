/*
 * Other half of the delete-mode rotation loop. When an animation it listens to ends, it resets the
 * animation passed as mAnimationLeft and starts the one passed as mAnimationRight on the target,
 * and RotateLoopAltListener swaps them back.
 */
package com.draneza.ecommunity.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class RotateLoopListener implements Animation.AnimationListener {

    final RepairGridAdapter adapter;

    private final RotateAnimation spinAnimation;

    private final View target;

    private final RotateAnimation nextAnimation;

    RotateLoopListener(RepairGridAdapter repairGridAdapter, RotateAnimation mAnimationLeft, View target, RotateAnimation mAnimationRight) {
        this.adapter = repairGridAdapter;
        this.spinAnimation = mAnimationLeft;
        this.target = target;
        this.nextAnimation = mAnimationRight;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (adapter.deleteMode) {
            // Reset first so the finished animation starts again from its beginning when the other
            // listener next runs it.
            spinAnimation.reset();
            target.startAnimation(nextAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
