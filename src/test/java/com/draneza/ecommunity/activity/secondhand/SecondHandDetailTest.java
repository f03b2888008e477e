/*
 * Covers the second-hand item detail screen against a stub server, seen by two users of the same
 * stub item. A buyer calls the seller, leaves a message and gets the complaint menu. The owner
 * edits the price through the publish form and then deletes the item. Results of the child screens
 * are handed back to the detail by hand, and the detail's views are then expected to show the
 * server's new state.
 */
package com.draneza.ecommunity.activity.secondhand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.ComplaintsActivity;
import com.draneza.ecommunity.activity.friendscircle.LeaveMessagePulishAndReplyActivity;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.util.PhotoCache;
import com.draneza.ecommunity.widget.TitleEditText;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** An item's detail, contacting the seller, leaving a message; the owner edits and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class SecondHandDetailTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		// Reset so that the owner's submit later in the test needs no one-second wait.
		Neighbours.resetTapGuard();
		PhotoCache.clear();
		Neighbours.chooseArea("A001", "阳光花园");
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
		PhotoCache.clear();
	}

	/** The lists open the detail with the item id in EXTRA_TEXT. */
	static SecondHandDetailActivity open(String shId) {
		// setup returns before the item loads. secondHandBean is set once the reply arrives, and
		// the helpers read views only after that.
		Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, shId);
		SecondHandDetailActivity detail = Robolectric.buildActivity(SecondHandDetailActivity.class, intent).setup().get();
		Wait.until(() -> detail.secondHandBean != null);
		return detail;
	}

	static ListView comments(SecondHandDetailActivity detail) {
		// Comment rows are in the pull-to-refresh view's inner ListView.
		return ((PullToRefreshListView) detail.findViewById(R.id.listView)).getRefreshableView();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void detailCallTheSellerAndLeaveAMessage() {
		Neighbours.loginZhangsan(server);
		SecondHandDetailActivity detail = open("S001");
		assertEquals("九成新笔记本电脑", text(detail, R.id.title));
		// The stored price 1500 shows as 1500.0 with 元 appended.
		assertEquals("1500.0元", text(detail, R.id.price));
		assertEquals("阳光花园", text(detail, R.id.area_name));
		assertEquals("13800000002", text(detail, R.id.user_phone));
		// The empty-comments view shows once the comment load returns with none.
		Wait.until(() -> detail.findViewById(R.id.no_comment).isShown());

		detail.findViewById(R.id.phone).performClick();
		// Calling goes through a confirm dialog; only confirming starts the tel: intent.
		assertTrue(Neighbours.dialogShows("确定拨打 13800000002 吗？"));
		Neighbours.clickInDialog("确定");
		assertEquals("tel:13800000002", shadowOf(detail).getNextStartedActivity().getData().toString());

		detail.findViewById(R.id.comment).performClick();
		Intent write = shadowOf(detail).getNextStartedActivity();
		LeaveMessagePulishAndReplyActivity message = Robolectric.buildActivity(LeaveMessagePulishAndReplyActivity.class, write).setup().get();
		assertEquals("留言", message.titleBar.titleText.getText().toString());
		((EditText) message.findViewById(R.id.content)).setText("请问还能便宜吗");
		message.titleBar.rightView.performClick();
		Wait.until(message::isFinishing);
		// Result code 200 with no data tells the detail that a message was sent. The message
		// itself is already on the server.
		shadowOf(detail).receiveResult(write, 200, null);
		// Half a second of main-looper time lets delayed work run before waiting for the new
		// comment row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Wait.until(() -> Neighbours.texts(comments(detail), R.id.content).equals(Arrays.asList("请问还能便宜吗")));

		// Not the owner: the title menu offers a complaint.
		detail.titleBar.rightButton.performClick();
		Neighbours.clickInDialog("投诉");
		assertEquals(ComplaintsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theOwnerEditsThenDeletes() {
		// This user owns S001, so the title menu offers edit and delete instead of a complaint.
		Neighbours.login(server, "lisi", "AP0002", "E0002", "李四", "A002");
		SecondHandDetailActivity detail = open("S001");
		detail.titleBar.rightButton.performClick();
		Neighbours.clickInDialog("修改");
		Intent edit = shadowOf(detail).getNextStartedActivity();
		assertEquals(PublishSecondHandActivity.class.getName(), edit.getComponent().getClassName());

		PublishSecondHandActivity publish = Robolectric.buildActivity(PublishSecondHandActivity.class, edit).setup().get();
		assertEquals("修改信息", publish.titleBar.titleText.getText().toString());
		TitleEditText price = (TitleEditText) publish.findViewById(R.id.goods_price);
		// The form is pre-filled from the item, with the price as 1500.0.
		assertEquals("1500.0", price.getInputText());
		// The server's picture is kept as the item's photo.
		Wait.until(() -> PhotoCache.bitmaps.size() == 1);
		price.setInputText("1200");
		// No sleep is needed here: the guard was reset in setUp and this is the first submit.
		publish.findViewById(R.id.submit).performClick();
		Wait.until(publish::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
		shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, null);
		// The detail reloads after the edit. The price changes and the title stays.
		Wait.until(() -> "1200.0元".equals(text(detail, R.id.price)));
		assertEquals("九成新笔记本电脑", text(detail, R.id.title));

		detail.titleBar.rightButton.performClick();
		Neighbours.clickInDialog("删除");
		// Deleting asks for confirmation before anything is sent.
		Neighbours.clickInDialog("确定");
		Wait.until(detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// The stub row with shId S001 is gone.
		assertTrue(server.rows("secondHands").stream().noneMatch(r -> "S001".equals(r.get("shId").getAsString())));
	}
}
