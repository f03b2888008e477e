/*
 * Covers the rows of the More screen for a logged-in user: about-us with the version check and
 * update download, language, invite, password change, gesture and personal info, and the login
 * gate when logged out. Rows are found by their label through AccountSupport.row and tapped. The
 * open helper returns the intent the More activity started, so a test can check where a row leads
 * without launching it. Update checks read the server's "appUpdate" rows, so tests edit those rows
 * in place to make an update appear. Results arrive asynchronously, so tests wait on toasts,
 * dialogs, a notification or an idle OkHttp dispatcher.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.util.net.okhttp.OkHttpUtils;
import com.draneza.ecommunity.widget.ShareWindow;
import com.google.gson.JsonObject;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Settings from More — language, update check and download, about us, invite, change password. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsTest {
	private StubServer server;
	private MoreActivity more;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		AccountSupport.logIn(server, "zhangsan");
		// Built after setUp's login has completed, so the screen opens in its logged-in state.
		more = Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/**
	 * getNextStartedActivity consumes the intent, so each call returns only what this click
	 * started, or null if the row started nothing.
	 */
	private Intent open(String row) {
		AccountSupport.row(more.getWindow().getDecorView(), row).performClick();
		return shadowOf(more).getNextStartedActivity();
	}

	@Test
	public void checkForUpdateInAboutUsAndDownload() {
		Intent toAbout = open("关于我们");
		assertEquals(AboutUsActivity.class.getName(), toAbout.getComponent().getClassName());
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, toAbout).setup().get();
		// The untouched package version matches the offered one, so the first check must report
		// that the app is already the latest.
		assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());

		about.findViewById(R.id.check_version).performClick();
		Wait.until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// Editing the server's row in place makes the next check return a newer version, and the
		// dialog must show its release notes.
		JsonObject app = server.rows("appUpdate").get(0);
		app.addProperty("version", "1.1");
		app.addProperty("new_function", "新增手势密码");
		about.findViewById(R.id.check_version).performClick();
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("新增手势密码", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
		// Confirming starts the download; the test knows it has finished only when the
		// notification it polls carries the completed title.
		Neighbours.clickInDialog("确认");

		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Wait.until(() -> {
			Notification n = shadowOf(nm).getNotification(101010);
			return n != null && "下载完成".equals(shadowOf(n).getContentTitle().toString());
		});

		about.findViewById(R.id.back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void anOfferedOneTenIsNewerThanAnInstalledOneNine() {
		// The versions must compare part by part: as strings "1.10" sorts before "1.9", but
		// numerically 10 > 9, so an update must be offered.
		shadowOf(more.getPackageManager()).getInternalMutablePackageInfo(more.getPackageName()).versionName = "1.9";
		server.rows("appUpdate").get(0).addProperty("version", "1.10");
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, open("关于我们")).setup().get();
		assertEquals("当前版本：1.9", ((TextView) about.findViewById(R.id.version)).getText().toString());

		about.findViewById(R.id.check_version).performClick();
		// The wait ends on whichever comes first. The toast must then be absent and the dialog
		// showing, so a wrong "latest" answer fails rather than hangs.
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null
				|| ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void chooseLanguage() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		MainActivityTest.clickable(main.bottomNavBarFragment.getView(), "我的").performClick();
		// the me tab, shown once the looper runs, has its calls land before the switch replaces it
		shadowOf(Looper.getMainLooper()).idle();
		Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
		// No running or queued OkHttp calls means the me tab's responses cannot land after the
		// language switch rebuilds the screens.
		Wait.until(() -> requests.runningCallsCount() == 0 && requests.queuedCallsCount() == 0);
		Intent toLanguage = open("多语言");
		LanguageSettingActivity language = Robolectric.buildActivity(LanguageSettingActivity.class, toLanguage).setup().get();
		assertTrue(((RadioButton) language.findViewById(R.id.button1)).isChecked());
		((RadioButton) language.findViewById(R.id.button3)).setChecked(true);
		// Checking the radio button alone saves the choice and finishes the screen; there is no
		// separate confirm step.
		assertTrue(language.isFinishing());
		assertEquals("english", PrefsUtil.getString3(language, "language"));
		// Read from the More activity's resources, which shows the locale change reaches
		// activities other than the one that made it.
		assertEquals(Locale.ENGLISH, more.getResources().getConfiguration().locale);
		// the bottom bar is rebuilt in English, the me tab it was switched from still highlighted
		View bar = main.bottomNavBarFragment.getView();
		// The selected tab keeps the highlight colour and the others get the grey one after the
		// rebuild, so the selection survives the language change.
		assertEquals(Color.parseColor("#d32f2f"), ((TextView) MainActivityTest.find(bar, "Me")).getCurrentTextColor());
		assertEquals(Color.parseColor("#888888"), ((TextView) MainActivityTest.find(bar, "Home")).getCurrentTextColor());
		// the rebuilt me tab's calls land before the shell goes
		shadowOf(Looper.getMainLooper()).idle();
		Wait.until(() -> requests.runningCallsCount() == 0 && requests.queuedCallsCount() == 0);
		// With the shell destroyed, a fresh language screen must read the stored choice: the third
		// button is checked and the title is in English.
		controller.pause().stop().destroy();

		language = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
		assertTrue(((RadioButton) language.findViewById(R.id.button3)).isChecked());
		assertEquals("Language", language.titleView.titleText.getText().toString());
	}

	@Test
	public void inviteChangePasswordAndGesture() {
		AccountSupport.row(more.getWindow().getDecorView(), "邀请好友").performClick();
		// Opening the invite popup must leave the gesture lock flag off.
		assertFalse(GestureLock.openGestureLock);
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

		Intent toPassword = open("修改登录密码");
		assertEquals(WebViewActivity.class.getName(), toPassword.getComponent().getClassName());
		String url = toPassword.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(url, url.startsWith("http://open.bank.example/wap/pwdedit.php?"));
		// The password page gets its URL through EXTRA_TEXT, and the URL carries the session's
		// user id as accesstoken.
		assertTrue(url, url.contains("accesstoken=" + AppSession.getInstance().getUserId()));

		assertEquals(ModifyGestureLockActivity.class.getName(), open("手势密码").getComponent().getClassName());
		assertEquals(PersonInfoActivity.class.getName(), open("个人信息").getComponent().getClassName());
	}

	@Test
	public void pagesThatNeedLoginAskForItFirst() {
		// Cleared after setUp's login, so this More screen is built logged out. The gesture row
		// redirects to login, while about-us still opens directly.
		AppSession.getInstance().clear();
		MoreActivity loggedOut = Robolectric.buildActivity(MoreActivity.class).setup().get();
		AccountSupport.row(loggedOut.getWindow().getDecorView(), "手势密码").performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
		AccountSupport.row(loggedOut.getWindow().getDecorView(), "关于我们").performClick();
		assertEquals(AboutUsActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
	}
}
