package com.fenritra.selfiecamera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.flurry.android.FlurryAgent;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.grid.DisplayUtil;
import com.fenritra.selfiecamera.grid.ZoomView;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;

@SuppressLint("SimpleDateFormat")
@TargetApi(14)
public class MainActivity extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, GPUImage.OnPictureSavedListener, SeekBar.OnSeekBarChangeListener {

	private static int e = 0;
	public int bright;
	private RelativeLayout bright_layout;

	private CameraLoader mCamera;
	private boolean isTouchShot;
	private SharedPreferences.Editor editor;

	private int zoom = 0;
	private float zoomValue = 1.0f;

	private float DRAG_MIN_DISTANCE;
	private boolean isZoom = false;

	private ZoomView layout_zoomView;

	/**
	 * Runs Image_Gray off the UI thread; execute must be given at least one Integer, since
	 * params[0] is read unconditionally.
	 */
	public class EffectAsnyTask_Gray extends AsyncTask<Integer, Void, Void> {

		Bitmap eff;

		/**
		 * 预备开始载，在UI线程中
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * 后台一步任务
		 */
		@Override
		protected Void doInBackground(Integer... params) {
			Image_Gray(params[0]);
			return null;
		}

		/**
		 * 任务完成后，在UI线程中
		 */
		@Override
		protected void onPostExecute(Void result) {
			// The isRecycled check keeps recycle from being called twice on the same bitmap.
			if (eff != null && eff.isRecycled() == false) {
				eff.recycle();
				System.gc();
			}
			super.onPostExecute(result);
		}
	}

	public class EffectAsnyTask_Sepia extends AsyncTask<Integer, Void, Void> {

		Bitmap eff;

		/**
		 * 预备开始载，在UI线程中
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * 后台一步任务
		 */
		@Override
		protected Void doInBackground(Integer... params) {
			Image_Sepia(params[0]);
			return null;
		}

		/**
		 * 任务完成后，在UI线程中
		 */
		@Override
		protected void onPostExecute(Void result) {
			if (eff != null && eff.isRecycled() == false) {
				eff.recycle();
				System.gc();
			}
			super.onPostExecute(result);
		}
	}

	public class EffectAsnyTask_Mirror extends AsyncTask<Integer, Void, Void> {

		Bitmap eff;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... params) {
			Image_Mirror(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (eff != null && eff.isRecycled() == false) {
				eff.recycle();
				System.gc();
			}
			super.onPostExecute(result);
		}
	}

	public class EffectAsnyTask_SpecialEffects extends
			AsyncTask<Integer, Void, Void> {

		Bitmap eff;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... params) {
			Image_SpecialEffects(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (eff != null && eff.isRecycled() == false) {
				eff.recycle();
				System.gc();
			}
			super.onPostExecute(result);
		}
	}

	public class EffectAsnyTask_Retouch extends AsyncTask<Integer, Void, Void> {

		Bitmap eff;

		/**
		 * 预备开始载，在UI线程中
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * 后台一步任务
		 */
		@Override
		protected Void doInBackground(Integer... params) {
			Image_Retouch(params[0]);
			return null;
		}

		/**
		 * 任务完成后，在UI线程中
		 */
		@Override
		protected void onPostExecute(Void result) {
			if (eff != null && eff.isRecycled() == false) {
				eff.recycle();
				System.gc();
			}
			super.onPostExecute(result);
		}
	}

	public class EffectAsnyTask_effects extends AsyncTask<Integer, Void, Void> {

		Bitmap eff;

		/**
		 * 预备开始载，在UI线程中
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * 后台一步任务
		 */
		@Override
		protected Void doInBackground(Integer... params) {
			Image_effect_effects(params[0]);
			return null;
		}

		/**
		 * 任务完成后，在UI线程中
		 */
		@Override
		protected void onPostExecute(Void result) {
			if (eff != null && eff.isRecycled() == false) {
				eff.recycle();
				System.gc();
			}
			super.onPostExecute(result);
		}
	}

	public class EffectAsnyTask_Adjustment extends AsyncTask<Integer, Void, Void> {

		Bitmap eff;

		/**
		 * 预备开始载，在UI线程中
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * 后台一步任务
		 */
		@Override
		protected Void doInBackground(Integer... params) {
			Image_adjustments(params[0]);
			return null;
		}

		/**
		 * 任务完成后，在UI线程中
		 */
		@Override
		protected void onPostExecute(Void result) {
			if (eff != null && eff.isRecycled() == false) {
				eff.recycle();
				System.gc();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Enum-like class with fixed instances; values() returns a clone so callers cannot reorder the
	 * shared array. The constructor ignores its name and ordinal.
	 */
	public static final class FlashMode {
		public static final FlashMode FlashModeAuto = new FlashMode("FlashModeAuto", 0);
		public static final FlashMode FlashModeTorch = new FlashMode("FlashModeTorch", 1);
		public static final FlashMode FlashModeOn = new FlashMode("FlashModeOn", 2);
		public static final FlashMode FlashModeOff = new FlashMode("FlashModeOff", 3);
		private static final FlashMode[] $VALUES;

		static {
			FlashMode[] modes = { FlashModeAuto, FlashModeTorch, FlashModeOn, FlashModeOff };
			$VALUES = modes;
		}

		public static FlashMode[] values() {
			return (FlashMode[]) $VALUES.clone();
		}

		private FlashMode(String name, int ordinal) {
		}
	}

	/**
	 * Unlike FlashMode, this enum has no torch mode.
	 */
	public enum FlashMode1 {
		FlashModeAuto,
		FlashModeOn,
		FlashModeOff
	}

	/**
	 * Same pattern as FlashMode: two fixed instances and a cloned values() array.
	 */
	public static final class ImageRatio {
		public static final ImageRatio RatioNormal = new ImageRatio("RatioNormal", 0);
		public static final ImageRatio Ratio1x1 = new ImageRatio("Ratio1x1", 1);
		private static final ImageRatio[] $VALUES;

		static {
			ImageRatio[] ratios = { RatioNormal, Ratio1x1 };
			$VALUES = ratios;
		}

		public static ImageRatio[] values() {
			return (ImageRatio[]) $VALUES.clone();
		}

		private ImageRatio(String name, int ordinal) {
		}
	}

	public class CameraLoader {
		private int mCurrentCameraId;
		private Camera mCameraInstance;

		public void switchCamera() {
			
			// Toggles between back and front; any id other than back becomes back.
			if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
				mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;// 前置
			} else {
				mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
			}
			
			// The current camera is released before the new id is saved and setUpCamera opens it,
			// so two instances are never held at once.
			releaseCamera();
			// commit() writes the id synchronously before the camera is reopened.
			editor.putInt("cameraId", mCurrentCameraId);
			editor.commit();
			setUpCamera(mCurrentCameraId, true);
			Log.e("ActivityCamera", "mCurrentCameraId : " + mCurrentCameraId);
		}
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			boolean result = false;
			// With no loader or no open camera the scale event is reported as not handled.
			if (mCamera == null || mCamera.mCameraInstance == null) {
				return result;
			}
			Camera.Parameters parameters = mCamera.mCameraInstance
					.getParameters();

			if (parameters != null) {

				// Span changes under 4 px are ignored so small finger jitter does not step the
				// zoom; only larger changes report the event as handled.
				if (Math
						.abs(detector.getPreviousSpan()
								- detector.getCurrentSpan()) >= 4) {
					result = true;

					if (isZoom) {
						if (detector.getScaleFactor() > 1f) {

							// Pinch-out raises the zoom by 2 steps per event, capped at
							// getMaxZoom(); e.g. zoom 28 with max 30 gives 30, and a later pinch
							// at 30 changes nothing.
							zoomValue = Math.min(zoom + 2, parameters.getMaxZoom());
							try {

								// Parameters are written only when the level actually moves, so
								// pinching at a limit makes no camera call. Exceptions from
								// setParameters are swallowed and the gesture goes on.
								if (zoom < zoomValue) {
									zoom = (int) zoomValue;
									// Same ZOOM_MODE value that onScaleBegin sets; onScaleEnd
									// switches it to 11.
									layout_zoomView.setZOOM_MODE(10);
									layout_zoomView.setZoomLevel(zoom);
									layout_zoomView.invalidate();
									parameters.setZoom(zoom);
									mCamera.mCameraInstance
											.setParameters(parameters);

								}
							} catch (Exception exception) {
							}
						} else if (detector.getScaleFactor() < 1f) {

							// Pinch-in lowers the zoom by 2, floored at 0; from 1 it goes to 0.
							zoomValue = Math.max(zoom - 2, 0);
							try {

								if (zoom > zoomValue) {
									zoom = (int) zoomValue;
									layout_zoomView.setZOOM_MODE(10);
									layout_zoomView.setZoomLevel(zoom);
									layout_zoomView.invalidate();
									parameters.setZoom(zoom);
									mCamera.mCameraInstance
											.setParameters(parameters);

								}
							} catch (Exception exception) {
							}
						}
					}
				}
			}
			return result;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {

			layout_zoomView.setZOOM_MODE(10);
			layout_zoomView.invalidate();
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {

			layout_zoomView.setZOOM_MODE(11);
			layout_zoomView.invalidate();
			super.onScaleEnd(detector);
		}

	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		public MyGestureDetector() {
			// The 5 dp threshold is converted to pixels once, when the detector is built.
			DRAG_MIN_DISTANCE = DisplayUtil.PixelFromDP(MainActivity.this, 5);

		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {

			FlurryAgent.logEvent("pic_clicked");
			// Reads C.isTouchShot, not this activity's isTouchShot field.
			if (C.isTouchShot) {
				capture_button();
			}
			return true;

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Acts only when the vertical movement dominates and is at least 10 px; distanceY 35
			// gives a brightness step of 3, and -35 gives -3.
			if (Math.abs(distanceY) > Math.abs(distanceX)
					&& Math.abs(distanceY) >= 10) {

				int distance = (int) (distanceY / 10);
				bright(distance);
				alertFilterAnimationBrightness(bright_layout);
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			FlurryAgent.logEvent("camera_switch_tap");
			// mCamera must be non-null here; unlike onScale, this path does not check it.
			mCamera.switchCamera();

			return super.onDoubleTap(e);
		}

		/**
		 * 左右滑动时随机切换一个滤镜并显示其名称
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// A fling of more than 100 px at over 200 px/s in either direction applies a randomly
			// chosen filter; the name shown comes from this array and the index passed to
			// handleFilter is offset by 200.
			String[] filter = { "Original", "Hope",
					"Sunrise", "Gum", "Passion", "Kiwi", "Piece", "Lemonade", "Nash",
					"Brief", "Vivid", "Zora", "Dramatic", "If", "Superstar",
					"Moonlight", "Fridge", "Navi", "Blossom", "Forever", "Sky",
					"king", "Tender", "Zak", "Ice", "Lord", "Space", "Cookie",
					"Alice", "Liberty", "Scarlet", "Luna", "Cold", "Shadow",
					"Frontpage", "Plum", "Vampire", "Imk", "Dilation", "Gray",
					"Feel", "Tear", "Whity", "Sad", "Again", "Endless", "Jazz", "Folk",
					"Blues", "Electronic", "Treble", "Unique", "Soul", "Samba", "Pop",
					"Gypsy", "False", "Negative", "Emboss", "Posture", "Mix",
					"Sketch", "Blur" };
			int random = new Random().nextInt(filter.length);
			int index = random + 200;
			String f = filter[random];
			if (e2.getX() - e1.getX() > 100
					&& velocityX > 200) {
				int previous = index - 1;
				if (previous < 0) {
					index = (filter.length - 1);
				}
				handleFilter(false, -1, -1, -1, -1, -1, -1, -1, index, -1);
				alertFilterAnimation(f);
			} else if (e1.getX() - e2.getX() > 100
					&& Math.abs(velocityX) > 200) {
				int next = index + 1;
				handleFilter(false, -1, -1, -1, -1, -1, -1, -1, index, -1);
				alertFilterAnimation(f);
			}
			return false;
		}

	}
}
