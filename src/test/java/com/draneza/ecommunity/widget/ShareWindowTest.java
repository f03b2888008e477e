/*
 * Exercises the share popup of the More screen against a stub server. A tap on the invite text
 * opens a ShareWindow, and a tap on a platform entry must start the matching intent. The WeChat
 * path goes through the system chooser, which wraps an ACTION_SEND with subject, text and image
 * type; it then shows a toast and closes the popup. The SMS path starts SENDTO on sms: with the
 * title, the download label and the URL joined into the body.
 */
package com.draneza.ecommunity.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.MoreActivity;
import com.draneza.ecommunity.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** "invite friends" in More opens the share window; a platform hands the content to the share chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareWindowTest {
	private StubServer server;
	private MoreActivity more;

	@Before
	public void setUp() throws Exception {
		// Started before the activity is built; tearDown stops it and clears
		// AppConfig.SERVER_PROPERTY, so nothing this test set reaches the next one.
		server = StubServer.startForApp();
		more = Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
	}

	/** Taps the clickable view that holds the given text. */
	private static void click(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// Collects every view whose text contains the string; only the first match is used, so the
		// text must be unique on screen.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		View v = found.get(0);
		// The match is often a label inside a clickable row, so the loop climbs parents until one
		// has a click listener; if none has one, the cast fails at the decor view, whose parent is
		// not a View.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	private PopupWindow openShareWindow() {
		click(more.getWindow().getDecorView(), more.getString(R.string.inviteFriends));
		// The popup is looked up through the application shadow, which tracks the latest
		// PopupWindow shown.
		PopupWindow window = shadowOf(more.getApplication()).getLatestPopupWindow();
		assertTrue(window instanceof ShareWindow && window.isShowing());
		return window;
	}

	@Test
	public void weChatGetsTheInviteThroughTheChooser() {
		PopupWindow window = openShareWindow();
		click(window.getContentView(), more.getString(R.string.weChat));

		// Takes the first intent the activity started, which here is the chooser rather than the
		// send intent itself.
		Intent chooser = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(more.getString(R.string.shareTitle), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The text is the share content and the URL joined by a single space.
		assertEquals(more.getString(R.string.shareContent) + " " + more.getString(R.string.shareUrl), send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("image/png", send.getType());
		assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
		assertFalse(window.isShowing());
	}

	@Test
	public void smsCarriesTitleAndDownloadAddress() {
		PopupWindow window = openShareWindow();
		click(window.getContentView(), more.getString(R.string.sms));

		Intent sms = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("sms:", sms.getDataString());
		// Unlike the WeChat text, the SMS body joins title, download label and URL with no
		// separator.
		assertEquals(more.getString(R.string.shareTitle) + more.getString(R.string.downloadAddress) + more.getString(R.string.shareUrl),
				sms.getStringExtra("sms_body"));
	}
}
