package com.fenritra.selfiecamera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fenritra.selfiecamera.camhelper.CameraHelper;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.grid.CollagueView;
import com.fenritra.selfiecamera.grid.DisplayUtil;
import com.fenritra.selfiecamera.grid.FocusRectangle;
import com.fenritra.selfiecamera.grid.GuideOverlayView;
import com.fenritra.selfiecamera.grid.ProgressWheel;
import com.fenritra.selfiecamera.grid.RadioButtonCenter;
import com.fenritra.selfiecamera.grid.RotateImageView;
import com.fenritra.selfiecamera.grid.SharedPreference;
import com.fenritra.selfiecamera.grid.VerticalSeekBar;
import com.fenritra.selfiecamera.grid.ZoomView;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImage.OnPictureSavedListener;
import jp.co.cyberagent.android.gpuimage.GPUImage.ScaleType;

/**
 * Camera screen that renders the preview through GPUImage and handles its own clicks, radio
 * groups, seek bars and picture-saved callbacks.
 */
@SuppressLint({ "SimpleDateFormat" })
@TargetApi(14)
public class MainActivity extends Activity implements OnClickListener,
		OnCheckedChangeListener, OnPictureSavedListener,
		OnSeekBarChangeListener {

	private int cameraCount;

	/** for timer **/
	private SeekBar timerSeekBar;
	private TextView timerCounterTextView;
	private View timerMenuBar;
	private View timerActionBar;

	private int PADDING_NONE;
	private int PADDING_LIGHT;
	private int PADDING_BOLD;

	private CameraLoader mCamera;
	private FlashMode flashMode;
	private ImageRatio imageRatio;
	private RotateImageView switchFlashMode;

	private RotateImageView button_Reset,buttonTimer,button_collage,button_vignette,buttonAlbum,button_random;
	
	// Row picked in the collage list through item_rense; the panel animations treat 0 as having no
	// collage and >0 as showing layout_rense_bottom and the collage view.
	private int COLLAGE_MODE = 0;
	
	//member
	private View bottomMaskView;
	private View fullScreenMaskView;
	private View captureMaskView;
	private RotateImageView img_switch_setting;
	private RotateImageView img_switch_camera;
	private RotateImageView captureButton;
	private RotateImageView btn_touch_shot;
	private RotateImageView btn_grid;
	private View topBarView;
	private ImageButton captureDelayButton;
	private ImageButton btn_hide_Filter;
	private GPUImage mGPUImage;
	private TextView filterNameTextView;
	private GuideOverlayView layout_guide;
	private View layout_black;
	private ImageView mFlashFrame;
	private TextView btn_favnew;
	private TextView tv_filter_length;
	private TextView bright_text;
	private RelativeLayout bright_layout;
	private VerticalSeekBar sb_exposure;
	private Typeface thinFace;
	private Animation fadeOutSbEx;
	
	public ImageLoader imageLoader;
	private GLSurfaceView glSurfaceView;
	private ImageButton backpress;
	
	RelativeLayout gallery_layout;

	Animation anim_bottom_show, animhidebtn,animsgallerybtn;
	View vShutter;
	RelativeLayout layout_top;
	LinearLayout layout_bottom;
	
	LinearLayout pic_btn_gallery,fav_gallery,smile_gallery,fantasy_gallery,eternity_gallery,galaxy_gallery,
	bnw_gallery,rythm_gallery,rest_gallery,overlay_gallery,overlay_gallery2,overlay_gallery3,mirror_gallery,
	galaxynew;
	
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleDetector;
	
	private ZoomView layout_zoomView;
	private CollagueView layout_collagueView;
	private RadioButtonCenter rbtn_c1, rbtn_c2, rbtn_c3, rbtn_c4, rbtn_c5;
	private LinearLayout layout_rense;
	private RelativeLayout layout_rense_bottom;
	private LinearLayout layout_filter;
	private RadioGroup rg_rense, rg_color, rg_width, rg_ratio, rg_interval;
	private FocusRectangle focusView;
	private ImageView iv_color;

	ProgressBar pBar;
	private ProgressWheel pb_collague;
	private ProgressBar pb_conshot;

	DisplayImageOptions options, optionsJpegCallback;

	SharedPreference sharedPreference;
	
	private boolean isFirst;
	private boolean isTouchShot;
	// Set elsewhere; aniDownRense_1 clears it at its end and then posts message 581 after 1000 ms,
	// so each setting fires that message once.
	private boolean isCloseWithPic;

	// Set only when the filter panel opens while both rense panels are showing; aniDownRense_2
	// clears it as it chains into aniDownRense_1.
	private boolean isWithClose;

	private View layout_touch;

	AdapterView.OnItemClickListener item_rense;

	private Animation flashAnimation;
	private Animation aniUpRense_filter, aniDownRense_filter;
	private Animation aniUpRense_1, aniDownRense_1;
	private Animation aniUpRense_2, aniDownRense_2;

	public enum FlashMode {
		FlashModeAuto,
		FlashModeTorch,
		FlashModeOn,
		FlashModeOff
	}

	// Static, so every instance shares it, and each onCreate rebuilds it from external storage.
	// The folder is not created here.
	private static String IMAGE_SAVE_PATH;

	/** file setting **/

	private CameraHelper mCameraHelper;
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	// Order matters: requestWindowFeature must run before setContentView, or Android throws. Views
	// are looked up only after the layout is set.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Mode 0 is MODE_PRIVATE. This "lumera" handle is only the source for the one-time copy;
		// after that, pref is swapped for "s_lumera".
		pref = getSharedPreferences("lumera", 0);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// fullscreen

		
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		setContentView(R.layout.activity_camera);
		findViewById(R.id.button_capture).setOnClickListener(this);
		findViewById(R.id.button_vignette).setOnClickListener(this);
		findViewById(R.id.button_Reset).setOnClickListener(this);
		findViewById(R.id.button_timer).setOnClickListener(this);
		findViewById(R.id.button_capture_delay).setOnClickListener(this);
		findViewById(R.id.button_random).setOnClickListener(this);
		findViewById(R.id.img_switch_flash_mode).setOnClickListener(this);
		findViewById(R.id.img_switch_setting).setOnClickListener(this);
		findViewById(R.id.button_collage).setOnClickListener(this);
		findViewById(R.id.button_album).setOnClickListener(this);
		findViewById(R.id.img_switch_camera).setOnClickListener(this);
		findViewById(R.id.btn_touch_shot).setOnClickListener(this);
		findViewById(R.id.btn_grid).setOnClickListener(this);
		layout_black = findViewById(R.id.layout_black);
		// Init ImageLoader
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		gallery_layout = (RelativeLayout) findViewById(R.id.gallery_layout);
		vShutter = findViewById(R.id.vShutter);
		layout_guide = (GuideOverlayView) findViewById(R.id.layout_guide);
		switchFlashMode = (RotateImageView) findViewById(R.id.img_switch_flash_mode);
		img_switch_setting = (RotateImageView) findViewById(R.id.img_switch_setting);
		btn_touch_shot = (RotateImageView) findViewById(R.id.btn_touch_shot);
		btn_grid = (RotateImageView) findViewById(R.id.btn_grid);
		img_switch_camera = (RotateImageView) findViewById(R.id.img_switch_camera);
		button_collage = (RotateImageView) findViewById(R.id.button_collage);
		captureButton = (RotateImageView) findViewById(R.id.button_capture);
		buttonTimer 			= 	(RotateImageView)findViewById(R.id.button_timer);
		buttonAlbum 			= 	(RotateImageView)findViewById(R.id.button_album);
		
		button_random 			=   (RotateImageView)findViewById(R.id.button_random);
		button_vignette 		=	(RotateImageView)findViewById(R.id.button_vignette);
		button_Reset 			=   (RotateImageView) findViewById(R.id.button_Reset);
		btn_favnew				=   (TextView)findViewById(R.id.btn_favnew);
		captureDelayButton = (ImageButton) findViewById(R.id.button_capture_delay);
		fadeOutSbEx = AnimationUtils.loadAnimation(this, R.anim.fade_out_sb);
        fadeOutSbEx.setFillAfter(true);
        
        tv_filter_length = (TextView)findViewById(R.id.tv_filter_length);
        tv_filter_length.setTypeface(thinFace);
        
        sb_exposure = (VerticalSeekBar)findViewById(R.id.sb_exposure);
        sb_exposure.setOnSeekBarChangeListener(this);
        // With fillAfter set, the exposure bar stays at the faded end state once this animation
        // finishes.
        sb_exposure.startAnimation(fadeOutSbEx);
        
		// These lookups return the same views bound above. setOnClickListener replaces the earlier
		// listener rather than adding one, so each button still fires once per tap.
		btn_touch_shot = (RotateImageView) findViewById(R.id.btn_touch_shot);
		btn_touch_shot.setOnClickListener(this);
		// Flash option
		switchFlashMode = (RotateImageView) findViewById(R.id.img_switch_flash_mode);
		switchFlashMode.setOnClickListener(this);
		btn_grid = (RotateImageView) findViewById(R.id.btn_grid);
		btn_grid.setOnClickListener(this);
		img_switch_setting = (RotateImageView) findViewById(R.id.img_switch_setting);
		img_switch_setting.setOnClickListener(this);
		button_collage = (RotateImageView) findViewById(R.id.button_collage);
		button_collage.setOnClickListener(this);
		img_switch_camera = (RotateImageView) findViewById(R.id.img_switch_camera);
		img_switch_camera.setOnClickListener(this);
		buttonAlbum = (RotateImageView)findViewById(R.id.button_album);
		buttonAlbum.setOnClickListener(this);
		button_random = (RotateImageView)findViewById(R.id.button_random);
		button_random.setOnClickListener(this);
		captureButton = (RotateImageView) findViewById(R.id.button_capture);
		captureButton.setOnClickListener(this);
		buttonTimer = (RotateImageView)findViewById(R.id.button_timer);
		buttonTimer.setOnClickListener(this);
		button_vignette = (RotateImageView)findViewById(R.id.button_vignette);
		button_vignette.setOnClickListener(this);
		button_Reset =  (RotateImageView) findViewById(R.id.button_Reset);
		button_Reset.setOnClickListener(this);
		
		timerActionBar = (View) findViewById(R.id.timer_action_bar);
		btn_hide_Filter = (ImageButton) findViewById(R.id.btn_hide_Filter);
		backpress = (ImageButton) findViewById(R.id.backpress);
		timerCounterTextView = (TextView) findViewById(R.id.timer_counter_text_view);
		filterNameTextView = (TextView) findViewById(R.id.filter_name_text_view);
		topBarView = (View) findViewById(R.id.top_bar_view);
		bottomMaskView = (View) findViewById(R.id.bottom_mask_view);

		glSurfaceView = (GLSurfaceView) findViewById(R.id.surfaceView);
		layout_zoomView = (ZoomView) findViewById(R.id.layout_zoomview);

		mFlashFrame = (ImageView) findViewById(R.id.layout_flash_frame);
		fullScreenMaskView = (View) findViewById(R.id.fullscreen_mask_view);
		captureMaskView = (View) findViewById(R.id.capture_mask_view);

		pBar = (ProgressBar) findViewById(R.id.progressBar);
		pb_collague = (ProgressWheel) findViewById(R.id.pb_collague);

		rbtn_c1 = (RadioButtonCenter) findViewById(R.id.rbtn_c1);
		rbtn_c2 = (RadioButtonCenter) findViewById(R.id.rbtn_c2);
		rbtn_c3 = (RadioButtonCenter) findViewById(R.id.rbtn_c3);
		rbtn_c4 = (RadioButtonCenter) findViewById(R.id.rbtn_c4);
		rbtn_c5 = (RadioButtonCenter) findViewById(R.id.rbtn_c5);


		layout_rense = (LinearLayout) findViewById(R.id.layout_rense);
		layout_rense_bottom = (RelativeLayout) findViewById(R.id.layout_rense_bottom);

		layout_collagueView = (CollagueView) findViewById(R.id.layout_collageview);

		bright_text = (TextView)findViewById(R.id.tv_brightness);
		bright_text.setTypeface(thinFace);
		
		bright_layout = (RelativeLayout) findViewById(R.id.rela_brightness);

		// Copy the old "lumera" settings into "s_lumera" once
		SharedPreferences newPref = getSharedPreferences("s_lumera",
				Context.MODE_PRIVATE);
		editor = newPref.edit();
		// Runs once per install. If the old file lacks a key, the copy gets the default given
		// here: isAutoSave true, timer/cameraId/brightness 0, the rest false.
		boolean isSetFirst = newPref.getBoolean(
				"isSetFirst",false);
		if(!isSetFirst){
			editor.putBoolean("isSetFirst", true);
			editor.commit();
			
			editor.putBoolean("isFirst", pref.getBoolean("isFirst", false));
			editor.putBoolean("isRate", pref.getBoolean("isRate", false));
			editor.putInt("initCount", pref.getInt(
					"initCount", 0));
			editor.putBoolean("isSaveOrig", pref.getBoolean("isSaveOrig", false));
			editor.putBoolean("isAutoSave", pref.getBoolean("isAutoSave", true));
			editor.putBoolean("isCo", pref.getBoolean("isCo", false));
			editor.putInt("timer", pref.getInt(
					"timer", 0));
			editor.putInt("cameraId", pref.getInt(
					"cameraId", 0));
			editor.putInt("brightness", pref.getInt("brightness", 0));
			editor.commit();
		}
		
		// From here on, pref and editor refer to "s_lumera", so every later read and commit goes
		// to the new file.
		pref = newPref;
		editor = pref.edit();
		
		PADDING_NONE = 0;
		PADDING_LIGHT = DisplayUtil.PixelFromDP(this, 2);
		PADDING_BOLD = DisplayUtil.PixelFromDP(this, 5);

		// Turn off system auto-rotation
		if (android.provider.Settings.System.getInt(getContentResolver(),
				android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
			android.provider.Settings.System.putInt(getContentResolver(),
					android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
		}
		// Only a count of exactly 1 disables switching. With 0 or 2+ cameras, the button stays
		// enabled.
		cameraCount = Camera.getNumberOfCameras();
		if (cameraCount == 1) // Disable the switch button if there is only 1 camera
			img_switch_camera.setEnabled(false);

		BitmapFactory.Options bitOpt = new BitmapFactory.Options();
		bitOpt.inDither = true;// optional
		// Differs from optionsJpegCallback only in considerExifParams: this one applies EXIF
		// orientation, the callback one ignores it.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(false).decodingOptions(bitOpt)
				.cacheOnDisc(false).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true)
				.build();

		optionsJpegCallback = new DisplayImageOptions.Builder()
				.cacheInMemory(false).decodingOptions(bitOpt)
				.cacheOnDisc(false).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(false)
				.build();
		
		rg_rense = (RadioGroup) findViewById(R.id.rg_rense);
		rg_rense.setOnCheckedChangeListener(this);
		rg_color = (RadioGroup) findViewById(R.id.rg_color);
		rg_width = (RadioGroup) findViewById(R.id.rg_width);
		rg_ratio = (RadioGroup) findViewById(R.id.rg_ratio);
		rg_ratio.setOnCheckedChangeListener(this);
		rg_width.setOnCheckedChangeListener(this);
		rg_color.setOnCheckedChangeListener(this);
		
		// Must exist before setGLSurfaceView below binds the preview surface to it.
		mGPUImage = new GPUImage(this,mHandler);
		mGPUImage.setScaleType(ScaleType.CENTER_CROP);
		
		rg_interval = (RadioGroup) findViewById(R.id.rg_interval);
		rg_interval.setOnCheckedChangeListener(this);
		
		iv_color = (ImageView) findViewById(R.id.iv_color);
		
		BitmapFactory.Options b = new BitmapFactory.Options();
		b.inDither = true;// optional
		// Replaces the options built above with identical settings.
		options = new DisplayImageOptions.Builder()
															.cacheInMemory(false)
															.decodingOptions(b)
															.cacheOnDisc(false)
															.imageScaleType(ImageScaleType.EXACTLY)
															.bitmapConfig(Bitmap.Config.ARGB_8888)
															.considerExifParams(true)
															.build();

		
		// Both detectors are fed from layout_touch's listener: scale first, then gestures.
		mScaleDetector = new ScaleGestureDetector(this, new ScaleListener());
		mGestureDetector = new GestureDetector(this, new MyGestureDetector());
		
		focusView = (FocusRectangle) findViewById(R.id.focus_view);

		pb_conshot = (ProgressBar) findViewById(R.id.pb_conshot);

		fav_gallery 			=	(LinearLayout)findViewById(R.id.fav_gallery);
		smile_gallery 			=	(LinearLayout)findViewById(R.id.smile_gallery);
		fantasy_gallery			=	(LinearLayout)findViewById(R.id.fantasy_gallery);
		eternity_gallery 		=	(LinearLayout)findViewById(R.id.eternity_gallery);
		galaxy_gallery		 	=	(LinearLayout)findViewById(R.id.galaxy_gallery);
		bnw_gallery 			=	(LinearLayout)findViewById(R.id.bnw_gallery);
		rythm_gallery		 	=	(LinearLayout)findViewById(R.id.rythm_gallery);
		rest_gallery 			=	(LinearLayout)findViewById(R.id.rest_gallery);
		overlay_gallery 		=	(LinearLayout)findViewById(R.id.overlay_gallery);
		overlay_gallery2 		=	(LinearLayout)findViewById(R.id.overlay_gallery2);
		overlay_gallery3 		=	(LinearLayout)findViewById(R.id.overlay_gallery3);
		mirror_gallery 			=	(LinearLayout)findViewById(R.id.mirror_gallery);
		galaxynew 				=	(LinearLayout)findViewById(R.id.galaxy_new);
		
		
		

		// Every filter gallery row starts hidden.
		fav_gallery.setVisibility(View.GONE);
		smile_gallery.setVisibility(View.GONE);
		fantasy_gallery.setVisibility(View.GONE);
		eternity_gallery.setVisibility(View.GONE);
		galaxy_gallery.setVisibility(View.GONE);
		bnw_gallery.setVisibility(View.GONE);
		rythm_gallery.setVisibility(View.GONE);
		rest_gallery.setVisibility(View.GONE);
		overlay_gallery.setVisibility(View.GONE);
		overlay_gallery2.setVisibility(View.GONE);
		overlay_gallery3.setVisibility(View.GONE);
		mirror_gallery.setVisibility(View.GONE);
		galaxynew.setVisibility(View.GONE);
		
		pic_btn_gallery = (LinearLayout) findViewById(R.id.btn_gallery);

		animhidebtn = AnimationUtils.loadAnimation(this, R.anim.hide_button_anims);
		animsgallerybtn = AnimationUtils.loadAnimation(this, R.anim.rightleft_gallery_anims);
		anim_bottom_show = AnimationUtils.loadAnimation(this, R.anim.hide_button_anims_up);

		flashMode = FlashMode.FlashModeAuto;
		imageRatio = ImageRatio.RatioNormal;
		
		// These read "s_lumera", since pref was switched above. When a key is missing, touch shot,
		// auto save, geo tag and watermark default on, and the watermark index defaults to 1.
		isFirst = pref.getBoolean("isFirst", false);
		C.isConShot = pref.getBoolean("isConShot", false);
		C.isTouchShot = pref.getBoolean("isTouchShot", true);
		C.isHDPic = pref.getBoolean("isHDPic", false);
		C.isAutoSave = pref.getBoolean("isAutoSave", true);
		C.isSaveOrig = pref.getBoolean("isSaveOrig", false);
		C.isGeoTag = pref.getBoolean("isGeoTag", true);
		C.isWaterMark = pref.getBoolean("isWaterMark", true);
		C.isWaterMarkIndex = pref.getInt("isWaterMarkIndex", 1);
		C.isFlipLeft = pref.getBoolean("isFlipLeft", false);
		C.isTouchClick = pref.getBoolean("isFlipLeft", false);

		mGPUImage.setGLSurfaceView((GLSurfaceView)findViewById(R.id.surfaceView));
		mCameraHelper = new CameraHelper(this);
		mCamera = new CameraLoader();
		
		// Placed after mGPUImage, mCameraHelper and mCamera exist.
		handleFilter(true, -1, -1, -1, -1, -1, -1, -1, -1, -1);

		layout_top = (RelativeLayout) findViewById(R.id.top_bar_view);
		layout_bottom = (LinearLayout) findViewById(R.id.main_tool_bar);

		IMAGE_SAVE_PATH = Environment.getExternalStorageDirectory().toString()
				+ "/" + "SelfMe Selfie";
		View cameraSwitchView = (View) findViewById(R.id.img_switch_camera);
		cameraSwitchView.setOnClickListener(this);

		layout_touch = findViewById(R.id.layout_touch);
		// If either detector throws, the event is reported as not consumed. Otherwise every touch
		// is consumed, even if no gesture is recognised.
		layout_touch.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					mScaleDetector.onTouchEvent(event);
					mGestureDetector.onTouchEvent(event);
				} catch (Exception e) {
					return false;
				}
				return true;
			}
		});

		/** timer **/
		timerCounterTextView = (TextView) findViewById(R.id.timer_counter_text_view);
		timerMenuBar = (View) findViewById(R.id.timer_menu_bar);
		timerSeekBar = (SeekBar) findViewById(R.id.timer_seek_bar);

		// The counter text shows only while the thumb is dragged. Every progress change, including
		// ones not from the user, is passed on as the delay in seconds.
		timerSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekbar) {
				timerCounterTextView.setVisibility(View.GONE);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekbar) {
				timerCounterTextView.setText(seekbar.getProgress() + "");
				timerCounterTextView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onProgressChanged(SeekBar seekbar, int progress,
					boolean fromUser) {
				timerCounterTextView.setText(seekbar.getProgress() + "");
				setDelayCaptureSeconds(progress);
			}
		});

		// Capture flash: the overlay fades from 0.9 alpha to fully transparent in 500 ms. It is
		// visible only while the animation runs and set INVISIBLE at the end.
		flashAnimation = new AlphaAnimation(0.9f, 0);
		flashAnimation.setDuration(500);
		flashAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mFlashFrame.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mFlashFrame.setVisibility(View.INVISIBLE);
			}
		});
		
		/** Init Animation **/

		aniUpRense_filter = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		aniUpRense_filter.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// When both rense panels are up, the bottom panel slides out first. isWithClose
				// makes its end start aniDownRense_1 again on the top panel.
				if(layout_rense.isShown()&&layout_rense_bottom.isShown()){
					isWithClose = true;
					layout_rense_bottom.startAnimation(aniDownRense_2);
				}
				layout_rense.startAnimation(aniDownRense_1);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The filter panel becomes visible only after the slide finishes; scrollToNow runs
				// afterwards.
				layout_filter.setVisibility(View.VISIBLE);
				scrollToNow();
			}
		});
		
		aniDownRense_2 = AnimationUtils.loadAnimation(this, R.anim.slide_down);
		aniDownRense_2.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				layout_rense_bottom.setVisibility(View.INVISIBLE);
				if(isWithClose){
					// Cleared before chaining, so one open of the filter panel triggers the chain
					// only once.
					isWithClose = false;
					layout_rense.startAnimation(aniDownRense_1);
				}
			}
		});
		
		aniDownRense_filter = AnimationUtils.loadAnimation(this, R.anim.slide_down);
		aniDownRense_filter.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				layout_filter.setVisibility(View.INVISIBLE);
			}
		});
		
		aniUpRense_1 = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		aniUpRense_1.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// The collage view is hidden while the settings panel slides up over it.
				layout_collagueView.setVisible(false);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				layout_rense.setVisibility(View.VISIBLE);
				// The bottom options panel follows only in a collage mode (not 0), and starts once
				// the top panel has finished.
				if(COLLAGE_MODE!=0)
					layout_rense_bottom.startAnimation(aniUpRense_2);
			}
		});
		aniDownRense_1 = AnimationUtils.loadAnimation(this, R.anim.slide_down);
		aniDownRense_1.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				layout_rense.setVisibility(View.INVISIBLE);
				// The collage view returns only for a non-zero mode, matching the hide in
				// aniUpRense_1.
				if(COLLAGE_MODE!=0)
					layout_collagueView.setVisible(true);
				if(isCloseWithPic){
					isCloseWithPic = false;
					mHandler.sendEmptyMessageDelayed(581, 1000);
				}
			}
		});
		
		aniUpRense_2 = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		aniUpRense_2.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				layout_rense_bottom.setVisibility(View.VISIBLE);
			}
		});
		
		C.isFromFBM = false;
		isImageCaptureIntent();
			
			/**
			 *  Alert for Specific Device
			 */
			
			final boolean isAlertShow = pref.getBoolean("isFristAlertSetting3",false);
			if(!isAlertShow){
				editor.putBoolean("isFristAlertSetting3",true).commit();
				// Matching is by substring on the upper-cased model name, so any model containing
				// these prefixes matches.
				String model =	 Build.MODEL.toUpperCase(); 
				if(model.contains("LG-")||model.contains("IM-")){
					alertMute();
				}else if (model.contains("SHV-E250") || model.contains("SHV-E160")){
					// Disable one-shot mute on these models
					C.isOneShotMute = false;
					editor.putBoolean("isOneShotMute",C.isOneShotMute).commit();
					alertLogo();
				}else{
					alertLogo();
				}
			}
			
			sharedPreference = new SharedPreference();
			initPref();

			item_rense = new OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The clicked list position becomes the collage mode directly; position 0
					// means no collage.
					COLLAGE_MODE = position;
					handleCollague();
				}
			};
			
			// The leading dot hides the folder from most gallery scans. If mkdirs fails, it is
			// only logged and onCreate carries on, so later writes there may fail.
			mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					".tempsme");
			if (!mediaStorageDir.exists()) {
				if (!mediaStorageDir.mkdirs()) {
					Log.d(C.FOLDERNAME, "failed to create directory");
				}
			}
			stringMatching(this);
	}
	
	File mediaStorageDir;
	
}
