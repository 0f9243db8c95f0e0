/*
 * Checks two rules of the camera screen under Robolectric: in a one-row collage, the order in
 * which shots fill the cells for each camera, and the EXIF orientation written on a silent shot.
 * Each case sets preferences, launches the app through Launcher, and drives captures by clicks and
 * synthetic NV21 preview frames. It then reads the result back from the written JPEG.
 */
package com.fenritra.selfiecamera;

import static com.fenritra.selfiecamera.CameraJobsTest.*;
import static com.fenritra.selfiecamera.Launcher.get;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.RadioGroup;
import java.io.File;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The rules the camera jobs rest on: where BackCollaugeTask.drawBitmap puts each frame, and the EXIF orientation of a shot. */
@RunWith(RobolectricTestRunner.class)
public class CameraRulesTest {
	@After
	public void settle() {
		// Runs any main-looper work still queued, such as delayed posts from the last capture,
		// before the next test starts.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	/** Four frames in a row, each a grey of its own; returns the red level at each cell's centre. */
	private static int[] rowOfFour(boolean front) throws Exception {
		prefs().edit().putBoolean("isSetFirst", true).putInt("cameraId", front ? 1 : 0).commit();
		// AsyncTask work runs inline on the posting thread, so each collage frame is drawn before
		// the next capture begins.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // BackCollaugeTask in step with the shots
		Activity a = Launcher.start();
		click(a, R.id.button_collage);
		idle(1);
		((RadioGroup) a.findViewById(R.id.rg_rense)).check(R.id.rbtn_c3);
		((RadioGroup) a.findViewById(R.id.rg_interval)).check(R.id.rbtn_manual);
		for (int k = 0; k < 4; k++) {
			click(a, R.id.button_capture);
			idle(2);
			// Frame k has luma 40, 100, 160 or 220. With neutral chroma the pixel is grey, so its
			// red level follows luma and rises with shot order.
			Launcher.previewFrame(a, 40 + 60 * k);
			ShadowLooper.idleMainLooper();
		}
		Intent i = started(a);
		Bitmap collage = BitmapFactory.decodeFile(((Uri) i.getParcelableExtra("uriGrid")).getPath());
		// Cell k's centre is at x = (w + pad) * k + pad + w / 2, y = pad + h / 2; for w = 100 and
		// pad = 10, cell 2 is sampled at x = 280.
		int w = get(a, "colWidth"), h = get(a, "colHeight"), pad = get(a, "colPadding");
		int[] red = new int[4];
		for (int k = 0; k < 4; k++)
			red[k] = Color.red(collage.getPixel((w + pad) * k + pad + w / 2, pad + h / 2));
		return red;
	}

	@Test
	public void collageCellsRunLeftToRightForTheBackCameraAndMirroredForTheFront() throws Exception {
		// For the back camera the first shot sits leftmost, so red rises left to right; for the
		// front camera the first shot sits rightmost.
		int[] back = rowOfFour(false);
		assertTrue(java.util.Arrays.toString(back), back[0] < back[1] && back[1] < back[2] && back[2] < back[3]);
		int[] front = rowOfFour(true);
		assertTrue(java.util.Arrays.toString(front), front[0] > front[1] && front[1] > front[2] && front[2] > front[3]);
	}

	private static int silentShotOrientation(int cameraId) throws Exception {
		prefs().edit().putBoolean("isSetFirst", true).putBoolean("isOneShotMute", true).putInt("cameraId", cameraId).commit();
		Activity a = Launcher.start();
		click(a, R.id.button_capture);
		Launcher.previewFrame(a);
		File shot = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".tempsme5"), "TMP_img_.jpg");
		// 0 is returned when the JPEG carries no orientation tag, which fails both asserts below.
		return new ExifInterface(shot.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
	}

	@Test
	public void aSilentPortraitShotIsTaggedForTheSensorOfItsCamera() throws Exception {
		// The expected tags match the sensor orientations Launcher.addCameras gives the cameras:
		// 90 for the back and 270 for the front.
		assertEquals(ExifInterface.ORIENTATION_ROTATE_90, silentShotOrientation(0));
		assertEquals(ExifInterface.ORIENTATION_ROTATE_270, silentShotOrientation(1));
	}
}
