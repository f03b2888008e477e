/*
 * Opens the popup for the tapped title: the title's view id selects the menu source, and that
 * menu's stored selection becomes the working selection.
 */
package com.draneza.ecommunity.widget.multimenu;

import android.view.View;
import android.view.View.OnClickListener;

import com.draneza.ecommunity.R;

//主按钮点击事件
class ListDownMenuItemClickListener implements OnClickListener {

    final ListDownMenu menu;

    ListDownMenuItemClickListener(ListDownMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.currentMenu = menu.menuSources.get(v.getId());
        menu.selectedType = menu.currentMenu.getSelected();
        // 点击头部弹出Popup，以整个菜单栏为锚点
        menu.showPopup(menu);
        menu.currentMenu.getListTitle().setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.arraw_gray_pressed, 0);
        menu.refreshLists();
    }

}
