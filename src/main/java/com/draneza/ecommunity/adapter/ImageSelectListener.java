/*
 * Toggles selection of one image in an ImageSelectAdapter grid. Each change updates the row's icon
 * and border, the adapter's selectedCount and pathMap, and reports the new count to the adapter's
 * listener. At the cap of 3, a selected image can still be deselected, while a tap on an
 * unselected one only sends message 0 to the adapter's handler.
 */
package com.draneza.ecommunity.adapter;

import android.os.Message;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.ImageItemBean;
import com.draneza.ecommunity.util.PhotoCache;

class ImageSelectListener implements View.OnClickListener{
	private final ImageItemBean imageBean;
	private final int position;
	private final ImageSelectAdapter.ImageGridHolder holder;
	final ImageSelectAdapter adapter;
	ImageSelectListener(ImageSelectAdapter adapter, int position, ImageItemBean data, ImageSelectAdapter.ImageGridHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.imageBean = data;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		String appPath = adapter.images.get(position).imagePath;
		// at most 3 images, counting those already chosen
		if(PhotoCache.selectedImages.size() + adapter.selectedCount < 3){
			// Example: with 2 images in PhotoCache and none picked here, 2 < 3 allows one pick.
			// selectedCount becomes 1 and the sum reaches 3, so the next tap on an unselected
			// image takes the handler branch.
			imageBean.isSelected = !imageBean.isSelected;
			if(imageBean.isSelected){
				holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
				holder.label.setBackgroundResource(R.drawable.bgd_relatly_line);
				adapter.selectedCount++;
				if(adapter.listener != null){
					adapter.listener.onItemClick(adapter.selectedCount);
				}
				adapter.pathMap.put(appPath, appPath);
			}else if(!imageBean.isSelected){
				holder.selectedIcon.setImageResource(-1);
				holder.label.setBackgroundColor(0);
				adapter.selectedCount--;
				if(adapter.listener != null){
					adapter.listener.onItemClick(adapter.selectedCount);
				}
				adapter.pathMap.remove(appPath);
			}
		}else if((PhotoCache.selectedImages.size() + adapter.selectedCount) >= 3){
			if(imageBean.isSelected){
				imageBean.isSelected = !imageBean.isSelected?true:false;
				holder.selectedIcon.setImageResource(-1);
				holder.label.setBackgroundColor(0);
				adapter.selectedCount--;
				if(adapter.listener != null){
					adapter.listener.onItemClick(adapter.selectedCount);
				}
				adapter.pathMap.remove(appPath);
			}else{
				Message.obtain(adapter.handler, 0).sendToTarget();
			}
		}
	}
}
