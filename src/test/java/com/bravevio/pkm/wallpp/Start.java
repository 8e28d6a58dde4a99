package com.bravevio.pkm.wallpp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.WallpaperServer;

/**
 * The README's start command, not a test: opens FullWallpaperActivity under Robolectric against
 * the stand-in server, with the "countImage" extra from -DcountImage, and prints what the screen
 * shows. Surefire runs it only when it is named with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		WallpaperServer server = new WallpaperServer(new File("stubs/server/wallpapers"));
		FullWallpaperActivity activity = open(server.url(), Integer.getInteger("countImage", 0));
		waitFor(() -> activity.adapter != null, 10000);
		System.out.println("Counter: " + ((TextView) activity.findViewById(R.id.tVCount)).getText());
		int onScreen = ((ViewPager) activity.findViewById(R.id.vpPager)).getCurrentItem();
		for (int i = 0; activity.adapter != null && i < activity.adapter.getCount(); i++) {
			System.out.println("Page " + (i + 1) + ": " + activity.adapter.url.get(i)
					+ (i == onScreen ? "  <- on screen" : ""));
		}
		server.stop();
	}

	/** Opens the screen as the launcher does, with urlmain pointed at url. */
	static FullWallpaperActivity open(String url, int countImage) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullWallpaperActivity.class)
				.putExtra("countImage", countImage);
		ActivityController<FullWallpaperActivity> controller =
				Robolectric.buildActivity(FullWallpaperActivity.class, intent);
		controller.get().urlmain = url;
		return controller.setup().get();
	}

	/** Runs the main looper until condition holds or millis pass; tells whether it holds. */
	static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}
}
