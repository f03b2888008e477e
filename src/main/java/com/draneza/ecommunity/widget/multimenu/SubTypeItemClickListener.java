/*
 * Completes a two-column choice. The tapped sub item's enId and name join the parent already set
 * by TypeItemClickListener, and the result is stored on the current menu, reported, and the popup
 * closes.
 */
package com.draneza.ecommunity.widget.multimenu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.draneza.ecommunity.bean.TypeBean;

/**
 * 当右侧子列表点击
 */
class SubTypeItemClickListener implements OnItemClickListener {
    final ListDownMenu menu;

    SubTypeItemClickListener(ListDownMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // subTypeList is the list last loaded into the right column, so positions match its rows.
        TypeBean item = menu.subTypeList.get(position);
        menu.selectedType.setEnId(item.getEnId());
        menu.selectedType.setName(item.getName());
        menu.currentMenu.setSelected(menu.selectedType);
        // A 不限 sub item shows the parent's name on the title instead of 不限.
        if ("不限".equals(item.getName())) {
            menu.currentMenu.getListTitle().setText(menu.selectedType.getParentName());
        } else {
            menu.currentMenu.getListTitle().setText(menu.selectedType.getName());
        }
        if (menu.selectListener != null) {
            menu.selectListener.onMenuSelected(menu.selectedType,
                    menu.currentMenu.getId());
        }
        menu.popupWindow.dismiss();
    }
}
