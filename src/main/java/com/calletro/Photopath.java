package com.calletro;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.net.URISyntaxException;

/**
 * Turns the image picker's result into a file path.
 */
public class Photopath {

	/**
	 * intentUri is Intent.toUri(0) of the picker's result. A file: uri gives its path, a content:
	 * uri the MediaStore DATA column of its row; anything else, or no row, gives null.
	 */
	public static String uriToFilePath(Context context, String intentUri) {
		Uri uri;
		try {
			uri = Intent.parseUri(intentUri, 0).getData();
		} catch (URISyntaxException e) {
			return null;
		}
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			return null;
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
