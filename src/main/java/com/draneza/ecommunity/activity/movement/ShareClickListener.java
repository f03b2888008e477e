/*
 * Opens the share window from the detail screen's title button. The window is filled with the
 * share title, text and link from resources plus the launcher icon, and is shown at the bottom
 * centre of the base layout.
 */
package com.draneza.ecommunity.activity.movement;

import android.view.Gravity;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.util.BitmapUtil;
import com.draneza.ecommunity.widget.ShareWindow;

class ShareClickListener implements View.OnClickListener {
    final MovementDetailActivity activity;

    ShareClickListener(MovementDetailActivity movementDetailActivity) {
        this.activity = movementDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // openGestureLock is a static field, so clearing it before sharing affects the whole app.
        GestureLock.openGestureLock = false;
        GestureLock.openGestureLock = false;
        ShareWindow shareWindow = new ShareWindow(this.activity, 1);
        shareWindow.setShareContent(this.activity.getString(R.string.shareTitle), this.activity.getString(R.string.shareContent), BitmapUtil.decodeResource(this.activity, R.drawable.ic_launcher), this.activity.getString(R.string.shareUrl));
        // The view with id base_linearLayout anchors the popup at the bottom, centred
        // horizontally, with no offset.
        shareWindow.showAtLocation((View) this.activity.findViewById(R.id.base_linearLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
