package com.draneza.ecommunity.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.draneza.ecommunity.activity.LoginActivity;
import com.draneza.ecommunity.util.net.SimpleCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Every screen opens the next one through these names; the extras and request codes must arrive. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNavigatorTest {

	/** A screen to open; any class will do, nothing is resolved. */
	static class Target extends Activity {
	}

	private Activity activity;

	@Before
	public void from() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void opensWithExtras() {
		Bundle bundle = new Bundle();
		bundle.putString(Intent.EXTRA_TEXT, "A7");
		ActivityNavigator.startActivityWithExtras(activity, Target.class, bundle);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Target.class.getName(), next.getComponent().getClassName());
		assertEquals("A7", next.getStringExtra(Intent.EXTRA_TEXT));

		ActivityUtil.startActivity(activity, Target.class);
		assertEquals(Target.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forResultCarriesTheRequestCode() {
		Bundle bundle = new Bundle();
		bundle.putBoolean(Intent.EXTRA_TEXT, true);
		ActivityNavigator.navigate(activity, Target.class, 101, bundle);
		ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(101, sent.requestCode);
		assertEquals(true, sent.intent.getBooleanExtra(Intent.EXTRA_TEXT, false));

		ActivityJumper.openForResult(activity, Target.class, 7, null);
		assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void loginGateOpensLogin() {
		SimpleCallback callback = new SimpleCallback() {
			@Override
			public void onSuccess() {
			}
		};
		ActivityNavigator.handleNetCallback(activity, callback);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		LoginActivity.setLoginCallback(null);
	}
}
