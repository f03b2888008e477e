/*
 * Sheet-item listener for the category dialog; it stores the picked type in the activity and shows
 * its name on the spinner.
 */
package com.draneza.ecommunity.activity.friendscircle;

import com.draneza.ecommunity.widget.ActionSheetDialog;

/**
 * 类型选择点击事件处理类
 * 
 * 
 */
class TypeSelectListener implements ActionSheetDialog.OnSheetItemClickListener {
    final PublishFriendsCircleMsgActivity owner;

    TypeSelectListener(PublishFriendsCircleMsgActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(int whichButton) {
        // 根据位置获得类型对象
        owner.selectedType = owner.typeList.get(whichButton - 1);
        owner.categorySpinner.setSelectedText(owner.selectedType.getName());
    }
}
