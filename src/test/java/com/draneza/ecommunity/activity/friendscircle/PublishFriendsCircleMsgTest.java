/*
 * Exercises posting to the circle against a stub server. open builds
 * PublishFriendsCircleMsgActivity from a plain intent and waits for its type list. fill picks a
 * type from the dialog and types the content, and the title bar's right view submits. PhotoCache
 * is static and receives the photo taken, so it is cleared before and after every test. The tests
 * check the result code, the new "moments" row, the labels in the session, and the case where the
 * post is blocked and binding a house is offered.
 */
package com.draneza.ecommunity.activity.friendscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BindingHouseActivity;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.util.PhotoCache;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** Publish a post with a type and a photo. */
@RunWith(RobolectricTestRunner.class)
public class PublishFriendsCircleMsgTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		Neighbours.resetTapGuard();
		// PhotoCache is static, so a bitmap left by another test would break the count of one
		// checked below.
		PhotoCache.clear();
		Neighbours.chooseArea("A001", "阳光花园");
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
		PhotoCache.clear();
	}

	/** The publish button of the feed opens the screen with a plain intent; the types load first. */
	static ActivityController<PublishFriendsCircleMsgActivity> open() {
		// setup runs create, start and resume. The controller is returned so a test can pause and
		// resume the screen later.
		ActivityController<PublishFriendsCircleMsgActivity> controller = Robolectric.buildActivity(PublishFriendsCircleMsgActivity.class).setup();
		// Types arrive from the server, and a type is picked only after this list is set.
		Wait.until(() -> controller.get().typeList != null);
		return controller;
	}

	static void fill(PublishFriendsCircleMsgActivity activity, String type, String text) {
		// The category tap opens a dialog, and the type is chosen by its shown label.
		activity.findViewById(R.id.category).performClick();
		Neighbours.clickInDialog(type);
		((EditText) activity.findViewById(R.id.content)).setText(text);
	}

	@Test
	public void publishWithTypeAndPhotoShowsUnderMyPosts() throws Exception {
		Neighbours.loginZhangsan(server);
		ActivityController<PublishFriendsCircleMsgActivity> controller = open();
		PublishFriendsCircleMsgActivity activity = controller.get();
		fill(activity, "宠物", "捡到一只小狗，主人请联系");

		// Take a photo: the camera writes the file the screen asked for.
		activity.findViewById(R.id.image_btn).performClick();
		// Choosing the camera option starts an image capture intent instead of opening a gallery.
		Neighbours.clickInDialog("拍照");
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The screen names its output file in EXTRA_OUTPUT. The test writes a 20 by 20 PNG to that
		// path before reporting RESULT_OK, as a camera app would.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream out = new FileOutputStream(output.getPath());
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Delivered by hand because no camera activity actually runs.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		// A pause and resume follow the result, as when returning from the camera. The wait then
		// confirms that exactly one bitmap is cached.
		controller.pause().resume();
		Wait.until(() -> PhotoCache.bitmaps.size() == 1);

		activity.titleBar.rightView.performClick();
		Wait.until(activity::isFinishing);
		// Publishing finishes the screen with 201.
		assertEquals(201, shadowOf(activity).getResultCode());
		// The new post is appended, so it is the last row.
		JsonObject post = server.rows("moments").get(server.rows("moments").size() - 1);
		assertEquals("捡到一只小狗，主人请联系", post.get("content").getAsString());
		assertEquals("宠物", post.get("typeName").getAsString());
		assertEquals("E0001", post.get("enEid").getAsString());
		// Only the presence of the image field is checked, not its value.
		assertNotNull(post.get("imgUrl1"));
		// The type becomes one of the user's labels.
		assertEquals("宠物", AppSession.getInstance().ecommunityUser.getLable());

		// My posts list it first.
		FriendsCircleListActivity mine = Robolectric.buildActivity(FriendsCircleListActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listView)).getRefreshableView();
		// The member's seeded post plus the new one makes two rows, newest first.
		Wait.until(() -> Neighbours.texts(list, R.id.content).size() == 2);
		assertEquals("捡到一只小狗，主人请联系", Neighbours.texts(list, R.id.content).get(0));
	}

	@Test
	public void aTypeIsRequired() {
		Neighbours.loginZhangsan(server);
		PublishFriendsCircleMsgActivity activity = open().get();
		((EditText) activity.findViewById(R.id.content)).setText("没有选类型");
		activity.titleBar.rightView.performClick();
		// The toast is read straight after the tap with no wait, so this check runs before any
		// request.
		assertEquals("请选择信息类型", ShadowToast.getTextOfLatestToast());
		assertEquals(false, activity.isFinishing());
	}

	@Test
	public void aNonResidentIsSentToBindAHouse() {
		// lisi lives in 翠湖小区, not in the chosen 阳光花园.
		Neighbours.login(server, "lisi", "AP0002", "E0002", "李四", "A001");
		// Counted first so the assertion below can show that no post was stored.
		int before = server.rows("moments").size();
		PublishFriendsCircleMsgActivity activity = open().get();
		fill(activity, "邻里互助", "有人拼车吗");
		activity.titleBar.rightView.performClick();
		// The dialog comes after a server reply, so it is awaited before any row count is read.
		Wait.until(() -> Neighbours.dialogShows("入住小区"));
		assertEquals(before, server.rows("moments").size());
		Neighbours.clickInDialog("入住小区");
		assertEquals(BindingHouseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The screen stays open behind the binding screen, unlike after a successful post.
		assertTrue(!activity.isFinishing());
	}
}
