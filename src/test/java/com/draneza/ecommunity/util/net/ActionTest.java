/*
 * Robolectric tests of Action's request methods against a StubServer. They cover typed results and
 * paging, the error-code and transport-failure branches, the invalid-token dialog, the older
 * ActionListener path and file upload through OkHttpUtils. Each test hands a callback to the code
 * under test, lets await idle the main looper until the callback has recorded something, then
 * asserts on what it stored. setUp starts the server and builds an Action on a set-up Activity;
 * tearDown stops the server and clears its property.
 */
package com.draneza.ecommunity.util.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.AreaBean;
import com.draneza.ecommunity.bean.MessageCropBean;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.util.net.okhttp.OkHttpUtils;
import com.draneza.ecommunity.util.net.okhttp.callback.StringCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/** Action's requests go through the server setting to the in-process stand-in and back into the caller's types. */
@RunWith(RobolectricTestRunner.class)
public class ActionTest {
	private StubServer server;
	private Action action;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		// Action is built on a fully set-up Activity, and its context field is used again by
		// logAccess.
		action = new Action(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
	}

	/**
	 * Captures whichever ResultHandler callback fires. handleFailure and showError both store into
	 * failure, so a test can tell success from failure but not those two apart.
	 */
	static class Recorder<T> extends ResultHandler<T> {
		Response<T> success;
		Response<T> failure;

		@Override
		protected void handleSuccess(Response<T> response) {
			success = response;
		}

		@Override
		protected void handleFailure(Response<T> response, ResultListener statusCallback, String message, Dialog dialog) {
			failure = response;
		}

		@Override
		protected void showError(Response<T> response) {
			failure = response;
		}

		/**
		 * True once any callback has fired; used as the await condition.
		 */
		boolean done() {
			return success != null || failure != null;
		}
	}

	/**
	 * Up to 250 tries with a 20 ms sleep, about five seconds, idling the main looper each time. A
	 * last idle and the assert run even when the loop ends early, so work posted by the callback
	 * also runs.
	 */
	private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("callback did not arrive", done.getAsBoolean());
	}

	@Test
	public void encryptedRequestsFillTheListWithPagingAndTheBean() throws Exception {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("areaId", "A001");
		params.put("page", 1);
		params.put("pageSize", 2);
		Recorder<MessageCropBean> list = new Recorder<MessageCropBean>();
		// The URL hosts differ between these calls, and each call still reaches the StubServer.
		action.requestWithMessage("https://app.example/ehome/app/version2-2/getAreaNoticeList.do", MessageCropBean.class, params, "", list);
		await(list::done);
		assertEquals("0", list.success.getCode());
		assertEquals(1, list.success.getList().size());
		assertEquals("物业费缴纳提醒", list.success.getList().get(0).getTitle());
		assertEquals(3, list.success.getPageInfo().getCount());
		// A count of 3 at 2 per page gives pageCount 2, which is 3/2 rounded up.
		assertEquals(2, list.success.getPageInfo().getPageCount());
		assertTrue(list.success.getPageInfo().isLastPage());

		HashMap<String, Object> byId = new HashMap<String, Object>();
		byId.put("id", "A002");
		Recorder<AreaBean> bean = new Recorder<AreaBean>();
		action.request("https://ehome.example/ehome/app/version2-2/getAreaForShowById.do", AreaBean.class, byId, "", bean);
		await(bean::done);
		assertEquals("翠湖物业", bean.success.getData().getCompanyName());

		// logAccess takes no callback, so the wait polls the server's accessLogs rows instead.
		Action.logAccess(action.context, "1");
		await(() -> !server.rows("accessLogs").isEmpty());
		assertEquals("1", server.rows("accessLogs").get(0).get("flag").getAsString());
	}

	@Test
	public void errorCodeTransportFailureAndInvalidTokenTakeTheirOwnBranches() throws Exception {
		HashMap<String, Object> byId = new HashMap<String, Object>();
		// A server has no record for this id, so the reply comes back on the failure branch with
		// code 1 and its message.
		byId.put("id", "NONE");
		Recorder<AreaBean> notFound = new Recorder<AreaBean>();
		action.request("https://ehome.example/ehome/app/version2-2/getAreaForShowById.do", AreaBean.class, byId, "", notFound);
		await(notFound::done);
		assertNull(notFound.success);
		assertEquals("1", notFound.failure.getCode());
		assertEquals("记录不存在", notFound.failure.getMessage());

		HashMap<String, String> token = new HashMap<String, String>();
		token.put("grant_type", "implicit");
		token.put("acton", server.issueToken("zhangsan"));
		Recorder<String> issued = new Recorder<String>();
		// This overload posts the form to the OAuth token URL and hands back the body as a String
		// in data.
		action.request(3002, AppConfig.OAUTH_TOKEN_URL, token, issued);
		await(issued::done);
		assertEquals("zhangsan", new JSONObject(issued.success.getData()).getString("userId"));
		// No dialog is shown for a token the server accepts.
		assertNull(ShadowDialog.getLatestDialog());

		// A token the server never issued: the reply still arrives on the success branch with
		// msgcde invalid_token, and a re-login dialog is shown as well.
		token.put("acton", "not-issued");
		Recorder<String> invalid = new Recorder<String>();
		action.request(3002, AppConfig.OAUTH_TOKEN_URL, token, invalid);
		await(invalid::done);
		assertEquals("invalid_token", new JSONObject(invalid.success.getData()).getString("msgcde"));
		Dialog relogin = ShadowDialog.getLatestDialog();
		assertTrue(relogin.isShowing());
		assertTrue(((TextView) relogin.findViewById(R.id.txt_msg)).getText().toString().contains("另外一个设备"));

		// With the server stopped, the request fails at the transport and reports code -1005 on
		// the failure branch.
		server.stop();
		Recorder<AreaBean> offline = new Recorder<AreaBean>();
		action.request("https://ehome.example/ehome/app/version2-2/getAreaForShowById.do", AreaBean.class, byId, "", offline);
		await(offline::done);
		assertEquals("-1005", offline.failure.getCode());
	}

	@Test
	public void oldActionListenerGetsBaseResultAndErrorsReachTheStatusListener() throws Exception {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("areaId", "A002");
		final List<BaseResult<MessageCropBean>> results = new ArrayList<BaseResult<MessageCropBean>>();
		// sendRequest wraps the reply in BaseResult, which is read through getEc and getDatas
		// instead of Response.
		action.sendRequest("https://app.example/ehome/app/version2-2/getAreaNoticeList.do", MessageCropBean.class, params, "",
				new ActionListener<MessageCropBean>() {
					@Override
					protected void onSuccess(BaseResult<MessageCropBean> result) {
						results.add(result);
					}
				});
		await(() -> !results.isEmpty());
		assertEquals("0", results.get(0).getEc());
		assertEquals("消防演练", results.get(0).getDatas().get(0).getTitle());
		assertEquals(1, results.get(0).getPageInfo().getCount());

		HashMap<String, Object> byId = new HashMap<String, Object>();
		byId.put("id", "NONE");
		final List<String> status = new ArrayList<String>();
		// onResultWithCount stays empty; only onResult and onError are recorded.
		ResultListener listener = new ResultListener() {
			@Override
			public void onResult(int what, String message) {
				status.add(what + " " + message);
			}

			@Override
			public void onResultWithCount(int what, String message, int todoCount) {
			}

			@Override
			public void onError(int what) {
				status.add(String.valueOf(what));
			}
		};
		// With a ResultListener passed, a missing record reaches the listener twice, first
		// onError(1001) and then onResult(1003, message), and onSuccess is never called.
		action.sendRequest("https://ehome.example/ehome/app/version2-2/getAreaForShowById.do", AreaBean.class, byId, listener,
				new ActionListener<AreaBean>() {
					@Override
					protected void onSuccess(BaseResult<AreaBean> result) {
						status.add("success");
					}
				});
		// Waits for exactly two entries, whose order the next assert checks.
		await(() -> status.size() == 2);
		assertEquals(Arrays.asList("1001", "1003 记录不存在"), status);
	}

	@Test
	public void uploadStoresTheFileAndServesItBack() throws Exception {
		// A four-byte temp file is uploaded under the form field recordFile.
		File record = File.createTempFile("record", ".mp3");
		Files.write(record.toPath(), new byte[]{1, 2, 3, 4});
		final String[] reply = new String[1];
		final float[] progress = new float[1];
		// Goes straight through OkHttpUtils rather than Action.
		OkHttpUtils.post().addFile("recordFile", "recordFile.mp3", record)
				.url("https://upload.example/ehome/upload/uploadFileAll.do").build()
				.execute(new StringCallback() {
					@Override
					public void inProgress(float p) {
						progress[0] = p;
					}

					@Override
					public void onError(Call call, Exception e) {
						reply[0] = "error " + e;
					}

					@Override
					public void onResponse(Object response) {
						reply[0] = (String) response;
					}
				});
		await(() -> reply[0] != null);
		// inProgress keeps only the last value, which must be exactly 1 once the upload has
		// finished.
		assertEquals(1f, progress[0], 0f);
		// The reply maps the field name to a stored path, which is appended to the files URL to
		// read the file back.
		String path = new JSONObject(reply[0]).getString("recordFile");
		// execute() with no callback runs synchronously and returns the okhttp3 Response.
		okhttp3.Response file = OkHttpUtils.get().url("https://api.example/ehome/ehome-files" + path).build().execute();
		assertArrayEquals(new byte[]{1, 2, 3, 4}, file.body().bytes());
	}
}
