/*
 * Drives the repair report screens in Robolectric against a stub server and checks the rows the
 * server ends up holding. Each test starts from a fresh server, an empty session and photo cache,
 * and a user already logged in. Teardown undoes the same shared state so nothing leaks into the
 * next test. The static helpers takePhoto, holdToRecord and typeContent stand in for the user's
 * gestures, and other tests in the package can call them. newRepair picks out the report a test
 * created by skipping rows whose typeId starts with P.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.util.PhotoCache;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

/** Report a repair for a bound room or any room, with photos and a voice note; the result page. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {
	/**
	 * Stub backend, created in setUp and stopped in tearDown; the tests read its repairs table to
	 * see what the app sent.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		Neighbours.resetTapGuard();
		// photoPaths is static, so it must start empty; the first test counts exactly one photo
		// after a single takePhoto.
		PhotoCache.clear();
		// Logs in after the session and cache are cleared, so the clears cannot undo the login.
		// Activities are built only after this point.
		MyAddressTest.login(server, RuntimeEnvironment.getApplication(), "zhangsan");
	}

	@After
	public void tearDown() {
		server.stop();
		// System properties live for the whole JVM, so the setting is cleared here rather than
		// left for the next test's server.
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
		PhotoCache.clear();
	}

	/**
	 * Returns the first row without the P prefix, or null when there is none. The third test
	 * relies on that null to show that an incomplete form sent nothing.
	 */
	private JsonObject newRepair() {
		for (JsonObject row : server.rows("repairs")) {
			if (!row.get("typeId").getAsString().startsWith("P")) {
				return row;
			}
		}
		return null;
	}

	/** Takes a photo: the add cell, the camera item of the sheet, and the camera writing its picture. */
	static void takePhoto(ActivityController<? extends Activity> controller, GridView grid) throws Exception {
		Activity activity = controller.get();
		// The add cell sits right after the existing photos, so its position equals the number of
		// cached paths: cell 0 with no photos, cell 1 after one.
		int add = PhotoCache.photoPaths.size();
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The activity chose this output Uri itself, so the picture must be written exactly there
		// for it to be found.
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			// Writes a real 8 by 8 PNG, so the activity gets a file it can decode when the result
			// arrives.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result carries no data intent, so the activity has to read the picture from the
		// output path it asked for.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// Cycles the activity the way returning from the camera would, before the caller counts
		// the cached photos.
		controller.pause().resume();
	}

	/** Holds the record button for the given time and lets go. */
	static void holdToRecord(View button, long millis) {
		// Both events are stamped with the current uptime, so the press lasts exactly the idled
		// time: 3000 ms in the first test, 500 ms for the too-short case.
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Idling the main looper advances the clock and runs any timers posted during the press.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		// The upload starts half a second after the recording stops.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/**
	 * The content field is an included layout, so the EditText is found by user_edit inside
	 * R.id.content.
	 */
	static void typeContent(Activity activity, String text) {
		((EditText) activity.findViewById(R.id.content).findViewById(R.id.user_edit)).setText(text);
	}

	@Test
	public void reportForABoundRoomWithPhotoAndVoice() throws Exception {
		ActivityController<RepairBindingActivity> controller = Robolectric.buildActivity(RepairBindingActivity.class).setup();
		RepairBindingActivity activity = controller.get();
		// The bound-room screen fills in the room and the phone from the logged-in user's data;
		// the expected room text keeps its trailing space.
		assertEquals("阳光花园 1号楼 1单元 1层 101室 ", activity.roomSelect.getText());
		assertEquals("13800000001", activity.phoneInput.getText());

		takePhoto(controller, (GridView) activity.findViewById(R.id.gridview));
		assertEquals(1, PhotoCache.photoPaths.size());
		holdToRecord(activity.recordBtn, 3000);
		// A non-empty recordFileName means the recording was kept, not dropped as too short.
		Wait.until(() -> activity.recordFileName != null && !activity.recordFileName.isEmpty());
		typeContent(activity, "卫生间下水道堵塞");
		activity.findViewById(R.id.commit).performClick();

		// Finishing is the sign that the submit has completed.
		Wait.until(() -> activity.isFinishing());
		JsonObject repair = newRepair();
		assertEquals("R101", repair.get("roomId").getAsString());
		assertEquals("卫生间下水道堵塞", repair.get("content").getAsString());
		// A new report is stored with state "0".
		assertEquals("0", repair.get("state").getAsString());
		// The photo went up to the server first; the report stores the upload path, not the local
		// file.
		assertTrue(repair.get("image1").getAsString().startsWith("/upload/"));
		assertTrue(repair.get("video").getAsString().endsWith("recordFile.mp3"));
		// The cache is emptied after a submit, so the next report starts with no photos.
		assertTrue(PhotoCache.photoPaths.isEmpty());

		Intent result = shadowOf(activity).getNextStartedActivity();
		assertTrue(result.getBooleanExtra(Intent.EXTRA_TEXT, false));
		// Builds the result page from the intent the form started, then checks its message and
		// that its button opens the list of the user's repairs.
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, result).setup().get();
		assertEquals("报修已提交，物业会尽快处理", ((android.widget.TextView) info.findViewById(R.id.type_one_text)).getText().toString());
		info.findViewById(R.id.type_one_btn).performClick();
		assertEquals(MyRepairedListActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aVoiceNoteCountsOnceItIsUploaded() throws Exception {
		RepairBindingActivity activity = Robolectric.buildActivity(RepairBindingActivity.class).setup().get();
		// The album item of the photo sheet opens the album.
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// With no photos yet, cell 0 is the add cell.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
		assertEquals(PhotoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Too short a recording is dropped.
		holdToRecord(activity.recordBtn, 500);
		// A half-second press is below the one-second minimum and shows this toast.
		assertEquals("时间不能少于1秒哟", ShadowToast.getTextOfLatestToast());
		// The record controls stay visible, so the user can record again.
		assertEquals(View.VISIBLE, activity.recordContainer.getVisibility());

		// Without text, photo or an uploaded voice note nothing is sent.
		activity.findViewById(R.id.commit).performClick();
		assertEquals("图片、语音、描述三者至少有一个", ShadowToast.getTextOfLatestToast());

		// With only a voice note the report goes through once the upload has answered.
		holdToRecord(activity.recordBtn, 2000);
		// The test waits only for isUploading, not for the upload to finish, so commit may be
		// pressed while the upload is still in flight.
		Wait.until(() -> activity.isUploading);
		activity.findViewById(R.id.commit).performClick();
		Wait.until(() -> activity.isFinishing());
		assertFalse(newRepair().get("video").getAsString().isEmpty());
		// With no text typed, the report is stored with an empty content string.
		assertEquals("", newRepair().get("content").getAsString());
	}

	@Test
	public void anUnboundRoomIsVerifiedWithTheOwnersData() throws Exception {
		RepairUnBindingActivity activity = Robolectric.buildActivity(RepairUnBindingActivity.class).setup().get();
		// With no room picked the form is not sent.
		BindingHouseTest.tap(activity, R.id.commit);
		assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
		// Nothing may reach the server while no room is picked.
		assertEquals(null, newRepair());

		// Picks the community, building "2" and room "201" through the shared room picker.
		BindingHouseTest.pickRoom(activity, "阳光花园", "2", "201");
		typeContent(activity, "门禁坏了");
		BindingHouseTest.tap(activity, R.id.commit);
		// The room is not the user's yet: the owner's data is asked for.
		assertEquals(View.GONE, activity.containerLayout.getVisibility());
		BindingHouseTest.fillOwner(activity, "张三", "110105199001011232", "13800000001");
		BindingHouseTest.tap(activity, R.id.commit);

		Wait.until(() -> activity.isFinishing());
		// The submit waits until the owner check has passed, and then files the report against the
		// newly picked room.
		assertEquals("R103", newRepair().get("roomId").getAsString());
		// The owner's data matched, so the room is now bound to the user.
		assertEquals("R103", AppSession.getInstance().boundRooms.getBoundList().get(1).getRoomId());
		Intent result = shadowOf(activity).getNextStartedActivity();
		// "type_one" is the template whose text and button the first test reads on the result
		// page.
		assertEquals("type_one", result.getStringExtra(Intent.EXTRA_TEMPLATE));
	}
}
