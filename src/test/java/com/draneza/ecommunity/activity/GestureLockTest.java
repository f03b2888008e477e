/*
 * Covers the gesture lock from setting to logging out, against a stub server. Setup logs a user in
 * and keeps the intent that login starts next. The first test follows that intent to set a
 * gesture, then sends the app to the background and back, and turns the screen on, to reach the
 * unlock screen. The other tests seed a stored gesture directly and check three things: wrong
 * draws count down from five, the fifth failure or the forgot link logs out and empties the stored
 * gesture, and modifying needs the old gesture first. Gestures are drawn as point indices with
 * AccountSupport.draw.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.util.crypto.Encryptor;
import com.draneza.ecommunity.widget.GestureLockView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Gesture lock — set after login, unlock on return and on screen-on, modify, five failures log out. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
	private StubServer server;
	/**
	 * The activity intent that login started, captured once in setup; the first test opens the
	 * screen it names.
	 */
	private Intent afterLogin;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		afterLogin = shadowOf(AccountSupport.logIn(server, "zhangsan")).getNextStartedActivity();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	private static String stored(String gesture) {
		// The expected stored form of a gesture: the drawn point indices as a digit string,
		// encrypted with Encryptor. For example, points 0, 1, 2, 5 give "0125".
		return new Encryptor().encrypt(gesture.getBytes());
	}

	/**
	 * Replaces the activity manager's process list with a single entry for this app, at foreground
	 * or background importance. The return-to-app check reads that importance.
	 */
	private static void appInForeground(boolean foreground) {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = RuntimeEnvironment.getApplication().getPackageName();
		process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				: ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(process));
	}

	@Test
	public void setAfterLoginThenUnlockOnReturn() {
		assertEquals(SetGestureLockActivity.class.getName(), afterLogin.getComponent().getClassName());
		SetGestureLockActivity set = Robolectric.buildActivity(SetGestureLockActivity.class, afterLogin).setup().get();
		GestureLockView view = set.findViewById(R.id.gv);
		// Two points are refused with the four-point minimum toast, and the screen stays at its
		// first step.
		AccountSupport.draw(view, 0, 1);
		assertEquals("至少连接4个点，请重新绘制", ShadowToast.getTextOfLatestToast());
		AccountSupport.draw(view, 0, 1, 2, 5);
		assertEquals("请再次绘制手势密码", set.infoText.getText().toString());
		// A second draw that differs resets the screen to the first prompt, so the two draws below
		// start the pair over.
		AccountSupport.draw(view, 0, 1, 2, 4);
		assertEquals("与上一次绘制不一致，请重新绘制", ShadowToast.getTextOfLatestToast());
		assertEquals("请绘制手势密码", set.infoText.getText().toString());
		AccountSupport.draw(view, 0, 1, 2, 5);
		AccountSupport.draw(view, 0, 1, 2, 5);
		assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
		// The gesture is only saved after two matching draws.
		assertEquals(stored("0125"), GestureLock.getGestureLockPwd());
		assertTrue(set.isFinishing());

		// The app goes to the background and comes back: the lock screen opens.
		ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class).setup();
		MoreActivity more = controller.get();
		// The process is marked background before pause and stop, and foreground before restart,
		// so the lifecycle sees the app leave and come back.
		appInForeground(false);
		controller.pause().stop();
		appInForeground(true);
		controller.restart().start().resume();
		Intent toLock = shadowOf(more).getNextStartedActivity();
		assertEquals(MyGestureLockActivity.class.getName(), toLock.getComponent().getClassName());

		MyGestureLockActivity lock = Robolectric.buildActivity(MyGestureLockActivity.class, toLock).setup().get();
		GestureLockView lockView = lock.findViewById(R.id.gv);
		// Three points are simply wrong here: one of five tries is used, four remain and the
		// prompt text is shown.
		AccountSupport.draw(lockView, 0, 1, 2);
		assertEquals("密码错误，还可以再输入4次", lock.infoText.getText().toString());
		assertEquals(View.VISIBLE, lock.promptText.getVisibility());
		AccountSupport.draw(lockView, 0, 1, 2, 5);
		assertTrue(lock.isFinishing());
		// MoreActivity records that the lock was passed, and the session is kept.
		assertTrue(more.gestureVerified);
		assertTrue(AppSession.getInstance().isLoggedIn());

		// Turning the screen on locks again.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		// Idling the main looper lets the screen-on receiver run before the next started activity
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MyGestureLockActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fiveFailuresLogOut() {
		// Seeds a stored gesture without going through the set screen; the draws below are checked
		// against it.
		GestureLock.setGestureLockPwd("0125");
		MyGestureLockActivity lock = Robolectric.buildActivity(MyGestureLockActivity.class).setup().get();
		GestureLockView view = lock.findViewById(R.id.gv);
		// Four wrong draws leave 5 - 4 = 1 try and the user still logged in; the fifth logs out.
		for (int i = 0; i < 4; i++) {
			AccountSupport.draw(view, 3, 4, 5, 8);
		}
		assertEquals("密码错误，还可以再输入1次", lock.infoText.getText().toString());
		assertTrue(AppSession.getInstance().isLoggedIn());
		AccountSupport.draw(view, 3, 4, 5, 8);
		assertFalse(AppSession.getInstance().isLoggedIn());
		assertEquals("", GestureLock.getGestureLockPwd());
		assertEquals("手势密码已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgottenGestureLogsOut() {
		GestureLock.setGestureLockPwd("0125");
		MyGestureLockActivity lock = Robolectric.buildActivity(MyGestureLockActivity.class).setup().get();
		// Back is swallowed on the lock screen, so the lock cannot be skipped that way.
		lock.onBackPressed();
		assertFalse(lock.isFinishing());
		lock.findViewById(R.id.forget_pwd).performClick();
		assertFalse(AppSession.getInstance().isLoggedIn());
		assertEquals("", GestureLock.getGestureLockPwd());
		assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void modifyAfterVerifyingTheOldGesture() {
		GestureLock.setGestureLockPwd("0125");
		ModifyGestureLockActivity modify = Robolectric.buildActivity(ModifyGestureLockActivity.class).setup().get();
		GestureLockView view = modify.findViewById(R.id.gv);
		// A wrong old gesture counts down the same way on the modify screen; the right one moves
		// on to drawing the new gesture.
		AccountSupport.draw(view, 3, 4, 5, 8);
		assertEquals("密码错误，还可以再输入4次", modify.infoText.getText().toString());
		AccountSupport.draw(view, 0, 1, 2, 5);
		assertEquals("请绘制手势密码", modify.infoText.getText().toString());
		AccountSupport.draw(view, 6, 7, 8, 5);
		assertEquals("请再次绘制新的手势密码", modify.infoText.getText().toString());
		AccountSupport.draw(view, 6, 7, 8, 5);
		assertEquals("新手势密码设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals(stored("6785"), GestureLock.getGestureLockPwd());
		assertTrue(modify.isFinishing());
	}

	@Test
	public void modifyFailingFiveTimesLogsOut() {
		GestureLock.setGestureLockPwd("0125");
		ModifyGestureLockActivity modify = Robolectric.buildActivity(ModifyGestureLockActivity.class).setup().get();
		GestureLockView view = modify.findViewById(R.id.gv);
		// Five wrong draws of the old gesture empty the stored gesture and send the user to the
		// main screen.
		for (int i = 0; i < 5; i++) {
			AccountSupport.draw(view, 3, 4, 5, 8);
		}
		assertEquals("", GestureLock.getGestureLockPwd());
		assertEquals(MainActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
	}
}
