/*
 * Tests the start screen activity under Robolectric. Each test gets a freshly set-up activity and
 * its grid. The tap helper clicks a cell and returns the intent the activity then started. The
 * tests cover the six cells' contents, the wallpaper cell on current and older API levels, and the
 * settings, share and link cells.
 */
package com.calletro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeartPhotoLiveWallpaperTest {
	/**
	 * JUnit builds a new test instance for every test, so each test starts with a newly created
	 * and resumed activity.
	 */
	private final HeartPhotoLiveWallpaper activity = Robolectric.setupActivity(HeartPhotoLiveWallpaper.class);
	private final GridView grid = activity.findViewById(R.id.mainicons);

	private Intent tap(int position) {
		// Fires the grid's item-click listener with no view and with both the position and the id
		// set to position.
		grid.performItemClick(null, position, position);
		// Returns null when the click started nothing, and the assertions then fail with a
		// NullPointerException.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void gridShowsSixCellsWithTheirIconsAndLabels() {
		assertEquals(6, grid.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			android.view.View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(activity.web[i], ((TextView) cell.findViewById(R.id.grid_text)).getText().toString());
			ImageView image = cell.findViewById(R.id.grid_image);
			// Compares the resource the drawable was created from, not its pixels.
			assertEquals(activity.imageId[i], shadowOf(image.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void wallpaperCellOpensThisWallpaperWhichTheManifestDeclares() throws Exception {
		Intent intent = tap(0);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		ComponentName wallpaper = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(new ComponentName("com.calletro", "com.calletro.HeartWallpaper"), wallpaper);
		// Checks that the manifest declares exactly one wallpaper service in the package and
		// protects it with BIND_WALLPAPER. WallpaperInfo then parses its meta-data, which must
		// name HeartSettings as the settings activity.
		List<ResolveInfo> services = activity.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE).setPackage("com.calletro"), PackageManager.GET_META_DATA);
		assertEquals(1, services.size());
		assertEquals(android.Manifest.permission.BIND_WALLPAPER, services.get(0).serviceInfo.permission);
		WallpaperInfo info = new WallpaperInfo(activity, services.get(0));
		assertEquals(wallpaper, info.getComponent());
		assertEquals(HeartSettings.class.getName(), info.getSettingsActivity());
	}

	@Test
	public void wallpaperCellOnOldAndroidOpensTheChooserWithAToast() {
		int sdk = Build.VERSION.SDK_INT;
		// Forces API level 15 through reflection. It is restored in finally so that later tests
		// see the real level even if the assertion fails.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
		try {
			assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, tap(0).getAction());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		Toast toast = ShadowToast.getLatestToast();
		assertEquals(Toast.LENGTH_LONG, toast.getDuration());
		// The toast uses a custom view, so its text is read from that view rather than from the
		// toast itself.
		assertEquals(activity.getString(R.string.app_name),
				((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void settingsCellOpensSettings() {
		assertEquals(HeartSettings.class.getName(), tap(1).getComponent().getClassName());
	}

	@Test
	public void shareCellSendsTheShareText() {
		Intent chooser = tap(2);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.share_text_content), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void linkCellsViewTheirLinks() {
		// Cells 3, 4 and 5 map, in that order, to these three link strings.
		int[] urls = { R.string.share_url, R.string.app1_url, R.string.app2_url };
		for (int i = 0; i < 3; i++) {
			Intent intent = tap(3 + i);
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(activity.getString(urls[i]), intent.getDataString());
		}
	}
}
