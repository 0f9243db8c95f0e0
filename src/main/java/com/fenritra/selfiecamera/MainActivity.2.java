package com.fenritra.selfiecamera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_3;
import com.fenritra.selfiecamera.gallery.View_Image;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.grid.RotateImageView;
import com.fenritra.selfiecamera.grid.SettingDialog;
import com.fenritra.selfiecamera.grid.SharedPreference;
import com.fenritra.selfiecamera.grid.VerticalSeekBar;
import com.fenritra.selfiecamera.tools.Unlock_Rating;

import java.io.File;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.Rotation;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFSierraFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFSutroFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFToasterFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFValenciaFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFWaldenFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFXprollFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF2Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF3Filter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_SunnyFilter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_TexasFilter;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH) @SuppressLint("SimpleDateFormat") public class MainActivity extends Activity implements android.view.View.OnClickListener, RadioGroup.OnCheckedChangeListener, GPUImage.OnPictureSavedListener, SeekBar.OnSeekBarChangeListener{
	private static int e = 0;
    private SharedPreferences.Editor editor;
    private int initCount;
	private boolean isRate;
	Unlock_Rating dialog;
	boolean isIngshot;
	View vShutter;

	View viewSelected;
	
	private CameraLoader mCamera;
	private GLSurfaceView glSurfaceView;
	private GPUImageLookupFilter vampire, surgargold, smorkey, spotlight;
	private GPUImageSepiaFilter_3 yellowFilter;
	private GPUImageVignetteFilter vfilter;
	private GPUImageSketchFilter sketchFilter;
	private GPUImageSaturationFilter saturFilter;
	private IF2Filter threeColors;
    private IF3Filter shine;
    private IFSierraFilter sieraFilter;
    private IFValenciaFilter valenciaFilter;
    private IFToasterFilter toasterFilter;
    private IFSutroFilter sutroFilter;
    private IFWaldenFilter waldenFilter;
    private IFXprollFilter xprollFilter;
    private NG_SunnyFilter sunnyFilter;
    private NG_TexasFilter texasFilter;
	private boolean isCountingDown = false;
	private boolean isDelayCapture = false;

	private int TIMER_TIME;
	private boolean isFocusing;


	private TextView timerCounterTextView;
	private View timerActionBar;
	private View timerMenuBar;
	public boolean focusOnFragment = true;

	private boolean isRatioOne;

	private long COLLAGUE_INTERVAL;

	private boolean isIngKeyEvent;

	private ProgressBar pb_conshot;
	private TextView tv_filter_length;
	
	private GPUImage mGPUImage;
	
	private int width, layoutWidth, layoutHeight;

	private boolean isFront;
	
	int screenheight,screenwidth;
	
	private RotateImageView switchFlashMode;

	private VerticalSeekBar sb_exposure;
	
	private boolean isIngFilterSwitch;
	
	private View topBarView;
	private SeekBar timerSeekBar;
	
	public int isCollMode;


	private Typeface thinFace;
	public boolean isFlashOn = false;
	Camera c = null;
	String DefaultFolderName = "Cam";

	File file3;
	long l;
	String str;
	Message localMessage;
	long startWhen;
	String shareFilePath;
	int shotOri;
	int smileFilter;
	LinearLayout smile_gallery;
	int target_x1;
	int target_x2;
	int target_y1;
	int target_y2;

	SharedPreference sharedPreference;
	SettingDialog settingdialog;
	SettingDialog settingdialogbrightnesschange;
	SettingDialog settingdialogcamerachange;
	SettingDialog settingdialogcollagepic;
	SettingDialog settingdialogflip;
	SettingDialog settingdialogswipefilter;
	SettingDialog settingdialogtouch;
	SettingDialog settingdialogvolumeclick;
	SettingDialog settingdialogzoom;


	private int FILTER_CATE_MODE=44;
	private int COLLAGE_MODE = 0;
	private int COLLAGE_COUNT = 0;

    private boolean isMute = false;
    private int countDownCount = 0;
    
    private int mOrientation = 0;

    int MODE_ZOOM = 6;
	private int zoom = 0;
	private float zoomValue = 1.0f;
	
	boolean mirror = false;
	
	int LIGHT_ONE_MODE = 0;
	int LIGHT_TWO_MODE = 0;
	int LIGHT_THREE_MODE = 0;
	private float[] colorPoint = new float[]{0.0f,0.0f,0.0f};

	
	/**
	 * These numbers are initial capacities only, and the lists can grow past them.
	 */
	public ArrayList effects_images_small = new ArrayList(10);
	public ArrayList adjustments_images_small = new ArrayList(17);
	public ArrayList specialeffects_images_small = new ArrayList(10);
	public ArrayList retouch_images_small = new ArrayList(2);
	public ArrayList gray_images_small = new ArrayList(7);
	public ArrayList sepia_images_small = new ArrayList(8);
	public ArrayList mirror_images_small = new ArrayList(14);
	public ArrayList galaxy_new_images_small = new ArrayList(17);

	// Rating dialog: remember the choice and open the store page
	View.OnClickListener posi = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			editor.putBoolean("isRate", true);
			editor.commit();
			isRate = true;
			initCount = initCount + 1;
			dialog.cancel();
			dialog.dismiss();
			Intent marketLaunch = new Intent("android.intent.action.VIEW");
			marketLaunch.setData(Uri.parse("market://details?id=" + getPackageName()));
			startActivity(marketLaunch);
		}
	};

	/**
	 * Declining the rating dialog closes the activity.
	 */
	View.OnClickListener nega = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

    private Rotation lightRotation = Rotation.NORMAL;


	private boolean isIngCapture = false;

	private boolean vertiLight;

    private int tmpXPadding = 0;
    private int tmpYPadding = 0;

	boolean isFirstStarted = false;

	/**
	 * Built without a Looper, this Handler is bound to the thread that creates the activity, so
	 * every case runs on the UI thread and may touch views and start activities.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 44:
				// Case 44 takes one collage or continuous frame. In mute mode the render output
				// supplies the frame, and the result reaches collagueCallback only in the non-mute
				// branch.
				if (mCamera.mCameraInstance != null && mCamera != null) {
                    if(shutterCallback != null) {
                        shutterCallback.onShutter();
                    }
                    if(isMute) {
						// silent capture is taken from the render output instead of the camera
						mGPUImage.getRender().captureConshot = true;
                    } else {
					// Before the camera captures, the preview callback is removed and rendering
					// switches to on-demand, so no preview frames are pushed while takePicture
					// runs.
					mCamera.mCameraInstance.setPreviewCallback(null);
					glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
					mCamera.mCameraInstance.takePicture(null, null, collagueCallback);
                    }
				}
				break;

			case 112:
				// timer countdown: one tick per second until arg1 reaches zero
				if (msg.arg1 == 0) {

					try {
						takePicture();
					} catch (Exception e) {
						e.printStackTrace();

					}

				} else {

					// A fresh pooled message is needed because the Looper recycles msg after
					// handleMessage returns. For example, arg1 = 3 ticks through 2, 1 and 0, so
					// the picture comes about three seconds later.
					localMessage = Message.obtain();
					localMessage.what = 112;
					localMessage.arg1 = msg.arg1 - 1;
					sendMessageDelayed(localMessage, 1000);
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			break;
			
			// Case 82 finishes a single shot. It opens View_Image on the temp file and then saves
			// the bitmap through saveToConshot.
			case 82:
				glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
				if (C.isConShot) {
					pb_conshot.setProgress(1);
				}
				
				File tempDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".tempsme5");
				if (!tempDirectory.exists()) {
					if (!tempDirectory.mkdirs()) {
						Log.d(C.FOLDERNAME, "failed to create directory");
						// If the folder cannot be created, no preview opens and nothing is saved.
						// The busy flags keep their current values.
						break;
					}
				}
				File tempFile = new File(tempDirectory.getPath() + File.separator + "TMP_img_" + ".jpg");
				if (C.isConShot) {
					pb_conshot.setProgress(1);
				}
				
				editExif(tempFile);
				// The orientation is read back only after editExif has run on the same file.
				int exifOri = editExifreturn(tempFile);
				
				Uri savingURI = Uri.parse(tempDirectory.getPath() + File.separator + "TMP_img" + ".jpg");

				Intent intent = new Intent(MainActivity.this, View_Image.class);
				intent.putExtra("imageUri", savingURI);
				
				intent.putExtra("layoutHeight", layoutHeight);
				intent.putExtra("layoutWidth", layoutWidth);
				intent.putExtra("isSaveOrig", C.isSaveOrig);
				intent.putExtra("isAutoSave", C.isAutoSave);
				intent.putExtra("isFront", isFront);
				// In collage modes 6 and 7, isRatioOne is sent only when COLLAGE_MODE is 0.
				// Otherwise the extra is absent and View_Image falls back to its own default.
				if(isCollMode == 6 || isCollMode == 7) {
					if(COLLAGE_MODE == 0) {
						intent.putExtra("isRatioOne", true);
					}
				} else {
					intent.putExtra("isRatioOne", isRatioOne);
				}
				intent.putExtra("isPick", false);
				if(COLLAGE_MODE != 0) {
					intent.putExtra("isCollague", true);
				}
				
				// The busy flags are cleared before the preview starts, so the controls respond
				// again when the user returns.
				isIngKeyEvent = false;
				isIngFilterSwitch = false;
				isFocusing = false;
				isIngCapture = false;
				isIngshot = false;
				startActivity(intent);
				
				
				Bitmap bitmap = null;
				try {
					// If decoding fails, the exception is swallowed and bitmap stays null when
					// passed on.
					bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse("file://" + tempFile.getAbsolutePath()));
				} catch (Exception e) {
				}
				
				final long currentTimeMillis = System.currentTimeMillis();
				final String screenTime = fomattedDate(currentTimeMillis);

				
                // -1 means no watermark whenever C.isWaterMark is off.
                int waterMarkIndex = -1;
                if(C.isWaterMark) {
                    waterMarkIndex = C.isWaterMarkIndex;
                }
				
                boolean isCollague = false;
				if(isCollMode == 6 || isCollMode == 7) {
					isCollague = true;
				}

				// Nanoseconds are divided by 1,000,000 to give milliseconds, so 250,000,000 ns
				// logs as 250ms.
				Log.e("Pax", "Time conshot : " + (System.nanoTime() - startWhen)/1000000 + "ms");
				
				// An image-capture intent writes to C.mSaveUri with an empty file name. A normal
				// launch writes to C.FOLDERNAME as "<timestamp>.jpg". A location is passed only
				// when geotagging is on.
				if(C.mIsImageCaptureIntent) {
					if(C.isGeoTag) {
						mGPUImage.saveToConshot(getApplicationContext(), bitmap, false, getContentResolver(), screenTime, currentTimeMillis, C.LOACTION, C.mSaveUri.toString(), "", MainActivity.this, false, isFront, false, waterMarkIndex, isCollague, exifOri, false);
					} else {
						mGPUImage.saveToConshot(getApplicationContext(), bitmap, false, getContentResolver(), screenTime, currentTimeMillis, null, C.mSaveUri.toString(), "", MainActivity.this, false, isFront, false, waterMarkIndex, isCollague, exifOri, false);
					}
				} else  if (C.isGeoTag) {
					mGPUImage.saveToConshot(getApplicationContext(), bitmap, false, getContentResolver(), screenTime, currentTimeMillis, C.LOACTION, C.FOLDERNAME, screenTime + ".jpg", MainActivity.this, false, isFront, false, waterMarkIndex, isCollague, exifOri, false);
				} else {
					mGPUImage.saveToConshot(getApplicationContext(), bitmap, false, getContentResolver(), screenTime, currentTimeMillis, null, C.FOLDERNAME, screenTime + ".jpg", MainActivity.this, false, isFront, false, waterMarkIndex, isCollague, exifOri, false);					
				}

				
				break;
			case 83:
				File tempDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".tempsme5");
				if (!tempDir.exists()) {
					if (!tempDir.mkdirs()) {
						Log.d(C.FOLDERNAME, "failed to create directory");
						break;
					}
				}
				// Each frame gets its own file by index, so COLLAGUECOUNT 2 gives TMP_img_2.jpg
				// and earlier frames are not overwritten.
				final File tempCollagueFile = new File(tempDir.getPath() + File.separator + "TMP_img_" + C.COLLAGUECOUNT + ".jpg");
			
					editExifCollague(tempCollagueFile, false);
					
					// With a zero interval the busy flags are cleared after every frame. With any
					// other interval they stay set between frames.
					if (COLLAGUE_INTERVAL == 0) {
						isIngKeyEvent = false;
						isIngFilterSwitch = false;
						isFocusing = false;
						isIngCapture = false;
						isIngshot = false;
					}
					
					// the first collage frame is flagged so the task can start a new collage
					if (C.COLLAGUECOUNT == 0) {
						new BackCollaugeTask(tempCollagueFile, true, C.COLLAGUECOUNT).execute();
					} else {
						new BackCollaugeTask(tempCollagueFile, false, C.COLLAGUECOUNT).execute();
					}                        

					// The counter is incremented only after the task is created, so the task
					// receives the index the frame was saved under.
					C.COLLAGUECOUNT++;
				
				break;

			case 581:
				// TIMER_TIME is zeroed before actionPic is called.
				TIMER_TIME = 0;
				actionPic();
				break;

			default:
				break;

			}
			
		}
		
	};

}
