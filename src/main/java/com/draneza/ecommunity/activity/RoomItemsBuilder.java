/*
 * Builds the sortable room lists on the thread RoomListLoadCallback starts, then signals the
 * activity's handler with a message whose what is 100.
 */
package com.draneza.ecommunity.activity;

import android.os.Message;

import com.draneza.ecommunity.bean.SpinnerItem;
import com.draneza.ecommunity.widget.sortlistview.SortModel;

import java.util.List;

class RoomItemsBuilder implements Runnable {
	final RoomListLoadCallback owner;
	private final List roomBeans;

	RoomItemsBuilder(RoomListLoadCallback owner, List roomBeans) {
		this.owner = owner;
		this.roomBeans = roomBeans;
	}

	@Override
	public void run() {
		for (SpinnerItem company : (List<SpinnerItem>) roomBeans) {
			SortModel sortModel = new SortModel(company.getName(), company.getId());
			sortModel.setSpinnerItem(company);
			// Virtual items go only into filteredList, and only when that list exists; real items
			// go into both lists.
			if (!company.getIsVirtual()) {
				owner.activity.roomList.add(sortModel);
			}
			if (owner.activity.filteredList != null) {
				owner.activity.filteredList.add(sortModel);
			}
		}
		// sortModels returns the list to keep, so each field is replaced by its result.
		owner.activity.roomList = owner.activity.sortModels(owner.activity.roomList);
		if (owner.activity.filteredList != null) {
			owner.activity.filteredList = owner.activity.sortModels(owner.activity.filteredList);
		}
		Message msg = owner.activity.handler.obtainMessage();
		msg.what = 100;
		owner.activity.handler.sendMessage(msg);
	}
}
