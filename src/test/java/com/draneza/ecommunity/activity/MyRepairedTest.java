/*
 * Checks the repair list per bound room, the repair detail with its images and voice note, and
 * rating a finished repair once, all against a StubServer whose repairs rows are edited before the
 * pages load and read back after. Each test logs in through MyAddressTest.login, or not at all for
 * the guest case, then builds the list and waits for its adapter. Rows are found by title through
 * the adapter and clicked with the header count added. The rating page is started for a result and
 * its result handed back to the detail, which then switches the button to read-only viewing.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Wait;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** My repairs per room, the detail with images and voice, rating once. */
@RunWith(RobolectricTestRunner.class)
public class MyRepairedTest {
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

	/**
	 * Returns the live row whose typeId matches, so edits to it reach the server data; null when
	 * none matches.
	 */
	private JsonObject repair(String typeId) {
		for (JsonObject row : server.rows("repairs")) {
			if (typeId.equals(row.get("typeId").getAsString())) {
				return row;
			}
		}
		return null;
	}

	/** Opens a row of the list and returns the page it starts. */
	private static Intent open(MyRepairedListActivity list, int position) {
		// The adapter builds the row view passed as the clicked view, and position serves as both
		// position and id; callers must add the header count, since ListView positions include
		// headers.
		list.listView.performItemClick(list.listView.getAdapter().getView(position, null, list.listView), position, position);
		return shadowOf(list).getNextStartedActivity();
	}

	/**
	 * Positions here are adapter positions without headers; -1 when no item has that title.
	 */
	private static int position(MyRepairedListActivity list, String title) {
		for (int i = 0; i < list.repairedAdapter.getCount(); i++) {
			if (title.equals(list.repairedAdapter.getItem(i).getTitle())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void aFinishedRepairIsRatedOnce() throws Exception {
		// The finished repair carries a photo and a voice note.
		repair("P001").addProperty("image1", "/images/area.png");
		repair("P001").addProperty("video", server.url() + "/ehome/files/images/area.png");
		MyAddressTest.login(server, RuntimeEnvironment.getApplication(), "zhangsan");
		MyRepairedListActivity list = Robolectric.buildActivity(MyRepairedListActivity.class).setup().get();
		// Two repairs are listed for the default room; the one with this title is finished.
		Wait.until(() -> list.repairedAdapter.getCount() == 2);
		int finished = position(list, "厨房水管漏水");
		View row = list.repairedAdapter.getView(finished, null, list.listView);
		assertEquals("已完成", ((TextView) row.findViewById(R.id.state)).getText().toString());

		// Adapter position plus header count gives the ListView position the click needs.
		Intent detailIntent = open(list, finished + list.listView.getHeaderViewsCount());
		MyRepairedDetailActivity detail = Robolectric.buildActivity(MyRepairedDetailActivity.class, detailIntent).setup().get();
		assertEquals("厨房水槽下方水管漏水", ((TextView) detail.findViewById(R.id.desc)).getText().toString());
		// One grid cell for the single image added above.
		assertEquals(1, ((GridView) detail.findViewById(R.id.gridview)).getAdapter().getCount());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.record_after_container).getVisibility());
		Button rate = (Button) detail.findViewById(R.id.rating_btn);
		assertEquals(View.VISIBLE, rate.getVisibility());

		rate.performClick();
		// Started for a result, so the detail can update its button when the rating returns.
		ShadowActivity.IntentForResult rating = shadowOf(detail).getNextStartedActivityForResult();
		RepairRatingActivity ratingPage = Robolectric.buildActivity(RepairRatingActivity.class, rating.intent).setup().get();
		((RatingBar) ratingPage.findViewById(R.id.rating_bar_1)).setRating(4);
		((RatingBar) ratingPage.findViewById(R.id.rating_bar_3)).setRating(3.5f);
		// The second bar is never touched, so the 5 read back for serviceAttitude is the value the
		// page sends for a bar left as it started.
		ratingPage.findViewById(R.id.submit).performClick();
		Wait.until(() -> ratingPage.isFinishing());
		assertEquals(4.0, repair("P001").get("processingSpeed").getAsDouble(), 0);
		assertEquals(5.0, repair("P001").get("serviceAttitude").getAsDouble(), 0);
		assertEquals(3.5, repair("P001").get("result").getAsDouble(), 0);

		// The rating page's result Intent goes back with RESULT_OK, after which the same button
		// reads as view-the-rating.
		shadowOf(detail).receiveResult(rating.intent, Activity.RESULT_OK, shadowOf(ratingPage).getResultIntent());
		assertEquals("查看评价", rate.getText().toString());
		rate.performClick();
		RepairRatingActivity readOnly = Robolectric.buildActivity(RepairRatingActivity.class,
				shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
		// The second open shows the stored rating read-only: no submit button and disabled bars
		// holding the saved 4.
		assertEquals(View.GONE, readOnly.findViewById(R.id.submit).getVisibility());
		assertFalse(readOnly.findViewById(R.id.rating_bar_1).isEnabled());
		assertEquals(4.0f, ((RatingBar) readOnly.findViewById(R.id.rating_bar_1)).getRating(), 0);
	}

	@Test
	public void switchingRoomsAndReporting() throws Exception {
		// The second room is a copy of the first with its own id, room id and number, marked
		// non-default, and added before login so it is among the bound rooms.
		JsonObject second = server.rows("userRooms").get(0).deepCopy();
		second.addProperty("id", "UR7");
		second.addProperty("isDefault", "N");
		second.addProperty("roomId", "R103");
		second.addProperty("roomNo", "201");
		server.rows("userRooms").add(second);
		MyAddressTest.login(server, RuntimeEnvironment.getApplication(), "zhangsan");
		MyRepairedListActivity list = Robolectric.buildActivity(MyRepairedListActivity.class).setup().get();
		Wait.until(() -> list.repairedAdapter.getCount() == 2);

		// Two bound rooms: the room button switches the list to the other room, which has no repairs.
		list.roomSelectBtn.findViewById(R.id.btn_container).performClick();
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
		// The error text view may not exist until the empty list state is shown, so the wait
		// checks for null before reading it.
		Wait.until(() -> list.findViewById(R.id.error_textview) != null
				&& "该房产暂无报修记录".equals(((TextView) list.findViewById(R.id.error_textview)).getText().toString()));
		assertEquals("R103", list.room.getRoomId());

		// A logged-in user with bound rooms reports on the bound-room form.
		list.titleView.rightView.performClick();
		// With bound rooms the report button opens RepairBindingActivity.
		assertEquals(RepairBindingActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutBoundRoomsAsksToBind() {
		// No login, so the list shows the bind-first message and its error button opens house
		// binding.
		MyRepairedListActivity list = Robolectric.buildActivity(MyRepairedListActivity.class).setup().get();
		assertEquals("绑定房产后才能查看报修记录", ((TextView) list.findViewById(R.id.error_textview)).getText().toString());
		list.getErrorButton().performClick();
		assertEquals(BindingHouseActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		// A guest reports on the any-room form.
		list.titleView.rightView.performClick();
		// Without bound rooms the report button opens RepairUnBindingActivity instead.
		assertEquals(RepairUnBindingActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}
}
