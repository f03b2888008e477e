/*
 * Exercises the post detail screen against a stub server, with a member logged in. openPost
 * reaches the detail as a user would: it builds the label list for a type, finds the row with the
 * given content, clicks it, and builds the detail from the intent that click started. Replies are
 * written in LeaveMessagePulishAndReplyActivity, and its result 200 is handed back to the detail
 * by hand. settle then advances the main looper so the refresh the detail posts can start, and the
 * tests wait on the list's texts.
 */
package com.draneza.ecommunity.activity.friendscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.ComplaintsActivity;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.util.net.okhttp.OkHttpUtils;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** A post's replies and likes; reply, delete one's reply, like. */
@RunWith(RobolectricTestRunner.class)
public class FriendsCircleDetailTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		Neighbours.resetTapGuard();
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
	 * The pull-to-refresh widget wraps a plain ListView. Every text lookup, header count and item
	 * click goes through this inner view.
	 */
	static ListView list(android.app.Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
	}

	/** Opens the detail the way the list does: a tap on the post's row (here in the label list). */
	static FriendsCircleDetailActivity openPost(String type, String typeName, String content) {
		// EXTRA_TITLE carries the type code and EXTRA_TEXT its shown name, which makes the list
		// show only that label's posts.
		Intent intent = new Intent().putExtra(Intent.EXTRA_TITLE, type).putExtra(Intent.EXTRA_TEXT, typeName);
		FriendsCircleListActivity labels = Robolectric.buildActivity(FriendsCircleListActivity.class, intent).setup().get();
		ListView feed = list(labels);
		Wait.until(() -> Neighbours.texts(feed, R.id.content).contains(content));
		// The index counts data rows only. Header rows come first, so with one header and the post
		// at index 2 the click goes to position 3.
		int index = Neighbours.texts(feed, R.id.content).indexOf(content);
		int position = feed.getHeaderViewsCount() + index;
		// The row view is built from the adapter so the click carries a real view, like a tap on
		// the screen.
		feed.performItemClick(feed.getAdapter().getView(position, null, feed), position, 0);
		Intent detail = shadowOf(labels).getNextStartedActivity();
		return Robolectric.buildActivity(FriendsCircleDetailActivity.class, detail).setup().get();
	}

	/** Lets the pull-to-refresh the screen posts after an action start. */
	static void settle() {
		// Advances the simulated clock of the main looper by 500 ms, which runs the runnables
		// posted with a delay. No real time passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void replyDeleteTheReplyAndLike() {
		FriendsCircleDetailActivity detail = openPost("2003", "运动健身", "周末小区篮球场有人一起打球吗？");
		// The seeded post has a single reply, which must load before anything is tapped.
		Wait.until(() -> Neighbours.texts(list(detail), R.id.content).size() == 1);
		assertEquals(Arrays.asList("算我一个"), Neighbours.texts(list(detail), R.id.content));

		// Comment on the post.
		detail.findViewById(R.id.comment_layout).performClick();
		// Taken right after the comment tap, so this is the writer's intent, and it is reused
		// below to deliver the result.
		Intent write = shadowOf(detail).getNextStartedActivity();
		LeaveMessagePulishAndReplyActivity reply = Robolectric.buildActivity(LeaveMessagePulishAndReplyActivity.class, write).setup().get();
		// A plain comment gets this title; replying to a person gives a different one, as the next
		// test checks.
		assertEquals("评论", reply.titleBar.titleText.getText().toString());
		((EditText) reply.findViewById(R.id.content)).setText("我也来");
		// The title bar's right view is the send action. The writer finishes once the server has
		// stored the reply.
		reply.titleBar.rightView.performClick();
		Wait.until(reply::isFinishing);
		assertEquals(200, shadowOf(reply).getResultCode());
		// Robolectric does not pass the result from the separately built writer to the detail, so
		// it is delivered here with the same intent and code.
		shadowOf(detail).receiveResult(write, 200, null);
		// The count label already reads 2 when the result arrives, before the list reloads.
		assertEquals("评论 2", ((TextView) detail.findViewById(R.id.comment_list)).getText().toString());
		settle();
		Wait.until(() -> Neighbours.texts(list(detail), R.id.content).size() == 2);
		// Newest first: the new reply comes ahead of the seeded one.
		assertEquals(Arrays.asList("我也来", "算我一个"), Neighbours.texts(list(detail), R.id.content));

		// Delete one's own reply: its menu offers delete, then the confirm dialog.
		ListView replies = list(detail);
		// The first data row is the reply just written, the member's own, so its menu offers
		// delete.
		int mine = replies.getHeaderViewsCount();
		replies.performItemClick(replies.getAdapter().getView(mine, null, replies), mine, 0);
		Neighbours.clickInDialog("删除");
		Neighbours.clickInDialog("确定");
		// Deletion is a server call, so the test waits for its success toast.
		Wait.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.rows("replies").stream().noneMatch(r -> "我也来".equals(r.get("replyContent").getAsString())));
		settle();
		// The refreshes also reload the post; they must all land before the like, or they undo its count.
		Wait.until(() -> Neighbours.texts(list(detail), R.id.content).equals(Arrays.asList("算我一个"))
				&& OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);

		// Like: the likes tab then lists who liked it, newest first.
		detail.findViewById(R.id.praise).performClick();
		// The list and the post's counts come back in two replies, in either order.
		Wait.until(() -> Neighbours.texts(list(detail), R.id.name).size() == 2
				&& "赞 2".equals(((TextView) detail.findViewById(R.id.praise_list)).getText().toString()));
		// The member's like is the newest, so it comes before the like already in the seed data.
		assertEquals(Arrays.asList("张三", "王五"), Neighbours.texts(list(detail), R.id.name));
		assertTrue(((android.widget.CheckBox) detail.findViewById(R.id.praise)).isChecked());
	}

	@Test
	public void othersRepliesOfferComplaintAndReplyToThePerson() {
		FriendsCircleDetailActivity detail = openPost("2003", "运动健身", "周末小区篮球场有人一起打球吗？");
		Wait.until(() -> Neighbours.texts(list(detail), R.id.content).size() == 1);
		ListView replies = list(detail);
		// The first row here is the seeded reply by another person, so its menu offers to reply to
		// that person.
		int first = replies.getHeaderViewsCount();
		replies.performItemClick(replies.getAdapter().getView(first, null, replies), first, 0);
		Neighbours.clickInDialog("回复");
		Intent write = shadowOf(detail).getNextStartedActivity();
		LeaveMessagePulishAndReplyActivity reply = Robolectric.buildActivity(LeaveMessagePulishAndReplyActivity.class, write).setup().get();
		// The title marks a reply to a person rather than a comment on the post.
		assertEquals("回复评论", reply.titleBar.titleText.getText().toString());
		((EditText) reply.findViewById(R.id.content)).setText("好的");
		reply.titleBar.rightView.performClick();
		Wait.until(reply::isFinishing);
		shadowOf(detail).receiveResult(write, 200, null);
		settle();
		Wait.until(() -> Neighbours.texts(list(detail), R.id.content).size() == 2);
		// The new reply leads the list, prefixed with the reply marker and the other person's
		// name.
		assertEquals("回复 @王五:好的", Neighbours.texts(list(detail), R.id.content).get(0));

		// Someone else's post: the title menu offers a complaint only.
		detail.titleBar.rightButton.performClick();
		// Only the complaint option is clicked, and it opens ComplaintsActivity.
		Neighbours.clickInDialog("投诉");
		assertEquals(ComplaintsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theAuthorDeletesThePost() {
		// The member wrote this post, so the title menu offers delete.
		FriendsCircleDetailActivity detail = openPost("2001", "邻里互助", "出借梯子一把，需要的邻居联系我");
		detail.titleBar.rightButton.performClick();
		Neighbours.clickInDialog("删除");
		Neighbours.clickInDialog("确定");
		Wait.until(detail::isFinishing);
		// The list refreshes on 402.
		assertEquals(402, shadowOf(detail).getResultCode());
		// M004 is expected to be the deleted post's row, now gone from the server.
		assertEquals(null, findMoment("M004"));
	}

	/**
	 * A linear scan of "moments" by enId that returns null when nothing matches; the Object return
	 * is only ever compared with null.
	 */
	private Object findMoment(String enId) {
		for (com.google.gson.JsonObject row : server.rows("moments")) {
			if (enId.equals(row.get("enId").getAsString())) {
				return row;
			}
		}
		return null;
	}
}
