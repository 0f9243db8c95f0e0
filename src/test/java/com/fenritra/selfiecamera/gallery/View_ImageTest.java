/*
 * Robolectric tests drive View_Image, the screen that shows a photo and saves it, along several
 * routes that open it: a bare path or content Uri in its extras, the gallery's Fx action, the
 * camera's extras after a shot, and another app's GET_CONTENT or SEND request through
 * MainActivity. Helpers write small JPEGs with known colour regions to disk. They build each next
 * screen from the intent the previous one started, press save, and decode the single IMG_ file
 * written into Pictures/SelfMe Selfie. The static fields of C carry state between screens and
 * between tests, so setUp resets them before each test.
 */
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
import android.hardware.Camera;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenritra.selfiecamera.Launcher;
import com.fenritra.selfiecamera.MainActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import jp.co.cyberagent.android.gpuimage.Rotation;

@RunWith(RobolectricTestRunner.class)
public class View_ImageTest {

	/**
	 * Draws a 40 x 30 bitmap of one colour and writes it as JPEG at quality 100; closing the
	 * stream here means the file is complete before View_Image reads it.
	 */
	private static void writeJpeg(OutputStream out, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
	}

	/**
	 * Builds View_Image through create, start and resume with the given intent, and returns the
	 * bitmap it put into iv_image; the cast throws a ClassCastException if that view holds any
	 * other kind of drawable.
	 */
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
		// Uri.parse of a plain path gives a Uri with no scheme, so this checks that View_Image
		// still finds the file from it.
		intent.putExtra("imageUri", Uri.parse(file.getPath()));
		Bitmap bitmap = shown(intent);
		assertEquals(40, bitmap.getWidth());
		// JPEG can move a channel slightly; OR-ing in 0x0f ignores the low four bits, so any red
		// from 0xf0 up passes, for example 0xfb | 0x0f = 0xff.
		assertEquals(0xff, Color.red(bitmap.getPixel(20, 15)) | 0x0f);

		// a photo another app sends: "data" as a String
		intent = new Intent(RuntimeEnvironment.getApplication(), View_Image.class);
		intent.putExtra("data", file.getPath());
		// A height of 30 shows the whole 40 x 30 file was decoded from the String extra.
		assertEquals(30, shown(intent).getHeight());

		// a photo of the gallery's pager
		Uri content = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		writeJpeg(jpeg, Color.BLUE);
		// The content Uri has no file behind it; registering the blue JPEG's bytes with the shadow
		// resolver makes a stream opened on it return them.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(content,
				new ByteArrayInputStream(jpeg.toByteArray()));
		intent = new Intent(RuntimeEnvironment.getApplication(), View_Image.class);
		intent.putExtra("imageUri", content);
		bitmap = shown(intent);
		assertEquals(0xff, Color.blue(bitmap.getPixel(20, 15)) | 0x0f);
		// Masking with 0xf0 keeps only the high four bits, so red must be below 16: the blue photo
		// is shown, not the earlier red one.
		assertEquals(0, Color.red(bitmap.getPixel(20, 15)) & 0xf0);
	}

	@Before
	public void setUp() {
		TestMediaStore.install();
		Launcher.start(); // the camera screen measures the bars' heights the editors take
		// C's fields are static and one test sets isFlipLeft, so each is put back to false or null
		// here before every test.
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
		// Creates Pictures and any subfolder in the name, such as .tempsme5 or SelfMe Selfie; if
		// they already exist, the returned false is ignored.
		file.getParentFile().mkdirs();
		photo.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(file));
		return file;
	}

	/** The camera's temporary copy of a shot. */
	private static File capture() throws Exception {
		return photo(".tempsme5/TMP_img_.jpg");
	}

	/** That photo in the app's folder and in MediaStore, where the gallery finds it. */
	private static void galleryPhoto() throws Exception {
		// Makes each AsyncTask run its background work inline on the calling thread, so the
		// gallery's loading happens during the calls that start it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The ImageLoader singleton is configured before the album is built, as Universal Image
		// Loader refuses to display images before init.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		TestMediaStore.addPhoto("SelfMe Selfie", "c.jpg", 1000);
		// Writes the file at the path that the MediaStore entry names, so the row and the bytes
		// match.
		photo("SelfMe Selfie/c.jpg");
	}

	/** The camera screen, as another app's request starts it. */
	private static ActivityController<MainActivity> camera(Intent request) {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// One back-facing camera at index 0 gives MainActivity's camera code a camera to find
		// under Robolectric.
		ShadowCamera.addCameraInfo(0, back);
		return Robolectric.buildActivity(MainActivity.class, request).setup();
	}

	private static View_Image started(Activity by) {
		// Takes the next intent the given activity started, consuming it from its shadow's queue,
		// and builds View_Image from it, so the test runs on the exact extras that screen put.
		return Robolectric.buildActivity(View_Image.class, shadowOf(by).getNextStartedActivity()).setup().get();
	}

	/** View_Image with the extras MainActivity puts after a capture. */
	private static View_Image startAfterCapture(File photo, boolean isFront, int orientation) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), View_Image.class);
		// imageUri is a file Uri while data is the bare path parsed as a Uri, both naming the same
		// shot; the 300 x 400 layout is the image area the photo is fitted into.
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
		// The save's work is posted to the main looper; without idling it, the finishing, flag and
		// file checks would run before that work does.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(viewImage.isFinishing());
		assertTrue(C.REFRESH_ABLUM);
		File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"SelfMe Selfie").listFiles((dir, name) -> name.startsWith("IMG_"));
		assertEquals(1, saved.length);
		return BitmapFactory.decodeFile(saved[0].getPath());
	}

	private static boolean red(int pixel) {
		// The loose thresholds tolerate JPEG drift while still telling the red half of the test
		// photo from the blue half.
		return Color.red(pixel) > 200 && Color.blue(pixel) < 50;
	}

	private static boolean green(int pixel) {
		// Red under 50 tells the green corner from the red half around it.
		return Color.green(pixel) > 200 && Color.red(pixel) < 50;
	}

	@Test
	public void aGalleryPhotoIsRotatedAndSavedIntoTheAppsFolder() throws Exception {
		galleryPhoto();
		Album_View album = AlbumViewTest.open().get();
		GridView grid = (GridView) album.findViewById(R.id.grid);
		// Long-presses the cell at position 1; the album's Fx then opens View_Image for that
		// selection.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 0);
		album.clickFx(null);
		View_Image viewImage = started(album);
		viewImage.findViewById(R.id.btn_rotate).performClick();

		Intent started = shadowOf(viewImage).getNextStartedActivityForResult().intent;
		assertEquals(ActivityRotate.class.getName(), started.getComponent().getClassName());
		// the photo fitted into the 300 x 400 image area
		assertEquals(300, started.getIntExtra("layoutWidth", 0));
		// Fitting 80 x 60 into 300 x 400 scales by 300 / 80 = 3.75, so the height is 60 x 3.75 =
		// 225.
		assertEquals(225, started.getIntExtra("layoutHeight", 0));
		assertEquals(Rotation.NORMAL, started.getSerializableExtra("rotation"));
		// hori stays false for this gallery photo with C.isFlipLeft reset.
		assertFalse(started.getBooleanExtra("hori", true));
		assertTrue(started.getBooleanExtra("isPick", false));
		// The editor receives the photo through the static C.imgBitmap at its full 80 px width,
		// not at the fitted layout size.
		assertEquals(80, C.imgBitmap.getWidth());

		ActivityRotate rotate = Robolectric.buildActivity(ActivityRotate.class, started).setup().get();
		rotate.findViewById(R.id.btn_rotate_cw).performClick();
		rotate.findViewById(R.id.btn_ok).performClick();
		// Hands ActivityRotate's result code and intent to View_Image's result handling, as the
		// system would when the editor returns.
		shadowOf(viewImage).receiveResult(started, shadowOf(rotate).getResultCode(), shadowOf(rotate).getResultIntent());

		// turned clockwise: the red left half is on top
		Bitmap saved = save(viewImage);
		// The turn swaps the sides: 80 x 60 becomes 60 x 80.
		assertEquals(60, saved.getWidth());
		assertEquals(80, saved.getHeight());
		// Clockwise, the left half lands in the upper half: y = 10 is red, and y = 70, in the
		// lower half, is not.
		assertTrue(red(saved.getPixel(30, 10)));
		assertFalse(red(saved.getPixel(30, 70)));
		// A plain gallery edit sets neither of the flags for answering another app.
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
		// Delivers the cancelled result, so View_Image has to go on from its own copy of the
		// photo.
		shadowOf(viewImage).receiveResult(started, shadowOf(blur).getResultCode(), shadowOf(blur).getResultIntent());

		// the photo as it was, turned clockwise (red on top, green top right) and saved mirrored
		Bitmap saved = save(viewImage);
		// A width of 60 shows the 90 degree turn was still applied after the cancel.
		assertEquals(60, saved.getWidth());
		assertTrue(red(saved.getPixel(30, 30)));
		// A clockwise turn moves the green square at x 0..15, y 0..15 to x 44..59 along the top;
		// mirroring maps x to 59 - x and brings it back to x 0..15, so (5, 5) is green and (55, 5)
		// is not.
		assertTrue(green(saved.getPixel(5, 5)));
		assertFalse(green(saved.getPixel(55, 5)));
	}

	@Test
	public void aPickedPhotosUriReachesTheCallingAppThroughMainActivity() throws Exception {
		// another app's GET_CONTENT: the camera screen opens the gallery, a tapped photo's Fx in the
		// pager opens View_Image, and the gallery stays between
		galleryPhoto();
		ActivityController<MainActivity> main = camera(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
		Album_View album = Robolectric.buildActivity(Album_View.class, shadowOf(main.get()).getNextStartedActivity())
				.setup().get();
		AlbumViewTest.idle();
		GridView grid = (GridView) album.findViewById(R.id.grid);
		// Tapping the cell at position 1 starts PagerViewActivity, which is built next from that
		// intent.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		AlbumViewTest.idle();
		PagerViewActivity pager = Robolectric.buildActivity(PagerViewActivity.class,
				shadowOf(album).getNextStartedActivity()).setup().get();
		AlbumViewTest.idle();
		pager.clickFx(null);
		View_Image viewImage = started(pager);
		save(viewImage);
		// The save does not finish the album: it stays under the screens that return to
		// MainActivity.
		assertFalse(album.isFinishing());
		Intent back = shadowOf(viewImage).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TOP brings the running MainActivity back by clearing the screens
		// above it, rather than stacking a new one.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// Pausing and resuming is how MainActivity comes back to the front here; on that resume it
		// finishes with RESULT_OK and the saved file's Uri as data.
		main.pause().resume();
		assertTrue(main.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(main.get()).getResultCode());
		// The data Uri's path names the file written into SelfMe Selfie under an IMG_ name.
		File picked = new File(shadowOf(main.get()).getResultIntent().getData().getPath());
		assertEquals("SelfMe Selfie", picked.getParentFile().getName());
		assertTrue(picked.getName().startsWith("IMG_"));
	}

	@Test
	public void anEditRequestGetsTheEditUnderTheNameMainActivityReturnsAndBackCancelsIt() throws Exception {
		// another app's SEND of a photo, from an app that wants the edit back
		Uri sent = TestMediaStore.addPhoto("Sent", "sent.jpg", 1000);
		// A SEND of an image with EXTRA_STREAM and isFromFBM set, so MainActivity passes the photo
		// straight to View_Image.
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, sent)
				.putExtra("isFromFBM", true);
		ActivityController<MainActivity> main = camera(send);
		started(main.get()).findViewById(R.id.btn_save).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(C.REFRESH_ABLUM);
		main.pause().resume();
		assertTrue(main.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(main.get()).getResultCode());
		// The edit's location comes back as the string extra mSaveUri, parsed here to its file
		// path.
		File edit = new File(Uri.parse(shadowOf(main.get()).getResultIntent().getStringExtra("mSaveUri")).getPath());
		// The name is the sent photo's base name with _e appended: sent.jpg becomes sent_e.jpg.
		assertEquals("sent_e.jpg", edit.getName());
		assertEquals(40, BitmapFactory.decodeFile(edit.getPath()).getWidth());

		// A second run of the same request, this time left with back instead of saved.
		main = camera(send);
		View_Image viewImage = started(main.get());
		viewImage.findViewById(R.id.btn_back).performClick();
		assertTrue(viewImage.isFinishing());
		main.pause().resume();
		assertTrue(main.get().isFinishing());
		// Back ends the request with RESULT_CANCELED rather than returning an edit.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(main.get()).getResultCode());
	}
}
