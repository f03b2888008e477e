/*
 * Click listener whose onClick does nothing. Assigning it makes a view accept clicks without
 * running any action.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }

    final SecondHandDetailActivity.CommentActionListener owner;

    EmptyClickListener(SecondHandDetailActivity.CommentActionListener commentactionlistener) {
        owner = commentactionlistener;
    }
}
