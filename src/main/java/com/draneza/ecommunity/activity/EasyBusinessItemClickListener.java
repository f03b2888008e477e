/*
 * Opens the page class stored in the clicked row's PageItem, passing the item's name as
 * EXTRA_TITLE and its description as EXTRA_TEXT.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.ActivityNavigator;

/**
 * 列表项单击监听器
 */
class EasyBusinessItemClickListener implements View.OnClickListener {

    EasyBusinessItemClickListener(MyEasyBusinessFinanceActivity activity) {
        this.activity = activity;
    }

    final MyEasyBusinessFinanceActivity activity;

    @Override
    public void onClick(View v) {
        // The clicked view must carry its PageItem as its tag. Because the item is read at click
        // time, one listener instance can serve every row.
        PageItem item = (PageItem) v.getTag();
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_TITLE, item.getName());
        bundle.putString(Intent.EXTRA_TEXT, item.getDescription());
        ActivityNavigator.startActivityWithExtras(activity, (Class) item.getPageClz(), bundle);
    }


}
