/*
 * Builds a new or edited area moment from the publish screen and posts it, then reports back on
 * the UI thread. The HTTP post blocks, so this must run off the main thread. Parsed results go to
 * PublishResultRunnable, timeouts go to NetworkTimeoutRunnable, and the progress dialog is
 * dismissed once the request ends, whatever the outcome.
 */
package com.draneza.ecommunity.activity.friendscircle;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.util.BitmapUtil;
import com.draneza.ecommunity.util.PhotoCache;

class PublishTask implements Runnable {

	final PublishFriendsCircleMsgActivity activity;

	PublishTask(PublishFriendsCircleMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("areaId", AppSession.getInstance().getAttentionArea().getId());
		param.put("title", "");// 标题传空
		param.put("type", this.activity.selectedType.getEnId());
		param.put("typeName", this.activity.selectedType.getName());
		param.put("content", this.activity.contentEdit.getText().toString());
		// With images, at most three are sent: 5 compressed paths give img1 to img3. Each source
		// path i is compressed into compressed path i before it is Base64 encoded.
		if (PhotoCache.compressedPaths == null
				|| PhotoCache.compressedPaths.size() == 0) {
			param.put("image", "false");
		} else {
			param.put("image", "true");
			for (int i = 0; i < PhotoCache.compressedPaths.size()
					&& i < 3; i++) {
				PhotoCache.compressImage(
						PhotoCache.sourcePaths.get(i),
						PhotoCache.compressedPaths.get(i));
				param.put(
						"img" + (i + 1),
						BitmapUtil.toBase64(
								PhotoCache.compressedPaths.get(i)));
			}
		}
		String api = "https://app.example/ehome/app/version2-3/addAreaMomentInfo.do";
		// A non-null editingBean switches to the update endpoint and adds its id as aiId.
		if (this.activity.editingBean != null) {
			param.put("aiId", this.activity.editingBean.getEnId());
			api = "https://app.example/ehome/app/version2-3/updateAreaMomentInfo.do";
		}
		try {
			String result = this.activity.httpClient.post(api, param);
			JSONObject jsonObject = new JSONObject(result);
			this.activity.runOnUiThread(new PublishResultRunnable(this, jsonObject));
		} catch (Exception e) {
			e.printStackTrace();
			// Only timeout exceptions get a notice on screen; other failures are only printed.
			if ((e instanceof SocketTimeoutException)
					|| (e instanceof TimeoutException)) {
				this.activity.runOnUiThread(new NetworkTimeoutRunnable(this));
			}
		} finally {
			this.activity.runOnUiThread(new DismissProgressRunnable(this));
		}
	}
}
