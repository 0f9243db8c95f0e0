package com.fenritra.selfiecamera.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.fenritra.selfiecamera.R;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Shows the photo it is started with: "imageUri" (a content:// or file:// Uri, or a bare path
 * parsed as a Uri), else "data" (the same, as a Uri or a String).
 */
public class View_Image extends Activity {

	private ImageView iv_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_image);
		iv_image = (ImageView) findViewById(R.id.iv_image);

		Object photo = getIntent().getExtras() == null ? null : getIntent().getExtras().get("imageUri");
		if (photo == null && getIntent().getExtras() != null)
			photo = getIntent().getExtras().get("data");
		if (photo != null)
			iv_image.setImageBitmap(loadBitmap(photo instanceof Uri ? (Uri) photo : Uri.parse(photo.toString())));
	}

	private Bitmap loadBitmap(Uri uri) {
		try {
			InputStream in = uri.getScheme() == null ? new FileInputStream(uri.getPath())
					: getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
