/*
 * Item click handler for the publish image grid. Only a tap on the position just past the last
 * cached bitmap opens the image chooser; for example, with two bitmaps that is position 2. Taps on
 * existing images do nothing.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.draneza.ecommunity.util.PhotoCache;

/**
 * 发布动态的图片列表项点击事件
 * 
 * 
 */
class PhotoGridItemClickListener implements OnItemClickListener {
    
    final PublishFriendsCircleMsgActivity owner;
    
    PhotoGridItemClickListener(PublishFriendsCircleMsgActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == PhotoCache.bitmaps.size()) {
            owner.showImageChooser();
        }
    }
}
