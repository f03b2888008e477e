/*
 * Handles taps on the followed-area tiles of MyAttentionCommunityActivity; each tile's tag holds
 * its AttentionAreaBean. The add tile either opens SelectAttentionCommunityActivity with
 * EXTRA_TEXT "1" or shows the five-area limit toast. Any other tile is switched to through
 * MyAttentionFinishRunnable on the UI thread.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;

class MyAttentionAddClickListener implements View.OnClickListener {
    final MyAttentionCommunityActivity activity;

    MyAttentionAddClickListener(MyAttentionCommunityActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AttentionAreaBean attentionAreaBean = (AttentionAreaBean) view.getTag();
        if (this.activity.getString(R.string.add).equals(attentionAreaBean.getTitle())) {
            // pageIndex holds the number of followed areas; MyAttentionLoadCallback sets it and
            // MyAttentionCountCallback lowers it. For example, with 4 the selector opens, and with
            // 5 the toast shows.
            if (this.activity.pageIndex < 5) {
                Bundle bundle = new Bundle();
                bundle.putString(Intent.EXTRA_TEXT, "1");
                ActivityNavigator.startActivity(this.activity, SelectAttentionCommunityActivity.class,
                        bundle);
            } else {
                DialogUtil.showToast(this.activity.getString(R.string.moreThanFiveAreaPrompt));
            }
        } else {// 切换小区
            this.activity.runOnUiThread(new MyAttentionFinishRunnable(this, attentionAreaBean));
        }
    }
}
