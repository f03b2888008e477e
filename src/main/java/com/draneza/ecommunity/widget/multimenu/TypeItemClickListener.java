/*
 * Handles a tap in the left column, which shows typeList under both left adapters.
 */
package com.draneza.ecommunity.widget.multimenu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.draneza.ecommunity.bean.TypeBean;

/**
 * 当左列表点击
 */
class TypeItemClickListener implements OnItemClickListener {
    final ListDownMenu menu;

    TypeItemClickListener(ListDownMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TypeBean item = menu.typeList.get(position);
        // 是否是多列且选择的不是“不限”
        if (menu.currentMenu.isMult() && !"不限".equals(item.getName())) {
            // 刷新二级列表
            menu.selectedType.setParentId(item.getEnId());
            menu.selectedType.setParentName(item.getName());
            menu.selectedType.setEnId("");
            menu.selectedType.setName("");
            menu.currentMenu.setSelected(menu.selectedType);
            menu.rightListView.setVisibility(View.VISIBLE);
            // item comes from the map's own key set in refreshLists, so this lookup uses the map's
            // key objects.
            menu.subTypeList = menu.currentMenu.getList().get(item);
            menu.subTypeAdapter.replaceItems(menu.subTypeList);
            menu.typeAdapter.notifyDataSetChanged();
        } else {
            // 选定父级
            menu.selectedType.setParentId("");
            menu.selectedType.setParentName("");
            menu.selectedType.setEnId(item.getEnId());
            menu.selectedType.setName(item.getName());
            menu.currentMenu.getListTitle().setText(menu.selectedType.getName());
            if (menu.selectListener != null) {
                menu.selectListener.onMenuSelected(menu.selectedType,
                        menu.currentMenu.getId());
            }
            menu.currentMenu.setSelected(menu.selectedType);
            menu.popupWindow.dismiss();
        }
    }
}
