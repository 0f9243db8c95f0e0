/*
 * Lists the external images table of MediaStore in a grid, newest DATE_TAKEN first. A
 * SimpleCursorAdapter binds the DATA column of each row, the image's file path, to the imgShow
 * view in the gallery_image layout. The _ID column is also queried because cursor adapters need an
 * _id column to exist. A null selection and null arguments return every row.
 */
package com.fenritra.selfiecamera.view;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;

import com.fenritra.selfiecamera.R;

/**
 * The whole gallery: every photo in MediaStore, newest first, in a grid.
 */
public class Gallery_Image_View extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.images);
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
		((GridView) findViewById(R.id.gridview)).setAdapter(new SimpleCursorAdapter(this, R.layout.gallery_image,
				cursor, new String[] { MediaStore.Images.Media.DATA }, new int[] { R.id.imgShow }, 0));
	}
}
