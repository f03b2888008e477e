/*
 * Drives the house-binding flow through its steps. Each test starts logged in as the test user and
 * fills the cascading room picker with pick, which builds SelectRoomByStepActivity from the
 * recorded intent and feeds its result back. The test then types the owner's data and taps the
 * bottom button, once to move on and once more to submit. Outcomes are checked in the StubServer's
 * userRooms table, in the session's bound and apply lists, and in the InfoActivity started
 * afterwards. Neighbours.resetTapGuard in setUp and the one-second sleep in tap together keep the
 * double-tap filter from dropping the test's clicks.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.widget.TitleEditText;
import com.draneza.ecommunity.widget.sortlistview.SortModel;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Bind a house — pick the room level by level, give the owner's data, boundRoom.do, result page. */
@RunWith(RobolectricTestRunner.class)
public class BindingHouseTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		Neighbours.resetTapGuard();
		MyAddressTest.login(server, RuntimeEnvironment.getApplication(), "zhangsan");
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/** Taps one level of the room picker, picks the named entry on the step page and hands the result back. */
	static void pick(BaseActivity host, int level, String name) {
		// Clicking a level only records the start intent in Robolectric, so the step page is built
		// from that intent by hand.
		host.findViewById(level).performClick();
		Intent request = shadowOf(host).getNextStartedActivity();
		SelectRoomByStepActivity step = Robolectric.buildActivity(SelectRoomByStepActivity.class, request).setup().get();
		// Entries load asynchronously; until the count is above zero the search below would find
		// nothing.
		Wait.until(() -> step.sortAdapter.getCount() > 0);
		// Only the first entry whose name matches is clicked. If the name is absent, nothing is
		// clicked and the result-code assertion below fails.
		for (int i = 0; i < step.sortAdapter.getCount(); i++) {
			if (name.equals(((SortModel) step.sortAdapter.getItem(i)).getName())) {
				// The clicked row's view comes from the adapter itself; the position and the id
				// are both i.
				step.listView.performItemClick(step.listView.getAdapter().getView(i, null, step.listView), i, i);
				break;
			}
		}
		// The step page must have set result 1010 before the test hands that result and its intent
		// back to the host.
		assertEquals(1010, shadowOf(step).getResultCode());
		shadowOf(host).receiveResult(request, 1010, shadowOf(step).getResultIntent());
	}

	/**
	 * The levels are picked from top to bottom, because a lower level cannot be opened before the
	 * one above it is set. Province and city are both picked by the same name.
	 */
	static void pickRoom(BaseActivity host, String community, String building, String room) {
		pick(host, R.id.provice, "北京市");
		pick(host, R.id.city, "北京市");
		pick(host, R.id.community, community);
		pick(host, R.id.building, building);
		pick(host, R.id.room, room);
	}

	static void fillOwner(BaseActivity host, String name, String idCard, String phone) {
		((TitleEditText) host.findViewById(R.id.name)).setText(name);
		((TitleEditText) host.findViewById(R.id.id_card)).setText(idCard);
		((TitleEditText) host.findViewById(R.id.phone)).setText(phone);
	}

	/** Taps the bottom button a second after the last tap (faster taps are dropped as double taps). */
	static void tap(BaseActivity host, int id) throws InterruptedException {
		// 1001 ms is just past the one-second tap window. Idling the main looper afterwards runs
		// any work the click posted before the test asserts.
		Thread.sleep(1001);
		host.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Returns null when the test user has no row for the room, so callers that chain get would
	 * then throw.
	 */
	private JsonObject userRoom(String roomId) {
		for (JsonObject row : server.rows("userRooms")) {
			if ("zhangsan".equals(row.get("userid").getAsString()) && roomId.equals(row.get("roomId").getAsString())) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void theOwnerBindsARoom() throws Exception {
		BindingHouseActivity activity = Robolectric.buildActivity(BindingHouseActivity.class).setup().get();
		pickRoom(activity, "阳光花园", "2", "201");
		// The first tap moves from the room step to the owner step; the second tap submits.
		tap(activity, R.id.btn);
		fillOwner(activity, "张三", "110105199001011232", "13800000001");
		tap(activity, R.id.btn);

		Wait.until(() -> activity.isFinishing());
		// Room 201 of building 2 is stored as R103; its flow of "bound" shows the owner details
		// were accepted as its owner.
		assertEquals("bound", userRoom("R103").get("flow").getAsString());
		// Index 1, because the default room occupies index 0 of the bound list.
		RoomBean added = AppSession.getInstance().boundRooms.getBoundList().get(1);
		assertEquals("R103", added.getRoomId());

		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals("type_one", result.getStringExtra(Intent.EXTRA_TEMPLATE));
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, result).setup().get();
		assertEquals("房产绑定成功", ((TextView) info.findViewById(R.id.type_one_text)).getText().toString());
		info.findViewById(R.id.type_one_btn).performClick();
		assertEquals(MyAddressActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

		// My addresses lists the new room next to the default one.
		MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
		// The adapter holds a single row, the new room, so the default room is not among its
		// items.
		Wait.until(() -> addresses.roomAdapter.getCount() == 1);
		assertEquals("R103", addresses.roomAdapter.getItem(0).getRoomId());
	}

	@Test
	public void someoneElsesRoomBecomesAnApplication() throws Exception {
		BindingHouseActivity activity = Robolectric.buildActivity(BindingHouseActivity.class).setup().get();
		// Room 102 is not the test user's own, so submitting creates an application instead of a
		// binding. It is stored with applyState "0" and appears in getApplyList, not in the bound
		// list.
		pickRoom(activity, "阳光花园", "1", "102");
		tap(activity, R.id.btn);
		fillOwner(activity, "张三", "110105199001011232", "13800000001");
		tap(activity, R.id.btn);

		Wait.until(() -> activity.isFinishing());
		assertEquals("0", userRoom("R102").get("applyState").getAsString());
		assertEquals("R102", AppSession.getInstance().boundRooms.getApplyList().get(0).getRoomId());
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, info.findViewById(R.id.info_type_two).getVisibility());
		assertEquals("绑定申请已提交", ((TextView) info.findViewById(R.id.type_two_text_first)).getText().toString());
	}

	@Test
	public void stepsAreCheckedBeforeGoingOn() throws Exception {
		BindingHouseActivity activity = Robolectric.buildActivity(BindingHouseActivity.class).setup().get();
		// A lower level cannot be opened before the one above it is picked.
		activity.findViewById(R.id.city).performClick();
		assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
		pick(activity, R.id.provice, "北京市");
		// With only the province set, the bottom button refuses to move on and asks for the city.
		tap(activity, R.id.btn);
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());

		pick(activity, R.id.city, "北京市");
		pick(activity, R.id.community, "阳光花园");
		pick(activity, R.id.building, "1");
		pick(activity, R.id.room, "101");
		tap(activity, R.id.btn);
		// This id number differs from the one accepted in the other tests only in its last
		// character, and the owner step rejects it with a toast instead of submitting.
		fillOwner(activity, "张三", "110105199001011233", "13800000001");
		tap(activity, R.id.btn);
		assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
		// Back returns to the room step with the picks kept.
		activity.onBackPressed();
		// Idling lets the back handling run before the kept room value is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("101", ((com.draneza.ecommunity.widget.TitleSpinnerBtn) activity.findViewById(R.id.room)).getValue());
		assertTrue(!activity.isFinishing());
	}
}
