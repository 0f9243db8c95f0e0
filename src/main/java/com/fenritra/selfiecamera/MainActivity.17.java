package com.fenritra.selfiecamera;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;
import com.fenritra.selfiecamera.gallery.View_Image;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.grid.CollagueView;
import com.fenritra.selfiecamera.grid.ZoomView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@SuppressLint("SimpleDateFormat")
public class MainActivity extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, GPUImage.OnPictureSavedListener,
		SeekBar.OnSeekBarChangeListener {

	private static int e = 0;
	// 사진 찍을 컬라지 비트맵
	private Bitmap collBitmap;
	private Canvas collCanvas;
	private android.graphics.Paint bitPaint;
	private int collagueWidth;
	private int collagueHeight;
	/**
	 * Selects the collage background in initBitmap: 0 white, 1 black, 2 gray.
	 */
	private int COLLBACKCOLOR;
	private SharedPreferences pref;
	private boolean isZoom;
	private boolean isFirstSize;
	

	private GLSurfaceView glSurfaceView;
	private ZoomView layout_zoomView;
	private CollagueView layout_collagueView;
	private int COLLAGE_MODE = 0;
	private int COLLAGE_COUNT = 0;
	private boolean isIngKeyEvent = false;
	private boolean isIngFilterSwitch = false;
	

	/**
	 * Static, so it outlives this activity instance; it is set to null once a collage has been
	 * saved.
	 */
	public static byte[] data;
	private CameraLoader mCamera;
	
	private int maxZoom;

	
	
	
	private boolean isFocusing;
	private boolean isIngCapture = false;
	private boolean isFirstManual;
	private int zoom = 0;
	private float zoomValue = 1.0F;

	private int previewWidth;
	private int previewHeight;
	private int layoutWidth;
	private int layoutHeight;
	private int width;
	private int height;
	private Camera.Size picSize;

	long l;
	boolean isIngshot;

	boolean mirror = false;
	File mediaStorageDir;
	private GPUImage mGPUImage;
	private boolean isFront;


	private boolean isRatioOne;


	private boolean isMute = false;


	int shotOri;
	int screenwidth;
	int screenheight;

	public class CameraLoader {

		private int mCurrentCameraId = 0;
		private Camera mCameraInstance;
		private Size bestPictureSize;

	
		private CameraLoader() {
			isFirstSize = false;
			// Reopens the camera last stored under "cameraId", defaulting to 0 when nothing is
			// stored.
			mCurrentCameraId = pref.getInt("cameraId", 0);
			
		}

		/*
		 * Get the Camera instance
		 */
		private Camera getCameraInstance(final int id) {

			Camera c = null;

			// For id 0 an open failure is only logged and null is returned, which setUpCamera
			// reports with a toast. For any other id, an exception from Camera.open(id) reaches
			// the caller.
			if (id == 0) {
				try {
					c = Camera.open();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				c = Camera.open(id);
			}

			return c;
		}

		/**
		 * Picks the size whose height is closest to the smaller screen dimension among those
		 * within 0.05 of targetRatio. If none is close enough, the ratio is ignored. The result is
		 * null only for a null or empty list.
		 */
		private Size getOptimalPreviewSize(List<Size> sizes, double targetRatio) {
			final double ASPECT_TOLERANCE = 0.05;
			if (sizes == null)
				return null;

			Size optimalSize = null;
			double minDiff = Double.MAX_VALUE;

			// Use the smaller screen dimension, falling back to the window manager's display height
			Display display = getWindowManager().getDefaultDisplay();
			int targetHeight = Math.min(display.getHeight(), display.getWidth());
			if (targetHeight <= 0) {
				WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				targetHeight = mWindowManager.getDefaultDisplay().getHeight();
			}

			// Try to find an size match aspect ratio and size
			for (Size size : sizes) {
				double ratio = (double) size.width / size.height;
				if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
					continue;
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}

			// Cannot find the one match the aspect ratio, ignore the requirement
			if (optimalSize == null) {
				Log.v("MainActivity", "No preview size match the aspect ratio");
				minDiff = Double.MAX_VALUE;
				for (Size size : sizes) {
					if (Math.abs(size.height - targetHeight) < minDiff) {
						optimalSize = size;
						minDiff = Math.abs(size.height - targetHeight);
					}
				}
			}
			return optimalSize;
		}

		/*
		 * Create and return optimal preview size
		 */
		private Size getOptimalSize(List<Size> sizes, double targetRatio) {

			final double ASPECT_TOLERANCE = 0.05;
			if (sizes == null)
				return null;
			int target = 0;
			Size optimalSize = null;

			Display display = getWindowManager().getDefaultDisplay();
			int targetHeight = Math.min(display.getHeight(), display.getWidth());
			if (targetHeight <= 0) {
				WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				targetHeight = mWindowManager.getDefaultDisplay().getHeight();
			}

			// Try to find an size match aspect ratio and size
			for (Size size : sizes) {
				double ratio = (double) size.width / size.height;
				int gses = size.width;
				if (Math.abs(ratio - targetRatio) >= ASPECT_TOLERANCE)
					continue;
				if (target < size.width
						&& Math.max(size.width, size.height) < 2000) {
					target = size.width;
					optimalSize = size;

				}
			}

			// Cannot find the one match the aspect ratio, ignore the requirement
			if (optimalSize == null) {
				Log.v("MainActivity", "No preview size match the aspect ratio");
				double minDiff = Double.MAX_VALUE;
				for (Size size : sizes) {
					if (Math.abs(size.height - targetHeight) < minDiff) {
						optimalSize = size;
						minDiff = Math.abs(size.height - targetHeight);
					}
				}
			}

			return optimalSize;

		}

		@SuppressLint("DefaultLocale")
		/*
		 * Create and return optimal picture size
		 */
		private Size getOptimalPicSize(List<Size> sizes, double targetRatio, int maxSize) {

			Log.e("CamDebug", "max GPU SIZE : " + maxSize);

			final double ASPECT_TOLERANCE = 0.05;
			if (sizes == null)
				return null;

			Size optimalSize = null;

			Display display = getWindowManager().getDefaultDisplay();
			int targetHeight = Math.min(display.getHeight(), display.getWidth());
			if (targetHeight <= 0) {
				WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				targetHeight = mWindowManager.getDefaultDisplay().getHeight();
			}

			int target = 0;

			String model = Build.MODEL;

			String modelName = model.toUpperCase();

			Log.e("MainActivity", " modelName " + modelName);

			// Largest size matching the aspect ratio that fits the GPU limit
			for (Size size : sizes) {
				double ratio = (double) size.width / size.height;
				Log.e("MainActivity", " p ratio " + size.width + "x" + size.height + " : "
						+ ratio);
				if (Math.abs(ratio - targetRatio) < ASPECT_TOLERANCE
						&& target < size.width && size.width <= maxSize) {
					target = size.width;
					optimalSize = size;
				}

				Log.e("MainActivity", " call ratio " + size.width + "x" + size.height
						+ " : " + ratio);

			}

			// Cannot find the one match the aspect ratio, ignore the requirement
			if (optimalSize == null) {
				Log.v("MainActivity", "No preview size match the aspect ratio");

				double minDiff = Double.MAX_VALUE;
				for (Size size : sizes) {
					if (Math.abs(size.height - targetHeight) < minDiff) {
						optimalSize = size;
						minDiff = Math.abs(size.height - targetHeight);
					}
				}

			}

			return optimalSize;
		}

		/*
		 * This is the method for setting Camera
		 */
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
		private void setUpCamera(int id, boolean isReverse) {
			
			mCameraInstance = getCameraInstance(id);

			if (mCameraInstance != null) {
				mCameraInstance.setPreviewCallbackWithBuffer(null);
				mCameraInstance.setPreviewCallback(null);
				setupFlashMode();
				Camera.Parameters param = mCameraInstance.getParameters();
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				screenwidth = dm.widthPixels;
				screenheight = dm.heightPixels;
				CameraInfo info = new CameraInfo();
				Camera.getCameraInfo(mCurrentCameraId, info);

				isFront = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);

				getOptimalSize(param.getSupportedPreviewSizes(), 1.33333333333333);

				List<Size> picSizes = param.getSupportedPictureSizes();
				
				Log.e("CamDebug", "mGPUImage.getRender().getMaxSize() : " + mGPUImage.getMaxSize() );
				Size uSize = getOptimalPicSize(picSizes, 1.33333333333333, mGPUImage.getMaxSize());

				
				Log.e("MainActivity", "!!!! " + uSize.width + " - " + uSize.height);

				// The values are swapped because the preview is laid out in portrait while picture
				// sizes are reported landscape. For example, a 2048x1536 picture gives a preview
				// of 1536 wide by 2048 high.
				int h = uSize.width;
				int w = uSize.height;
				Size sSize;

				param.setPreviewSize(640, 480);
				sSize = getOptimalPicSize(param.getSupportedPictureSizes(),
						1.33333333333333, mGPUImage.getRender().getMaxSize());

				picSize = sSize;
				param.setPictureSize(uSize.width, uSize.height);
				previewWidth = uSize.height;
				previewHeight = uSize.width;
				adjustSurfaceLayoutSize(previewHeight, previewWidth, true, screenwidth, screenheight, true);
				
				adjustSurfaceLayoutSize(previewHeight, previewWidth, true, screenwidth, screenheight, true);						

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					try {
						mCameraInstance.enableShutterSound(true);
					} catch (Exception e) {
					}
				}

				int degree = 0;

				// JPEG rotation is 90 for camera 0. Every other id gets 270 unless C.isHDPic is
				// set.
				if (mCamera.mCurrentCameraId == 0)
					param.setRotation(90);
				else {
					if(C.isHDPic)
						param.setRotation(90);
					else
						param.setRotation(270);
				}
				degree = getCameraDisplayOrientation();

				// Zoom is set up only for camera 0 with a non-zero maximum, and it is reset to
				// level 0 with factor 1 each time the camera opens.
				if (param.isZoomSupported()) {
					if (mCamera.mCurrentCameraId == 0) {
						maxZoom = param.getMaxZoom();
						if (maxZoom != 0) {
							isZoom = true;
							zoomValue = 1f;
							zoom = 0;
							layout_zoomView.setMaxZoom(maxZoom);
							layout_zoomView.setMaxRectSize(screenwidth);
							layout_zoomView.setZoomLevel(zoom);
						}
					}
				}

				maxZoom = param.getMaxZoom();

				if (param.getSupportedFocusModes() != null) {
					// Focus is configured only for camera 0. Auto is preferred, then infinity,
					// otherwise the device default stays.
					if (mCamera.mCurrentCameraId == 0) {
						if (param.getSupportedFocusModes().contains(
								Camera.Parameters.FOCUS_MODE_AUTO)) {

							param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
						} else if (param.getSupportedFocusModes().contains(
								Camera.Parameters.FOCUS_MODE_INFINITY)) {

							param.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);

						}
					}
				}

				switch (getWindowManager().getDefaultDisplay().getRotation()) {
				case Surface.ROTATION_0: // This is display orientation
					mCameraInstance.setDisplayOrientation(0);
					break;
				case Surface.ROTATION_90:
					mCameraInstance.setDisplayOrientation(90);
					break;
				case Surface.ROTATION_180:
					mCameraInstance.setDisplayOrientation(180);
					break;
				case Surface.ROTATION_270:
					mCameraInstance.setDisplayOrientation(270);
					break;
				default:
					break;
				}

				try {
					mCameraInstance.setParameters(param);
				} catch (Exception e) {
					// If the parameters are rejected, one retry is made with the picture
					// dimensions as the preview size. A second failure propagates out of
					// setUpCamera.
					param.setPreviewSize(w, h);
					mCameraInstance.setParameters(param);
				}

				
				
				mGPUImage.setScaleType(GPUImage.ScaleType.CENTER_CROP);
				mGPUImage.setUpCamera(mCameraInstance, degree, isFront, false);
				// This runs a second after setUpCamera returns, on mHandler, not during setup.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mGPUImage.getRender().setShowBlack(true);
					}
				}, 1000);
			} else {
				Toast.makeText(getBaseContext(), "Camera Not Starting",
						Toast.LENGTH_LONG).show();

			}
		}

		/*
		 * We need to stop the camera preview and release it
		 */
		public void releaseCamera() {
			// While mirror is set the camera is deliberately kept open, and nothing is stopped or
			// released.
			if (mirror)
				return;

			if (mCameraInstance != null) {
				try {
					mCameraInstance.stopPreview();
					if (mGPUImage != null) {
						// The GPU preview callback is detached before release so no frame arrives
						// for a released camera. If anything here throws, mCameraInstance stays
						// non-null.
						mGPUImage.clearPreviewCallback(mCamera.mCameraInstance);
						
						
					}
					mCameraInstance.release();
					mCameraInstance = null;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		/*
		 * This is some stuff to be done onPause() in the activity
		 */
		public void onPause() {
			releaseCamera();

		}

		/*
		 * This is some stuff to be done onResume() in the activity
		 */
		public void onResume() {
			// showBlack(true) is called before the camera is reopened, so it comes first on every
			// resume.
			showBlack(true);
			
			setUpCamera(mCurrentCameraId, false);

		}
	}


	private class BackCollaugeTask extends AsyncTask<Void, Void, Void> {
		File file;
		private File mData;
		private int idx;

		/**
		 * Any previous collage bitmap is recycled first so two full-size buffers are not held at
		 * once. ARGB_8888 takes 4 bytes per pixel, so 2000x1500 needs 12,000,000 bytes.
		 */
		public void initBitmap() {
			if (collBitmap != null) {
				collBitmap.recycle();
				collBitmap = null;
			}

			collBitmap = Bitmap.createBitmap(collagueWidth, collagueHeight,
					Bitmap.Config.ARGB_8888);

			bitPaint = new android.graphics.Paint(
					android.graphics.Paint.ANTI_ALIAS_FLAG);
			bitPaint.setAntiAlias(true);
			bitPaint.setFilterBitmap(true);
			bitPaint.setDither(true);

			collCanvas = new Canvas(collBitmap);
			// Any value other than 0, 1 or 2 leaves the new bitmap's initial pixels unpainted.
			switch (COLLBACKCOLOR) {
			case 0:
				collCanvas.drawColor(Color.WHITE);
				break;
			case 1:
				collCanvas.drawColor(Color.BLACK);
				break;
			case 2:
				collCanvas.drawColor(Color.GRAY);
				break;
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mData = null;

			Log.e("MainActivity", "COLLAGUE ERROR " + idx + " "
					+ (COLLAGE_COUNT - 1));

			try {
				// Saving only happens once the last collage cell, index COLLAGE_COUNT - 1, has
				// been filled.
				if (idx == COLLAGE_COUNT - 1) {
					glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
					// The same temporary file name is used every time, so each collage overwrites
					// the previous one.
					file = new File(mediaStorageDir.getPath()
							+ File.separator + "TMP_img" + ".jpg");
					// Rotates the stored orientation back by a quarter turn, wrapping only -90 to
					// 270. For example, 0 becomes 270 and 180 becomes 90.
					shotOri = shotOri - 90;
					if (shotOri == -90)
						shotOri = 270;
					FileOutputStream fos = new FileOutputStream(file);
					collBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();

					if (!isMute)
						editExif(file);
					else
						editExifCollague(file, true);
					final Uri uriGrid = Uri.parse(file.getPath());
					BitmapFactory.Options bitoption = new BitmapFactory.Options();
					bitoption.inSampleSize = 2;
					// The collage is decoded again from the written file. This copy is what gets
					// saved, so collBitmap can be recycled in the callback.
					Bitmap collage = BitmapFactory.decodeFile(file
							.getAbsolutePath());
					

					if (C.isConShot) {
						data = null;
						Bitmap mBitmap = null;
						// If decoding through the content resolver fails, mBitmap stays null and
						// is passed on as is.
						try {
							mBitmap = MediaStore.Images.Media.getBitmap(MainActivity.this.getContentResolver(), 
									Uri.parse("file://" + file.getAbsolutePath()));
						} catch (Exception e) {
						}

						long mCurrent = System.currentTimeMillis();
						String outputDate = fomattedDate(mCurrent);
						int mDateFormat = -1;
						if (C.isWaterMark)
							mDateFormat = C.isWaterMarkIndex;
						// This is a second quarter-turn step on top of the one above, so in the
						// con-shot branch shotOri moves by 180 in total. For example, 90 becomes 0
						// and then 270.
						shotOri = shotOri - 90;
						if (shotOri == -90)
							shotOri = 270;
						int orientation = imageOrientation(file);
						// For an image-capture request the target is C.mSaveUri with an empty file
						// name, not the app folder.
						if (!C.mIsImageCaptureIntent) {
							if (C.isGeoTag) {
								mGPUImage.saveToConshot(MainActivity.this.getApplicationContext(), mBitmap, false, 
										getContentResolver(), outputDate, mCurrent, C.LOACTION, C.FOLDERNAME, outputDate + ".jpg", MainActivity.this, 
										false, isFront, false, mDateFormat , false, orientation, true);
							} else {
								mGPUImage.saveToConshot(MainActivity.this.getApplicationContext(), mBitmap, false, 
										getContentResolver(), outputDate, mCurrent, null, C.FOLDERNAME, outputDate + ".jpg", MainActivity.this, 
										false, isFront, false, mDateFormat , false, orientation, true);
							}
						} else {
							if (C.isGeoTag) {
								mGPUImage.saveToConshot(MainActivity.this.getApplicationContext(), mBitmap, false, 
										getContentResolver(), outputDate, mCurrent, C.LOACTION, C.mSaveUri.toString(), "", MainActivity.this, 
										false, isFront, false, mDateFormat , false, orientation, true);
							} else {
								mGPUImage.saveToConshot(MainActivity.this.getApplicationContext(), mBitmap, false, 
										getContentResolver(), outputDate, mCurrent, null, C.mSaveUri.toString(), "", MainActivity.this, 
										false, isFront, false, mDateFormat , false, orientation, true);
							}
						}
						// Returning here skips the forced garbage collection at the end of
						// onPostExecute.
						return;
						
					} else {
						MainActivity.this.mGPUImage.saveToPictures(collage,
								".tempsme5",
								File.separator + "TMP_img_" + ".jpg",
								new GPUImage.OnPictureSavedListener() {

									@SuppressLint("NewApi") @Override
									public void onPictureSaved(Uri uri) {
										Intent intent = new Intent(
												MainActivity.this,
												View_Image.class);
										intent.putExtra("imageUri", uri);
										intent.putExtra("uriGrid", uriGrid);
										intent.putExtra("layoutHeight",
												layoutHeight);
										intent.putExtra("layoutWidth",
												layoutWidth);
										intent.putExtra("collWidth",
												collagueWidth);
										intent.putExtra("collHeight",
												collagueHeight);
										intent.putExtra("isSaveOrig",
												C.isSaveOrig);
										intent.putExtra("isAutoSave",
												C.isAutoSave);
										intent.putExtra("collagueWidth",
												collagueWidth);
										intent.putExtra("collagueHeight",
												collagueHeight);
										intent.putExtra("isFront", isFront);
										intent.putExtra("isRatioOne",
												isRatioOne);
										intent.putExtra("isPick",
												false);
										
										// The extra is only added for a non-zero collage mode, so
										// a receiver must treat its absence as false.
										if (COLLAGE_MODE != 0)
											intent.putExtra("isCollague", true);
										if (collBitmap != null) {
											collBitmap.recycle();
											collBitmap = null;
										}
										// These flags are cleared here so the next capture can
										// start only after the collage has been handed over.
										isIngKeyEvent = false;
										isIngFilterSwitch = false;

										data = null;
										isFocusing = false;

										isIngCapture = false;
										isIngshot = false;
										isFirstManual = false;

										layout_collagueView.setSelPosition(0);
										
										
										startActivity(intent);

									}

									@Override
									public void onCallSaved() {
									}

									@Override
									public void onProgress(int progress) {
									}

								});
					}

				}

			} catch (Exception e) {
			}

			Runtime.getRuntime().gc();
		}
	}

}
