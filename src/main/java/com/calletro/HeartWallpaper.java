/*
 * Runs a live wallpaper whose engine draws a background and a set of hearts that scroll vertically
 * and wrap round. Each engine reads its settings from the default shared preferences when it is
 * built and again on every preference change. The surface callbacks give it the holder and the
 * size, and the hearts are placed at random within that size. While the wallpaper is visible, draw
 * paints one frame, moves the hearts STEP pixels and reposts itself through the handler after
 * delay milliseconds. Hiding the wallpaper, or destroying the surface or the engine, cancels the
 * pending frame.
 */
package com.calletro;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Random;

/**
 * The live wallpaper: hearts move down or up over a background, as HeartSettings sets them.
 */
public class HeartWallpaper extends WallpaperService {
	// paper_background "0" to "3"; "4" is the photo stored under HeartSettings.BG_IMAGE_KEY.
	private static final int[] BACKGROUNDS = { R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4 };
	// Pixels a heart moves each frame.
	private static final int STEP = 2;

	@Override
	public Engine onCreateEngine() {
		// Each call builds a separate engine with its own hearts, timer and preference listener.
		return new HeartEngine();
	}

	class HeartEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		private final Handler handler = new Handler();
		/**
		 * A single Runnable instance is kept so that removeCallbacks can find and cancel the frame
		 * that is already posted.
		 */
		private final Runnable drawFrame = this::draw;
		private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(HeartWallpaper.this);
		private final Bitmap heart = BitmapFactory.decodeResource(getResources(), R.drawable.heart);
		private final Random random = new Random();
		/**
		 * Empty until onSurfaceChanged. While it is empty, placeHearts puts every heart at 0,0.
		 */
		private final Rect surface = new Rect();

		private SurfaceHolder holder;
		private boolean visible;
		/**
		 * Parallel arrays whose length is the heart count; loadSettings compares that length with
		 * the stored count.
		 */
		private int[] heartX = new int[0], heartY = new int[0];
		/**
		 * Milliseconds between frames; a stored speed of "70" gives one frame every 70 ms.
		 */
		private int delay;
		private boolean upward;
		private Bitmap background;

		HeartEngine() {
			pref.registerOnSharedPreferenceChangeListener(this);
			loadSettings();
		}

		// Reads every setting, with the settings screen's defaults.
		private void loadSettings() {
			// A stored value that is not an integer throws NumberFormatException here.
			delay = Integer.parseInt(pref.getString("leaf_falling_speed", "30"));
			upward = pref.getString("leaf_moving_direction", "0").equals("1");
			int bg = Integer.parseInt(pref.getString("paper_background", "0"));
			// The photo is used only when one is stored and can be read.
			background = bg == 4 ? BitmapFactory.decodeFile(pref.getString(HeartSettings.BG_IMAGE_KEY, "")) : null;
			if (background == null) {
				// Choice "2" draws bg_3. The photo choice falls back to bg_1 when decodeFile
				// returns null. An index above 4 or below 0 throws ArrayIndexOutOfBoundsException.
				background = BitmapFactory.decodeResource(getResources(), BACKGROUNDS[bg == 4 ? 0 : bg]);
			}
			int number = Integer.parseInt(pref.getString("leaf_number", "6"));
			// When the count is unchanged, the hearts keep their positions across a change of
			// speed, direction or background.
			if (number != heartX.length) {
				placeHearts(number);
			}
		}

		// Each heart starts wholly on the surface, at a random place.
		private void placeHearts(int number) {
			heartX = new int[number];
			heartY = new int[number];
			for (int i = 0; i < number; i++) {
				// A heart's x stays within 0 to surface width minus heart width, exclusive: width
				// 120 with a 20-pixel heart gives 0..99. Math.max keeps the bound at 1 or more,
				// because nextInt throws on a bound that is not positive.
				heartX[i] = random.nextInt(Math.max(1, surface.width() - heart.getWidth()));
				heartY[i] = random.nextInt(Math.max(1, surface.height() - heart.getHeight()));
			}
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			// Any key reloads every setting and decodes the background again.
			loadSettings();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				draw();
			} else {
				handler.removeCallbacks(drawFrame);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			this.holder = holder;
			surface.set(0, 0, width, height);
			// Re-places the same number of hearts for the new size, because old positions may lie
			// outside it.
			placeHearts(heartX.length);
			if (visible) {
				draw();
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			this.holder = null;
			handler.removeCallbacks(drawFrame);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			handler.removeCallbacks(drawFrame);
			pref.unregisterOnSharedPreferenceChangeListener(this);
		}

		// Draws one frame, moves the hearts on, and asks for the next frame while visible.
		private void draw() {
			// Cancels any pending frame first, so a direct call does not start a second chain of
			// frames that would double the speed.
			handler.removeCallbacks(drawFrame);
			if (holder == null) {
				return;
			}
			// lockCanvas may return null. The frame is then skipped, but the next one is still
			// scheduled.
			Canvas c = holder.lockCanvas();
			if (c != null) {
				try {
					c.drawBitmap(background, null, surface, null);
					for (int i = 0; i < heartX.length; i++) {
						c.drawBitmap(heart, heartX[i], heartY[i], null);
						heartY[i] += upward ? -STEP : STEP;
						// Moving down, a heart that passes the bottom restarts one heart-height
						// above the top. Moving up, one that passes above the top restarts at the
						// bottom edge.
						if (heartY[i] > surface.height()) {
							heartY[i] = -heart.getHeight();
						} else if (heartY[i] < -heart.getHeight()) {
							heartY[i] = surface.height();
						}
					}
				} finally {
					holder.unlockCanvasAndPost(c);
				}
			}
			if (visible) {
				// After a null holder returns early above, nothing is posted, so the loop stays
				// stopped until the next draw call.
				handler.postDelayed(drawFrame, delay);
			}
		}
	}
}
