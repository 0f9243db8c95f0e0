package com.fenritra.selfiecamera.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.fenritra.selfiecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class View_ImageTest {

	private static void writeJpeg(OutputStream out, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
	}

	private static Bitmap shown(Intent intent) {
		View_Image activity = Robolectric.buildActivity(View_Image.class, intent).setup().get();
		ImageView image = (ImageView) activity.findViewById(R.id.iv_image);
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	@Test
	public void showsThePhotoOfABarePathAndOfAContentUri() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "TMP_img.jpg");
		writeJpeg(new FileOutputStream(file), Color.RED);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), View_Image.class);
		intent.putExtra("imageUri", Uri.parse(file.getPath()));
		Bitmap bitmap = shown(intent);
		assertEquals(40, bitmap.getWidth());
		assertEquals(0xff, Color.red(bitmap.getPixel(20, 15)) | 0x0f);

		// a photo another app sends: "data" as a String
		intent = new Intent(RuntimeEnvironment.getApplication(), View_Image.class);
		intent.putExtra("data", file.getPath());
		assertEquals(30, shown(intent).getHeight());

		// a photo of the gallery's pager
		Uri content = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		writeJpeg(jpeg, Color.BLUE);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(content,
				new ByteArrayInputStream(jpeg.toByteArray()));
		intent = new Intent(RuntimeEnvironment.getApplication(), View_Image.class);
		intent.putExtra("imageUri", content);
		bitmap = shown(intent);
		assertEquals(0xff, Color.blue(bitmap.getPixel(20, 15)) | 0x0f);
		assertEquals(0, Color.red(bitmap.getPixel(20, 15)) & 0xf0);
	}
}
