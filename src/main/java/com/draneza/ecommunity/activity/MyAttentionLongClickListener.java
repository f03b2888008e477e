/*
 * Long-press handler for followed-area tiles. The add tile returns false, which leaves the long
 * press unconsumed. A tile whose desc is "binded" is consumed without a dialog. Any other tile
 * opens a confirm dialog naming the area: its ok button unfollows the area through
 * MyAttentionDeleteClickListener, and its cancel button does nothing.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.widget.AlertDialog;

class MyAttentionLongClickListener implements View.OnLongClickListener {
    final MyAttentionCommunityActivity activity;

    MyAttentionLongClickListener(MyAttentionCommunityActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        final AttentionAreaBean attentionAreaBean = (AttentionAreaBean) v.getTag();
        if (this.activity.getString(R.string.add).equals(attentionAreaBean.getTitle())) {
            return false;
        } else {
            if ("binded".equals(attentionAreaBean.getDesc())) {
                return true;
            }
            new AlertDialog(this.activity).create()
                    .setTitle(this.activity.getString(R.string.friendlyPrompt))
                    .setMessage(String.format(this.activity.getString(R.string.cancleAreaAttention), attentionAreaBean.getTitle()))
                    .setPositiveButton(this.activity.getString(R.string.ok), new MyAttentionDeleteClickListener(this, attentionAreaBean))
                    .setNegativeButton(this.activity.getString(R.string.cancel), new MyAttentionCancelListener(this))
                    .show();
            // Returning true marks the long press as handled once the dialog is shown.
            return true;
        }
    }
}
