/*
 * When playback of a repair voice record ends, stops the play animation and sets the play icon to
 * play_record3.
 */
package com.draneza.ecommunity.activity;

import android.media.MediaPlayer;

import com.draneza.ecommunity.R;

/**
 *录音结束
 */
class RepairedRecordCompletionListener implements MediaPlayer.OnCompletionListener {

    RepairedRecordCompletionListener(MyRepairedDetailActivity activity) {
        this.activity = activity;
    }
	final MyRepairedDetailActivity activity;
    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playAnimation.stop();
        activity.playVideoView.setImageResource(R.drawable.play_record3);
    }
}
