package com.draneza.ecommunity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.activity.FlashActivity;
import com.draneza.ecommunity.activity.GuideActivity;
import com.draneza.ecommunity.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the stand-in server, then the app as the launcher starts it on a Chinese phone. Prints the screen that shows
 * (activity, visible texts) and saves it to target/screen.png. With -Dlauncher.again=true it then taps
 * Start on the guide, chooses 北京市 / 北京市 / 阳光花园 and starts the app a second time.
 * Run: mvn -B test -Dtest=AppLauncher [-Dlauncher.again=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class AppLauncher {
	private int shots;

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.startForApp();
		try {
			Activity screen = launch();
			show(screen);
			if (Boolean.getBoolean("launcher.again") && screen instanceof GuideActivity) {
				// swipe to the last page, where Start shows
				((ViewPager) screen.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
				screen.findViewById(R.id.guide_start).performClick();
				Activity choose = follow(screen);
				for (String row : new String[] {"北京市", "北京市", "阳光花园"}) {
					tap((ListView) choose.findViewById(R.id.country_lvcountry), row);
				}
				show(follow(choose));
				show(launch());
			}
		} finally {
			server.stop();
			System.clearProperty(AppConfig.SERVER_PROPERTY);
		}
	}

	/** FlashActivity from the launcher intent; its timer runs, and the screen it opens is started. */
	private Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), FlashActivity.class);
		Activity flash = Robolectric.buildActivity(FlashActivity.class, intent).setup().get();
		settle();
		return follow(flash);
	}

	/** Starts the activity the given one asked for, and lets its requests land. */
	@SuppressWarnings("unchecked")
	private Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(cls, next).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Three seconds of app time, in steps, with real time for the stand-in's replies. */
	private static void settle() {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private static void tap(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i).toString()) || name.equals(nameOf(list.getAdapter().getItem(i)))) {
				list.performItemClick(null, i, i);
				settle();
				return;
			}
		}
		throw new AssertionError("no " + name + " in the list");
	}

	private static String nameOf(Object item) {
		return item instanceof com.draneza.ecommunity.widget.sortlistview.SortModel
				? ((com.draneza.ecommunity.widget.sortlistview.SortModel) item).getName() : null;
	}

	/** Prints the activity and its visible texts, and saves the screen as a PNG. */
	private void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, dm.widthPixels, dm.heightPixels);
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		System.out.println("SCREEN: " + activity.getClass().getName());
		System.out.println("TEXTS: " + texts);
		Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target");
		dir.mkdirs();
		for (String name : new String[] {"screen-" + (++shots) + ".png", "screen.png"}) {
			try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		System.out.println("PNG: " + new File(dir, "screen.png").getAbsolutePath() + " (also screen-" + shots + ".png)");
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
