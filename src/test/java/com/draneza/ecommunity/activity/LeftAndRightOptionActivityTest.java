/*
 * Opens the two-tab hub for each hub code and checks its tab labels, its page count, and that tabs
 * and pager follow each other both ways. The hub code is passed as an int in EXTRA_TITLE. Each
 * pass idles the main looper and destroys the activity before the next one, so pending work from
 * one hub does not run in another. The last test opens notices without logging in and follows the
 * error button to house binding.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The two-tab hub, 4001 orders … 4005 second-hand market. */
@RunWith(RobolectricTestRunner.class)
public class LeftAndRightOptionActivityTest {
	private StubServer server;
	/**
	 * Application context used to address the hub activity's intent.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		Neighbours.chooseArea("A001", "阳光花园");
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	private ActivityController<LeftAndRightOptionActivity> open(int hub) {
		// The hub code travels as an int extra, not a string, so the screen reads it with the int
		// getter.
		Intent intent = new Intent(context, LeftAndRightOptionActivity.class).putExtra(Intent.EXTRA_TITLE, hub);
		return Robolectric.buildActivity(LeftAndRightOptionActivity.class, intent).setup();
	}

	@Test
	public void eachHubOpensWithItsTwoTabs() {
		Neighbours.loginZhangsan(server);
		// Each entry is a hub code, its left tab label and its right tab label.
		String[][] hubs = {{"4001", "普通订单", "商户订单"}, {"4002", "周边商品", "周边商家"}, {"4003", "银行网点", "ATM"},
				{"4004", "公告", "站内信"}, {"4005", "本小区", "同城"}};
		for (String[] hub : hubs) {
			ActivityController<LeftAndRightOptionActivity> controller = open(Integer.parseInt(hub[0]));
			LeftAndRightOptionActivity activity = controller.get();
			RadioButton right = (RadioButton) activity.findViewById(R.id.btn_right);
			assertEquals(hub[1], ((RadioButton) activity.findViewById(R.id.btn_left)).getText().toString());
			assertEquals(hub[2], right.getText().toString());
			assertEquals(2, activity.viewPager.getAdapter().getCount());
			// A tab click moves the pager; setting the pager back then checks the left radio, so
			// both directions are covered.
			right.performClick();
			assertEquals(1, activity.viewPager.getCurrentItem());
			activity.viewPager.setCurrentItem(0);
			assertEquals(R.id.btn_left, activity.radioGroup.getCheckedRadioButtonId());
			shadowOf(Looper.getMainLooper()).idle();
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void noticesWithoutABoundRoomOfferToBindOne() {
		// No login in this test, so notices open in their error state.
		LeftAndRightOptionActivity activity = open(4004).get();
		activity.getErrorButton().performClick();
		assertEquals(BindingHouseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
