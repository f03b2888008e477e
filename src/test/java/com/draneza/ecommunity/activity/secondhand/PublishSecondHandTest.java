/*
 * Walks the second-hand market's publish flow against a stub server. The market screen starts the
 * publish form, which in turn starts the category chooser, the camera and the photo-confirm
 * screen. Each of their results is handed back to the form by hand before submitting. The checks
 * then read the saved row from the stub and the my-items list. PhotoCache.bitmaps is static state
 * read by both the form and the confirm screen, so setup and teardown clear it, along with the
 * session and the tap guard that blocks quick repeated submits.
 */
package com.draneza.ecommunity.activity.secondhand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.ChoiceListActivity;
import com.draneza.ecommunity.activity.EnsureSelectPicActivity;
import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.util.PhotoCache;
import com.draneza.ecommunity.widget.TitleEditText;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/** Publish an item with a category and a photo; it lists under My items. */
@RunWith(RobolectricTestRunner.class)
public class PublishSecondHandTest {
	/**
	 * Per-test stub. Its secondHands rows are what a submit writes and what the my-items screen
	 * reads.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		// Clears the tap guard's memory so taps from an earlier test don't count against this one.
		Neighbours.resetTapGuard();
		// PhotoCache is static, so photos left by an earlier test would otherwise spoil the size-1
		// waits here.
		PhotoCache.clear();
		Neighbours.chooseArea("A001", "阳光花园");
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
		PhotoCache.clear();
	}

	/** The publish button of the market (4005). */
	static PublishSecondHandActivity openFromMarket() {
		// The id goes in as an int. The publish button then starts the form with a plain
		// startActivity, which is why getNextStartedActivity finds it.
		Intent intent = new Intent().putExtra(Intent.EXTRA_TITLE, 4005);
		LeftAndRightOptionActivity market = Robolectric.buildActivity(LeftAndRightOptionActivity.class, intent).setup().get();
		market.findViewById(R.id.top_right_second_btn_).performClick();
		Intent publish = shadowOf(market).getNextStartedActivity();
		assertEquals(PublishSecondHandActivity.class.getName(), publish.getComponent().getClassName());
		// Built from the very intent the market started, so whatever extras the market set reach
		// the form unchanged.
		return Robolectric.buildActivity(PublishSecondHandActivity.class, publish).setup().get();
	}

	/**
	 * Only fills the fields; submitting is separate so a test can check one rule at a time. The
	 * description is a plain EditText, the others are TitleEditText.
	 */
	static void fill(PublishSecondHandActivity publish, String title, String price, String phone, String desc) {
		((TitleEditText) publish.findViewById(R.id.goods_title)).setInputText(title);
		((TitleEditText) publish.findViewById(R.id.goods_price)).setInputText(price);
		((TitleEditText) publish.findViewById(R.id.contact)).setInputText(phone);
		((EditText) publish.findViewById(R.id.des)).setText(desc);
	}

	/** Submits after the one-second guard against repeated taps. */
	static void submit(PublishSecondHandActivity publish) throws InterruptedException {
		// A real one-second sleep. Without it the guard swallows the click, so every submit in a
		// test pays this wait.
		Thread.sleep(1000);
		publish.findViewById(R.id.submit).performClick();
	}

	/** Taps a row of the category list by its text. */
	static void choose(ChoiceListActivity choice, String name) {
		// The chooser's list is the first child of noraml_layout. The same list shows the second
		// level after a first-level pick, so this lookup serves both levels.
		ListView list = (ListView) ((ViewGroup) choice.findViewById(R.id.noraml_layout)).getChildAt(0);
		// Rows load asynchronously and the second level replaces the first. Waiting for the name
		// therefore also waits out that switch.
		Wait.until(() -> Neighbours.texts(list, R.id.sort).contains(name));
		// The row texts exclude the header, so the header count is added back. With one spacer
		// header, the third category sits at position 3.
		int position = list.getHeaderViewsCount() + Neighbours.texts(list, R.id.sort).indexOf(name);
		// The row view is taken from the list's own adapter at the same position, and
		// performItemClick fires the list's listener as a tap would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/** The camera writes the photo to the file the screen asked for. */
	static void takePhoto(Activity activity) throws IOException {
		// The photo dialog must already be open, from add_pic, before the camera item can be
		// chosen.
		Neighbours.clickInDialog("拍照");
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The screen names its output file in EXTRA_OUTPUT. The camera returns no data, so the
		// screen reads that file, and the test writes the photo there.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream out = new FileOutputStream(output.getPath());
		// A small valid PNG is enough to stand for the photo.
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// A null data intent matches a camera result when EXTRA_OUTPUT was given.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
	}

	@Test
	public void publishWithCategoryAndPhotoThenMyItems() throws Exception {
		Neighbours.loginZhangsan(server);
		PublishSecondHandActivity publish = openFromMarket();
		// Pre-filled from the area chosen in setUp.
		assertEquals("阳光花园", ((TitleEditText) publish.findViewById(R.id.area)).getInputText());
		fill(publish, "儿童自行车转让", "200", "13800000001", "只骑过两次，九成新，带辅助轮。");

		// Two-level category: 家居用品, then 家具.
		publish.findViewById(R.id.category).performClick();
		Intent chooseIntent = shadowOf(publish).getNextStartedActivity();
		ChoiceListActivity choice = Robolectric.buildActivity(ChoiceListActivity.class, chooseIntent).setup().get();
		choose(choice, "家居用品");
		choose(choice, "家具");
		// Only the second-level pick finishes the chooser; the first-level pick just reloads the
		// list.
		assertTrue(choice.isFinishing());
		shadowOf(publish).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
		// The button shows parent and child joined by " - ".
		assertEquals("家居用品 - 家具", ((TitleSpinnerBtn) publish.findViewById(R.id.category)).getValue());

		// A photo from the camera, confirmed on the photo screen.
		publish.findViewById(R.id.add_pic).performClick();
		takePhoto(publish);
		// After the camera result, the form itself starts the confirm screen.
		Intent ensureIntent = shadowOf(publish).getNextStartedActivity();
		assertEquals(EnsureSelectPicActivity.class.getName(), ensureIntent.getComponent().getClassName());
		EnsureSelectPicActivity ensure = Robolectric.buildActivity(EnsureSelectPicActivity.class, ensureIntent).setup().get();
		// The photo is not in PhotoCache right after setup. One bitmap means it has been loaded.
		Wait.until(() -> PhotoCache.bitmaps.size() == 1);
		ensure.findViewById(R.id.sure_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(ensure).getResultCode());
		// RESULT_OK with no data is enough, because the photo travels through the shared
		// PhotoCache rather than the result.
		shadowOf(publish).receiveResult(ensureIntent, Activity.RESULT_OK, null);

		submit(publish);
		Wait.until(publish::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
		JsonObject item = server.rows("secondHands").get(server.rows("secondHands").size() - 1);
		assertEquals("儿童自行车转让", item.get("title").getAsString());
		// The price is stored as a number, so 200 comes back as 200.0.
		assertEquals("200.0", item.get("price").getAsString());
		// infoType is the child category's code and parentType its parent's. The child code 110201
		// begins with the parent code 1102.
		assertEquals("110201", item.get("infoType").getAsString());
		assertEquals("1102", item.get("parentType").getAsString());
		assertEquals("1101", item.get("cityCode").getAsString());
		assertNotNull(item.get("imgUrl1"));

		// My items: the new one, published.
		MySecondHandActivity mine = Robolectric.buildActivity(MySecondHandActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listView)).getRefreshableView();
		Wait.until(() -> Neighbours.texts(list, R.id.title).size() == 1);
		assertEquals(Arrays.asList("儿童自行车转让"), Neighbours.texts(list, R.id.title));
		assertEquals(Arrays.asList("已发布"), Neighbours.texts(list, R.id.image_count));
	}

	@Test
	public void formRulesAndNonResident() throws Exception {
		// lisi's session still shows a room in 阳光花园, which the server no longer has.
		Neighbours.login(server, "lisi", "AP0002", "E0002", "李四", "A001");
		PublishSecondHandActivity publish = openFromMarket();
		// With nothing filled, the missing photo is the first rule reported.
		submit(publish);
		assertEquals("请至少添加一张图片", ShadowToast.getTextOfLatestToast());

		publish.findViewById(R.id.add_pic).performClick();
		takePhoto(publish);
		Intent ensureIntent = shadowOf(publish).getNextStartedActivity();
		// setup alone fills PhotoCache; the sure button is not needed for the form to see the
		// photo.
		Robolectric.buildActivity(EnsureSelectPicActivity.class, ensureIntent).setup();
		Wait.until(() -> PhotoCache.bitmaps.size() == 1);
		shadowOf(publish).receiveResult(ensureIntent, Activity.RESULT_OK, null);

		// 短标题 has 3 characters, under the minimum of 6. The next title has 7, so the check moves
		// on to the category.
		fill(publish, "短标题", "", "13800000002", "描述足够长的一段文字");
		submit(publish);
		assertEquals("标题不能少于6个字", ShadowToast.getTextOfLatestToast());
		fill(publish, "旧书一批便宜出", "", "13800000002", "描述足够长的一段文字");
		submit(publish);
		assertEquals("请选择商品分类", ShadowToast.getTextOfLatestToast());

		publish.findViewById(R.id.category).performClick();
		Intent chooseIntent = shadowOf(publish).getNextStartedActivity();
		ChoiceListActivity choice = Robolectric.buildActivity(ChoiceListActivity.class, chooseIntent).setup().get();
		choose(choice, "家居用品");
		choose(choice, "厨具");
		shadowOf(publish).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());

		// A blank price is 面议; the server refuses a non-resident with 1001.
		int before = server.rows("secondHands").size();
		submit(publish);
		// The refusal is a dialog rather than a toast, and the row count confirms that nothing was
		// stored.
		Wait.until(() -> Neighbours.dialogShows("入住小区"));
		assertEquals(before, server.rows("secondHands").size());
	}

	@Test
	public void tappingTheSpacerAboveTheCategoriesChoosesNothing() throws Exception {
		Neighbours.loginZhangsan(server);
		PublishSecondHandActivity publish = openFromMarket();
		publish.findViewById(R.id.category).performClick();
		Intent chooseIntent = shadowOf(publish).getNextStartedActivity();
		ChoiceListActivity choice = Robolectric.buildActivity(ChoiceListActivity.class, chooseIntent).setup().get();
		ListView list = (ListView) ((ViewGroup) choice.findViewById(R.id.noraml_layout)).getChildAt(0);
		Wait.until(() -> Neighbours.texts(list, R.id.sort).contains("家居用品"));
		// Kept so the texts can be compared after the header tap: nothing may change.
		List<String> topLevel = Neighbours.texts(list, R.id.sort);

		// The spacer row above the list is its header, at position 0.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Runs any work the tap posted, so a late finish or list change would show up before the
		// checks.
		shadowOf(getMainLooper()).idle();
		assertFalse(choice.isFinishing());
		assertEquals(topLevel, Neighbours.texts(list, R.id.sort));

		// Normal choosing still works after the header tap.
		choose(choice, "家居用品");
		choose(choice, "家具");
		assertTrue(choice.isFinishing());
	}
}
