// Stand-in for the GPUImage library's GPUImage, in the modified form the app calls. Nothing renders
// through OpenGL here: it keeps the filter, hands the camera preview to its renderer, gives images
// back unfiltered and saves pictures as JPEG files listed in MediaStore.
package jp.co.cyberagent.android.gpuimage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GPUImage {
	/** The modified library's switch for its other camera engine, which this stand-in lacks. */
	public static boolean ENABLE_NOA_ENGINE = false;

	public enum ScaleType { CENTER_CROP }

	public interface OnPictureSavedListener {
		void onPictureSaved(Uri uri);

		void onProgress(int percent);

		void onCallSaved();
	}

	private final Context mContext;
	private final GPUImageRenderer mRenderer = new GPUImageRenderer();
	private GLSurfaceView mGlSurfaceView;
	private GPUImageFilter mFilter = new GPUImageFilter();
	private ScaleType mScaleType = ScaleType.CENTER_CROP;

	public GPUImage(Context context) {
		this(context, null);
	}

	public GPUImage(Context context, Handler handler) {
		mContext = context;
		mRenderer.setHandler(handler);
	}

	public GPUImageRenderer getRender() {
		return mRenderer;
	}

	public void setGLSurfaceView(GLSurfaceView view) {
		mGlSurfaceView = view;
		view.setEGLContextClientVersion(2);
		view.setRenderer(mRenderer);
	}

	public void setScaleType(ScaleType scaleType) {
		mScaleType = scaleType;
	}

	public void setFilter(GPUImageFilter filter) {
		mFilter = filter;
		requestRender();
	}

	public void requestRender() {
		if (mGlSurfaceView != null) {
			mGlSurfaceView.requestRender();
		}
	}

	public int getMaxSize() {
		return mRenderer.getMaxSize();
	}

	public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
		try {
			camera.setPreviewTexture(new SurfaceTexture(0));
		} catch (IOException e) {
			e.printStackTrace();
		}
		restartCamera(camera);
	}

	public void restartCamera(Camera camera) {
		camera.setPreviewCallback(mRenderer);
		camera.startPreview();
	}

	public void clearPreviewCallback(Camera camera) {
		camera.setPreviewCallback(null);
	}

	/** No renderer to filter with: the image comes back as it is, as a copy. */
	public Bitmap getBitmapWithoutPreview(Bitmap bitmap) {
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	public void release() {
		mFilter = null;
	}

	/** Writes Pictures/<folderName>/<fileName>; the listener gets the file's Uri on the main thread. */
	public void saveToPictures(Bitmap bitmap, String folderName, String fileName, OnPictureSavedListener listener) {
		File file = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName), fileName);
		Uri uri = saveToFile(mContext.getContentResolver(), bitmap, file, System.currentTimeMillis());
		notify(listener, uri, false, true);
	}

	/**
	 * Saves a shot: rotated by orientation degrees, with drawable mark_<waterMarkIndex> in the
	 * bottom-right corner when the index is not negative, to Pictures/<folder>/<fileName>, or, when
	 * fileName is empty, to the Uri that folder holds (another app's request; the listener then
	 * also gets onCallSaved). A location is written into the EXIF GPS tags of a JPEG file. The listener gets
	 * onProgress(10) and onPictureSaved on the main thread.
	 * The flags b0..b3, dateName, isFront and isCollage are not used by this stand-in.
	 */
	public void saveToConshot(Context context, Bitmap bitmap, boolean b0, ContentResolver resolver, String dateName,
			long time, Location location, String folder, String fileName, OnPictureSavedListener listener, boolean b1,
			boolean isFront, boolean b2, int waterMarkIndex, boolean isCollage, int orientation, boolean b3) {
		Uri uri = null;
		if (bitmap != null) {
			if (orientation > 0 && orientation % 360 != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(orientation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
			int markId = waterMarkIndex < 0 ? 0
					: context.getResources().getIdentifier("mark_" + waterMarkIndex, "drawable", context.getPackageName());
			if (markId != 0) {
				bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
				Drawable mark = context.getResources().getDrawable(markId, null);
				int w = mark.getIntrinsicWidth(), h = mark.getIntrinsicHeight();
				mark.setBounds(bitmap.getWidth() - w, bitmap.getHeight() - h, bitmap.getWidth(), bitmap.getHeight());
				mark.draw(new Canvas(bitmap));
			}
			if (fileName.isEmpty()) {
				uri = Uri.parse(folder);
				try (OutputStream out = resolver.openOutputStream(uri)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} catch (Exception e) {
					e.printStackTrace();
					uri = null;
				}
			} else {
				File file = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder), fileName);
				uri = saveToFile(resolver, bitmap, file, time);
			}
			if (uri != null && location != null) {
				try {
					ExifInterface exif = new ExifInterface(uri.getPath());
					exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, degrees(location.getLatitude()));
					exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, location.getLatitude() < 0 ? "S" : "N");
					exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, degrees(location.getLongitude()));
					exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, location.getLongitude() < 0 ? "W" : "E");
					exif.saveAttributes();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		notify(listener, uri, true, fileName.isEmpty());
	}

	/** An EXIF GPS angle: degrees, minutes and seconds as rationals. */
	private static String degrees(double angle) {
		long millis = Math.round(Math.abs(angle) * 3600000); // thousandths of a second
		return millis / 3600000 + "/1," + millis / 60000 % 60 + "/1," + millis % 60000 + "/1000";
	}

	private static Uri saveToFile(ContentResolver resolver, Bitmap bitmap, File file, long time) {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.DATE_TAKEN, time);
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		try {
			resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return Uri.fromFile(file);
	}

	private static void notify(final OnPictureSavedListener listener, final Uri uri, final boolean progress,
			final boolean callSaved) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (progress) {
					listener.onProgress(10);
				}
				listener.onPictureSaved(uri);
				if (callSaved) {
					listener.onCallSaved();
				}
			}
		});
	}
}
