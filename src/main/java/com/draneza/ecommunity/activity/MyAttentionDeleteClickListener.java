/*
 * Confirm-button listener for the unfollow dialog. It asks the activity to cancel the area by id,
 * removes the area from areaList, and redraws attentionContainer from the shorter list right after
 * the cancelAttention call returns.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.bean.AttentionAreaBean;

class MyAttentionDeleteClickListener implements View.OnClickListener {
    final MyAttentionLongClickListener longClickListener;
    private final AttentionAreaBean area;

    MyAttentionDeleteClickListener(MyAttentionLongClickListener longClickListener, AttentionAreaBean attentionAreaBean){
        this.longClickListener = longClickListener;
        this.area = attentionAreaBean;
    }

    @Override
    public void onClick(View view) {
        this.longClickListener.activity.cancelAttention(this.area.getId());
        this.longClickListener.activity.areaList.remove(this.area);
        this.longClickListener.activity.renderAreas(this.longClickListener.activity.attentionContainer);
    }
}
