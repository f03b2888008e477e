/*
 * Restores the normal arrow on the current menu's title whenever the shared popup closes, whatever
 * closed it.
 */
package com.draneza.ecommunity.widget.multimenu;

import android.widget.PopupWindow.OnDismissListener;

import com.draneza.ecommunity.R;

//popupwindow消失监听
class PopupDismissListener implements OnDismissListener {
    final ListDownMenu menu;

    PopupDismissListener(ListDownMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
        menu.currentMenu.getListTitle().setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.arraw_gray_normal, 0);
    }
}
