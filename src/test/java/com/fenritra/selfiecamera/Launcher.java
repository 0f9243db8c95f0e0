package com.fenritra.selfiecamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import org.robolectric.RuntimeEnvironment;
import java.io.ByteArrayOutputStream;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/** Starts the app the way Android does: the manifest's MAIN/LAUNCHER activity, through onResume, on a back and a front camera. */
public final class Launcher {
	private Launcher() {}

	public static Activity start() {
		Context app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Starts the activity that the package manager resolves for the intent (e.g. another app's IMAGE_CAPTURE). */
	static Activity start(Intent intent) {
		return launch(intent).get();
	}

	static ActivityController<? extends Activity> launch(Intent intent) {
		// a new process: the requests of another app's earlier start are gone
		com.fenritra.selfiecamera.grid.C.mIsImageCaptureIntent = com.fenritra.selfiecamera.grid.C.mIsImageEditIntent = false;
		com.fenritra.selfiecamera.grid.C.mIsImageGetIntent = com.fenritra.selfiecamera.grid.C.IS_CALL_PICK_APP = false;
		com.fenritra.selfiecamera.grid.C.TOP_HIEHGT = com.fenritra.selfiecamera.grid.C.BOTTOM_HIEHGT = 0;
		addCameras();
		Context app = RuntimeEnvironment.getApplication();
		ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
		try {
			Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			return Robolectric.buildActivity(cls, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A private field of the app's objects, read as the code leaves it. */
	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** The camera the screen holds open. */
	static Camera camera(Activity a) {
		return get(get(a, "mCamera"), "mCameraInstance");
	}

	/** One preview frame (NV21) of the back camera's 640x480 preview, as the renderer gets it. */
	static void previewFrame(Activity a) {
		previewFrame(a, 0);
	}

	/** A grey frame of the given luma (0..255). */
	static void previewFrame(Activity a, int luma) {
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		java.util.Arrays.fill(nv21, 0, 640 * 480, (byte) luma);
		java.util.Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
		org.robolectric.Shadows.shadowOf(camera(a)).invokePreviewCallback(nv21);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	static void addCameras() {
		ShadowCamera.clearCameraInfo();
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		front.orientation = 270;
		ShadowCamera.addCameraInfo(1, front);
		// the back camera zooms and has a torch
		Camera back0 = Camera.open(0);
		Camera.Parameters p = back0.getParameters();
		p.set("zoom-supported", "true");
		p.set("max-zoom", "30");
		p.set("flash-mode-values", "auto,torch,on,off");
		back0.setParameters(p);
		back0.release();
	}

	/** A small JPEG, red on top and blue below, as the camera delivers it. */
	static byte[] jpeg() {
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		for (int y = 0; y < 24; y++)
			for (int x = 0; x < 64; x++)
				b.setPixel(x, y, Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		return out.toByteArray();
	}

	/** The camera of the tests: takePicture delivers {@link #jpeg()} as the JPEG. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		@RealObject Camera real;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			if (shutter != null) shutter.onShutter();
			if (jpeg != null) jpeg.onPictureTaken(jpeg(), real);
		}
	}
}
