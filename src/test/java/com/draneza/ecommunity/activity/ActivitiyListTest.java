package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.businesscircle.ShopDetailActivity;
import com.draneza.ecommunity.dao.LocalCarDao;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Shoppers;
import com.draneza.ecommunity.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The shops' promotions in the area of the user's room, and a promotion's detail. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiyListTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		new LocalCarDao().deleteAll();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	@Test
	public void promotionsOfTheRoomsAreaOpenTheirDetailAndMarkTheUnreadOneRead() throws Exception {
		Shoppers.login(server, RuntimeEnvironment.getApplication());
		TabFirstFragment.activityCount = 1;
		ActivitiyListActivity list = Robolectric.buildActivity(ActivitiyListActivity.class).setup().get();
		Wait.until(() -> list.adapter.getCount() > 0);
		assertEquals(Arrays.asList("周末鲜奶特惠", "早餐买一送一"), Shoppers.column(list.listView, R.id.name));

		list.listView.performItemClick(null, 0, 0);
		assertEquals(0, TabFirstFragment.activityCount);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals("SA01", next.getStringExtra(Intent.EXTRA_TEXT));
		ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, next).setup().get();
		Wait.until(() -> detail.activity != null);
		assertEquals("周末鲜奶特惠", ((TextView) detail.findViewById(R.id.activity_name)).getText().toString());
		assertEquals("阳光便利店", ((TextView) detail.findViewById(R.id.shop_name)).getText().toString());

		detail.findViewById(R.id.to_shop).performClick();
		Intent shop = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("S001", shop.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void withoutABoundRoomItOffersBinding() {
		ActivitiyListActivity list = Robolectric.buildActivity(ActivitiyListActivity.class).setup().get();
		assertEquals(list.getString(R.string.noHousePrompt), ((TextView) list.findViewById(R.id.error_textview)).getText().toString());
		list.getErrorButton().performClick();
		assertEquals(BindingHouseActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}
}
