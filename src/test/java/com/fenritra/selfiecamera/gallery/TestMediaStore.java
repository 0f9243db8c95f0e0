/*
 * Serves MediaStore.AUTHORITY in tests through a ContentProvider over an in-memory SQLite table
 * named images. install registers the provider, and addPhoto writes a real JPEG under Pictures and
 * inserts its row. Gallery code then queries, deletes and opens files through the ordinary content
 * resolver. Row URIs narrow queries, deletes and updates to one _id, while table URIs use the
 * caller's selection as it is.
 */
package com.fenritra.selfiecamera.gallery;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test helper: MediaStore's images table as a content provider over SQLite, as the device's media
 * provider answers the app's queries (bucket = name of the file's folder, rows by id, files opened by path).
 */
public class TestMediaStore extends ContentProvider {
	/**
	 * Created in onCreate and kept for the provider's life.
	 */
	private SQLiteDatabase db;

	public static TestMediaStore install() {
		return Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
	}

	/** Writes a small JPEG to Pictures/folder/name and puts it into MediaStore, taken at the time given. */
	public static Uri addPhoto(String folder, String name, long taken) throws IOException {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// A solid 40x30 image, which is enough for a decodable file.
		bitmap.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getPath());
		// Only path and taken time are given; insert derives the bucket and the added time.
		values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
		return org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	@Override
	public boolean onCreate() {
		// SQLiteDatabase.create(null) opens an in-memory database, so every installed provider
		// starts empty.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, bucket_display_name TEXT,"
				+ " _display_name TEXT, mime_type TEXT, title TEXT, description TEXT, orientation INTEGER,"
				+ " datetaken INTEGER, date_added INTEGER, date_modified INTEGER, width INTEGER, height INTEGER)");
		return true;
	}

	private String where(Uri uri, String selection) {
		// A table URI such as .../external/images/media has three path segments, and a row URI
		// appends its id as the fourth. For example, .../media/7 gives "_id = 7", ANDed with any
		// selection.
		if (uri.getPathSegments().size() < 4)
			return selection;
		String byId = "_id = " + ContentUris.parseId(uri);
		return selection == null ? byId : byId + " AND (" + selection + ")";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return db.query("images", projection, where(uri, selection), args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String data = values.getAsString(MediaStore.Images.Media.DATA);
		if (data != null && !values.containsKey(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
			values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, new File(data).getParentFile().getName());
		if (!values.containsKey(MediaStore.Images.Media.DATE_ADDED))
			values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
		// Returns the table URI with the new row's id appended, which is a row URI for later
		// calls.
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete("images", where(uri, selection), args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update("images", values, where(uri, selection), args);
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// a row's file only; a whole table (e.g. ExifInterface asking for a file's original format) has none
		Cursor c = query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		// Only a row URI that matches a row gets a path; anything else, including the whole table,
		// ends in FileNotFoundException.
		String path = uri.getPathSegments().size() >= 4 && c.moveToFirst() ? c.getString(0) : null;
		c.close();
		if (path == null)
			throw new FileNotFoundException(uri.toString());
		return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		// Every URI is reported as a JPEG, matching the files addPhoto writes.
		return "image/jpeg";
	}
}
