/*
 * Tests the report screen. A ComplaintsParamsBean built the way a post list or a comment view
 * builds it goes into the intent. The screen loads four reason buttons from the StubServer, and
 * after a reason is chosen it posts the report. The reports table starts empty in each test, so
 * the stored report is always row 0. A successful report shows a toast and finishes the screen.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.params.ComplaintsParamsBean;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Wait;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Report a post or a comment — reason types from the server, the report stored. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		MyAddressTest.login(server, RuntimeEnvironment.getApplication(), "zhangsan");
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/**
	 * Waits for four radio buttons, because the reasons arrive from the server after the screen is
	 * built.
	 */
	private static ComplaintsActivity open(ComplaintsParamsBean params) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintsActivity.class);
		intent.putExtra(Intent.EXTRA_TEMPLATE, params);
		ComplaintsActivity activity = Robolectric.buildActivity(ComplaintsActivity.class, intent).setup().get();
		Wait.until(() -> ((RadioGroup) activity.findViewById(R.id.radio_group)).getChildCount() == 4);
		return activity;
	}

	@Test
	public void aPostIsReportedWithTheChosenReason() {
		// As the neighbour-circle list builds it for a whole post.
		ComplaintsParamsBean params = new ComplaintsParamsBean();
		params.setId("M001");
		params.setFlag("1002");
		// Type "0" reports a whole post. The comment test uses "1" together with a commentId.
		params.setType("0");
		// The title is given as a name and a suffix; the label is expected to end with the suffix
		// followed by a colon.
		params.setTitle("李四", "的邻里圈");
		params.setContent("李四", "周末小区篮球场有人一起打球吗？");
		ComplaintsActivity activity = open(params);
		assertTrue(((TextView) activity.findViewById(R.id.belong_to_person)).getText().toString().endsWith("的邻里圈:"));
		// Nothing can be sent before a reason is chosen.
		assertFalse(activity.findViewById(R.id.call_police).isEnabled());

		// In the server's reason list, child 1 is stored as RT02 and child 3 as RT04.
		RadioButton reason = (RadioButton) ((RadioGroup) activity.findViewById(R.id.radio_group)).getChildAt(1);
		assertEquals("色情低俗", reason.getText().toString());
		reason.performClick();
		activity.findViewById(R.id.call_police).performClick();

		// The screen finishes only after the report has been accepted.
		Wait.until(() -> activity.isFinishing());
		JsonObject report = server.rows("reports").get(0);
		assertEquals("M001", report.get("reportInfoId").getAsString());
		assertEquals("RT02", report.get("reportReason").getAsString());
		assertEquals("0", report.get("reportType").getAsString());
		assertEquals("1002", report.get("moduleFlag").getAsString());
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCommentReportCarriesTheComment() {
		// As the second-hand detail builds it for one comment.
		ComplaintsParamsBean params = new ComplaintsParamsBean();
		params.setId("S001");
		params.setFlag("1001");
		params.setType("1");
		params.setCommentId("RP001");
		params.setTitle("王五", "的留言");
		params.setContent("王五", "还在吗");
		ComplaintsActivity activity = open(params);
		((RadioGroup) activity.findViewById(R.id.radio_group)).getChildAt(3).performClick();
		activity.findViewById(R.id.call_police).performClick();
		// Polls the table instead of finishing, so this test relies only on the stored row.
		Wait.until(() -> !server.rows("reports").isEmpty());
		JsonObject report = server.rows("reports").get(0);
		// A comment report stores the comment id under reportInforpyId, while reportInfoId carries
		// the post.
		assertEquals("RP001", report.get("reportInforpyId").getAsString());
		assertEquals("RT04", report.get("reportReason").getAsString());
		assertEquals("1001", report.get("moduleFlag").getAsString());
	}
}
