/*
 * Builds the swipe menu for each room row of MyAddressActivity from the row's view type in
 * MyAddressRoomAdapter: type 0 gets set-default and delete items, type 1 a cancel item, and type 2
 * a delete item. The order in which items are added is the index that
 * MyAddressMenuItemClickListener receives, so for type 0 set-default must stay first and delete
 * second.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.widget.swipemenulistview.SwipeMenu;
import com.draneza.ecommunity.widget.swipemenulistview.SwipeMenuCreator;
import com.draneza.ecommunity.widget.swipemenulistview.SwipeMenuItem;

class MyAddressSwipeMenuCreator implements SwipeMenuCreator {
    final MyAddressActivity activity;

    MyAddressSwipeMenuCreator(MyAddressActivity activity){
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // A view type outside 0 to 2 matches no case and leaves the menu with no items.
        switch (menu.getViewType()) {
            case 0:
                //创建一个"设为默认"的item和一个"删除"的item
                createSetDefaultMenuItems(menu);
                break;
            case 1:
                //创建一个"取消申请"的item
                createCancelMenuItem(menu);
                break;
            case 2:
                //创建一个"删除"的item
                createDeleteMenuItem(menu);
                break;
        }
    }

    /**
     * 创建一个"设为默认"的item和一个"删除"的item
     *
     * @param menu
     */
    private void createSetDefaultMenuItems(SwipeMenu menu) {
        SwipeMenuItem item;
        // Each item is built on the application context; the 88 width here is also used for the
        // cancel item, so the two titled items match.
        item = new SwipeMenuItem(this.activity.getApplicationContext());
        item.setBackground(R.drawable.my_address_set_default_room_bg);
        item.setWidth(DisplayUtil.dip2px(this.activity.getApplicationContext(), 88.0F));
        item.setTitle(this.activity.getString(R.string.setResident));
        item.setTitleSize(12);
        item.setTitleColor(this.activity.getResources().getColor(R.color.my_address_set_default));
        item.setTitleIcon(R.drawable.my_address_set_default);
        menu.addMenuItem(item);

        item = new SwipeMenuItem(this.activity.getApplicationContext());
        // The delete item shows only an icon with no title, and it is narrower at 56 than the
        // titled items at 88.
        item.setBackground(R.color.red);
        item.setWidth(DisplayUtil.dip2px(this.activity.getApplicationContext(), 56.0F));
        item.setIcon(R.drawable.icon_white_delete);
        menu.addMenuItem(item);
    }

    /**
     * 创建一个"取消申请"的item
     *
     * @param menu
     */
    private void createCancelMenuItem(SwipeMenu menu) {
        SwipeMenuItem cancleItem = new SwipeMenuItem(this.activity.getApplicationContext());
        // Shares the set-default item's background and width but uses the desc title color and has
        // no icon.
        cancleItem.setBackground(R.drawable.my_address_set_default_room_bg);
        cancleItem.setWidth(DisplayUtil.dip2px(this.activity.getApplicationContext(), 88.0F));
        cancleItem.setTitle(this.activity.getString(R.string.cancleApplay));
        cancleItem.setTitleSize(12);
        cancleItem.setTitleColor(this.activity.getResources().getColor(R.color.desc));
        menu.addMenuItem(cancleItem);
    }

    /**
     * 创建一个"删除"的item
     *
     * @param menu
     */
    private void createDeleteMenuItem(SwipeMenu menu) {
        SwipeMenuItem item;
        // Built the same way as the delete item in the type 0 menu, so both delete actions look
        // alike.
        item = new SwipeMenuItem(this.activity.getApplicationContext());
        item.setBackground(R.color.red);
        item.setWidth(DisplayUtil.dip2px(this.activity.getApplicationContext(), 56.0F));
        item.setIcon(R.drawable.icon_white_delete);
        menu.addMenuItem(item);
    }
}
