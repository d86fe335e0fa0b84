/*
 * Tests the wallpaper's settings activity under Robolectric against the same default shared
 * preferences that the wallpaper reads. They check that the summaries follow both stored and newly
 * chosen values. They check which picker intent the photo row sends at each API level, and which
 * picker results get stored as the photo path. They also check the image, title and intent of each
 * link row. The helpers open the activity, click a row as a tap would and return the started
 * intent, and read a row's summary.
 */
package com.calletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HeartSettingsTest {
	/**
	 * Values written here before open() are what the activity sees when it starts.
	 */
	private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	private HeartSettings open() {
		return Robolectric.setupActivity(HeartSettings.class);
	}

	private Intent tap(HeartSettings settings, String key) {
		Preference row = settings.findPreference(key);
		// Runs the row's click handling as if the row had been tapped on this screen.
		row.performClick(settings.getPreferenceScreen());
		return shadowOf(settings).getNextStartedActivity();
	}

	private CharSequence summary(HeartSettings settings, String key) {
		return settings.findPreference(key).getSummary();
	}

	@Test
	public void opensWithSummariesOfTheStoredValues() {
		// commit writes synchronously, so all four values are in place before the activity opens.
		pref.edit().putString("leaf_number", "10").putString("leaf_falling_speed", "70")
				.putString("leaf_moving_direction", "1").putString("paper_background", "4").commit();
		HeartSettings settings = open();
		// These assertions pin the entry labels: 10 hearts is Many, speed 70 is Slow, direction 1
		// is Upward and background 4 is your photo.
		assertEquals("Number of hearts: Many", summary(settings, "leaf_number").toString());
		assertEquals("Speed: Slow", summary(settings, "leaf_falling_speed").toString());
		assertEquals("Direction: Upward", summary(settings, "leaf_moving_direction").toString());
		assertEquals("Background: Your photo", summary(settings, "paper_background").toString());
	}

	@Test
	public void choosingAValueUpdatesItsSummary() {
		HeartSettings settings = open();
		assertEquals("Number of hearts: Normal", summary(settings, "leaf_number").toString());
		String[][] choices = { { "leaf_number", "3", "Number of hearts: Few" },
				{ "leaf_falling_speed", "10", "Speed: Fast" },
				{ "leaf_moving_direction", "1", "Direction: Upward" },
				{ "paper_background", "2", "Background: Blue" } };
		for (String[] choice : choices) {
			((ListPreference) settings.findPreference(choice[0])).setValue(choice[1]);
			assertEquals(choice[2], summary(settings, choice[0]).toString());
		}
	}

	@Test
	public void photoRowPicksAnImageAndStoresItsFilePath() {
		HeartSettings settings = open();
		int sdk = Build.VERSION.SDK_INT;
		// At API level 18 the row asks for any image through ACTION_GET_CONTENT. At the run's own
		// level it sends ACTION_PICK on the external images table instead.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
		try {
			Intent pick = tap(settings, HeartSettings.BG_IMAGE_KEY);
			assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
			assertEquals("image/*", pick.getType());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		Intent pick = tap(settings, HeartSettings.BG_IMAGE_KEY);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		// Cancelled, of an unknown scheme, or with no MediaStore row: nothing is stored.
		Uri content = Uri.parse("content://media/external/images/media/7");
		// A cancelled result stores nothing, even when it carries a readable file uri.
		shadowOf(settings).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("file:///sdcard/a.png")));
		// An https uri is neither file nor content, so uriToFilePath returns null.
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("https://example.com/a.png")));
		// No provider is registered for this authority yet, so the query finds no row.
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(content));
		// Null paths are not written at all, so the key stays absent.
		assertFalse(pref.contains(HeartSettings.BG_IMAGE_KEY));

		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.png")));
		// A file uri is stored as its path.
		assertEquals("/sdcard/a.png", pref.getString(HeartSettings.BG_IMAGE_KEY, null));

		// Stands in for MediaStore: each row's DATA column is the picked photo's path.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] projection, String s, String[] a, String o) {
				// The cursor's columns are the requested projection, so the DATA column the app
				// asks for is column 0 of the single row.
				MatrixCursor cursor = new MatrixCursor(projection);
				cursor.addRow(new Object[] { "/sdcard/DCIM/love.jpg" });
				return cursor;
			}
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(content).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
		// The DATA value of the first row is what gets stored.
		assertEquals("/sdcard/DCIM/love.jpg", pref.getString(HeartSettings.BG_IMAGE_KEY, null));
	}

	@Test
	public void linkRowsShowTheirImageAndTitleAndOpenTheirLinks() {
		HeartSettings settings = open();
		String[] keys = { "sharing", "rate", "app1", "app2" };
		int[] images = { R.drawable.share, R.drawable.rate, R.drawable.pawan_icon, R.drawable.jesus_icon72 };
		int[] titles = { R.string.share_title, R.string.rate_title, R.string.app3_title, R.string.app4_title };
		// The first entry is 0 because the sharing row opens a share chooser rather than a link.
		int[] urls = { 0, R.string.rate_url, R.string.app3_url, R.string.app4_url };
		for (int i = 0; i < keys.length; i++) {
			// Passing a null convertView makes the preference build the row layout from scratch.
			View row = settings.findPreference(keys[i]).getView(null, settings.getListView());
			ImageView image = row.findViewById(R.id.recommend_image);
			assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
			assertEquals(settings.getString(titles[i]),
					((TextView) row.findViewById(R.id.recommend_text)).getText().toString());
			Intent intent = tap(settings, keys[i]);
			if (i == 0) {
				assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
				Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
				assertEquals(settings.getString(R.string.share_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
				// The share text is the app name directly followed by the share link, with no
				// separator.
				assertEquals(settings.getString(R.string.app_name) + settings.getString(R.string.share_url),
						send.getStringExtra(Intent.EXTRA_TEXT));
			} else {
				assertEquals(Intent.ACTION_VIEW, intent.getAction());
				assertEquals(settings.getString(urls[i]), intent.getDataString());
			}
		}
	}
}
