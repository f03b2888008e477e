/*
 * Builds and sends the publish or edit request for a second-hand listing, then posts the results
 * back with runOnUiThread. Form fields, the attention area and up to three cached photos become
 * request parameters. A null secondHand sends a new listing; otherwise its shId goes to the edit
 * endpoint. A parsed reply goes to PublishResultHandler and timeouts get a toast, while the
 * dismiss task is posted from finally on every path.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.util.BitmapUtil;
import com.draneza.ecommunity.util.PhotoCache;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

class PublishSubmitTask implements Runnable {

	final PublishSecondHandActivity activity;

	PublishSubmitTask(PublishSecondHandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("areaId", AppSession.getInstance().getAttentionArea().getId());
		params.put("areaName", activity.areaEdit.getText());
		params.put("title", activity.titleEdit.getText());
		params.put("infoType", activity.type.getEnId());
		params.put("typeName", activity.type.getName());
		if (TextUtils.isEmpty(activity.priceEdit.getText())) {
			params.put("price", "-1"); /* 固定值. 表示没有填写价格. */
		} else {
			params.put("price", activity.priceEdit.getText());
		}
		params.put("telphone", activity.contactEdit.getText());
		params.put("description", activity.descEdit.getText().toString());
		params.put("cityCode", AppSession.getInstance().getAttentionArea().getCityCode());
		params.put("image", "true");

		Bitmap bitmap;
		// The count comes from PhotoCache.paths, capped at three as img1 to img3, while the images
		// are read from bitmaps by index, so bitmaps must hold at least that many entries.
		for (int i = 0; i < PhotoCache.paths.size() && i < 3; i++) {
			bitmap = PhotoCache.bitmaps.get(i);
			params.put("img" + (i + 1), BitmapUtil.encodeImage(bitmap));
		}

		String url;
		if (activity.secondHand == null) {
			url = "https://service.example/app/version2-3/addSecondHandInfo.do";
		} else {
			params.put("shId", activity.secondHand.getShId());
			url = "https://service.example/app/version2-3/editSecondHandInfo.do";
		}
		JSONObject jsonObject = null;
		try {
			String response = activity.httpClient.requestSync(url, params);
			jsonObject = new JSONObject(response);
			// If parsing the reply throws, the handler is never posted and only the dismiss task
			// runs.
			activity.runOnUiThread(new PublishResultHandler(this, jsonObject));
		} catch (Exception e) {
			e.printStackTrace();
			// Any other exception is only logged, so the user sees no message for it.
			if (e instanceof SocketTimeoutException
					|| e instanceof TimeoutException) {
				activity.runOnUiThread(new TimeoutToastTask(this));
			}
		} finally {
			activity.runOnUiThread(new DismissProgressTask(this));
		}
	}
}
