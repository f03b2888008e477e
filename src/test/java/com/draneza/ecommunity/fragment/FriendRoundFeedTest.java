/*
 * Tests of the neighbour-circle feed as shown in MainActivity's second tab and in
 * FriendsCircleListActivity for one label. Each test runs against a fresh stub server with area
 * A001 chosen and the shared session cleared. openFeed builds the main screen, clicks the
 * bottom-bar view tagged 1, idles the main looper so the fragment is attached, and returns the
 * FriendRoundListFragment. The tests check likes and deletion against the stub's "moments" rows,
 * unread marks through AppSession.cachedLists under key "7002" and the EventBus "friendRoundMsg"
 * event, and that a label survives recreating the screen.
 */
package com.draneza.ecommunity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.ComplaintsActivity;
import com.draneza.ecommunity.activity.MainActivity;
import com.draneza.ecommunity.activity.friendscircle.FriendsCircleDetailActivity;
import com.draneza.ecommunity.activity.friendscircle.FriendsCircleListActivity;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.util.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/** The neighbour-circle feed in the second tab: list, like, delete own, complain, unread marks. */
@RunWith(RobolectricTestRunner.class)
public class FriendRoundFeedTest {
	private StubServer server;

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

	/** Main screen, then the neighbour-circle tab of the bottom bar. */
	static FriendRoundListFragment openFeed() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tabs are found by their tag; tag 1 is the second tab.
		main.findViewById(R.id.bottom_view).findViewWithTag(1).performClick();
		// Fragment transactions run on the main looper, so it is idled before the fragment manager
		// is searched.
		shadowOf(Looper.getMainLooper()).idle();
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof FriendRoundListFragment) {
				return (FriendRoundListFragment) f;
			}
		}
		// Reached only if the tab holds no FriendRoundListFragment.
		throw new AssertionError("no feed in the second tab");
	}

	static ListView list(FriendRoundListFragment feed) {
		return feed.listView;
	}

	@Test
	public void feedOfTheAreaNewestFirstWithLikeAndDeleteOwn() {
		Neighbours.loginZhangsan(server);
		FriendRoundListFragment feed = openFeed();
		// Posts load asynchronously; three is the count the stub holds for this area.
		Wait.until(() -> Neighbours.texts(list(feed), R.id.content).size() == 3);
		// Only posts of 阳光花园, newest first.
		assertEquals(Arrays.asList("出借梯子一把，需要的邻居联系我", "谁家的小猫跑丢了？在3号楼下", "周末小区篮球场有人一起打球吗？"),
				Neighbours.texts(list(feed), R.id.content));
		assertEquals(Arrays.asList("评论", "评论", "1"), Neighbours.texts(list(feed), R.id.comment));

		// Like someone's post: the count and colour come back from the server.
		View row = Neighbours.row(list(feed), 2);
		// Each click on the praise box is a server round trip, so the test waits for the text
		// rather than asserting at once.
		CheckBox praise = (CheckBox) row.findViewById(R.id.praise);
		praise.performClick();
		Wait.until(() -> "2".equals(praise.getText().toString()));
		// Red marks a post the user has liked.
		assertEquals(feed.getResources().getColor(R.color.red), praise.getCurrentTextColor());
		// A second click withdraws the like, taking the count from 2 back to 1.
		praise.performClick();
		Wait.until(() -> "1".equals(praise.getText().toString()));

		// Delete one's own post from its menu.
		Neighbours.row(list(feed), 0).findViewById(R.id.show_menu).performClick();
		// The menu of one's own post offers 删除, which asks for confirmation with 确定.
		Neighbours.clickInDialog("删除");
		Neighbours.clickInDialog("确定");
		// List.copyOf gives the stream a fixed copy of the stub's rows; M004 is the post being
		// deleted.
		Wait.until(() -> java.util.List.copyOf(server.rows("moments")).stream().noneMatch(m -> "M004".equals(m.get("enId").getAsString())));
		// Advances the looper clock 500 ms so delayed UI work after the delete runs before the
		// rows are counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Wait.until(() -> Neighbours.texts(list(feed), R.id.content).size() == 2);
	}

	@Test
	public void othersPostsOfferComplaintAndUnreadMarksClearOnOpening() {
		Neighbours.loginZhangsan(server);
		// Push messages left post M001 with a new comment (7002).
		AppSession.getInstance().cachedLists.put("7002", new LinkedList<String>(Arrays.asList("M001")));
		FriendRoundListFragment feed = openFeed();
		Wait.until(() -> Neighbours.texts(list(feed), R.id.content).size() == 3);
		View row = Neighbours.row(list(feed), 2);
		assertEquals(View.VISIBLE, row.findViewById(R.id.comment_prompt).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.praise_prompt).getVisibility());

		// Another user's post offers 投诉 in its menu, which opens the complaint screen.
		row.findViewById(R.id.show_menu).performClick();
		Neighbours.clickInDialog("投诉");
		assertEquals(ComplaintsActivity.class.getName(), shadowOf(feed.getActivity()).getNextStartedActivity().getComponent().getClassName());

		// Opening the post clears its mark.
		ListView list = list(feed);
		// Header count added so the click lands on adapter position 2, the marked post.
		int position = list.getHeaderViewsCount() + 2;
		list.performItemClick(row, position, 0);
		Intent detail = shadowOf(feed.getActivity()).getNextStartedActivity();
		assertEquals(FriendsCircleDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Opening removes the post's id from the 7002 list and hides the row's comment mark.
		assertTrue(AppSession.getInstance().cachedLists.get("7002").isEmpty());
		assertEquals(View.GONE, row.findViewById(R.id.comment_prompt).getVisibility());

		// The type tag opens the posts of that label.
		Neighbours.row(list(feed), 2).findViewById(R.id.msg_type).performClick();
		Intent label = shadowOf(feed.getActivity()).getNextStartedActivity();
		assertEquals(FriendsCircleListActivity.class.getName(), label.getComponent().getClassName());
		assertEquals("运动健身", label.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void openingOneOfTwoUnreadPostsKeepsTheCircleMarked() {
		Neighbours.loginZhangsan(server);
		// Two unread posts, so opening one must leave the other in the list.
		AppSession.getInstance().cachedLists.put("7002", new LinkedList<String>(Arrays.asList("M001", "M002")));
		FriendRoundListFragment feed = openFeed();
		Wait.until(() -> Neighbours.texts(list(feed), R.id.content).size() == 3);
		List<Object> events = new ArrayList<Object>();
		// Records the first argument of every friendRoundMsg event fired during the click.
		EventBus.Listener listener = (name, data) -> events.add(data.getArgs()[0]);
		EventBus.getInstance().addListener("friendRoundMsg", listener);
		try {
			ListView list = list(feed);
			list.performItemClick(Neighbours.row(list, 2), list.getHeaderViewsCount() + 2, 0);
		} finally {
			// Removed in finally so the listener never stays on the shared EventBus if the click
			// throws.
			EventBus.getInstance().removeListener("friendRoundMsg", listener);
		}
		assertEquals(Arrays.asList("M002"), AppSession.getInstance().cachedLists.get("7002"));
		// With M002 still unread no event fires, so the circle keeps its mark.
		assertTrue(events.isEmpty());
	}

	@Test
	public void aLabelsPostsKeepTheirLabelWhenTheScreenIsRecreated() {
		Neighbours.loginZhangsan(server);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsCircleListActivity.class)
				.putExtra(Intent.EXTRA_TITLE, "2003").putExtra(Intent.EXTRA_TEXT, "运动健身");
		// The extras give the label's code and its name; the name becomes the fragment's title.
		ActivityController<FriendsCircleListActivity> screen = Robolectric.buildActivity(FriendsCircleListActivity.class, intent).setup();
		FriendRoundListFragment first = (FriendRoundListFragment) screen.get().getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof FriendRoundListFragment).findFirst().get();
		// The stub holds one post under this label.
		Wait.until(() -> Neighbours.texts(list(first), R.id.content).size() == 1);
		// recreate destroys and rebuilds the activity with its saved state, as a configuration
		// change would.
		screen.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// The fragment the system restored, and the one the screen adds again.
		List<FriendRoundListFragment> lists = new ArrayList<FriendRoundListFragment>();
		for (android.support.v4.app.Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
			if (f instanceof FriendRoundListFragment) {
				lists.add((FriendRoundListFragment) f);
			}
		}
		assertEquals(2, lists.size());
		// Each of the two fragments must show the label's name as its title.
		for (FriendRoundListFragment f : lists) {
			assertEquals("运动健身", f.titleView.titleText.getText().toString());
		}
	}

	@Test
	public void withoutAnAreaTheFeedAsksToChooseOne() {
		// Empty id and name leave no area chosen, so the feed shows a button asking to choose one.
		Neighbours.chooseArea("", "");
		FriendRoundListFragment feed = openFeed();
		View error = feed.getView().findViewById(R.id.error_btn);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals("选择小区", ((android.widget.Button) error).getText().toString());
	}
}
