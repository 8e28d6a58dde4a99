/*
 * Robolectric tests that drive FullWallpaperActivity against a local HTTP server serving the JPEGs
 * in the wallpapers folder. Each test gets a fresh server on a new port before it runs. After it
 * runs, the server is stopped and the ImageLoader singleton is destroyed, so no state carries over
 * to the next activity. The helpers open the activity through Start.open and wait until its
 * adapter exists, turn pages while idling the main looper, and flush AsyncTasks with a latch. The
 * assertions compare saved files, notifications, preferences, started intents, toasts and database
 * rows against the server's own files.
 */
package com.bravevio.pkm.wallpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class FullWallpaperActivityTest {

	/**
	 * This path is relative to the working directory, and the tests assume it holds exactly 1.jpg
	 * to 3.jpg, so main.txt reports a count of 3.
	 */
	private static final File WALLPAPERS = new File("stubs/server/wallpapers");

	private WallpaperServer server;

	@Before
	public void startServer() throws Exception {
		// The server binds an ephemeral loopback port, so URLs differ from test to test and must
		// always come from server.url().
		server = new WallpaperServer(WALLPAPERS);
	}

	@After
	public void stopServer() {
		server.stop();
		// Tears down the ImageLoader singleton so that the next test's activity configures it
		// afresh.
		ImageLoader.getInstance().destroy();
	}

	/** The URL of page n (1-based) on the 320 px screen, which takes the under-1080 base. */
	private String page(int n) {
		return server.url().replace("main.txt", "w720/" + n + ".jpg");
	}

	private FullWallpaperActivity loaded(int countImage) {
		FullWallpaperActivity activity = Start.open(server.url(), countImage);
		// The adapter only exists once main.txt has been fetched and parsed, so a non-null adapter
		// means loading has finished.
		assertTrue(Start.waitFor(() -> activity.adapter != null, 10000));
		return activity;
	}

	private static String counter(Activity activity) {
		return ((TextView) activity.findViewById(R.id.tVCount)).getText().toString();
	}

	private static ViewPager pager(Activity activity) {
		return (ViewPager) activity.findViewById(R.id.vpPager);
	}

	private static void turnTo(Activity activity, int position) {
		pager(activity).setCurrentItem(position);
		// Idling runs the posted page-change callbacks, so the counter text is current before any
		// assertion reads it.
		shadowOf(getMainLooper()).idle();
	}

	/** Waits for the AsyncTasks started so far, then delivers their results. */
	private static void finishTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs tasks one at a time in the order they were queued. This latch
		// therefore fires only after every task queued before it has finished, and the idle that
		// follows delivers their results on the main thread.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		shadowOf(getMainLooper()).idle();
	}

	private static int centre(Bitmap bitmap) {
		// The centre pixel is used as a fingerprint of which image is shown, since re-encoding
		// changes the bytes but keeps the colours.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private static int colourOf(int n) {
		return centre(BitmapFactory.decodeFile(new File(WALLPAPERS, n + ".jpg").getPath()));
	}

	private static File picture(String name) {
		// This is the same directory that Utilities.write saves into.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
	}

	@Test
	public void pagesThroughTheServersWallpapers() {
		FullWallpaperActivity activity = loaded(0);
		// The list order follows the numbering of the server's files, one URL per page.
		assertEquals(Arrays.asList(page(1), page(2), page(3)), activity.adapter.url);
		assertEquals(0, pager(activity).getCurrentItem());
		assertEquals("1/3", counter(activity));
		turnTo(activity, 1);
		assertEquals("2/3", counter(activity));

		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		// The toolbar's navigation control is an ImageButton child. Clicking it is expected to
		// finish the activity.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		assertTrue(activity.isFinishing());

		// countImage is a 0-based page index, so 2 opens the third page and the counter shows
		// "3/3".
		FullWallpaperActivity later = loaded(2);
		assertEquals(2, pager(later).getCurrentItem());
		assertEquals("3/3", counter(later));
	}

	@Test
	@Config(qualifiers = "w1080dp-h1920dp-mdpi")
	public void takesTheBaseForTheScreenWidth() {
		// A 1080 dp screen at mdpi is 1080 px wide. That falls in the "at least 1080, under 1440"
		// band, so the w1080 base is chosen.
		assertEquals(page(1).replace("w720", "w1080"), loaded(0).adapter.url.get(0));
	}

	@Test
	public void opensWithNoPagesWhenNoServerAnswers() {
		// With the server stopped, the request for main.txt fails and no adapter is ever set.
		server.stop();
		FullWallpaperActivity activity = Start.open(server.url(), 0);
		// The condition never holds, so this just runs the looper for a full second to let any
		// failure callback land.
		Start.waitFor(() -> false, 1000);
		assertNull(activity.adapter);
		assertEquals(0, pager(activity).getChildCount());
		// With no pages loaded, none of these buttons may open a dialog, start an activity or
		// finish the screen.
		for (int button : new int[] { R.id.addToLibraryButton, R.id.setAsBackgroundButton, R.id.zoomImageButton, R.id.likeImageButton }) {
			activity.findViewById(button).performClick();
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void savesThePageOnScreenToTheLibrary() throws Exception {
		FullWallpaperActivity activity = loaded(0);
		SharedPreferences preferences = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		View save = activity.findViewById(R.id.addToLibraryButton);

		save.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.downloadButton).performClick();
		finishTasks();
		// The saved file must match the source byte for byte, because this path writes the
		// downloaded bytes unchanged.
		assertArrayEquals(Files.readAllBytes(new File(WALLPAPERS, "1.jpg").toPath()),
				Files.readAllBytes(picture("pk1.jpg").toPath()));
		assertEquals("Download complete",
				shadowOf(shadowOf(notifications).getNotification(1)).getContentText());
		// The "NAME" preference starts at 1 (giving pk1) and goes up by one with each completed
		// save.
		assertEquals(2, preferences.getInt("NAME", 1));

		save.performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Ticking the checkbox and then cancelling saves nothing and leaves the counter at 2, but
		// the prompt is not offered again.
		dialog.findViewById(R.id.askMeAgainCheckBox).performClick();
		dialog.findViewById(R.id.cancelButton).performClick();
		finishTasks();
		assertFalse(dialog.isShowing());
		assertFalse(picture("pk2.jpg").exists());
		assertEquals(2, preferences.getInt("NAME", 1));

		// A second save, of the next page, starts before the first one ends.
		turnTo(activity, 1);
		save.performClick();
		turnTo(activity, 2);
		save.performClick();
		finishTasks();
		// The latest dialog is still the cancelled one, so the ticked checkbox suppressed the
		// prompt on both later saves.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(Files.readAllBytes(new File(WALLPAPERS, "2.jpg").toPath()),
				Files.readAllBytes(picture("pk2.jpg").toPath()));
		assertArrayEquals(Files.readAllBytes(new File(WALLPAPERS, "3.jpg").toPath()),
				Files.readAllBytes(picture("pk3.jpg").toPath()));
		assertEquals(3, shadowOf(notifications).size());
		assertEquals("Download complete",
				shadowOf(shadowOf(notifications).getNotification(2)).getContentText());
		assertEquals("Download complete",
				shadowOf(shadowOf(notifications).getNotification(3)).getContentText());
		// Two more completed saves take the counter from 2 to 4. They also add notifications 2 and
		// 3, for three in all.
		assertEquals(4, preferences.getInt("NAME", 1));
	}

	@Test
	public void setsThePageOnScreenAsWallpaper() throws Exception {
		// Page index 1 is the second image, so the centre colour below is compared with 2.jpg.
		FullWallpaperActivity activity = loaded(1);
		View progress = activity.findViewById(R.id.pbFullWallpaperA);

		activity.findViewById(R.id.setAsBackgroundButton).performClick();
		assertEquals(View.VISIBLE, progress.getVisibility());
		finishTasks();
		assertEquals(View.GONE, progress.getVisibility());
		File temp = picture("temp.png");
		byte[] png = Files.readAllBytes(temp.toPath());
		// The first four bytes are the PNG signature, which shows the image was re-encoded rather
		// than copied.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));
		assertEquals(colourOf(2), centre(BitmapFactory.decodeByteArray(png, 0, png.length)));

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.set_as), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("file://" + temp.getPath(), attach.getData().toString());
		assertEquals("image/*", attach.getType());

		// A cancelled chooser result is expected to produce a toast.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertEquals("Oversmart Eh!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void zoomsThePageOnScreen() {
		FullWallpaperActivity activity = loaded(0);
		turnTo(activity, 2);
		activity.findViewById(R.id.zoomImageButton).performClick();
		Intent zoom = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZoomedActivity.class.getName(), zoom.getComponent().getClassName());
		assertEquals(page(3), zoom.getStringExtra("WALLPAPER"));

		// ZoomedActivity is built from the exact intent that was started, so it receives page 3's
		// URL.
		ImageView image = (ImageView) Robolectric.buildActivity(ZoomedActivity.class, zoom).setup().get()
				.findViewById(R.id.zoomedImageView);
		// ImageLoader fetches the image asynchronously, so the test polls until the drawable's
		// centre matches 3.jpg.
		assertTrue(Start.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& centre(((BitmapDrawable) image.getDrawable()).getBitmap()) == colourOf(3), 10000));
	}

	@Test
	public void likesStoreThePagesInOrder() {
		FullWallpaperActivity activity = loaded(0);
		View like = activity.findViewById(R.id.likeImageButton);
		like.performClick();
		assertEquals("Liked!", ShadowToast.getTextOfLatestToast());
		// Resetting the toasts ensures the second check sees a new toast rather than the first
		// one.
		ShadowToast.reset();
		turnTo(activity, 1);
		like.performClick();
		assertEquals("Liked!", ShadowToast.getTextOfLatestToast());

		List<String> liked = new ArrayList<String>();
		// The _id column autoincrements, so ordering by it returns the likes in the order they
		// were clicked.
		try (Cursor cursor = Utilities.sMyDb.getReadableDatabase().rawQuery("SELECT url FROM liked ORDER BY _id", null)) {
			while (cursor.moveToNext()) {
				liked.add(cursor.getString(0));
			}
		}
		assertEquals(Arrays.asList(page(1), page(2)), liked);
	}

	@Test
	public void sharesThePageOnScreen() throws Exception {
		// The list is answered only once the menu is built, as over a real network.
		FullWallpaperActivity activity;
		// A backlog of 1 on a free loopback port means the connection is answered only when the
		// test calls accept.
		try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Only the port of urlmain is swapped, so the activity's request for main.txt hangs on
			// this socket and the adapter stays null meanwhile.
			activity = Start.open(server.url().replaceFirst(":\\d+/", ":" + slow.getLocalPort() + "/"), 0);
			assertNull(activity.adapter);
			try (Socket client = slow.accept(); InputStream list = new URL(server.url()).openStream()) {
				BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
				// Reads and discards the request headers up to the blank line that ends them.
				while (!request.readLine().isEmpty()) {
				}
				// An HTTP/1.0 reply with no Content-Length ends its body when the socket closes.
				// The body is the real server's list, so the image URLs still resolve.
				client.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n".getBytes());
				client.getOutputStream().write(list.readAllBytes());
			}
		}
		assertTrue(Start.waitFor(() -> activity.adapter != null, 10000));
		String app = " I've found it with this amazing app: " + activity.getString(R.string.linkrate);
		assertEquals("Look! " + page(1) + app, sharedText(activity));
		turnTo(activity, 2);
		// The share intent must follow page turns, so after turning to index 2 it names page 3.
		assertEquals("Look! " + page(3) + app, sharedText(activity));
	}

	/** The text of the intent that the share provider holds, checked to be a plain-text send. */
	private static String sharedText(Activity activity) throws Exception {
		// The model class is not public in the support library, so reflection is used to reach the
		// intent that the share provider keeps in its history.
		Class<?> model = Class.forName("android.support.v7.widget.ActivityChooserModel");
		java.lang.reflect.Method get = model.getMethod("get", Context.class, String.class);
		get.setAccessible(true);
		// Passing null as the target works because get is a static factory keyed by the history
		// file name.
		Object history = get.invoke(null, activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
		java.lang.reflect.Method getIntent = model.getMethod("getIntent");
		getIntent.setAccessible(true);
		Intent intent = (Intent) getIntent.invoke(history);
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		return intent.getStringExtra(Intent.EXTRA_TEXT);
	}
}
