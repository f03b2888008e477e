/*
 * Handles the room-list response for SelectRoomByStepActivity: it parses the data array into
 * SpinnerItem beans and hands them to RoomItemsBuilder on a new thread, or switches the screen to
 * its error layout when the request fails.
 */
package com.draneza.ecommunity.activity;

import android.app.Dialog;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.SpinnerItem;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.widget.sortlistview.SortModel;

import java.util.List;

import org.json.JSONObject;

class RoomListLoadCallback extends ResultHandler<String> {
	final SelectRoomByStepActivity activity;

	RoomListLoadCallback(SelectRoomByStepActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(final Response<String> response) {
		try {
			JSONObject jsonObject = new JSONObject(response.getData());
			List<SpinnerItem> roomBeans = JsonBeanParser.parseList(SpinnerItem.class, jsonObject.optJSONArray("data"));
			// With no data array, one placeholder row with id "-1" is added and sorted here on the
			// calling thread; no thread is started and no handler message is sent.
			if (roomBeans == null) {
				activity.roomList.add(new SortModel(activity.getString(R.string.noAboutData), "-1"));
				activity.roomList = activity.sortModels(activity.roomList);
				return;
			}
			new Thread(new RoomItemsBuilder(this, roomBeans)).start();
		} catch (Exception e) {
			// Parse errors are only printed, leaving the room lists as they were.
			e.printStackTrace();
		}
	}

	@Override
	protected void handleFailure(Response<String> response, ResultListener listener, String responseText, Dialog dialog) {
		// Loading and content are both hidden so only the error layout and its message remain on
		// screen.
		activity.loadingLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.GONE);
		activity.errorLayout.setVisibility(View.VISIBLE);
		activity.showErrorMessage(response.getMessage());
	}
}
