/*
 * Robolectric tests for the two loan application forms, run against a stub server with a user
 * logged in who has a bound room. Each test gets its form the way the app does: it opens a product
 * detail, taps apply, and takes the intent the detail starts. The helpers then fill the form.
 * pickBranch and pickCity drive their picker activities and return the result by hand through
 * receiveResult, choose clicks an option in the latest dialog, and type sets a TitleEditText.
 * Submitting goes through PayBillTest.tap, and the outcome is checked both as a toast or started
 * activity and as rows in the stub's loanApplications table.
 */
package com.draneza.ecommunity.activity.microcredit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.InfoActivity;
import com.draneza.ecommunity.activity.MyBillTest;
import com.draneza.ecommunity.activity.PayBillTest;
import com.draneza.ecommunity.activity.ProvinceAndCitySelectActivity;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.widget.TitleEditText;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Apply through the form of the product's type, with a branch and (form 2) addresses. */
@RunWith(RobolectricTestRunner.class)
public class ApplyLoanTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		// The tap guard is reset so that each test starts with it cleared, whatever taps an
		// earlier test made.
		Neighbours.resetTapGuard();
		MyBillTest.loginWithRoom(server);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/** The form the product detail opens after ifDeal.do. */
	private static Intent formFor(String productId) {
		MicroCreditDetailActivity detail = LoanProductsTest.openDetail(productId);
		detail.findViewById(R.id.apply_btn).performClick();
		// Apply first waits on a server check, so the form intent is started asynchronously and
		// must be waited for.
		Wait.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
		return shadowOf(detail).getNextStartedActivity();
	}

	/** Branch picker: province 北京市, then its first branch. */
	private static void pickBranch(Activity form) {
		form.findViewById(R.id.branch).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		SelectBranchActivity branches = Robolectric.buildActivity(SelectBranchActivity.class, pick).setup().get();
		// The picker first lists the stub's two provinces.
		Wait.until(() -> branches.adapter != null && branches.adapter.getCount() == 2);
		// The province adapter is kept so that the wait below can tell when it has been replaced
		// by the branch list.
		Object provinces = branches.adapter;
		branches.listView.performItemClick(null, 0, 0);
		// The title changes on the click; the branch list only once its answer lands.
		Wait.until(() -> branches.adapter != provinces && branches.adapter.getCount() == 2);
		// The first branch of the province is chosen; the form then shows 北京朝阳支行 and submits its
		// code B0101.
		branches.listView.performItemClick(null, 0, 0);
		// The picker's own result code and intent are passed back, so the form handles exactly
		// what the picker set.
		shadowOf(form).receiveResult(pick, shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
	}

	/** Province and city picker: 北京市, then its city 北京市. */
	private static void pickCity(Activity form, int field) {
		form.findViewById(field).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		ProvinceAndCitySelectActivity cities = Robolectric.buildActivity(ProvinceAndCitySelectActivity.class, pick).setup().get();
		ListView list = (ListView) cities.findViewById(R.id.country_lvcountry);
		Wait.until(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(null, 0, 0);
		// Clicking a province replaces the two provinces with its single city.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		// The picker's address joins province and city, which is why the same name appears twice.
		assertEquals("北京市北京市", shadowOf(cities).getResultIntent().getStringExtra("address"));
		shadowOf(form).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
	}

	private static void choose(Activity form, int field, String option) {
		form.findViewById(field).performClick();
		// The option is found by its visible text anywhere in the dialog's decor view and clicked
		// there.
		PayBillTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option).performClick();
	}

	private static void type(Activity form, int field, String text) {
		((TitleEditText) form.findViewById(field)).setText(text);
	}

	private JsonObject lastApplication() {
		// Rows are appended, so the last one is the newest application.
		return server.rows("loanApplications").get(server.rows("loanApplications").size() - 1);
	}

	@Test
	public void firstFormAppliesWithABranchAndRefusesAnEmptyAmount() {
		Intent intent = formFor("14");
		ApplayMicroCreditFirstTypeActivity form = Robolectric.buildActivity(ApplayMicroCreditFirstTypeActivity.class, intent).setup().get();
		pickBranch(form);
		assertEquals("北京朝阳支行", ((TitleSpinnerBtn) form.findViewById(R.id.branch)).getText());

		int before = server.rows("loanApplications").size();
		PayBillTest.tap(form.findViewById(R.id.commit));
		assertEquals(form.getString(R.string.applayCantEmpty), ShadowToast.getTextOfLatestToast());
		// The refused submit adds no row, which the count taken before the tap shows.
		assertEquals(before, server.rows("loanApplications").size());

		type(form, R.id.apply_money, "50000");
		type(form, R.id.deadline, "3");
		type(form, R.id.name, "张三");
		choose(form, R.id.sex, "男");
		type(form, R.id.phone_number, "13800000001");
		choose(form, R.id.year_income, "5万元以下");
		type(form, R.id.id_number, "440304199001011234"); // wrong check digit
		PayBillTest.tap(form.findViewById(R.id.commit));
		assertEquals(form.getString(R.string.pleaseInputCorrectIdCard), ShadowToast.getTextOfLatestToast());
		// A 15-digit number passes the form's ID check.
		type(form, R.id.id_number, "110105194912310");
		PayBillTest.tap(form.findViewById(R.id.commit));
		// A valid submit posts to the stub, and the info page is started only after the reply
		// arrives.
		Wait.until(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent info = shadowOf(form).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("申请微贷", info.getStringExtra(Intent.EXTRA_TITLE));

		JsonObject saved = lastApplication();
		assertEquals(before + 1, server.rows("loanApplications").size());
		assertEquals("B0101", saved.get("branch").getAsString());
		assertEquals("14", saved.get("loanProductId").getAsString());
		// The sex option 男 is stored as the code m.
		assertEquals("m", saved.get("sex").getAsString());
		// A new application is saved in the undeal state.
		assertEquals("undeal", saved.get("state").getAsString());
		assertEquals("zhangsan", saved.get("userid").getAsString());
	}

	@Test
	public void secondFormTakesHouseAndCompanyAddresses() {
		Intent intent = formFor("15");
		ApplayMicroCreditSecondTypeActivity form = Robolectric.buildActivity(ApplayMicroCreditSecondTypeActivity.class, intent).setup().get();
		pickBranch(form);
		type(form, R.id.name, "张三");
		choose(form, R.id.sex, "男");
		type(form, R.id.id_number, "110105194912310");
		type(form, R.id.phone, "13800000001");
		choose(form, R.id.marriage, "已婚");
		choose(form, R.id.education, "大学本科");
		choose(form, R.id.mortgage, "无按揭自置");
		type(form, R.id.mother, "王芳");
		pickCity(form, R.id.house_city);
		type(form, R.id.house_address, "和平路1号");
		type(form, R.id.company_name, "某某公司");
		type(form, R.id.company_phone, "01088886666");
		pickCity(form, R.id.company_city);
		type(form, R.id.company_address, "长安街8号");
		type(form, R.id.month_income, "12000");
		form.findViewById(R.id.entry_time).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 2 is March, shown as 2020-03.
		picker.updateDate(2020, 2, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The main looper is run until idle so that the date listener's update to the field has
		// happened before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2020-03", ((TitleSpinnerBtn) form.findViewById(R.id.entry_time)).getText());

		PayBillTest.tap(form.findViewById(R.id.commit));
		Wait.until(() -> shadowOf(form).peekNextStartedActivity() != null);
		assertEquals(InfoActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		JsonObject saved = lastApplication();
		assertEquals("15", saved.get("loanProductId").getAsString());
		// The saved address is the picked province and city followed by the typed street.
		assertEquals("北京市北京市和平路1号", saved.get("roomAddress").getAsString());
		assertEquals("北京市北京市长安街8号", saved.get("companyAddress").getAsString());
		assertEquals("已婚", saved.get("maritalStatus").getAsString());
		assertEquals("2020-03", saved.get("entryTime").getAsString());
	}

	@Test
	public void secondFormRefusesAMissingMotherName() {
		ApplayMicroCreditSecondTypeActivity form = Robolectric.buildActivity(ApplayMicroCreditSecondTypeActivity.class, formFor("15")).setup().get();
		pickBranch(form);
		type(form, R.id.name, "张三");
		choose(form, R.id.sex, "男");
		type(form, R.id.id_number, "110105194912310");
		type(form, R.id.phone, "13800000001");
		choose(form, R.id.marriage, "未婚");
		choose(form, R.id.education, "高中");
		choose(form, R.id.mortgage, "本行房贷");
		int before = server.rows("loanApplications").size();
		// The form is left without a mother's name, so validation stops at that field and saves
		// nothing.
		PayBillTest.tap(form.findViewById(R.id.commit));
		assertEquals(form.getString(R.string.pleaseInputMotherName), ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.rows("loanApplications").size());
	}
}
