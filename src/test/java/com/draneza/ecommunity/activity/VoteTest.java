/*
 * Each test starts a stub server for the app, clears the shared AppSession singleton and chooses
 * area A001, so no login or ballot leaks between tests. tearDown undoes the same and clears the
 * system property that points the app at the stub. openVote builds the vote list, waits for its
 * three votes, clicks one and builds the vote screen from the intent the list started. The tests
 * then read views, the stub's stored ballots and the H5 page's URL bridge, which the test drives
 * by calling its WebViewClient directly.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.util.List;

/** Votes of the area, eligibility, one ballot per room, and the H5 vote page. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {
	/**
	 * Started fresh in setUp and stopped in tearDown; tests read the rows it stored, such as
	 * "ballots".
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		// The session is a singleton shared by every test, so it is cleared both before and after
		// each one.
		AppSession.getInstance().clear();
		Neighbours.chooseArea("A001", "阳光花园");
	}

	@After
	public void tearDown() {
		server.stop();
		// Removing the property keeps a later test from being pointed at this test's stopped
		// server.
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/** The vote screen the list opens for the vote at this position. */
	private VoteingActivity openVote(int position) {
		VoteListActivity list = Robolectric.buildActivity(VoteListActivity.class,
				new Intent().putExtra(Intent.EXTRA_TEXT, "ec")).setup().get();
		// Loading is asynchronous; waiting until the adapter holds the stub's three votes makes
		// positions 0 to 2 valid.
		Wait.until(() -> list.voteAdapter.getCount() == 3);
		ListView listView = list.listView;
		// Header views shift positions, so the header count is added: with one header, vote 0 is
		// list row 1.
		listView.performItemClick(null, position + listView.getHeaderViewsCount(), 0);
		// Robolectric does not launch the started activity; the intent the list asked for is taken
		// from its shadow and built here, so the extras are exactly those the list passed.
		VoteingActivity vote = Robolectric.buildActivity(VoteingActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// voteDetail arrives asynchronously; waiting keeps the asserts from reading a blank
		// screen.
		Wait.until(() -> vote.voteDetail != null);
		return vote;
	}

	private static CheckBox option(VoteingActivity vote, int index) {
		// The options view holds a single group whose children are the option rows, so index 0 is
		// the first option.
		ViewGroup options = (ViewGroup) ((ViewGroup) vote.findViewById(R.id.options)).getChildAt(0);
		return (CheckBox) options.getChildAt(index).findViewById(R.id.checkbox);
	}

	@Test
	public void aRoomCastsItsVoteOnce() {
		Neighbours.loginZhangsan(server);
		VoteingActivity vote = openVote(0);
		assertEquals("小区停车位改造方案", ((TextView) vote.findViewById(R.id.title)).getText().toString());
		assertEquals("阳光花园1号楼1单元101", ((TitleSpinnerBtn) vote.findViewById(R.id.room_select)).getText());

		option(vote, 0).performClick();
		vote.findViewById(R.id.button).performClick();
		// getIsDone turns true only once the server has answered, so the new ballot is stored by
		// then.
		Wait.until(() -> vote.voteDetail.getIsDone());

		List<JsonObject> ballots = server.rows("ballots");
		// The last row is the ballot just cast; earlier rows may be seeded by the stub.
		JsonObject ballot = ballots.get(ballots.size() - 1);
		assertEquals("V001", ballot.get("voteId").getAsString());
		assertEquals("R101", ballot.get("roomId").getAsString());
		assertEquals("P11", ballot.get("poId").getAsString());
		// Once every room has voted the results show and the button goes.
		assertEquals(View.GONE, vote.findViewById(R.id.button).getVisibility());
		assertEquals(1, ((ViewGroup) vote.findViewById(R.id.area_votes)).getChildCount());
	}

	@Test
	public void aSingleChoiceVoteListsWhatIsMissing() {
		// This user lacks what vote 1 requires, so the screen lists the missing steps and keeps
		// the button disabled.
		Neighbours.login(server, "wangwu", "AP0003", "E0003", "王五", null);
		VoteingActivity vote = openVote(1);
		assertEquals(View.VISIBLE, vote.findViewById(R.id.reason_container).getVisibility());
		assertEquals(View.VISIBLE, vote.findViewById(R.id.go_bound_bank_card).getVisibility());
		assertEquals(View.VISIBLE, vote.findViewById(R.id.go_bound_house).getVisibility());
		assertEquals(View.GONE, vote.findViewById(R.id.contact_property).getVisibility());
		assertFalse(vote.findViewById(R.id.button).isEnabled());

		vote.findViewById(R.id.go_bound_house).performClick();
		// The house-binding hint leads to the binding screen.
		assertEquals(BindingHouseActivity.class.getName(), shadowOf(vote).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFinishedVoteShowsItsResults() {
		Neighbours.loginZhangsan(server);
		VoteingActivity vote = openVote(2);
		// A finished vote hides the button and keeps the option results visible.
		assertEquals(View.GONE, vote.findViewById(R.id.button).getVisibility());
		assertEquals(View.VISIBLE, vote.findViewById(R.id.option_container).getVisibility());
	}

	@Test
	public void theH5VotePageLogsInThroughItsWebClient() {
		Neighbours.loginZhangsan(server);
		VoteActivity page = Robolectric.buildActivity(VoteActivity.class,
				new Intent().putExtra(Intent.EXTRA_TITLE, "ec")).setup().get();
		// The shadow records each loaded URL and exposes the WebViewClient, so page navigation can
		// be played by calling the client.
		ShadowWebView web = shadowOf(page.webView);
		String url = web.getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://203.0.113.10/ehome_108/h5/main.html?app=yes#vote/vote/voteList?"));
		// The area comes from the chosen area and the channel from the intent's EXTRA_TITLE.
		assertTrue(url, url.contains("areaId=A001") && url.contains("channel=ec"));

		// The page is loading until it has finished.
		web.getWebViewClient().onPageStarted(page.webView, web.getLastLoadedUrl(), null);
		// contentContainer stays hidden between onPageStarted and onPageFinished.
		assertEquals(View.GONE, page.contentContainer.getVisibility());
		web.getWebViewClient().onPageFinished(page.webView, web.getLastLoadedUrl());
		assertEquals(View.VISIBLE, page.contentContainer.getVisibility());

		// isLogin.do on the app's own server is intercepted (true) and answered by loading a
		// javascript: URL that hands the session's login JSON to App.isAppLogin.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://203.0.113.10/ehome_108/isLogin.do"));
		String reply = web.getLastLoadedUrl();
		assertTrue(reply, reply.startsWith("javascript:App.isAppLogin('{\"ec\":\"0\""));
		assertTrue(reply, reply.contains("\"userId\":\"zhangsan\""));

		// A page of another server gets no login and sets none.
		String login = "{\"ec\":\"0\",\"data\":{\"userId\":\"lisi\",\"accessToken\":\"t-9\",\"refreshToken\":\"r-9\"}}";
		// For another host the client returns false and leaves the load to the WebView; neither
		// the reply nor the session changes, as the next two asserts check.
		assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://other.example/isLogin.do"));
		// clientLogin.do carries a login in its data parameter; from another host it must not
		// replace the session's user.
		assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://other.example/clientLogin.do?data=" + URLEncoder.encode(login)));
		assertEquals(reply, web.getLastLoadedUrl());
		assertEquals("zhangsan", AppSession.getInstance().getUserName());

		// goBack.do on the app's server finishes the activity.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://203.0.113.10/ehome_108/goBack.do"));
		assertTrue(page.isFinishing());
	}
}
