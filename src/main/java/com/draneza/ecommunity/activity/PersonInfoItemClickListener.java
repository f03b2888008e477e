/*
 * Sends a click on a person-info row to handleItemClick, using the PageItem stored as the clicked
 * view's tag.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.bean.PageItem;

class PersonInfoItemClickListener implements View.OnClickListener {
    final PersonInfoActivity outerActivity;

    PersonInfoItemClickListener(PersonInfoActivity personInfoActivity) {
        this.outerActivity = personInfoActivity;
    }

    @Override
    public void onClick(View v) {
        this.outerActivity.handleItemClick((PageItem) v.getTag());
    }
}
