package com.fenritra.selfiecamera.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenritra.selfiecamera.R;
import com.fenritra.selfiecamera.grid.ActivityBlur;
import com.fenritra.selfiecamera.grid.ActivityRotate;
import com.fenritra.selfiecamera.grid.C;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import jp.co.cyberagent.android.gpuimage.Rotation;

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

	@Before
	public void setUp() {
		TestMediaStore.install();
		// as MainActivity leaves them
		C.TOP_HIEHGT = 100;
		C.BOTTOM_HIEHGT = 150;
		C.isFlipLeft = false;
		C.mIsImageEditIntent = C.mIsImageGetIntent = C.isFromFBM = false;
		C.IS_CALL_OTHER_APP = C.IS_CALL_PICK_APP = C.IS_CANCEL_FBM = C.REFRESH_ABLUM = false;
		C.mSaveUri = null;
	}

	/** Writes a landscape photo, red on the left and blue on the right, with a green top-left corner, to Pictures/name. */
	private static File photo(String name) throws Exception {
		Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		new Canvas(photo).drawRect(40, 0, 80, 60, blue);
		blue.setColor(Color.GREEN);
		new Canvas(photo).drawRect(0, 0, 16, 16, blue);
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
		file.getParentFile().mkdirs();
		photo.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(file));
		return file;
	}

	/** The camera's temporary copy of a shot. */
	private static File capture() throws Exception {
		return photo(".tempsme5/TMP_img_.jpg");
	}

	/** The gallery, as the camera screen's album button opens it, with that photo in MediaStore. */
	private static Album_View gallery() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		TestMediaStore.addPhoto("SelfMe Selfie", "c.jpg", 1000);
		photo("SelfMe Selfie/c.jpg");
		return AlbumViewTest.open().get();
	}

	/** View_Image with the extras MainActivity puts after a capture. */
	private static View_Image startAfterCapture(File photo, boolean isFront, int orientation) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), View_Image.class);
		intent.putExtra("imageUri", Uri.fromFile(photo));
		intent.putExtra("data", Uri.parse(photo.getPath()));
		intent.putExtra("layoutHeight", 400);
		intent.putExtra("layoutWidth", 300);
		intent.putExtra("isSaveOrig", false);
		intent.putExtra("isAutoSave", true);
		intent.putExtra("isFront", isFront);
		intent.putExtra("orientation", orientation);
		intent.putExtra("isRatioOne", false);
		intent.putExtra("isPick", false);
		intent.putExtra("isCollague", false);
		return Robolectric.buildActivity(View_Image.class, intent).setup().get();
	}

	/** Saves, and returns the one photo it wrote into Pictures/SelfMe Selfie. */
	private static Bitmap save(View_Image viewImage) {
		viewImage.findViewById(R.id.btn_save).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(viewImage.isFinishing());
		assertTrue(C.REFRESH_ABLUM);
		File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"SelfMe Selfie").listFiles((dir, name) -> name.startsWith("IMG_"));
		assertEquals(1, saved.length);
		return BitmapFactory.decodeFile(saved[0].getPath());
	}

	private static boolean red(int pixel) {
		return Color.red(pixel) > 200 && Color.blue(pixel) < 50;
	}

	private static boolean green(int pixel) {
		return Color.green(pixel) > 200 && Color.red(pixel) < 50;
	}

	@Test
	public void aGalleryPhotoIsRotatedAndSavedIntoTheAppsFolder() throws Exception {
		Album_View album = gallery();
		GridView grid = (GridView) album.findViewById(R.id.grid);
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 0);
		album.clickFx(null);
		View_Image viewImage = Robolectric.buildActivity(View_Image.class, shadowOf(album).getNextStartedActivity())
				.setup().get();
		viewImage.findViewById(R.id.btn_rotate).performClick();

		Intent started = shadowOf(viewImage).getNextStartedActivityForResult().intent;
		assertEquals(ActivityRotate.class.getName(), started.getComponent().getClassName());
		// the photo fitted into the 300 x 400 image area
		assertEquals(300, started.getIntExtra("layoutWidth", 0));
		assertEquals(225, started.getIntExtra("layoutHeight", 0));
		assertEquals(Rotation.NORMAL, started.getSerializableExtra("rotation"));
		assertFalse(started.getBooleanExtra("hori", true));
		assertTrue(started.getBooleanExtra("isPick", false));
		assertEquals(80, C.imgBitmap.getWidth());

		ActivityRotate rotate = Robolectric.buildActivity(ActivityRotate.class, started).setup().get();
		rotate.findViewById(R.id.btn_rotate_cw).performClick();
		rotate.findViewById(R.id.btn_ok).performClick();
		shadowOf(viewImage).receiveResult(started, shadowOf(rotate).getResultCode(), shadowOf(rotate).getResultIntent());

		// turned clockwise: the red left half is on top
		Bitmap saved = save(viewImage);
		assertEquals(60, saved.getWidth());
		assertEquals(80, saved.getHeight());
		assertTrue(red(saved.getPixel(30, 10)));
		assertFalse(red(saved.getPixel(30, 70)));
		assertFalse(C.IS_CALL_OTHER_APP || C.IS_CALL_PICK_APP);
	}

	@Test
	public void aCancelledEditorLeavesThePhotoAsItWas() throws Exception {
		// a front camera shot the user chose to flip, to be turned 90 degrees: the editors mirror it
		C.isFlipLeft = true;
		View_Image viewImage = startAfterCapture(capture(), true, 90);
		viewImage.findViewById(R.id.btn_blur).performClick();
		Intent started = shadowOf(viewImage).getNextStartedActivityForResult().intent;
		assertTrue(started.getBooleanExtra("hori", false));

		// Blur recycles the bitmap it was given on back
		ActivityBlur blur = Robolectric.buildActivity(ActivityBlur.class, started).setup().get();
		blur.onBackPressed();
		shadowOf(viewImage).receiveResult(started, shadowOf(blur).getResultCode(), shadowOf(blur).getResultIntent());

		// the photo as it was, turned clockwise (red on top, green top right) and saved mirrored
		Bitmap saved = save(viewImage);
		assertEquals(60, saved.getWidth());
		assertTrue(red(saved.getPixel(30, 30)));
		assertTrue(green(saved.getPixel(5, 5)));
		assertFalse(green(saved.getPixel(55, 5)));
	}

	@Test
	public void anotherAppsRequestGetsTheSavedPhotoThroughMainActivity() throws Exception {
		// a photo picked in the gallery's pager (GET_CONTENT): the gallery lies under View_Image
		C.mIsImageGetIntent = true;
		Album_View album = gallery();
		GridView grid = (GridView) album.findViewById(R.id.grid);
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		AlbumViewTest.idle();
		PagerViewActivity pager = Robolectric.buildActivity(PagerViewActivity.class,
				shadowOf(album).getNextStartedActivity()).setup().get();
		AlbumViewTest.idle();
		pager.clickFx(null);
		View_Image viewImage = Robolectric.buildActivity(View_Image.class, shadowOf(pager).getNextStartedActivity())
				.setup().get();
		assertFalse(album.isFinishing());
		save(viewImage);
		assertTrue(C.IS_CALL_PICK_APP);
		File saved = new File(C.mSaveUri.getPath());
		assertTrue(saved.getParent().endsWith("SelfMe Selfie"));
		assertTrue(saved.exists());
		Intent main = shadowOf(viewImage).getNextStartedActivity();
		assertEquals("com.fenritra.selfiecamera.MainActivity", main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// an edit request (SEND), with the extras MainActivity puts: the edit is saved under the name
		// MainActivity hands back
		C.IS_CALL_PICK_APP = C.mIsImageGetIntent = false;
		C.mIsImageEditIntent = C.isFromFBM = true;
		C.mSaveUri = Uri.parse(capture().getPath());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), View_Image.class);
		intent.putExtra("layoutHeight", 400);
		intent.putExtra("layoutWidth", 300);
		intent.putExtra("isFront", false);
		intent.putExtra("isRatioOne", false);
		intent.putExtra("isPick", true);
		intent.putExtra("data", C.mSaveUri.getPath());
		viewImage = Robolectric.buildActivity(View_Image.class, intent).setup().get();
		viewImage.findViewById(R.id.btn_save).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(C.IS_CALL_OTHER_APP);
		assertTrue(new File(Uri.parse(C.mSaveUri.toString().replace(".jpg", "_e.jpg")).getPath()).exists());

		// and back answers it as cancelled
		C.IS_CALL_OTHER_APP = false;
		viewImage = Robolectric.buildActivity(View_Image.class, intent).setup().get();
		viewImage.findViewById(R.id.btn_back).performClick();
		assertTrue(viewImage.isFinishing());
		assertTrue(C.IS_CALL_OTHER_APP && C.IS_CANCEL_FBM);
	}
}
