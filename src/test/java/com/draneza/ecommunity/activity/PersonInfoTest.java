/*
 * Checks the personal-info screens against a stub server whose first "members" row is the
 * logged-in user. Edits go through PersonInfoActivity's rows or through ModifyUserInfoActivity,
 * which is opened with a field label in EXTRA_TEXT and the current value in EXTRA_TITLE. After
 * each save the tests read the member row back, to see both the new value and that other fields
 * kept theirs. Some tests also check that AppSession's user follows the change. The avatar test
 * fakes the album-pick and crop results and writes the cropped file itself.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Personal info — sex, birthday, phone, city, labels and avatar, saved through editUserInfo.do. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {
	/**
	 * A new stub for every test, started before logIn, which logs in through it.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		AccountSupport.logIn(server, "zhangsan");
	}

	@After
	public void tearDown() {
		server.stop();
		// Cleared because a system property outlives the test and would reach the next test class.
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/**
	 * Reads the logged-in member's row as the server now holds it; returns null when the field is
	 * absent rather than failing.
	 */
	private String stored(String field) {
		JsonObject member = server.rows("members").get(0);
		return member.has(field) ? member.get(field).getAsString() : null;
	}

	/**
	 * The field label goes in EXTRA_TEXT and its current value in EXTRA_TITLE, the two extras
	 * ModifyUserInfoActivity is opened with in these tests.
	 */
	private static Intent modify(String field, String value) {
		return new Intent().putExtra(Intent.EXTRA_TEXT, field).putExtra(Intent.EXTRA_TITLE, value);
	}

	@Test
	public void editFromMoreSexBirthdayAndPhone() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		AccountSupport.row(more.getWindow().getDecorView(), "个人信息").performClick();
		// The controller is kept so the screen can be paused and resumed later, after the phone
		// edit.
		ActivityController<PersonInfoActivity> controller = Robolectric.buildActivity(PersonInfoActivity.class,
				shadowOf(more).getNextStartedActivity()).setup();
		PersonInfoActivity info = controller.get();
		assertEquals("男", AccountSupport.value(info.getWindow().getDecorView(), "性别"));

		AccountSupport.row(info.getWindow().getDecorView(), "性别").performClick();
		Neighbours.clickInDialog("女");
		Wait.until(() -> "女".equals(AccountSupport.value(info.getWindow().getDecorView(), "性别")));
		// Saving the sex also leaves the stored birthday unchanged, which the next step depends
		// on.
		assertEquals("f", stored("sex"));
		assertEquals("1990-03-05", stored("birthday"));

		AccountSupport.row(info.getWindow().getDecorView(), "生日").performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(1990, picker.getDatePicker().getYear());
		// DatePicker months count from zero, so month 2 is March: the stored 1990-03-05 becomes
		// 1990, 2, 5.
		assertEquals(2, picker.getDatePicker().getMonth());
		assertEquals(5, picker.getDatePicker().getDayOfMonth());
		// updateDate(1991, 0, 9) is 9 January, which is saved as "1991-01-09".
		picker.updateDate(1991, 0, 9);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> "1991-01-09".equals(stored("birthday")));
		assertEquals("f", stored("sex"));

		AccountSupport.row(info.getWindow().getDecorView(), "手机号").performClick();
		Intent toModify = shadowOf(info).getNextStartedActivity();
		assertEquals(ModifyUserInfoActivity.class.getName(), toModify.getComponent().getClassName());
		ModifyUserInfoActivity phone = Robolectric.buildActivity(ModifyUserInfoActivity.class, toModify).setup().get();
		// The edit screen starts with the stored phone number.
		assertEquals("13800000001", phone.inputView.getText());
		phone.inputView.setText("13900000009");
		phone.titleView.rightView.performClick();
		Wait.until(phone::isFinishing);
		assertEquals("13900000009", stored("mobile"));
		// Saving the phone must leave the city as it was.
		assertEquals("北京市", stored("city"));
		// The info screen shows the new phone number only after a pause and resume, so the value
		// is refreshed when it comes back to the front.
		controller.pause().resume();
		assertEquals("13900000009", AccountSupport.value(info.getWindow().getDecorView(), "手机号"));
	}

	@Test
	public void pickCityFromTheSortedList() {
		ModifyUserInfoActivity city = Robolectric.buildActivity(ModifyUserInfoActivity.class, modify("城市", "北京市")).setup().get();
		ListView list = city.findViewById(R.id.country_lvcountry);
		// The city list loads two cities from the server before searching.
		Wait.until(() -> list.getAdapter().getCount() == 2);
		city.searchInput.setText("shang");
		// Filtering happens at once, with no wait, leaving one entry; picking it stores "上海市".
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Wait.until(city::isFinishing);
		assertEquals("上海市", stored("city"));
		// The session's user gets the new city as well as the server.
		assertEquals("上海市", AppSession.getInstance().ecommunityUser.getCity());
	}

	@Test
	public void moveLabelsBetweenMineAndOthers() {
		ModifyUserInfoActivity labels = Robolectric.buildActivity(ModifyUserInfoActivity.class, modify("标签", "宠物")).setup().get();
		GridView mine = labels.findViewById(R.id.user_grid_view);
		GridView others = labels.findViewById(R.id.other_grid_view);
		// Waits until the grids show one of my labels and two others.
		Wait.until(() -> mine.getChildCount() == 1 && others.getChildCount() == 2);
		// A picked label flies to the end of the other group and leaves its own group when it lands.
		others.performItemClick(others.getChildAt(1), 1, 1);
		// One second of idle looper time lets the flying label land, and only then does it leave
		// its group, so counts are read afterwards.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, others.getAdapter().getCount());
		mine.performItemClick(mine.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, others.getAdapter().getCount());
		labels.titleView.rightView.performClick();
		Wait.until(labels::isFinishing);
		// The field is named "lable" on both the server and the user; after the two moves the only
		// label kept is 运动健身.
		assertEquals("运动健身", stored("lable"));
		assertEquals("运动健身", AppSession.getInstance().ecommunityUser.getLable());
	}

	@Test
	public void avatarFromAlbumIsCroppedAndUploaded() throws Exception {
		PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
		info.headerView.performClick();
		Neighbours.clickInDialog("从相册选择");
		// Choosing the album turns off GestureLock.openGestureLock while the app is away, and it
		// is on again after the upload.
		assertFalse(GestureLock.openGestureLock);
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

		// The crop screen writes the 150×150 picture to the file it was given.
		ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop intent names its output file in the "output" extra; the test writes a 150×150
		// JPEG there because no crop screen runs.
		File out = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
		try (FileOutputStream os = new FileOutputStream(out)) {
			Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
		}
		// The crop result carries no data, so the picture can only come from the output file.
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
		// Waits until the user's face URL points into the server's upload folder, meaning the
		// upload has finished.
		Wait.until(() -> AppSession.getInstance().ecommunityUser.getFace().startsWith(server.url() + "/ehome/files/upload/"));
		assertEquals(AppSession.getInstance().ecommunityUser.getFace(), stored("face"));
		assertTrue(GestureLock.openGestureLock);
	}
}
