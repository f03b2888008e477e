/*
 * Tests the my-addresses screen against a StubServer whose userRooms table holds the user's bound
 * rooms and applications. Each test adds or clears rows, logs in through the same steps the app
 * uses, opens the screen and waits for its adapter. Swipe-menu buttons are tapped on a row built
 * fresh from the adapter. The results are checked both in the server rows and on screen. Unless a
 * test clears the table, a preset row UR1 for room R101 is the default bound room, and the default
 * room shows in the header rather than in the list.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.util.net.Login;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My addresses — bound rooms and applications, set the default, cancel and delete. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/** Logs in the way the app does: token, open-platform user, the member (appLogin), then the rooms from getInitInfo. */
	static void login(StubServer server, Context context, String user) throws Exception {
		// The token the server issues for the user is stored as the session user id before any
		// Login step runs.
		AppSession.getInstance().setUserId(server.issueToken(user));
		Login login = new Login(context);
		login.loadOpenPlatformUser();
		login.loginEcommunity();
		login.loadInitInfo();
	}

	/** A room of zhangsan's in the stand-in: bound, or an application in the given state. */
	private void addUserRoom(String id, String roomId, String roomNo, String applyState) {
		JsonObject row = new JsonObject();
		row.addProperty("id", id);
		row.addProperty("userid", "zhangsan");
		// A null applyState makes a bound row; any state makes an application row in that state.
		row.addProperty("flow", applyState == null ? "bound" : "apply");
		// Added rows are never the default, so the preset default room stays in the header.
		row.addProperty("isDefault", "N");
		row.addProperty("applyState", applyState);
		row.addProperty("roomId", roomId);
		row.addProperty("roomNo", roomNo);
		row.addProperty("areaName", "阳光花园");
		server.rows("userRooms").add(row);
	}

	/**
	 * Linear search by id. It returns null once the row is deleted, which the delete checks wait
	 * for.
	 */
	private JsonObject userRoom(String id) {
		for (JsonObject row : server.rows("userRooms")) {
			if (id.equals(row.get("id").getAsString())) {
				return row;
			}
		}
		return null;
	}

	private static ListView list(MyAddressActivity activity) {
		return (ListView) activity.findViewById(R.id.swipe_menu_list_view);
	}

	/** Taps a button of the swipe menu of a row. */
	private static void tapMenu(MyAddressActivity activity, int position, int index) {
		// A null convertView makes the adapter build a new row. Its child 1 holds the menu
		// buttons, and index picks one of them.
		ViewGroup row = (ViewGroup) list(activity).getAdapter().getView(position, null, list(activity));
		((ViewGroup) row.getChildAt(1)).getChildAt(index).performClick();
	}

	/**
	 * Returns -1 when the room is absent, so a wait for position 0 keeps polling until the list
	 * has reloaded.
	 */
	private static int position(MyAddressActivity activity, String roomId) {
		for (int i = 0; i < activity.roomAdapter.getCount(); i++) {
			if (roomId.equals(activity.roomAdapter.getItem(i).getRoomId())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void listsRoomsAndSetsTheDefault() throws Exception {
		addUserRoom("UR9", "R103", "201", null);
		login(server, RuntimeEnvironment.getApplication(), "zhangsan");
		MyAddressActivity page = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
		// With UR1 as the default, only the added bound room R103 reaches the list.
		Wait.until(() -> page.roomAdapter.getCount() == 1);
		// The default room is in the header, the other bound room in the list.
		assertEquals("阳光花园", ((TextView) page.findViewById(R.id.default_room_area_address)).getText().toString());
		assertEquals("R103", page.roomAdapter.getItem(0).getRoomId());

		// Button 0 of a bound room makes it the default. The server flips both isDefault flags,
		// and the list reloads with the old default R101 in its place.
		tapMenu(page, 0, 0);
		Wait.until(() -> "Y".equals(userRoom("UR9").get("isDefault").getAsString()));
		Wait.until(() -> position(page, "R101") == 0);
		assertEquals("N", userRoom("UR1").get("isDefault").getAsString());
		// The header text is the area name, then the room number with the room suffix, then a
		// trailing space.
		assertEquals("阳光花园 201室 ", ((TextView) page.findViewById(R.id.default_room_address)).getText().toString());
		// The session's bound rooms follow the new default as well.
		assertEquals("R103", AppSession.getInstance().boundRooms.getDefaultRoom().getRoomId());

		// Deleting a bound room goes to deleteBound.
		tapMenu(page, 0, 1);
		Wait.until(() -> userRoom("UR1") == null);
		Wait.until(() -> page.roomAdapter.getCount() == 0);
		// With the list empty, the bound-rooms section is hidden.
		assertEquals(View.GONE, page.findViewById(R.id.binded).getVisibility());
	}

	@Test
	public void anApprovedApplicationSetAsDefaultShowsInTheHeader() throws Exception {
		// With the table cleared there is no default room, so the header stays hidden until one is
		// set.
		server.rows("userRooms").clear();
		addUserRoom("UR7", "R102", "102", "1");
		login(server, RuntimeEnvironment.getApplication(), "zhangsan");
		MyAddressActivity page = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
		Wait.until(() -> page.roomAdapter.getCount() == 1);
		assertEquals(View.GONE, page.findViewById(R.id.default_house_ll).getVisibility());

		// Setting the application as default moves it out of the list and into the header.
		tapMenu(page, 0, 0);
		Wait.until(() -> page.roomAdapter.getCount() == 0);
		assertEquals(View.VISIBLE, page.findViewById(R.id.default_house_ll).getVisibility());
		assertEquals("阳光花园", ((TextView) page.findViewById(R.id.default_room_area_address)).getText().toString());
	}

	@Test
	public void anApplicationIsCancelledThenDeleted() throws Exception {
		addUserRoom("UR8", "R102", "102", "0");
		login(server, RuntimeEnvironment.getApplication(), "zhangsan");
		MyAddressActivity page = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
		Wait.until(() -> page.roomAdapter.getCount() == 1);
		RoomBean application = page.roomAdapter.getItem(0);
		assertEquals("审核中", application.getApplyState(page));

		// A pending application has one button: cancel (cancelApply keeps the record).
		tapMenu(page, 0, 0);
		// Cancel keeps the row and sets its applyState to 3, which the adapter shows as the
		// cancelled text.
		Wait.until(() -> "3".equals(userRoom("UR8").get("applyState").getAsString()));
		Wait.until(() -> "已撤销".equals(page.roomAdapter.getItem(0).getApplyState(page)));

		// A cancelled application's one button deletes it (deleteApply).
		tapMenu(page, 0, 0);
		// Delete removes only this row; the preset rows stay, so the table is not empty.
		Wait.until(() -> userRoom("UR8") == null);
		Wait.until(() -> page.roomAdapter.getCount() == 0);
		assertFalse(server.rows("userRooms").isEmpty());
	}

	@Test
	public void withoutRoomsOffersBinding() throws Exception {
		server.rows("userRooms").clear();
		login(server, RuntimeEnvironment.getApplication(), "zhangsan");
		MyAddressActivity page = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
		// The button is taken before it shows, and the wait polls its visibility.
		Button bind = page.getErrorButton();
		Wait.until(() -> bind.getVisibility() == View.VISIBLE);
		assertEquals(page.getString(R.string.noBindingRoom),
				((TextView) page.findViewById(R.id.error_textview)).getText().toString());
		// The error button starts BindingHouseActivity. UR1 is absent because the table was
		// cleared.
		bind.performClick();
		assertEquals(BindingHouseActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertNull(userRoom("UR1"));
	}
}
