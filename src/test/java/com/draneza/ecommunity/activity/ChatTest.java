/*
 * Tests the reply thread of a station letter. setUp picks area A001 and logs in the test user.
 * openThread then follows the notices page's path: it builds MessageDetailActivity for letter
 * MS001, presses its button, and builds ChatActivity from the intent that button starts. It
 * returns once the single existing reply has loaded. The tests check sending a reply, both in the
 * local list and on the StubServer, and check the face panel's toggling.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.message.MessageDetailActivity;
import com.draneza.ecommunity.bean.CommentBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The reply thread of a station letter. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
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

	/** The thread the station letter MS001 opens, as the notices page starts its detail. */
	private ChatActivity openThread() {
		// The detail page gets the default bound room, the letter id and the stationMessage title,
		// the same extras the notices page passes.
		RoomBean room = AppSession.getInstance().boundRooms.getDefaultRoom();
		Intent letter = new Intent().putExtra(Intent.EXTRA_TEMPLATE, room).putExtra(Intent.EXTRA_TEXT, "MS001")
				.putExtra(Intent.EXTRA_TITLE, org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.stationMessage));
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, letter).setup().get();
		// The button becomes visible only after the letter has loaded, so waiting on it also waits
		// for the title asserted next.
		Wait.until(() -> detail.findViewById(R.id.btn).getVisibility() == View.VISIBLE);
		assertEquals("水表读数确认", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		detail.findViewById(R.id.btn).performClick();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		Wait.until(() -> chat.adapter.getCount() == 1);
		return chat;
	}

	@Test
	public void aReplyIsSentAndShown() {
		ChatActivity chat = openThread();
		assertEquals("阳光物业", chat.titleView.titleText.getText().toString());
		assertEquals("您好，水表读数请于本周内到物业确认。", ((CommentBean) chat.adapter.getItem(0)).getReplyContent());

		// Send stays disabled while the input is empty, and typing any text enables it.
		assertFalse(chat.sendButton.isEnabled());
		((EditText) chat.findViewById(R.id.edit)).setText("好的，明天去确认");
		assertTrue(chat.sendButton.isEnabled());
		chat.sendButton.performClick();

		// The new reply is appended locally at once, so the count is already 2 without waiting;
		// the test expects that own row to use view type 0.
		assertEquals(2, chat.adapter.getCount());
		assertEquals(0, chat.adapter.getItemViewType(1));
		List<JsonObject> replies = server.rows("replies");
		// The server write happens asynchronously, so the test polls the last row of the replies
		// table until it carries the sent text.
		Wait.until(() -> "好的，明天去确认".equals(replies.get(replies.size() - 1).get("replyContent").getAsString()));
		JsonObject reply = replies.get(replies.size() - 1);
		assertEquals("MS001", reply.get("infoId").getAsString());
		assertEquals("1003", reply.get("moduleFlag").getAsString());
		// The input is cleared after sending.
		assertEquals("", ((EditText) chat.findViewById(R.id.edit)).getText().toString());
	}

	@Test
	public void theFacePanelTogglesAndClosesOnTyping() {
		ChatActivity chat = openThread();
		chat.findViewById(R.id.btn_face).performClick();
		assertEquals(View.VISIBLE, chat.faceView.getVisibility());
		// Tapping the input field hides an open face panel.
		chat.findViewById(R.id.edit).performClick();
		assertEquals(View.GONE, chat.faceView.getVisibility());
	}
}
