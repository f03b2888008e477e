/*
 * Opens the bound-room sheet for the past-bill search page; the callback reaches
 * MyBillSearchActivity through this listener's package-visible activity field.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.DialogUtil;

/**
 * 物业账单往期房间监听器
 */
class MyBillSearchRoomPickClickListener implements View.OnClickListener {

    MyBillSearchRoomPickClickListener(MyBillSearchActivity activity) {

        this.activity = activity;
    }
    final MyBillSearchActivity activity;
    @Override
    public void onClick(View v) {
        DialogUtil.showRoomSelectSheet(activity, "", "", new MyBillSearchRoomPickCallback(this));
    }

}
