/*
 * Walks the home-community picker through its levels (province, city, community) against a stub
 * server. It checks what a choice writes to the session or to preferences. setUp opens the
 * activity with EXTRA_TEXT "2", and the helpers read the list straight from its adapter as
 * SortModel names and tap rows by name. Every step waits on the list's content because each level
 * is loaded from the server before it appears.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.widget.sortlistview.SortModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Choose the home community — province, city, community, search; "city only". */
@RunWith(RobolectricTestRunner.class)
public class SelectAttentionCommunityActivityTest {
	private StubServer server;
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Rebuilt in every setUp, so each test starts at the province level.
	 */
	private SelectAttentionCommunityActivity activity;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		// as the guide's Start opens it on the first run
		Intent intent = new Intent(context, SelectAttentionCommunityActivity.class).putExtra(Intent.EXTRA_TEXT, "2");
		activity = Robolectric.buildActivity(SelectAttentionCommunityActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/**
	 * Reads the adapter rather than the views, so the result reflects any filter the search box
	 * applies.
	 */
	private List<String> rows() {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = activity.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((SortModel) adapter.getItem(i)).getName());
		}
		return names;
	}

	private void tap(String name) {
		int position = rows().indexOf(name);
		// Position and id are both the row index, and no row view is passed, so the click handler
		// works from the position alone.
		activity.listView.performItemClick(null, position, position);
	}

	/** Province 北京市, then city 北京市: the list of its communities. */
	private void openBeijingCommunities() {
		// The province list has loaded once this row appears.
		Wait.until(() -> rows().contains("上海市"));
		tap("北京市");
		// The province has a single city of the same name, so the second tap below acts at the
		// city level.
		Wait.until(() -> activity.cityModels.size() == 1);
		tap("北京市");
		Wait.until(() -> rows().contains("阳光花园"));
	}

	@Test
	public void theChosenCommunityBecomesTheAttentionArea() {
		openBeijingCommunities();
		// the virtual community is left out of the list but found by the search box
		assertEquals(2, rows().size());
		activity.searchInput.setText("北京");
		assertTrue(rows().contains("北京其他小区"));
		// Clearing the search brings back the unfiltered list of two.
		activity.searchInput.setText("");
		assertEquals(2, rows().size());

		tap("阳光花园");
		// Tapping a community stores it as the attention area in the session, together with its
		// weather code, branch code and city.
		AttentionAreaBean area = AppSession.getInstance().getAttentionArea();
		assertEquals("A001", area.getId());
		assertEquals("阳光花园", area.getTitle());
		assertEquals("101010100", area.getWcode());
		assertEquals("B01", area.getBranchCode());
		assertEquals("北京市", area.getCityName());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The picker starts the main screen and closes itself.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cityOnlyIsKeptInPrefsAndBackStepsUpALevel() {
		openBeijingCommunities();
		// The right title button picks the whole city; the city's code, name and weather code go
		// to preferences instead of the session.
		activity.titleView.rightView.performClick();
		assertEquals("1101", PrefsUtil.getString(context, "NOT_SELECT_AREA_CITY_CODE", ""));
		assertEquals("北京市", PrefsUtil.getString(context, "NOT_SELECT_AREA_CITY_NAME", ""));
		assertEquals("101010100", PrefsUtil.getString(context, "notSelectAreaWeatherCode", ""));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.titleView.backButton.performClick();
		// From the community level each back press steps up once: community to city (1), then city
		// to province (0).
		assertEquals(1, activity.level);
		activity.titleView.backButton.performClick();
		assertEquals(0, activity.level);
		// At level 0 the province list is shown again.
		assertTrue(rows().contains("上海市"));
	}
}
