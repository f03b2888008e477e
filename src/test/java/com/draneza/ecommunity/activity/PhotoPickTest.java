/*
 * Tests how pictures reach PublishFriendsCircleMsgActivity from the album, through PhotoActivity
 * and SelectImageActivity, and from the camera. The screens share static lists in PhotoCache:
 * selected paths in photoPaths, camera shots in imagePaths, decoded pictures in bitmaps. For that
 * reason it is cleared before and after each test. A fake media store provider, registered under
 * the media authority, holds only the album rows the test inserts. Activities are built from the
 * intents the app records as started, and the publish screen is paused and resumed around the
 * picking.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.friendscircle.PublishFriendsCircleMsgActivity;
import com.draneza.ecommunity.bean.ImageItemBean;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.util.PhotoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Photos from the device album (PhotoActivity, SelectImageActivity) and the camera reach the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {
	private StubServer server;

	/** The device's media store: rows put in, returned to queries of the same table. */
	public static class DeviceMediaStore extends ContentProvider {
		/**
		 * Rows are kept per URI path, so all inserts to the external images URI land in one list.
		 */
		final Map<String, List<ContentValues>> tables = new HashMap<String, List<ContentValues>>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Appends the row and returns the URI with its 1-based position as the id: the first
			// row gives /1.
			List<ContentValues> rows = tables.computeIfAbsent(uri.getPath(), k -> new ArrayList<ContentValues>());
			rows.add(values);
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Selection, arguments and sort order are ignored, so a query gets every row of its
			// table in insertion order. A column a row lacks comes back null. A null projection
			// would throw.
			MatrixCursor cursor = new MatrixCursor(projection);
			// An unknown table gives an empty cursor that still has the asked-for columns.
			for (ContentValues row : tables.getOrDefault(uri.getPath(), new ArrayList<ContentValues>())) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		PhotoCache.clear();
	}

	@After
	public void tearDown() {
		PhotoCache.clear();
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
	}

	private static String photo(String name) throws IOException {
		// The name may include a bucket folder, so parent folders are made first.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// A real 8×8 JPEG, so code that decodes the file gets a picture.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getPath();
	}

	/** Takes a picture into the album: the file, and its row in the media store. */
	private static String album(String bucket, String name) throws IOException {
		String path = photo(bucket + "/" + name);
		ContentValues row = new ContentValues();
		// The photo id comes from the file name's hash and the bucket id from the bucket name's
		// hash, so photos with the same bucket name group together.
		row.put(MediaStore.Images.Media._ID, name.hashCode());
		row.put(MediaStore.Images.Media.DATA, path);
		row.put(MediaStore.Images.Media.BUCKET_ID, bucket.hashCode());
		row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		return path;
	}

	private static View cell(GridView grid, int position) {
		return grid.getAdapter().getView(position, null, grid);
	}

	private static <T extends Activity> T open(Class<T> type) {
		// Reads the started intent recorded on the application, so it works whichever activity
		// started it, and fails if the next screen isn't of the given type.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	@Test
	public void albumPicksReachThePublishScreen() throws Exception {
		// MediaStore's authority is "media", so the resolver's insert and the screens' album
		// queries reach this provider.
		Robolectric.buildContentProvider(DeviceMediaStore.class).create("media");
		String a = album("Camera", "a.jpg");
		String b = album("Camera", "b.jpg");
		// A second bucket, so the bucket grid shows two entries and only Camera's two photos are
		// offered.
		album("Screenshots", "s.jpg");
		ActivityController<PublishFriendsCircleMsgActivity> publish = Robolectric.buildActivity(PublishFriendsCircleMsgActivity.class).setup();
		publish.get().findViewById(R.id.image_btn).performClick();
		Neighbours.clickInDialog(publish.get().getString(R.string.selectFromPhone));
		// Paused while picking and resumed at the end, so the publish screen reads PhotoCache
		// again when it returns.
		publish.pause();

		PhotoActivity photos = open(PhotoActivity.class);
		GridView buckets = (GridView) photos.findViewById(R.id.gridview);
		assertEquals(2, buckets.getAdapter().getCount());
		View camera = cell(buckets, 0);
		assertEquals("Camera", ((TextView) camera.findViewById(R.id.name)).getText().toString());
		assertEquals("2", ((TextView) camera.findViewById(R.id.count)).getText().toString());
		buckets.performItemClick(camera, 0, 0);
		// Picking a bucket starts SelectImageActivity and closes the bucket screen.
		assertTrue(photos.isFinishing());

		SelectImageActivity select = open(SelectImageActivity.class);
		GridView images = (GridView) select.findViewById(R.id.gridview);
		assertEquals(2, images.getAdapter().getCount());
		cell(images, 0).findViewById(R.id.image).performClick();
		cell(images, 1).findViewById(R.id.image).performClick();
		Button confirm = (Button) select.findViewById(R.id.btn);
		assertEquals(select.getString(R.string.finish), confirm.getText().toString());
		confirm.performClick();
		assertTrue(select.isFinishing());
		// Compared as sets because the order of the picked paths isn't checked.
		assertEquals(new HashSet<String>(Arrays.asList(a, b)), new HashSet<String>(PhotoCache.photoPaths));

		publish.resume();
		GridView shown = (GridView) publish.get().findViewById(R.id.gridview);
		// Waited for rather than checked at once: the grid must reach three cells and the two
		// picked photos must both be in bitmaps.
		Wait.until(() -> shown.getAdapter().getCount() == 3 && PhotoCache.bitmaps.size() == 2);
	}

	@Test
	public void cameraResultAddsThePhoto() throws Exception {
		PublishFriendsCircleMsgActivity publish = Robolectric.buildActivity(PublishFriendsCircleMsgActivity.class).setup().get();
		publish.findViewById(R.id.image_btn).performClick();
		Neighbours.clickInDialog(publish.getString(R.string.takePhone));

		Intent capture = shadowOf(publish).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A cancelled capture adds nothing, even though the output file was never written.
		shadowOf(publish).receiveResult(capture, Activity.RESULT_CANCELED, null);
		assertTrue(PhotoCache.imagePaths.isEmpty());

		new File(output.getPath()).getParentFile().mkdirs();
		// The photo is written where EXTRA_OUTPUT points before the OK result; the result data is
		// null, so the screen can only use that path.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(output.getPath()));
		shadowOf(publish).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList(output.getPath()), PhotoCache.imagePaths);
	}

	@Test
	public void atMostThreePhotosInAll() throws Exception {
		// A photo already taken counts toward the limit, leaving room for two more.
		PhotoCache.photoPaths.add(photo("taken.jpg"));
		ArrayList<ImageItemBean> items = new ArrayList<ImageItemBean>();
		for (String name : new String[] { "x.jpg", "y.jpg", "z.jpg" }) {
			ImageItemBean item = new ImageItemBean();
			item.imagePath = photo("Camera/" + name);
			items.add(item);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectImageActivity.class).putExtra(SelectImageActivity.IMAGE_LIST_KEY, items);
		SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class, intent).setup().get();
		GridView images = (GridView) select.findViewById(R.id.gridview);
		// The third click would make four photos in all, so it is refused with a toast.
		for (int i = 0; i < 3; i++) {
			cell(images, i).findViewById(R.id.image).performClick();
		}
		// Idling the main looper lets the toast be shown before it is read.
		shadowOf(select.getMainLooper()).idle();
		assertEquals(select.getString(R.string.chooseThreePicturesAtMost), ShadowToast.getTextOfLatestToast());

		select.findViewById(R.id.btn).performClick();
		assertEquals(3, PhotoCache.photoPaths.size());
		// The taken photo stays first; x.jpg and y.jpg follow, and z.jpg is never added.
		assertEquals(new HashSet<String>(Arrays.asList(items.get(0).imagePath, items.get(1).imagePath)), new HashSet<String>(PhotoCache.photoPaths.subList(1, 3)));
	}
}
