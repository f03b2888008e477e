/*
 * Drives the community-event screens end to end against a local stub server. The list opens an
 * event's detail, the detail opens the sign-up form, and the form's result is handed back to the
 * detail. Each test logs in, clicks through the screens and builds each next activity from the
 * intent the previous one started. It then checks both the views and the rows the stub server
 * holds. The session singleton and the server-address system property outlive a single test, so
 * setup and teardown reset them around every test.
 */
package com.draneza.ecommunity.activity.movement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.MovementBean;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.widget.TitleEditText;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Community events list, detail, sign-up and share. */
@RunWith(RobolectricTestRunner.class)
public class MovementTest {
	/**
	 * A fresh stub for each test. Its row lists, such as movementMembers, are both what the
	 * screens load and where their writes land, so assertions read them directly.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		// Every test starts in the same area, chosen after the session has been cleared.
		Neighbours.chooseArea("A001", "阳光花园");
	}

	@After
	public void tearDown() {
		server.stop();
		// Removed after the server stops, so the next test's server is the only address left set.
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/** The intent as Android hands it to the other screen: marshalled, so the extras are copies. */
	static Intent delivered(Intent intent) {
		// The intent is written and then read back as a new object. The rewind to position 0 is
		// needed because reading would otherwise start past the written data. The parcel is
		// recycled only once the copy has been created.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/**
	 * Casts without checking, so the id must belong to a TextView present in the activity's
	 * layout.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The detail screen as the list opens it for the first event. */
	private MovementDetailActivity openFirstEvent() {
		// The list takes "0" in EXTRA_TEXT as its input.
		MovementListActivity list = Robolectric.buildActivity(MovementListActivity.class,
				new Intent().putExtra(Intent.EXTRA_TEXT, "0")).setup().get();
		ListView listView = list.listView;
		// The list fills asynchronously, so the wait for the two stub events must come before item
		// 0 is read.
		Wait.until(() -> list.adapter.getCount() == 2);
		assertEquals("端午包粽子亲子活动", list.adapter.getItem(0).getNnTitle());
		// ListView positions count header views while adapter indices don't. With one header,
		// adapter item 0 is clicked at position 1.
		listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
		// The list starts the detail for a result, so only getNextStartedActivityForResult finds
		// it. The event id travels in EXTRA_TITLE.
		Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals("MV001", detail.getStringExtra(Intent.EXTRA_TITLE));
		MovementDetailActivity activity = Robolectric.buildActivity(MovementDetailActivity.class, delivered(detail)).setup().get();
		// setup() returns before the event has loaded. Callers read activity.movement, so the wait
		// guarantees it is set.
		Wait.until(() -> activity.movement != null);
		return activity;
	}

	/**
	 * Sets all three fields and submits. The form validates on submit, so a bad value yields a
	 * toast and the form stays open.
	 */
	private static void fill(Activity form, String name, String phone, String count) {
		((TitleEditText) form.findViewById(R.id.contact)).setInputText(name);
		((TitleEditText) form.findViewById(R.id.phone)).setInputText(phone);
		((TitleEditText) form.findViewById(R.id.join_count)).setInputText(count);
		form.findViewById(R.id.submit).performClick();
	}

	@Test
	public void signUpForAnEventAndShareIt() {
		Neighbours.loginZhangsan(server);
		MovementDetailActivity detail = openFirstEvent();
		// Before this sign-up, the stub holds 3 applicants for MV001.
		assertEquals("已报名 3 人", text(detail, R.id.person_count));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.apply_join).getVisibility());

		detail.findViewById(R.id.apply_join).performClick();
		Intent apply = shadowOf(detail).getNextStartedActivityForResult().intent;
		ApplayQuotaActivity form = Robolectric.buildActivity(ApplayQuotaActivity.class, delivered(apply)).setup().get();
		fill(form, "张三", "13800000001", "2");
		// The form finishes only after a successful reply, so waiting for isFinishing orders the
		// toast and row checks after the server call.
		Wait.until(form::isFinishing);
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

		// Index 2 is the third row. The stub starts with two member rows (the validation test
		// checks that size), so the new application is appended after them.
		JsonObject member = server.rows("movementMembers").get(2);
		assertEquals("zhangsan", member.get("userid").getAsString());
		assertEquals("2", member.get("amNum").getAsString());
		// The form hands the application back and the detail shows it in place of the button.
		shadowOf(detail).receiveResult(apply, Activity.RESULT_OK, delivered(shadowOf(form).getResultIntent()));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_join).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.apply_join).getVisibility());
		// 3 earlier applicants plus the 2 just applied for gives 5.
		assertEquals("已报名 5 人", text(detail, R.id.person_count));

		detail.titleView.rightButton.performClick();
		// The share popup is tracked on the application's shadow, not the activity's.
		PopupWindow share = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(share.isShowing());
	}

	@Test
	public void anApplicationIsEditedNotRepeated() {
		Neighbours.loginZhangsan(server);
		// An existing application by the same user for MV001, added before the detail opens so the
		// detail loads it and hides the join button.
		JsonObject mine = new JsonObject();
		mine.addProperty("amId", "AM009");
		mine.addProperty("nnSequence", "MV001");
		mine.addProperty("userid", "zhangsan");
		mine.addProperty("amName", "张三");
		mine.addProperty("amPhone", "13800000001");
		mine.addProperty("amNum", "1");
		server.rows("movementMembers").add(mine);
		MovementDetailActivity detail = openFirstEvent();
		assertEquals(View.GONE, detail.findViewById(R.id.apply_join).getVisibility());
		assertEquals("张三", text(detail, R.id.contact));

		detail.findViewById(R.id.modify_apply).performClick();
		ApplayQuotaActivity form = Robolectric.buildActivity(ApplayQuotaActivity.class,
				delivered(shadowOf(detail).getNextStartedActivityForResult().intent)).setup().get();
		// The form is pre-filled from the application that modify_apply passed, so the count shows
		// 1.
		assertEquals("1", ((TitleEditText) form.findViewById(R.id.join_count)).getInputText());
		fill(form, "张三", "13800000001", "4");
		Wait.until(form::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Still 3 rows, so the edit replaced nothing and added nothing. The stub changed this same
		// JsonObject, which is why the local reference shows the new count.
		assertEquals(3, server.rows("movementMembers").size());
		assertEquals("4", mine.get("amNum").getAsString());
		// Read straight from the form without delivered. The amId shows that the edit kept the
		// original application id.
		MovementBean back = (MovementBean) shadowOf(form).getResultIntent().getSerializableExtra("MOVEMENT_BEAN");
		assertEquals("AM009", back.getAmId());
	}

	@Test
	public void theFormChecksItsFieldsBeforeSending() {
		Neighbours.loginZhangsan(server);
		MovementDetailActivity detail = openFirstEvent();
		detail.findViewById(R.id.apply_join).performClick();
		ApplayQuotaActivity form = Robolectric.buildActivity(ApplayQuotaActivity.class,
				delivered(shadowOf(detail).getNextStartedActivityForResult().intent)).setup().get();

		// Three rules in turn: an empty name, a five-digit phone, and a count of 0. Each shows its
		// own prompt.
		fill(form, "", "13800000001", "2");
		assertEquals(form.getString(R.string.contact_empty_prompt), ShadowToast.getTextOfLatestToast());
		fill(form, "张三", "12345", "2");
		assertEquals(form.getString(R.string.pleaseInputCorrectPhone), ShadowToast.getTextOfLatestToast());
		fill(form, "张三", "13800000001", "0");
		assertEquals(form.getString(R.string.join_count_prompt_), ShadowToast.getTextOfLatestToast());
		// No request reached the server, since the member list is still the two stub rows.
		assertEquals(2, server.rows("movementMembers").size());
	}

	@Test
	public void withoutABoundRoomTheDetailRefusesTheForm() {
		// This user is bound to area A002, while setUp chose A001.
		Neighbours.login(server, "wangwu", "AP0003", "E0003", "王五", "A002");
		MovementDetailActivity detail = openFirstEvent();
		detail.findViewById(R.id.apply_join).performClick();
		// The form is never started. A dialog appears instead.
		assertNull(shadowOf(detail).getNextStartedActivityForResult());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
