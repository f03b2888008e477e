/*
 * Checks three community screens opened from the home tab. CommunityAffairsActivity renders a
 * committee handed to it in the intent and routes its buttons to votes, activities or a toast.
 * CommunityContentCanalActivity loads an area's property company and its rows from the StubServer,
 * or asks the user to choose an area when none is set. GuideListActivity lists the guides of the
 * area held in the session, and shows an empty message for an area that has none. Each test starts
 * from a cleared session, so no user is logged in.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.movement.MovementListActivity;
import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.bean.HomeServiceBean;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Wait;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The community affairs centre, the property channel and the affairs guide. */
@RunWith(RobolectricTestRunner.class)
public class CommunityAffairsTest {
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

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void affairsCentreAndPropertyChannel() throws Exception {
		// The home tab hands over the committee it loaded for the area.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityAffairsActivity.class);
		// The committee row is converted with Gson into the HomeServiceBean that the home tab
		// passes. The header fields asserted next come from this bean rather than from a request.
		intent.putExtra(Intent.EXTRA_TEMPLATE, new Gson().fromJson(server.rows("committees").get(0), HomeServiceBean.class));
		CommunityAffairsActivity affairs = Robolectric.buildActivity(CommunityAffairsActivity.class, intent).setup().get();
		assertEquals("阳光花园业主委员会", affairs.titleView.titleText.getText().toString());
		assertEquals("01088881112", text(affairs, R.id.fax));
		assertEquals("工作日：09:00-18:00", text(affairs, R.id.work_time));
		assertEquals("周末：10:00-16:00", text(affairs, R.id.weekend_time));
		affairs.findViewById(R.id.home_vote).performClick();
		Intent votes = shadowOf(affairs).getNextStartedActivity();
		assertEquals(VoteListActivity.class.getName(), votes.getComponent().getClassName());
		// The vote list is opened with "ec" in EXTRA_TEXT.
		assertEquals("ec", votes.getStringExtra(Intent.EXTRA_TEXT));
		affairs.findViewById(R.id.home_activity).performClick();
		assertEquals(MovementListActivity.class.getName(), shadowOf(affairs).getNextStartedActivity().getComponent().getClassName());
		affairs.findViewById(R.id.affairs_guide).performClick();
		// The guide button here only shows a toast instead of starting a screen.
		assertEquals("该功能还未上线，敬请期待", ShadowToast.getTextOfLatestToast());

		// The property channel of the area: company, its rows and the pay button.
		Intent canalIntent = new Intent(RuntimeEnvironment.getApplication(), CommunityContentCanalActivity.class);
		// The area id is passed in the intent, so this screen does not depend on the session's
		// area.
		canalIntent.putExtra(Intent.EXTRA_TEXT, "A001");
		CommunityContentCanalActivity canal = Robolectric.buildActivity(CommunityContentCanalActivity.class, canalIntent).setup().get();
		// Rows are added to the container only after the response arrives.
		Wait.until(() -> canal.containerLayout.getChildCount() > 0);
		assertEquals("阳光物业", text(canal, R.id.company_Name));
		// Three items in A001; the one at index 1 is the contact, whose name carries a suffix.
		assertEquals(3, canal.pageItems.size());
		assertEquals("王经理 (联系人)", canal.pageItems.get(1).getName());
		assertTrue(canal.findViewById(R.id.pay_btn).isEnabled());
		// A guest pays through the unbound page.
		canal.findViewById(R.id.pay_btn).performClick();
		assertEquals(PayUnBindingActivity.class.getName(), shadowOf(canal).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutAreaTheChannelAsksToChooseOne() {
		// An area with empty fields counts as no area. The channel shows selectEmptyArea without
		// loading anything, and its error button opens the area picker and finishes this screen.
		AppSession.getInstance().setAttentionArea(new AttentionAreaBean("", "", ""));
		CommunityContentCanalActivity canal = Robolectric.buildActivity(CommunityContentCanalActivity.class).setup().get();
		assertEquals(canal.getString(R.string.selectEmptyArea), text(canal, R.id.error_textview));
		canal.getErrorButton().performClick();
		assertEquals(SelectAttentionCommunityActivity.class.getName(), shadowOf(canal).getNextStartedActivity().getComponent().getClassName());
		assertTrue(canal.isFinishing());
	}

	@Test
	public void affairsGuideListsTheAreasGuides() {
		// A001 has two guides on the server.
		AppSession.getInstance().setAttentionArea(new AttentionAreaBean("A001", "阳光花园", ""));
		GuideListActivity guides = Robolectric.buildActivity(GuideListActivity.class).setup().get();
		Wait.until(() -> guides.adapter.getCount() == 2);
		assertEquals(View.VISIBLE, ((LinearLayout) guides.findViewById(R.id.noraml_layout)).getVisibility());

		// A002 has no guides, so the list ends in the empty message instead of rows.
		AppSession.getInstance().setAttentionArea(new AttentionAreaBean("A002", "翠湖小区", ""));
		GuideListActivity empty = Robolectric.buildActivity(GuideListActivity.class).setup().get();
		Wait.until(() -> "暂无信息".equals(text(empty, R.id.error_textview)));
	}
}
