package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.PageItem;

class MoreItemClickListener implements View.OnClickListener {
        final MoreActivity activity;

        MoreItemClickListener(MoreActivity activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The view's tag must be a PageItem, or this cast throws.
            PageItem page = (PageItem) v.getTag();
            // The page's description is overwritten with its image URL before the page opens.
            page.setDescription(page.getImageUrl());

            // A page that needs login, tapped while logged out, goes to goToLogin and
            // does not open.
            if (page.isLogin() && !AppSession.getInstance().isLoggedIn()) {
                this.activity.goToLogin();
            } else {
                this.activity.openPage(page);
            }
        }
    }
