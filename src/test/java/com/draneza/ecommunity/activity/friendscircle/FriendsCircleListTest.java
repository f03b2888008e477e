/*
 * Covers FriendsCircleListActivity in its two modes against a stub server. Built with no extras,
 * it lists the member's own posts with area and time. Built with a type code and name, it lists
 * that label's posts and shows how many people used the label. Each test waits for the row count
 * before reading texts through the inner ListView. The image test follows a row's picture into
 * SeeBigImageActivity through the intent the list started.
 */
package com.draneza.ecommunity.activity.friendscircle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.SeeBigImageActivity;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.widget.bannerview.BannerView;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** My posts, the posts of one label, and the big image viewer. */
@RunWith(RobolectricTestRunner.class)
public class FriendsCircleListTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		Neighbours.chooseArea("A001", "阳光花园");
		Neighbours.loginZhangsan(server);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/**
	 * Unwraps the pull-to-refresh widget to the ListView that holds the rows.
	 */
	static ListView list(FriendsCircleListActivity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
	}

	@Test
	public void myPostsOpenTheBigImageViewer() {
		// TabFourthFragment opens the list with no extras: my posts (5002), with area and time.
		FriendsCircleListActivity activity = Robolectric.buildActivity(FriendsCircleListActivity.class).setup().get();
		// The member has a single post in the seed data, so one row means the load has finished.
		Wait.until(() -> Neighbours.texts(list(activity), R.id.content).size() == 1);
		assertEquals("出借梯子一把，需要的邻居联系我", Neighbours.texts(list(activity), R.id.content).get(0));
		assertEquals("阳光花园", Neighbours.texts(list(activity), R.id.msg_area).get(0));

		// The second picture opens the viewer on page 2 of 2.
		android.view.ViewGroup images = (android.view.ViewGroup) Neighbours.row(list(activity), 0).findViewById(R.id.image_container);
		images.getChildAt(1).performClick();
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		SeeBigImageActivity big = Robolectric.buildActivity(SeeBigImageActivity.class, viewer).setup().get();
		BannerView<?> banner = (BannerView<?>) big.findViewById(R.id.banner_view);
		// Two indicator dots; the looping pager stands on the second picture.
		assertEquals(2, ((android.view.ViewGroup) banner.getChildAt(1)).getChildCount());
		// The pager loops, so its raw index can sit at any offset. Taken modulo the 2 pictures, a
		// result of 1 means the second, as 1001 % 2 = 1 would.
		assertEquals(1, banner.getViewPager().getCurrentItem() % 2);
		// A tap anywhere on the container closes the viewer.
		big.findViewById(R.id.container).performClick();
		assertEquals(true, big.isFinishing());
	}

	@Test
	public void oneLabelWithItsPeopleCount() {
		// The type tag of a feed row opens the label list: EXTRA_TITLE is the type, EXTRA_TEXT its name.
		Intent intent = new Intent().putExtra(Intent.EXTRA_TITLE, "2002").putExtra(Intent.EXTRA_TEXT, "宠物");
		FriendsCircleListActivity activity = Robolectric.buildActivity(FriendsCircleListActivity.class, intent).setup().get();
		Wait.until(() -> Neighbours.texts(list(activity), R.id.content).size() == 1);
		assertEquals(Arrays.asList("谁家的小猫跑丢了？在3号楼下"), Neighbours.texts(list(activity), R.id.content));
		TextView count = (TextView) activity.findViewById(R.id.attention_count);
		// The count comes from a request separate from the list, so it is awaited on its own until
		// the text is not empty.
		Wait.until(() -> count.getText().length() > 0);
		// One person has posted under this label in the seed data, so the sentence reads 1.
		assertEquals("共有1位邻居发布过此标签", count.getText().toString());
	}
}
