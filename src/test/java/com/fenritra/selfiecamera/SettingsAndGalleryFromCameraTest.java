/*
 * Drives one session across the camera, settings and gallery screens. It changes two settings and
 * takes a shot, then checks that the saved JPEG carries the chosen logo and the simulated GPS
 * position. It also checks that a preview tap no longer shoots, and finally opens the album.
 * AsyncTasks run inline and TestMediaStore answers the media queries, so each step completes
 * during the looper idles.
 */
package com.fenritra.selfiecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.fenritra.selfiecamera.gallery.Album_View;
import com.fenritra.selfiecamera.gallery.TestMediaStore;
import com.fenritra.selfiecamera.gallery.View_Image;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.grid.ThumbVO;
import com.fenritra.selfiecamera.settings.ActivitySetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Launcher.JpegCamera.class)
public class SettingsAndGalleryFromCameraTest {

	/**
	 * Clicks, lets 400 ms of main-looper time pass so posted handlers run, and returns the
	 * activity that the click started, or null if none.
	 */
	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void theCameraFollowsTheSettingsAndTheAlbumListsItsPhoto() throws Exception {
		TestMediaStore.install();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		RuntimeEnvironment.getApplication().getSharedPreferences("s_lumera", Context.MODE_PRIVATE).edit()
				.putBoolean("isSetFirst", true).commit();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(48.5);
		here.setLongitude(-2.25);
		// The shadowed LocationManager reports this fix, which the geo-tag assertions below
		// compare against.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		Activity camera = Launcher.start();

		Intent settings = click(camera, R.id.img_switch_setting);
		ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, settings).setup().get();
		// Toggles touch shot; the tap check further down expects it to be off afterwards.
		click(setting, R.id.tv_touch_Shot);
		click(setting, R.id.tv_selectLogo);
		((ListView) setting.findViewById(R.id.lv_logo)).performItemClick(null, 5, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		click(setting, R.id.btn_back);
		assertTrue(setting.isFinishing());

		// the settings' defaults: auto save and geo-tagging on
		Robolectric.buildActivity(View_Image.class, click(camera, R.id.button_capture)).setup();
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), C.FOLDERNAME);
		// The folder is expected to hold only this shot, so its first entry is the photo.
		File photo = folder.listFiles()[0];
		Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
		// Sampled 4 px in from the bottom-right corner, where the logo is expected, away from the
		// image's edge pixels.
		int corner = saved.getPixel(saved.getWidth() - 4, saved.getHeight() - 4);
		int logo = 0xff1e88e5; // mark_5
		// A tolerance of 24 per channel allows for JPEG compression; 0xff1e88e5 has red 30, green
		// 136 and blue 229.
		assertTrue(Integer.toHexString(corner), Math.abs(Color.red(corner) - Color.red(logo)) < 24
				&& Math.abs(Color.green(corner) - Color.green(logo)) < 24 && Math.abs(Color.blue(corner) - Color.blue(logo)) < 24);
		float[] latLong = new float[2];
		assertTrue(new ExifInterface(photo.getPath()).getLatLong(latLong));
		// EXIF stores the position as rational degrees that are read back as floats, hence the
		// 1e-4 tolerance.
		assertEquals(48.5, latLong[0], 1e-4);
		assertEquals(-2.25, latLong[1], 1e-4);

		// touch shot is off now: a tap on the preview takes no picture
		View touch = camera.findViewById(R.id.layout_touch);
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at (100, 100) form a single tap on the preview layer.
		touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A preview frame would complete a capture if the tap had started one, so a started
		// activity here would mean a shot was taken.
		Launcher.previewFrame(camera);
		assertNull(shadowOf(camera).getNextStartedActivity());

		Intent album = click(camera, R.id.button_album);
		Album_View gallery = Robolectric.buildActivity(Album_View.class, album).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) gallery.findViewById(R.id.grid);
		// There are two entries: the placeholder at position 0 and the one saved photo at position
		// 1.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(photo.getPath(), ((ThumbVO) grid.getAdapter().getItem(1)).getPath());
	}
}
