/*
 * Tests HeartWallpaper's engine under Robolectric against a SurfaceHolder proxy. The proxy answers
 * every lockCanvas with a Canvas over one shared bitmap and counts the calls as frames. Time moves
 * by idling the main looper, which runs the engine's posted frames. The assertions read the
 * bitmap's pixels to check the background colour and the rows the hearts occupy, and use the frame
 * count for the timing.
 */
package com.calletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeartWallpaperTest {
	private static final int W = 120, H = 200;
	private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private final Bitmap frame = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
	private int frames;
	private final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
				if (!method.getName().equals("lockCanvas")) {
					// Every other holder method, including unlockCanvasAndPost, does nothing and
					// returns null.
					return null;
				}
				frames++;
				// All frames draw into the same bitmap, so each check sees the most recent frame.
				return new Canvas(frame);
			});

	/** Starts the service as Android does and shows its engine on the test's surface. */
	private WallpaperService.Engine showEngine() {
		WallpaperService.Engine engine = Robolectric.setupService(HeartWallpaper.class).onCreateEngine();
		engine.onSurfaceCreated(holder);
		// Gives the engine a 120×200 surface, so that the hearts are placed inside it.
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, W, H);
		// Becoming visible draws the first frame at once, so frames is 1 before any time passes.
		engine.onVisibilityChanged(true);
		return engine;
	}

	private void nextFrame(int ms) {
		// Advances the looper clock by ms and runs every post that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private int centreColour(int drawable) {
		Bitmap bitmap = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
		// The centre pixel stands for the drawable's colour when matching frame pixels.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** Whether most of the frame's pixels have the given colour. */
	private boolean mostly(int colour) {
		int[] pixels = new int[W * H];
		frame.getPixels(pixels, 0, W, 0, 0, W, H);
		// More than half means more than 12000 of the 24000 pixels.
		return Arrays.stream(pixels).filter(p -> p == colour).count() > W * H / 2;
	}

	/** The first (or last) row with a heart in it. */
	private int heartRow(boolean last) {
		int heart = centreColour(R.drawable.heart), row = -1;
		for (int i = 0; i < W * H; i++) {
			// Scans in row-major order. The first match is kept unless last is set, in which case
			// each later match replaces it; pixel 245 lies in row 2.
			if (frame.getPixel(i % W, i / W) == heart && (row < 0 || last)) {
				row = i / W;
			}
		}
		return row;
	}

	@Test
	public void heartsMoveInTheChosenDirection() {
		pref.edit().putString("leaf_number", "3").commit();
		for (String direction : new String[] { "0", "1" }) {
			pref.edit().putString("leaf_moving_direction", direction).commit();
			WallpaperService.Engine engine = showEngine();
			boolean upward = direction.equals("1");
			int before = heartRow(upward);
			nextFrame(30);
			int after = heartRow(upward);
			assertTrue(before >= 0);
			// One frame at the default 30 ms moves every heart 2 pixels, so the tracked edge row
			// shifts in the chosen direction.
			assertTrue(upward ? after < before : after > before);
			// Unregisters the listener and cancels frames, so this engine stops drawing into the
			// shared bitmap during the next direction's run.
			engine.onDestroy();
		}
	}

	@Test
	public void drawsTheChosenBackgroundOrYourPhotoAndFollowsChanges() throws Exception {
		pref.edit().putString("paper_background", "2").commit();
		showEngine();
		// Choice "2" selects the third background.
		assertTrue(mostly(centreColour(R.drawable.bg_3)));
		// Your photo, while none is stored, draws the first background.
		pref.edit().putString("paper_background", "4").commit();
		// The preference change reloads the settings, and the next frame at the default 30 ms
		// draws with them.
		nextFrame(30);
		assertTrue(mostly(centreColour(R.drawable.bg_1)));

		File photo = File.createTempFile("photo", ".png");
		Bitmap blue = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			blue.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Storing the path triggers another reload while the choice is still 4, so the blue photo
		// is stretched over the whole surface.
		pref.edit().putString(HeartSettings.BG_IMAGE_KEY, photo.getPath()).commit();
		nextFrame(30);
		assertTrue(mostly(Color.BLUE));
	}

	@Test
	public void drawsAtTheChosenSpeedAndStopsWhenHiddenOrDestroyed() {
		pref.edit().putString("leaf_falling_speed", "70").commit();
		WallpaperService.Engine engine = showEngine();
		nextFrame(69);
		// With a 70 ms delay, 69 ms is one short of the second frame.
		assertEquals(1, frames);
		nextFrame(1);
		assertEquals(2, frames);
		engine.onVisibilityChanged(false);
		nextFrame(500);
		// While hidden, the pending frame was cancelled and none is posted.
		assertEquals(2, frames);
		engine.onVisibilityChanged(true);
		// Becoming visible again draws frame 3 at once. Destroying the surface then clears the
		// holder and cancels the next frame, so the count stays at 3.
		engine.onSurfaceDestroyed(holder);
		nextFrame(500);
		assertEquals(3, frames);
	}
}
