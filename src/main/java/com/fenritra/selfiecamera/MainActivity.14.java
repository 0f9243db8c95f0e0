package com.fenritra.selfiecamera;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.grid.CollagueView;
import com.fenritra.selfiecamera.grid.GuideOverlayView;
import com.fenritra.selfiecamera.grid.RotateImageView;
import com.fenritra.selfiecamera.grid.ZoomView;
import com.fenritra.selfiecamera.tools.GPUImageFilterTools;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.VO;

@SuppressLint("SimpleDateFormat")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MainActivity extends Activity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		GPUImage.OnPictureSavedListener, SeekBar.OnSeekBarChangeListener {
	
	private int COLLAGE_MODE = 0;

	private int PADDING_NONE;
	private int PADDING_LIGHT;
	private int PADDING_BOLD;
	
	private long COLLAGUE_INTERVAL; 
	
	private boolean isMute = false;
	
	private boolean isTouchShot;
	private int mOrientation = 0;
	
	private int zoom = 0;
	private float zoomValue = 1.0f;
	private boolean mHasPinchZoomed;
	private int layoutWidth;
	private int layoutHeight;
	private int back_height;
	
	
	private static int e = 0;
	

	private Animation  fadeOutProgress;

	
	private GPUImage mGPUImage;
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster_1;
	private CameraLoader mCamera;

	private GuideOverlayView layout_guide;
	private ZoomView layout_zoomView;
	private CollagueView layout_collagueView;

	private GLSurfaceView glSurfaceView;

	private RotateImageView button_vignette;
	private RotateImageView button_Reset;
	
	private boolean isFocusing;

	private boolean isFirstManual;

	private boolean isIngCapture = false;

	
	LinearLayout layout_bottom;
	RelativeLayout layout_top;
	

	private RotateImageView btn_grid;
	private RotateImageView btn_touch_shot;
	private RotateImageView buttonAlbum;
	private RotateImageView button_random;
	private RotateImageView captureButton;
	private RotateImageView button_collage;
	private RotateImageView buttonTimer;
	private RotateImageView switchFlashMode;
	private RotateImageView img_switch_camera;
	private RotateImageView img_switch_setting;

	private ImageView iv_color;

	int shotOri;

	
	private SharedPreferences pref;
	private boolean isGrid;
	public int bright;
	
	private int COLLBACKCOLOR;
	private int colPadding;

	
	/**
	 * Must run after the views and radio groups are bound, since every branch below touches them.
	 */
	public void initPref() {
		isGrid = pref.getBoolean("isGrid", false);
		bright = pref.getInt("brightness", 0);
		// A stored brightness is applied only when it lies strictly between -100 and 100. The
		// default of 0 is applied.
		if(bright<100 && bright>-100) {
			setBrightness(bright);
		}
		if(isGrid!=true) {
			isGrid = false;
			btn_grid.setImageResource(R.drawable.ic_grid_all);
			layout_guide.setGuidelines(0);
		} else {
			btn_grid.setImageResource(R.drawable.ic_grid_all);
			isGrid = true;
			layout_guide.setGuidelines(1);
		}
		C.isOneShotMute = pref.getBoolean("isOneShotMute", false);
		C.isTouchShot = pref.getBoolean("isTouchShot", true);
		
		isTouchShot = pref.getBoolean("isTouchShot", false);
		if(isTouchShot!=true) {
			isTouchShot = false;
			btn_touch_shot.setImageResource(R.drawable.preview_btn_touch_shot);
		} else {
			isTouchShot = true;
			btn_touch_shot.setImageResource(R.drawable.preview_btn_touch_shot_sel);
		}

		// The defaults are colour 1 (black), light padding, and a 2000 ms interval.
		COLLBACKCOLOR = pref.getInt("COLLBACKCOLOR", 1);
		colPadding = pref.getInt("colPadding", PADDING_LIGHT);
		COLLAGUE_INTERVAL = pref.getLong("COLLAGUE_INTERVAL", 2000);
		layout_collagueView.setINTERVAL(COLLAGUE_INTERVAL);
		
		if(colPadding == PADDING_NONE) {
			rg_width.check(R.id.rbtn_none);
		} else if(colPadding == PADDING_LIGHT) {
			rg_width.check(R.id.rbtn_light);
		} else if(colPadding == PADDING_BOLD) {
			rg_width.check(R.id.rbtn_bold);
		}
		
		// The interval is matched by exact value. Any other stored value leaves rg_interval as it
		// was.
		switch((int)COLLAGUE_INTERVAL) {
		case 0:
			rg_interval.check(R.id.rbtn_manual);
			break;
		case 3000:
			rg_interval.check(R.id.rbtn_1s);
			break;
		case 2000:
			rg_interval.check(R.id.rbtn_2s);
			break;
		}
		
		// A colour outside 0 to 2 leaves rg_color as it was.
		switch(COLLBACKCOLOR) {
		case 0 :
			rg_color.check(R.id.rbtn_white);
			break;
		case 1:
			rg_color.check(R.id.rbtn_black);
			break;
		case 2:
			rg_color.check(R.id.rbtn_gray);
			break;
		}

		changeRadioButton();
	}
	
	/**
	 * Scales the preview to fit inside the available area using the smaller of the two factors.
	 * For example, a 1280x720 preview with useDeviceOrientation true is laid out 720 wide and 1280
	 * tall. In 1080x2000, factH is 1.5625 and factW is 1.5, so the result is 1080x1920.
	 */
	private void adjustSurfaceLayoutSize1(int previewWith,int previewHeight, boolean useDeviceOrientation,int availableWidth,
			int availableHeight, boolean isChangeImage) {
		Log.e("MainActivity", "!!! : " + availableWidth + " " + availableHeight);
		float tmpLayoutHeight, tmpLayoutWidth;
		if(useDeviceOrientation) {
			tmpLayoutHeight = previewWith;
			tmpLayoutWidth = previewHeight;
		} else {
			tmpLayoutHeight = previewHeight;
			tmpLayoutWidth = previewWith;
		}
		float factH, factW, fact;
		factH = availableHeight / (float) tmpLayoutHeight;
		factW = availableWidth / (float) tmpLayoutWidth;
		
		if (factH < factW) {
			fact = factH;
		} else {
			fact = factW;
		}
		Log.e("MainActivity", "!@@@ preview : " + previewWith + " x "
				+ previewHeight + " layout : " + availableWidth + " x "
				+ availableHeight);
		layoutHeight = (int) (fact * tmpLayoutHeight);
		layoutWidth = (int) (fact * tmpLayoutWidth);
		
		

		try {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			layout_top.setVisibility(View.VISIBLE);
			layout_bottom.setVisibility(View.VISIBLE);
			
			
			//상하단 대응

			layout_top.getLayoutParams();
			// This is the band left above and below the centred preview. In the 1080x2000 example
			// it is (2000-1920)/2 = 40.
			back_height = (availableHeight - layoutHeight) / 2;
			// A measure spec of 0 means UNSPECIFIED, so each panel reports its natural height, not
			// a size limited by the parent.
			layout_top.measure(0, 0);
			layout_bottom.measure(0, 0);
			Log.e("MainActivity", " back_height : "+back_height+" - layout_bottom.getHeight() : "+layout_bottom.getMeasuredHeight()+" "+layout_top.getMeasuredHeight());
			
			
			C.TOP_HIEHGT = layout_top.getMeasuredHeight();
			C.BOTTOM_HIEHGT = layout_bottom.getMeasuredHeight();
			
			
			int partWidthTop = availableWidth / 5;
			

			int partWidthBottom = availableWidth / 5;

			// bottom_panel

			iv_color.getLayoutParams();
			iv_color.measure(0, 0);
			// The three radio groups share the width left after two icon widths.
			int tmpW = (availableWidth - iv_color.getMeasuredWidth() * 2);

			ViewGroup.LayoutParams patmp = rg_color.getLayoutParams();
			patmp.width = tmpW;
			rg_color.setLayoutParams(patmp);

			ViewGroup.LayoutParams pa;
			patmp = rg_width.getLayoutParams();
			patmp.width = tmpW;
			rg_width.setLayoutParams(patmp);
			
			patmp = rg_interval.getLayoutParams();
			patmp.width = tmpW;
			rg_interval.setLayoutParams(patmp);
			

			// The bottom panel only grows to fill the band below the preview. It never shrinks
			// below its measured height.
			if(back_height>C.BOTTOM_HIEHGT) {
				pa = layout_bottom.getLayoutParams();
				pa.height = back_height;
				layout_bottom.setLayoutParams(pa);
				C.BOTTOM_HIEHGT = back_height;
			}
			
			
			pa = layout_top.getLayoutParams();
			pa.height = layout_bottom.getMeasuredHeight();
			layout_top.setLayoutParams(pa);
			C.TOP_HIEHGT = C.BOTTOM_HIEHGT;

		} catch (Exception e) {
			Log.e("MainActivity", "adjust layout e : " + e.toString());
		}
	}
	
	

	protected void adjustSurfaceLayoutSize(int previewWith,
			int previewHeight, boolean useDeviceOrientation,
			int availableWidth, int availableHeight, boolean mIsChangeImage) {
		Log.e("MainActivity", "!!! : " + availableWidth + " " + availableHeight);
		float tmpLayoutHeight, tmpLayoutWidth;

		if (useDeviceOrientation) {
			tmpLayoutHeight = previewWith;
			tmpLayoutWidth = previewHeight;
		} else {
			tmpLayoutHeight = previewHeight;
			tmpLayoutWidth = previewWith;
		}

		float factH, factW, fact;
		factH = availableHeight / (float) tmpLayoutHeight;
		factW = availableWidth / (float) tmpLayoutWidth;

		if (factH < factW) {
			fact = factH;
		} else {
			fact = factW;
		}
		Log.e("MainActivity", "!@@@ preview : " + previewWith + " x "
				+ previewHeight + " layout : " + availableWidth + " x "
				+ availableHeight);
		layoutHeight = (int) (fact * tmpLayoutHeight);
		layoutWidth = (int) (fact * tmpLayoutWidth);

		Log.e("MainActivity", "!@@@ preview : " + previewWith + " x "
				+ previewHeight + " layout : " + availableWidth + " x "
				+ availableHeight);
		Log.e("MainActivity", "!@@@ " + layoutWidth + " x " + layoutHeight
				+ " fact : " + fact);

		try {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
			
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);


			int partWidthTop = availableWidth / 5;
			
			// bottom_panel
			iv_color.getLayoutParams();
			iv_color.measure(0, 0);
			int tmpW = (availableWidth - iv_color.getMeasuredWidth() * 2);

			
			RelativeLayout.LayoutParams layoutParamsColor = 
					(RelativeLayout.LayoutParams)rg_color.getLayoutParams();
			layoutParamsColor.width = tmpW;
			rg_color.setLayoutParams(layoutParamsColor);

			RelativeLayout.LayoutParams layoutParamsWidth = 
					(RelativeLayout.LayoutParams)rg_width.getLayoutParams();
			layoutParamsWidth.width = tmpW;
			rg_width.setLayoutParams(layoutParamsWidth);
			RelativeLayout.LayoutParams layoutParamsInterval = 
					(RelativeLayout.LayoutParams)rg_interval.getLayoutParams();
			layoutParamsInterval.width = tmpW;
			rg_interval.setLayoutParams(layoutParamsInterval);
			
			C.TOP_HIEHGT = C.BOTTOM_HIEHGT;

		} catch (Exception e) {
			Log.e("MainActivity", "adjust layout e : " + e.toString());
		}
	}

	public void setShotOrientation() {
		shotOri = mOrientation;
	}

	/**
	 * Rounds to the nearest multiple of 90 and wraps 360 to 0. For example, 44 gives 0, 45 gives
	 * 90, and 316 gives 360, which wraps to 0.
	 */
	private static int roundOrientation(int orientation) {
		return ((orientation + 45) / 90 * 90) % 360;
	}

	/**
	 * The front camera adds the display rotation and the back camera subtracts it. Adding 360
	 * keeps the back result non-negative. For example, a back sensor at 90 with the display at 90
	 * gives 0, and a front sensor at 270 with the display at 90 gives 0.
	 */
	public int getCameraDisplayOrientation() {
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		int result;
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCamera.mCurrentCameraId, info);
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + degrees) % 360;
		} else { // back-facing
			result = (info.orientation - degrees + 360) % 360;
		}
		return result;
	}


	/**
	 * zoomValue is truncated, so 2.7 means level 2. The camera is only updated when the whole
	 * level changes. Any exception here is swallowed and zoom is left as already assigned.
	 */
	public void updateZoom() {
		try {
			int mAfterZoom = (int) (zoomValue);
			if (zoom != mAfterZoom) {
				zoom = mAfterZoom;
				mHasPinchZoomed = true;
				layout_zoomView.setZOOM_MODE(10);
				layout_zoomView.setZoomLevel(zoom);
				layout_zoomView.invalidate();
				if (mCamera != null) {
					if (mCamera.mCameraInstance != null) {
						Camera.Parameters localParameters = mCamera.mCameraInstance
								.getParameters();
						if (localParameters != null) {
							localParameters.setZoom(zoom);
							mCamera.mCameraInstance
									.setParameters(localParameters);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	int orig_x1;
	int orig_y1;
	int orig_x2;
	int orig_y2;
	int target_x1;
	int target_y1;
	int target_x2;
	int target_y2;

	public void setCollXY( int x1, int y1, int x2, int y2, int t_x1,
			int t_y1, int t_x2, int t_y2) {

		orig_x1 = x1;
		orig_y1 = y1;
		orig_x2 = x2;
		orig_y2 = y2;
		target_x1 = t_x1;
		target_y1 = t_y1;
		target_x2 = t_x2;
		target_y2 = t_y2;

	}

	/**
	 * Produces "IMG_" followed by yyyyMMdd_HHmmss on every supported level. Both format branches
	 * use the same pattern.
	 */
	public String fomattedDate(long time) {
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTimeInMillis(time);

		String format;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			format = "yyyyMMdd_HHmmss";
		} else {
			format = "yyyyMMdd_HHmmss";
		}

		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(format);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return "IMG_" + localSimpleDateFormat.format(localCalendar.getTime());
		} else {
			return localSimpleDateFormat.format(localCalendar.getTime());
		}
	}

	public void onCallSaved() {
		setResult(RESULT_OK);
		finish();
	}
	

	/**
	 * Clears the capture flags and resumes continuous rendering on the current camera. In collage
	 * mode, selection goes back to the first cell.
	 */
	public void onPictureSaved(Uri uri) {
		isFocusing = false;
		isIngCapture = false;
		if (COLLAGE_MODE != 0) {
			layout_collagueView.setVisible(true);
		}
		pb_loading.startAnimation(fadeOutProgress);

		mGPUImage.restartCamera(mCamera.mCameraInstance);
		glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

		if (COLLAGE_MODE != 0) {
			isFocusing = false;
			isIngCapture = false;
			isFirstManual = false;
			layout_collagueView.setSelPosition(0);
			layout_collagueView.setVisible(true);
			layout_collagueView.invalidate();
		}
		
		Runtime.getRuntime().gc();
	}

	private RoundedImageView pb_loading;
	
	
	private RadioGroup rg_interval, rg_width, rg_color;

	

	private ProgressBar pb_conshot;
	/**
	 * Values 1 through 9 show the bar and 10 hides it. Every value except 1 reapplies C.gfilter
	 * when it is set.
	 */
	public void onProgress(int progress) {
		
		pb_conshot.setProgress(progress);
		if (progress == 1)
			pb_conshot.setVisibility(View.VISIBLE);
		else {
			if (progress == 10) {
				pb_conshot.setVisibility(View.INVISIBLE);
			} else {
				pb_conshot.setVisibility(View.VISIBLE);
			}
			if (C.gfilter != null)
				mGPUImage.setFilter(C.gfilter);
		}	
	}

	private boolean isFront;
	private boolean isExif;
	private int firstExif;
	private int lastExif;
	private void editExifCollague(File pictureFile, boolean total){
		try {
			ExifInterface localexif = new ExifInterface(pictureFile.getAbsolutePath());
			// Only the first call computes both codes. Later calls reuse the cached firstExif and
			// lastExif while isExif stays true.
			if(!isExif) {
				isExif = true;
				
				// The value read from VO.collOrientation is replaced at once: the front camera
				// gives 270 and the back gives 90, so firstExif ends up as 8 or 6.
				int collOri = VO.collOrientation;
				if(isFront) {
					collOri = 270;
				} else {
					collOri = 90;
				}
				firstExif = roundOrientation(collOri); 
				Log.e("MainActivity", "part - Exif : "+firstExif+" mOrientation : "+collOri);
				
				// Turns a right angle into the EXIF orientation code: 0 becomes 1, 90 becomes 6,
				// 180 becomes 3 and 270 becomes 8.
				switch(firstExif) {
				case 0 :
					firstExif = 1;
					break;
				case 90 :
					firstExif = 6;
					break;
				case 180 :
					firstExif = 3;
					break;
				case 270 :
					firstExif = 8;
					break;
				}
				
				// For the front camera, 90 and 270 are swapped before rounding. For example, front
				// at 90 becomes 270, which gives code 8; 0 and 180 pass through unchanged.
				collOri = VO.collOrientation;
				if(isFront) {
					if(collOri==90) {
						collOri = 270;
					} else if(collOri==270) {
						collOri = 90;
					}
				} 
				lastExif = roundOrientation(collOri); 
				
				Log.e("MainActivity", "total - Exif : "+lastExif+" mOrientation : "+collOri);
				
				switch(lastExif) {
				case 0 :
					lastExif = 1;
					break;
				case 90 :
					lastExif = 6;
					break;
				case 180 :
					lastExif = 3;
					break;
				case 270 :
					lastExif = 8;
					break;
				}
			}
			// The total image gets lastExif, and each part gets firstExif.
			if(total) {
				localexif.setAttribute("Orientation", lastExif+"");
			} else {
				localexif.setAttribute("Orientation", firstExif+"");
			}
			
			localexif.saveAttributes();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private void editExif(File pictureFile){
		try {
			int exifValue = -1;
			int finalExif;
			int origExif;
			
			ExifInterface localexif = new ExifInterface(pictureFile.getAbsolutePath());
			
			// The front-camera swap is written back into mOrientation itself, so it changes what
			// every later reader of that field sees.
			if(isFront) {
				if(mOrientation==90) {
					mOrientation = 270;
				} else 	if(mOrientation==270) {
					mOrientation = 90;
				}
			} 
			// In this branch the angle comes only from mOrientation plus a fixed 270 or 90 chosen
			// by camera id. The file's own orientation tag is not read.
			if(isMute) {
				if(mCamera.mCurrentCameraId!=0) {
					finalExif = roundOrientation(mOrientation+270); 
				} else {
					finalExif = roundOrientation(mOrientation+90); 
				}
				Log.e("MainActivity", "!@!@  finalExif : "+finalExif+" mOrientation : "+mOrientation);
			} else {
				// Otherwise the file's existing rotation is added to mOrientation. For example, a
				// tag of 90 with mOrientation 180 gives 270.
				origExif = getImageOrientation(localexif);
				finalExif = roundOrientation(mOrientation+origExif); 
				Log.e("MainActivity", "!@!@ origExif: "+origExif+" finalExif : "+finalExif+" mOrientation : "+mOrientation);
			}

			localexif.setAttribute("Orientation", exifValue+"");
			localexif.saveAttributes();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns -1 when the file cannot be opened as EXIF.
	 */
	public int imageOrientation(File pictureFile) {
		ExifInterface localExifInterface = null;
		int rotation = -1;

		try {
			localExifInterface = new ExifInterface(
					pictureFile.getAbsolutePath());	
			rotation = getImageOrientation(localExifInterface);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
				
		return rotation;
	}
	
	
	private int editExifreturn(File pictureFile){
		int exifValue = -1;
		int origExif = 0;
		try {
			int finalExif;
			ExifInterface localexif;
			localexif = new ExifInterface(pictureFile.getAbsolutePath());
			
			if(isFront) {
				if(mOrientation==90) {
					mOrientation = 270;
				} else 	if(mOrientation==270) {
					mOrientation = 90;
				}
			}
			
			if(isMute) {
			
				if(mCamera.mCurrentCameraId!=Camera.CameraInfo.CAMERA_FACING_BACK) {
					finalExif = roundOrientation(mOrientation+270); 
				} else {
					finalExif = roundOrientation(mOrientation+90); 
				}
				Log.e("MainActivity", "!@!@  finalExif : "+finalExif+" mOrientation : "+mOrientation);
			} else {
				origExif = getImageOrientation(localexif);
				finalExif = roundOrientation(mOrientation+origExif); 
				Log.e("MainActivity", "!@!@ origExif: "+origExif+" finalExif : "+finalExif+" mOrientation : "+mOrientation);
			}

			localexif.setAttribute("Orientation", exifValue+"");
			localexif.saveAttributes();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The returned value is mOrientation after the front swap. origExif stays 0 when the
		// isMute branch runs or when the tag is missing or normal. With C.isConShot set and
		// origExif 0, a back camera at 90 returns (90+270)%360 = 180, and a front camera at 90
		// returns 180 as well.
		int tmpO = mOrientation;
		if(C.isConShot) {
			if(origExif==0) {
				if(isFront) {
					tmpO = (tmpO+90)%360;
				} else {
					tmpO = (tmpO+270)%360;
				}
			}
		}
				
		return tmpO;
	}
	
	
	
	/**
	 * Returns 0 when the tag is missing (default 1). It also returns 0 for the flip and transpose
	 * codes, since only the three pure rotations are matched.
	 */
	private int getImageOrientation(ExifInterface localExifInterface) throws IOException {
		int rotateAngle = 0;
		int orientation = localExifInterface.getAttributeInt(
				ExifInterface.TAG_ORIENTATION, 1);
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			rotateAngle += 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			rotateAngle += 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			rotateAngle += 270;
			break;
		}
		return rotateAngle;
	}


	
	 /**
	  * Every control gets the same degree so all icons turn together.
	  */
	 private void setOrientationIndicator(int degree) {
		 switchFlashMode.setDegree(degree);
		 btn_grid.setDegree(degree);
		 btn_touch_shot.setDegree(degree);
		 img_switch_camera.setDegree(degree);
		 img_switch_setting.setDegree(degree);
		 
		 button_collage.setDegree(degree);
		 buttonAlbum.setDegree(degree);
		 button_random.setDegree(degree);
		 captureButton.setDegree(degree);
		 buttonTimer.setDegree(degree);
		 button_vignette.setDegree(degree);
		 button_Reset.setDegree(degree);
	    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		switch (seekBar.getId()) {
		
		case R.id.sb_exposure:
			// The adjuster stays null until a filter has been chosen, so early moves are ignored.
			if (mFilterAdjuster_1 != null)
				mFilterAdjuster_1.adjust(progress);
			break;
			
			
		default:
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
