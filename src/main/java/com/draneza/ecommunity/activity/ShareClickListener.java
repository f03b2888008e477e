/*
 * Opens the share window on the voting screen with the app's share title, text, launcher icon and
 * link, placed at the bottom centre of the base layout.
 */
package com.draneza.ecommunity.activity;

import android.view.Gravity;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.util.BitmapUtil;
import com.draneza.ecommunity.widget.ShareWindow;

class ShareClickListener implements View.OnClickListener {
    final VoteingActivity activity;

    ShareClickListener(VoteingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The global gesture-lock flag is turned off before sharing, and nothing here turns it
        // back on.
        GestureLock.openGestureLock = false;

        ShareWindow shareWindow = new ShareWindow(activity, 1);

        shareWindow.setShareContent(
                activity.getString(R.string.shareTitle),
                activity.getString(R.string.shareContent),
                BitmapUtil.decodeResource(activity, R.drawable.ic_launcher),
                activity.getString(R.string.shareUrl)
        );
        // Zero offsets keep the window at the bottom edge, centred horizontally.
        shareWindow.showAtLocation(
                (View) activity.findViewById(R.id.base_linearLayout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
