package com.fenritra.selfiecamera.grid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenritra.selfiecamera.Launcher;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts an editor the way its caller does, and reads what it hands back. */
public class Editors {

	/** A photo whose red is x and green is y (mod 256), so every pixel tells where it came from. */
	public static Bitmap photo(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				b.setPixel(x, y, Color.rgb(x & 0xff, y & 0xff, 128));
		return b;
	}

	public static Intent intent(Class<? extends Activity> editor, int layoutWidth, int layoutHeight) {
		Launcher.start(); // the camera screen measures the bars' heights the editors take
		return new Intent().setClassName("com.fenritra.selfiecamera", editor.getName()).putExtra("path", "/photo.jpg")
				.putExtra("layoutWidth", layoutWidth).putExtra("layoutHeight", layoutHeight).putExtra("hori", false)
				.putExtra("isPick", true);
	}

	/** Starts the editor on a copy of the photo, as some editors recycle the one they are given. */
	public static <T extends Activity> T start(Class<T> editor, Bitmap photo, int layoutWidth, int layoutHeight) {
		return start(editor, photo, intent(editor, layoutWidth, layoutHeight));
	}

	public static <T extends Activity> T start(Class<T> editor, Bitmap photo, Intent intent) {
		return controller(editor, photo, intent).get();
	}

	/** Starts the editor as start does, and returns its controller, to leave the screen and come back. */
	public static <T extends Activity> ActivityController<T> controller(Class<T> editor, Bitmap photo, Intent intent) {
		C.imgBitmap = photo.copy(Bitmap.Config.ARGB_8888, true);
		return Robolectric.buildActivity(editor, intent).setup();
	}

	/** Presses OK and checks the result the caller gets; returns the edited image. */
	public static Bitmap ok(Activity editor, int okId) {
		editor.findViewById(okId).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		assertEquals("/photo.jpg", shadowOf(editor).getResultIntent().getStringExtra("path"));
		return C.imgBitmap;
	}

	public static void swipe(View v, float x0, float y0, float x1, float y1) {
		touch(v, MotionEvent.ACTION_DOWN, x0, y0);
		touch(v, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
		touch(v, MotionEvent.ACTION_UP, x1, y1);
	}

	public static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A touch event of one finger a pair of coordinates, for the multi-touch views. */
	public static MotionEvent fingers(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
		}
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Checks that a pixel is opaque and each channel within 2 of the expected one. */
	public static void assertPixel(int expected, int actual) {
		assertEquals(0xff, Color.alpha(actual));
		assertEquals(Color.red(expected), Color.red(actual), 2);
		assertEquals(Color.green(expected), Color.green(actual), 2);
		assertEquals(Color.blue(expected), Color.blue(actual), 2);
	}
}
