/*
 * Tests the communities screen. It shows tiles for communities of bound rooms and for followed
 * communities, laid out as rows of tiles in two containers, and the followed container ends with
 * an add tile. setUp logs the test user in through MyAddressTest.login, so rooms and follows come
 * from the server's rows. Tiles are read back by flattening each container's rows in order.
 * Tapping a followed tile switches the session's attention area and closes the screen. A long
 * press offers to unfollow, except on tiles of bound communities.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** My communities — the bound ones and the followed ones; switch area, unfollow. */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionCommunityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		MyAddressTest.login(server, RuntimeEnvironment.getApplication(), "zhangsan");
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/** The community tiles of a container, row by row. */
	private static List<View> tiles(MyAttentionCommunityActivity activity, int container) {
		// Flattens the two levels: each container child is a row and each row child is a tile, so
		// index 0 is the first tile of the first row.
		List<View> tiles = new ArrayList<View>();
		LinearLayout rows = (LinearLayout) activity.findViewById(container);
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			for (int i = 0; i < row.getChildCount(); i++) {
				tiles.add(row.getChildAt(i));
			}
		}
		return tiles;
	}

	private static String name(View tile) {
		return ((TextView) tile.findViewById(R.id.text)).getText().toString();
	}

	@Test
	public void tappingAFollowedCommunitySwitchesTheArea() {
		MyAttentionCommunityActivity activity = Robolectric.buildActivity(MyAttentionCommunityActivity.class).setup().get();
		// Two tiles mean one followed community plus the add tile.
		Wait.until(() -> tiles(activity, R.id.guanzhu_container).size() == 2);
		assertEquals("阳光花园", name(tiles(activity, R.id.bind_container).get(0)));
		assertEquals("翠湖小区", name(tiles(activity, R.id.guanzhu_container).get(0)));
		assertEquals("添加", name(tiles(activity, R.id.guanzhu_container).get(1)));

		tiles(activity, R.id.guanzhu_container).get(0).performClick();
		Wait.until(() -> activity.isFinishing());
		assertEquals("A002", AppSession.getInstance().getAttentionArea().getId());
		assertEquals("翠湖小区", AppSession.getInstance().getAttentionArea().getTitle());
	}

	@Test
	public void longPressUnfollowsButNotABoundCommunity() {
		MyAttentionCommunityActivity activity = Robolectric.buildActivity(MyAttentionCommunityActivity.class).setup().get();
		Wait.until(() -> tiles(activity, R.id.guanzhu_container).size() == 2);

		// A community of a bound room cannot be unfollowed: no dialog.
		Dialog before = ShadowDialog.getLatestDialog();
		// performLongClick returning true means the press was consumed. Comparing the latest
		// dialog by identity then proves that no new dialog opened.
		assertTrue(tiles(activity, R.id.bind_container).get(0).performLongClick());
		assertEquals(before, ShadowDialog.getLatestDialog());

		tiles(activity, R.id.guanzhu_container).get(0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		// The stream iterates a copy instead of the live list that requests change. It matches
		// both keyId and eid, so only this user's follow has to disappear.
		Wait.until(() -> java.util.List.copyOf(server.rows("attentions")).stream().noneMatch(row -> "A002".equals(row.get("keyId").getAsString())
				&& "E0001".equals(row.get("eid").getAsString())));
		// After the reload only the add tile remains.
		Wait.until(() -> tiles(activity, R.id.guanzhu_container).size() == 1);
		// 李四 (E0002) still follows it.
		assertTrue(server.rows("attentions").stream().anyMatch(row -> "A002".equals(row.get("keyId").getAsString())));

		// The add tile opens the community list to follow another one.
		tiles(activity, R.id.guanzhu_container).get(0).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectAttentionCommunityActivity.class.getName(), next.getComponent().getClassName());
		// The community list is opened with "1" in EXTRA_TEXT.
		assertEquals("1", next.getStringExtra(Intent.EXTRA_TEXT));
		// The add tile started exactly one activity, because a second read returns null.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
