/*
 * Opens the system Settings screen from any BaseFragment's activity, with request code 0 and a
 * left-push transition.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.draneza.ecommunity.R;

/**
 * 设置的单击事件.
 */
class SettingsClickListener implements View.OnClickListener
{
    final BaseFragment fragment;

    SettingsClickListener(BaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) // 跳转到设置界面
    {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        fragment.activity.startActivityForResult(intent, 0);
        // overridePendingTransition applies to the activity start just requested, so it has to
        // follow startActivityForResult.
        fragment.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
