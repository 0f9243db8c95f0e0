/*
 * Runs a portrait camera screen in which the deprecated Camera API feeds a GPUImage preview on a
 * GLSurfaceView. Gallery taps pass category indexes to handleFilter, which builds a new
 * GPUImageFilterGroup; the group always ends with one long-lived brightness filter and the
 * LightFilter screen-blend overlay. A capture starts in takePicture and goes one of three ways: a
 * camera JPEG through jpegCallback, a silent grab flagged on the renderer, or a collage whose
 * frames BackCollaugeTask draws one by one into collBitmap. mHandler carries the countdown,
 * collage-frame and silent-save steps by message code, and several save paths finish by opening
 * View_Image. Busy flags such as isIngCapture are cleared on each exit path so the next shot can
 * start. CameraLoader opens the camera in onResume, releases it in onPause and reopens it on a
 * switch; settings live in the "s_lumera" preferences.
 */
package com.fenritra.selfiecamera;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenritra.selfiecamera.camhelper.CameraHelper;
import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter1;
import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter2;
import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter3;
import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter4;
import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter5;
import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter6;
import com.fenritra.selfiecamera.filters.mirrorfilter.GPUImageMirrorHorizontalStretchedInsideFilter;
import com.fenritra.selfiecamera.filters.mirrorfilter.GPUImagePinchDistortionFilter;
import com.fenritra.selfiecamera.filters.mirrorfilter.GPUImagePinchDistortionFilter2;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_1;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_2;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_4;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_5;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_6;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_7;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_8;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_9;
import com.fenritra.selfiecamera.grid.CameraFilterAdapter;
import com.fenritra.selfiecamera.grid.CollagueView;
import com.fenritra.selfiecamera.grid.FocusRectangle;
import com.fenritra.selfiecamera.grid.GuideOverlayView;
import com.fenritra.selfiecamera.grid.Product;
import com.fenritra.selfiecamera.grid.ProgressWheel;
import com.fenritra.selfiecamera.grid.RadioButtonCenter;
import com.fenritra.selfiecamera.grid.RotateImageView;
import com.fenritra.selfiecamera.grid.ZoomView;
import com.fenritra.selfiecamera.tools.GPUImageFilterTools;
import com.fenritra.selfiecamera.tools.Unlock_Rating;
import java.io.File;
import java.util.List;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IF1977Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFAmaroFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFBrannanFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFEarlybirdFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFHefeFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFHudsonFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFInkwellFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFLomoFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFLordKelvinFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFNashvilleFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFRiseFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF10Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF15Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF16Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF17Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF18Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF1Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF4Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF6Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF9Filter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_15Filter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_FridgeFilter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_FrontFilter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_GlamFilter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_MellowFilter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_Pola669Filter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_PolaSXFilter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_QuoziFilter;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.WindowManager;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_3;
import com.fenritra.selfiecamera.gallery.View_Image;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.grid.SettingDialog;
import com.fenritra.selfiecamera.grid.SharedPreference;
import com.fenritra.selfiecamera.grid.VerticalSeekBar;
import java.util.ArrayList;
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
import android.graphics.BitmapFactory;
import com.fenritra.selfiecamera.grid.Selfme_Application;
import com.fenritra.selfiecamera.grid.Util;
import java.io.FileOutputStream;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.SeekBar.OnSeekBarChangeListener;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fenritra.selfiecamera.grid.DisplayUtil;
import jp.co.cyberagent.android.gpuimage.GPUImage.OnPictureSavedListener;
import jp.co.cyberagent.android.gpuimage.GPUImage.ScaleType;
import android.graphics.Color;
import android.preference.PreferenceManager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import android.os.AsyncTask;
import android.view.ViewGroup.LayoutParams;
import java.util.LinkedList;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import android.widget.Toast;
import com.fenritra.selfiecamera.gallery.Album_View;
import com.fenritra.selfiecamera.settings.ActivitySetting;
import java.io.FileNotFoundException;
import java.io.IOException;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AccelerateDecelerateInterpolator;
import java.util.HashMap;
import java.util.Random;
import jp.co.cyberagent.android.gpuimage.VO;
import android.app.ActivityManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import com.fenritra.selfiecamera.grid.RecycleUtils;
import java.util.Iterator;
import android.content.pm.PackageManager;
import android.hardware.Camera.Parameters;
import android.view.ViewGroup;
import android.media.ExifInterface;
import android.view.Surface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.view.Display;


/**
 * Deprecation warnings are suppressed because this class uses the deprecated
 * android.hardware.Camera API. The TargetApi annotation only silences lint for calls above the
 * minimum SDK; it adds no runtime check, so any such call still needs its own guard.
 *
 * Camera screen that renders the preview through GPUImage and handles its own clicks, radio
 * groups, seek bars and picture-saved callbacks.
 *
 * Activity that builds the filter galleries and applies the chosen filter or overlay through
 * GPUImage; the clicked entry gets a highlight colour.
 *
 * This activity assembles a chain of GPUImage filters for mGPUImage. Each filter is created on
 * first use and stored in a field, so later selections reuse the same object instead of allocating
 * a new one.
 *
 * Camera screen that handles single and collage capture, the filter galleries and the settings
 * prompts.
 *
 * Listens for clicks, radio group changes, saved GPUImage pictures and seek bar moves.
 */
@SuppressWarnings ("deprecation")
@TargetApi (Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@SuppressLint ("SimpleDateFormat")
public class MainActivity extends Activity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener,
		GPUImage.OnPictureSavedListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * These are the flash choices the switch button cycles through. setupFlashMode applies one
	 * only when the camera reports it.
	 * Flash states that the flash button cycles through. The cycle order is defined in onClick.
	 */
	public enum FlashMode {
		/**
		 * The flash button does not follow declaration order: onClick cycles Auto, Torch, On, Off
		 * and back to Auto, and setupFlashMode then applies the matching camera mode if the device
		 * lists it.
		 */
		FlashModeAuto,
		FlashModeTorch,
		FlashModeOn,
		FlashModeOff
	}

	// imageRatio is set to RatioNormal in onCreate; showMaskView sizes the top and bottom masks
	// only when the ratio is not Ratio1x1.
	public enum ImageRatio {
		RatioNormal, Ratio1x1
	}

	private static final String TAG = "MainActivity";

	// Assigned in onCreate as a folder directly under the external storage root; it is static, so
	// every instance of the activity shares the last value written.
	private static String IMAGE_SAVE_PATH;
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

	// Wraps brightnessFilter. handleFilter builds a new adjuster around the same brightness filter
	// object on every call, so the adjuster always drives the filter that sits in the current
	// group; setBrightness feeds it a clamped 0–100 value and the exposure seek bar feeds it its
	// progress.
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster_1;
	File mediaStorageDir;

	private static final int CLEAR_SCREEN_DELAY = 4;

	private static final Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
	private static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

	private static final int RESULT_SETTINGS = 1;

	// Set by the MyGestureDetector constructor to 5 dp converted to pixels through
	// DisplayUtil.PixelFromDP.
	private float DRAG_MIN_DISTANCE;


	// 网格分割线
	private int grid;
	// The filter button sets this to 21. clickHideFilter and the back key only fold an open
	// gallery back into the category strip while it holds that value.
	private int filter1;
	private int filter2;
	
	// 분할 촬영의 간격 시간
	private long COLLAGUE_INTERVAL;
	private String FLASH_MODE;
	// Loaded by initPref and toggled by btn_touch_shot, then saved as "isTouchShot". When true,
	// focusCallback takes a picture after every autofocus, whether or not focus succeeded.
	// C.isTouchShot is a separate flag that MyGestureDetector checks before a single tap triggers
	// the shutter.
	private boolean isTouchShot;
	// Set in setUpCamera from CameraInfo.facing. It decides the EXIF corrections, the collage cell
	// order through the camera id, and is forwarded to View_Image and Album_View in their intents.
	private boolean isFront;
	// 촬영이 되고 있는 동안 클릭 이벤트 방지
	boolean isIngshot;
	// Becomes true only when the camera with id 0 reports zoom support and a nonzero maximum.
	// ScaleListener changes zoom only while it is true.
	private boolean isZoom;

	// Set just before the collage options panel slides down (aniDownRense_2). When that animation
	// ends, the flag makes the main collage panel slide down as well, and the flag is cleared.
	// This gives the two-step close used by the collage button, the shutter and the back key.
	private boolean isWithClose;
	private boolean isIngKeyEvent;
	// When set, the end of aniDownRense_1 posts message 581 one second later, and the handler then
	// takes the picture. A shutter press made while the collage panel is open therefore closes the
	// panel first and shoots afterwards.
	private boolean isCloseWithPic;
	// Grid overlay state, restored by initPref and saved as "isGrid" on every toggle;
	// layout_guide.setGuidelines(1) draws the lines and setGuidelines(0) removes them.
	private boolean isGrid;
	private boolean isFocusing;
	private boolean isIngFilterSwitch;
	// setUpCamera stores the chosen picture size turned to portrait: previewWidth is uSize.height
	// and previewHeight is uSize.width, so a 1600x1200 picture gives a width of 1200 and a height
	// of 1600.
	private int previewWidth;
	private int previewHeight;
	private int height;
	private int colWidth;
	private int colHeight;
	private int collagueWidth;
	private int collagueHeight;
	// Size of the preview area after fitting the picture aspect into the screen, computed by
	// adjustSurfaceLayoutSize1. BackCollaugeTask uses it as the base for the collage, and it is
	// passed to View_Image and Album_View.
	private int layoutWidth;
	private int layoutHeight;
	// Collage border widths in pixels, set in onCreate from 2 dp and 5 dp through
	// DisplayUtil.PixelFromDP. rg_width maps to PADDING_NONE, PADDING_LIGHT or PADDING_BOLD, and
	// changeRadioButton compares colPadding against these values to choose the icon set.
	private int PADDING_LIGHT;
	private int PADDING_BOLD;
	// /////////////////////*连拍*////////////////////////
	
	
	private int PADDING_NONE;
	// Zero means capture now. Every caller of actionPic in this class sets it to 0 first; any
	// other value would route actionPic through the message-112 countdown.
	private int TIMER_TIME;
	// Device orientation recorded when a collage starts: at every start in timed mode, and only on
	// the first press in manual mode.
	private int collOrientation;
	// 间距
	
	private int colPadding;

	// EXIF orientation values for collage frames (firstExif) and for the finished collage
	// (lastExif). editExifCollague computes both once per collage while isExif is false;
	// takePicture clears isExif when a collage starts, so each new collage computes them again.
	private int firstExif;
	private int lastExif;
	private boolean isExif;

	/* 照片尺寸比例 */
	private ImageRatio imageRatio;

	private static int e = 0;

	private static Object e1 = new Object();

	// A black cover over the preview that showBlack hides. CameraLoader.onResume calls
	// showBlack(true) before opening the camera.
	private View layout_black;
	private ImageView iv_color;

	private GLSurfaceView glSurfaceView;
	// Owns the GL preview and the filter chain. onCreate builds it with mHandler and binds it to
	// the surface, setUpCamera attaches the camera, and every filter change ends in
	// mGPUImage.setFilter.
	private GPUImage mGPUImage;
	private String imgpathForEditor;
	/* 闪光灯开关 */
	private FlashMode flashMode;
	// A second panel that sits under layout_rense. It slides up only in a collage mode, either at
	// the end of aniUpRense_1 or when a collage layout is checked, and slides down through
	// aniDownRense_2.
	private RelativeLayout layout_rense_bottom;

	private HorizontalScrollView lv_filter;

	private RotateImageView img_switch_camera;
	private RotateImageView img_switch_setting;
	private RotateImageView button_Reset;
	private RotateImageView button_vignette;
	private RotateImageView button_collage;
	private RotateImageView btn_grid;
	private RotateImageView btn_touch_shot;
	private RotateImageView button_random;

	private RotateImageView captureButton;
	private RotateImageView buttonTimer;
	private RotateImageView buttonAlbum;
	private TextView btn_favnew;
	private RadioGroup rg_interval;
	private RadioGroup rg_width;
	private RadioGroup rg_color;
	private RadioGroup rg_ratio;
	private RadioGroup rg_cate;
	private int cameraCount;

	// 图片大小
	Camera.Size pictureSize;
	// Read from the camera parameters in setUpCamera. ScaleListener caps zoom at the value the
	// camera reports at the time of the pinch.
	private int maxZoom;
	float lastRatio;
	// Created in initBitmap with anti-aliasing, bitmap filtering and dithering, because each frame
	// is drawn scaled into its smaller collage cell.
	private Paint bitPaint;
	// Centre of the vignette in texture coordinates; (0.5, 0.5) is the middle of the frame.
	private PointF centerPoint;

	// Loaded from preferences in onCreate and set by the rating dialog. While it is false, the
	// final back press shows the rating prompt instead of finishing the activity.
	private boolean isRate;
	/**
	 * When false the picture keeps its original aspect ratio.
	 */
	// 이미지의 비율을 1대1로 할지 원래 비율 갖게 할지 정한다.
	private boolean isRatioOne;
	private boolean isFirst;
	// Manual-interval collages only: the first shutter press of a collage sets this and resets the
	// frame counters, and later presses keep adding frames. onPictureSaved and the collage save
	// clear it so the next collage starts from zero.
	private boolean isFirstManual;
	private boolean isFirstSize;

	// Each sepia and grayscale variant is created the first time its case in handleFilter is
	// reached and is then reused, so changing between filters does not allocate them again.
	private GPUImageDilationFilter dilationFilter;
	private GPUImageSepiaFilter_8 redFilter;
	private GPUImageSepiaFilter brownFilter;
	private GPUImageSepiaFilter_1 lhtgreenFilter;
	private GPUImageSepiaFilter_2 blueFilter;
	private GPUImageSepiaFilter_7 prtgreenFilter;
	private GPUImageSepiaFilter_4 drkgreenFilter;
	private GPUImageSepiaFilter_5 orangeFilter;
	private GPUImageSepiaFilter_6 pinkFilter;
	private GPUImageSepiaFilter_9 purpleFilter;

	

	// Static, so it is shared across instances. It is set to null in onResume and after each
	// collage save.
	public static byte[] data;

	// Current filter object on the preview. handleFilter sets it to the new group, and
	// switchFilterTo compares its class against the newly chosen filter.
	private GPUImageFilter mFilter;
	// Pass-through filter shared by every "Original" case in handleFilter, created once.
	private GPUImageFilter original;

	// A new group is built on each handleFilter call. Overlay taps call
	// mGPUImage.setFilter(gFilter) again after changing LightFilter's bitmap, so the overlay
	// appears on top of the current category filter.
	private GPUImageFilterGroup gFilter;
	// The "Mix" chain: contrast, then directional Sobel edge detection, then grayscale. It is
	// built once and reused by f7Type 5 and f8Type 260.
	private GPUImageFilterGroup groupFilter;
	private GPUImageExposureFilter ex;

//  光线
	private GPUImageTwoInputFilter LightFilter;

	// 亮度
	private GPUImageBrightnessFilter brightnessFilter;
	// Grayscale variants used by the B&W gallery through f5Type cases 3–9 and favourite codes
	// 239–245.
	private GPUImageGrayscaleFilter grayFilter;
	private GPUImageGrayscaleFilter1 grayFilter1;
	private GPUImageGrayscaleFilter2 grayFilter2;
	private GPUImageGrayscaleFilter3 grayFilter3;
	private GPUImageGrayscaleFilter4 grayFilter4;
	private GPUImageGrayscaleFilter5 grayFilter5;
	private GPUImageGrayscaleFilter6 grayFilter6;

	// 사진 찍을 컬라지 비트맵
	private Bitmap collBitmap;
	// Canvas over collBitmap. initBitmap creates both for frame 0, and every drawBitmap call
	// paints one frame into its cell.
	private Canvas collCanvas;
	private ImageView mFlashFrame;
	
	// Shared by the delay-capture button and the timed collage. Each new start replaces the
	// reference, and the delay button cancels only the timer it currently holds.
	CountDownTimer countDownTimer;


	boolean isActive;

	// Brightness read from preferences by initPref; setBrightness applies it only if it lies
	// strictly between -100 and 100.
	public int bright;
	private RelativeLayout bright_layout;
	private TextView bright_text;
	boolean isFromOtherApp;

	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;
	private static final int	SHARE_TO_MESSENGER_REQUEST_CODE	= 1;

	
	/** Rate application preferences */

	private static final String PREF_DATE_FIRST_LAUNCHED = "date_firstlaunch";
	private static final String PREF_APP_VERSION_CODE = "versioncode";
	private static final String PREF_DATE_REMINDER_PRESSED = "date_reminder_pressed";
	private static final String PREF_DONT_SHOW = "dontshow";
	private static final String PREF_LAUNCH_COUNT = "launch_count";
	private static final String PREF_EVENT_COUNT = "event_count";

	private static final String PREF_RATE_CLICKED = "rateclicked";

	
	private boolean isZoomSupport;

	// Starts on the "lumera" file and is switched to "s_lumera" in onCreate after the one-time
	// copy. Every later read uses the new file.
	private SharedPreferences pref;
	// //////////////*连拍*/////////////////////////////

	private SharedPreferences.Editor editor;

	private TextView filterNameTextView;

	// Favourites list from sharedPreference. It is reloaded in onResume, when the smile and new
	// galleries are built, and after each add or remove, so setIcon_Fav always builds from the
	// latest list.
	List<Product> fav_list;

	// Grid overlay: setGuidelines(1) draws the lines and setGuidelines(0) removes them.
	private GuideOverlayView layout_guide;
	private ImageButton btn_hide_Filter;
	RelativeLayout gallery_layout;
	
	// ---- Filter galleries
	LinearLayout bnw_gallery, fantasy_gallery, galaxy_gallery,
	pic_btn_gallery, rythm_gallery, mirror_gallery, rest_gallery,
	eternity_gallery, fav_gallery, overlay_gallery, overlay_gallery2, overlay_gallery3, galaxynew ;
	// Each field holds the index of the last tapped entry in one gallery. A tap sets its own
	// gallery's field to the view id and most of the others to -1. setBrightness re-applies the
	// first field whose value lies between 1 and 15.
	int bnwFilter, fantasyFilter, galaxyFilter, rythmFilter, mirrorFilter, restFilter, eternityFilter,  new_galaxy, favFilter, fav_Filter; 
	int idfav, OverlayFilter, OverlayFilter2, OverlayFilter3 ;
	AdapterView.OnItemClickListener item_filter;
	AdapterView.OnItemClickListener item_rense;

	List<Product> addfavorite;

	private GPUImageMirrorHorizontalStretchedInsideFilter MHSIF;
	private GPUImagePinchDistortionFilter Pinch1;
	private GPUImagePinchDistortionFilter2 Pinch2;

	


	// Source rectangle inside the captured frame for the next collage draw, written by setCollXY.
	// target_x1 to target_y2 hold the destination cell in the collage.
	int orig_x1, orig_y1, orig_x2, orig_y2;
	long l;

	
	//member
	private View bottomMaskView;
	// Codes used with setFocusState: 300 just before a capture, 301 with a point when autofocus
	// starts, 303 when autofocus succeeds and 302 when it fails.
	private FocusRectangle focusView;

	/* 悬浮按钮 */

	private ImageButton backpress;
	// 背景色
	
	/*
	 * Collbackground color
	 */
	private int COLLBACKCOLOR;
	// Effect filters for the Rest gallery (f7Type) and favourite codes 256–262, each created on
	// first use.
	private GPUImageBoxBlurFilter boxFilter;
	private GPUImageColorInvertFilter invertFilter;
	private GPUImageEmbossFilter embossFilter;
	private GPUImageFalseColorFilter falseFilter;
	private GPUImagePosterizeFilter posterFilter;
	private GPUImageCGAColorspaceFilter cgaFilter;

	// Filters for the New gallery, selected through f9Type 1–11 and created on first use with this
	// activity as their context.
	private IF1Filter Wanna;
	private IF4Filter grace;
	private IF18Filter Seattle;
	private IF6Filter moment;

	private IF9Filter origin;
	private IF15Filter bliss;
	private IF16Filter heal;
	private IF10Filter heaven;

	private IF17Filter lonely;
	private NG_FrontFilter frontFilter;
	private NG_FridgeFilter fridgeFilter;
	private NG_GlamFilter glamFilter;
	private NG_Pola669Filter pola669Filter;
	private NG_PolaSXFilter polasxFilter;
	private NG_MellowFilter mellowFilter;
	private NG_QuoziFilter quoziFilter;
	private NG_15Filter ng_15Filter;


    //大师
	private IF1977Filter I_1977Filter;
	// Preset filters shared by smile f1Type cases 1–11 and favourite codes 201–211.
	private IFAmaroFilter amaroFilter;
	private IFBrannanFilter brannanFilter;
	private IFEarlybirdFilter earlybirdFilter;
	private IFHefeFilter hefeFilter;
	private IFHudsonFilter hudsonFilter;
	private IFInkwellFilter inkwellFilter;
	private IFLomoFilter lomoFilter;
	private IFLordKelvinFilter lordKelvinFilter;
	private IFNashvilleFilter nasvilleFilter;
	private IFRiseFilter riseFilter;


 
	// The collage layout radio buttons. changeRadioButton sets their weights and centre drawables
	// for the current aspect mode, padding and background colour.
	private RadioButtonCenter rbtn_c1;
	private RadioButtonCenter rbtn_c2;
	private RadioButtonCenter rbtn_c3;
	private RadioButtonCenter rbtn_c4;
	private RadioButtonCenter rbtn_c5;
	private RadioButtonCenter rbtn_c6;

	ProgressBar pBar;
	private View fullScreenMaskView;

	private View captureMaskView;

	// Progress bar for continuous-shot saves. The shutter callback shows it, and onProgress hides
	// it when the reported progress reaches 10.
	private ProgressBar pb_conshot;
	// Faded out with fadeOutProgress in onPictureSaved, after a capture has been saved.
	private RoundedImageView pb_loading;


	// Collage layout selection. onCheckedChanged maps rbtn_c1 to rbtn_c5 onto COLLAGE_MODE 0 to 4.
	private RadioGroup rg_rense;

	Animation anim_bottom_show;

	private Animation aniUpRense_1;

	private Animation aniUpRense_2;

	private Animation aniDownRense_filter;

	private Animation aniUpRense_filter;

	private Animation aniDownRense_2;


	/********************************
	 * ANIMATION
	 ********************************/

	// 动画
	private Animation aniDownRense_1;

	private Animation flashAnimation;

	private Animation fadeOutProgress;

	private Animation fadeOutSbEx;

	private int rotateDegree;

	// Progress wheel for timed collages. Each CountDownTimer tick sets it to a 0–360 fraction of
	// the interval.
	private ProgressWheel pb_collague;

	// Overlay for the collage cells. setSelPosition marks the cell the next frame fills, setDraw
	// picks the overlay drawable, and setVisible hides it while panels are open or the last frame
	// is being drawn.
	private CollagueView layout_collagueView;

	private ProgressBar rotateProgressBar;

	// Zoom indicator. Mode 10 is set while pinching and mode 11 when the pinch ends, and
	// setZoomLevel mirrors the camera zoom index.
	private ZoomView layout_zoomView;

	int filter101;
	int filter102;
	int filter103;
	int filter104;
	int filter105;
	int filter106;
	int filter107;
	int filter108;
	int filter109;
	int filter110;
	int filter111;
	int filter112;
	int filter113;
	int filter114;
	int filter115;

	// Full-screen touch target. onCreate feeds its events to both the scale and gesture detectors.
	private View layout_touch;
	// Half of the vertical space left over after fitting the preview, computed in
	// adjustSurfaceLayoutSize1. The bottom bar is stretched to this height when it is taller than
	// the bar.
	private int back_height;

	Animation animsgallerybtn;

	// The next countdown tick. A new Message is needed for each tick because the incoming one goes
	// back to the pool after handleMessage returns.
	Message countdownMessage;
	private ImageButton captureDelayButton;
	private boolean mHasPinchZoomed;

	public static int overlayid = -1;
	Bitmap pic_result;
	// Current overlay texture. createBlendFilter decodes the transparent drawable into it at
	// first, and each overlay tap replaces it before handing it to LightFilter.
	private Bitmap LightBitmap;
	public boolean flash;

	ImageView pic_imageview;

	private Camera.Size picSize;


	// Incremented when the user chooses to rate.
	private int initCount;

	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;
	private View.OnTouchListener mGestureListener;
	Animation animhidebtn;
	int drawable;

	String hello;
	String name;
	File file3;

	SharedPreferences mPrefs;
	SharedPreferences.Editor mEditor;

	public ActionBarDrawerToggle mDrawerToggle;

	// Lookup-table filters. Each one is created once, but it receives a freshly decoded lookup
	// bitmap every time it is selected in handleFilter.
	private GPUImageLookupFilter iceBlue;
	private GPUImageLookupFilter darkNight;
	private GPUImageLookupFilter midNight;
	private GPUImageLookupFilter medical;
	private GPUImageLookupFilter dokodo;
	private GPUImageLookupFilter happy;
	private GPUImageLookupFilter moonRise;
	private GPUImageLookupFilter loveMode;
	private GPUImageLookupFilter blooming;
	private GPUImageLookupFilter paparazzi;
	private GPUImageLookupFilter greenRed;
	private GPUImageLookupFilter champagne;
	private GPUImageLookupFilter caramel;
	private GPUImageLookupFilter baby2;
	private GPUImageLookupFilter blueMoon;
	private GPUImageLookupFilter monogram;
	private GPUImageLookupFilter dramatic;
	private GPUImageLookupFilter babyFace;
	private GPUImageLookupFilter kakao;
	private GPUImageLookupFilter redHarsh;
	private GPUImageLookupFilter bri2;


	/* 编辑 */
	private Bitmap lookupBitmap;

	// Bottom toolbar. adjustSurfaceLayoutSize1 measures it and may stretch it, and
	// setupCaptureParams subtracts its height from the edit image area.
	LinearLayout layout_bottom;

	CameraLoader cm;


	/********************************
	 * GPUFILTER
	 ********************************/
	private CameraFilterAdapter fAdapter;
	// The Universal Image Loader singleton, initialised in onCreate. BackCollaugeTask decodes
	// every collage frame through it.
	public ImageLoader imageLoader;

	// Decoding options with EXIF rotation honoured and no memory or disk caching, used when
	// loading collage frames. onCreate builds this value twice, and the later build is the one
	// kept.
	DisplayImageOptions options;
	// Same options as above but with EXIF rotation ignored.
	DisplayImageOptions optionsJpegCallback;


	// The only CameraLoader in use. Most camera access elsewhere goes through
	// mCamera.mCameraInstance, which is null while the camera is released.
	private CameraLoader mCamera;

	/** file setting **/

	private CameraHelper mCameraHelper;

	public static Camera cam = null;


	RelativeLayout layout_top;

	private LinearLayout layout_filter;

	
	/************************
	 *COLLAGE 
	*************************/

	/* 网格 */
	private LinearLayout layout_rense;

	// The rating prompt built by alertRate with the posi and nega listeners.
	Unlock_Rating dialog;
	View vShutter;

	// Thumbnail highlighted last in any gallery. Every tap clears this view's background before
	// colouring the new one, so only one thumbnail stays highlighted across all galleries.
	View viewSelected;
	// More lookup-table filters, used by the eternity cases of handleFilter.
	private GPUImageLookupFilter vampire, surgargold, smorkey, spotlight;
	private GPUImageSepiaFilter_3 yellowFilter;
	// A new vignette is built each time the baby lookup is chosen, and it is added to the group
	// before the lookup filter.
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
	// True while the delay-capture countdown runs. A second press of the delay button cancels the
	// countdown.
	private boolean isCountingDown = false;
	// Timer mode toggled by button_timer. While true, the normal shutter is hidden and the delay
	// button and timer bar are shown.
	private boolean isDelayCapture = false;


	private TextView timerCounterTextView;
	private View timerActionBar;
	private View timerMenuBar;
	public boolean focusOnFragment = true;
	private TextView tv_filter_length;
	
	private int width;
	
	// Screen size in pixels read from DisplayMetrics in setUpCamera; it is used to fit the preview
	// and to size the zoom view.
	int screenheight,screenwidth;
	
	private RotateImageView switchFlashMode;

	// Exposure slider. onProgressChanged routes its progress into the brightness filter adjuster.
	private VerticalSeekBar sb_exposure;
	
	private View topBarView;

	/** for timer **/
	private SeekBar timerSeekBar;


	private Typeface thinFace;
	public boolean isFlashOn = false;
	Camera flashCamera = null;
	String DefaultFolderName = "Cam";
	String str;
	// System.nanoTime at the start of takePicture, used only in the elapsed-time log lines of the
	// continuous-shot saves.
	long startWhen;
	String shareFilePath;
	// mOrientation recorded by setShotOrientation at shot time. The collage save shifts it by -90
	// degrees before saving.
	int shotOri;
	// Index of the last tapped smile entry, or -1 when another gallery was used last.
	int smileFilter;
	LinearLayout smile_gallery;
	// Destination cell rectangle in the collage canvas for the next draw, set by setCollXY.
	int target_x1;
	int target_x2;
	int target_y1;
	int target_y2;

	// Stores and returns the favourite Product list used by the long-press handlers and
	// setIcon_Fav.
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


	// Read only in scrollToNow.
	private int FILTER_CATE_MODE=44;
	
	/**
	 * 0 is the basic mode; continuous shots and collages use other values.
	 */
	// 컨소트와 콜라지 모드를 위해 사용  0:기본
	
    /**
     * 0 means a single shot, and any other value takes collage shots in the capture flow.
     */
    // collague


	// 拍摄模式
	

	private int COLLAGE_MODE = 0;
	/**
	 * Number of shots that make up one collage; C.COLLAGUECOUNT counts upward toward it from 0.
	 */
	// 콜라지 저장하는 개수, 
	private int COLLAGE_COUNT = 0;

    //mute
    private boolean isMute = false;

    //collague count
    private int countDownCount = 0;
    
    // Device orientation rounded to 0, 90, 180 or 270 by the orientation listener. editExif and
    // editExifreturn swap 90 and 270 in place for the front camera, so the value can change after
    // a save.
    private int mOrientation = 0;

    int MODE_ZOOM = 6;
	// Camera zoom index currently applied. ScaleListener moves it in steps of two, and setUpCamera
	// resets it to 0 for the camera with id 0.
	private int zoom = 0;
	// Target zoom computed by ScaleListener before it is applied; updateZoom truncates it to an
	// int.
	private float zoomValue = 1.0f;
	
	// releaseCamera returns at once while this is true.
	boolean mirror = false;
	
	// Index of the overlay tapped last in any overlay gallery.
	int LIGHT_ONE_MODE = 0;
	int LIGHT_TWO_MODE = 0;
	int LIGHT_THREE_MODE = 0;
	// Vignette colour as RGB fractions; 0.2 for each channel gives a dark gray edge.
	private float[] colorPoint = new float[]{0.0f,0.0f,0.0f};

	
	public ArrayList effects_images_small = new ArrayList(10);
	public ArrayList adjustments_images_small = new ArrayList(17);
	public ArrayList specialeffects_images_small = new ArrayList(10);
	public ArrayList retouch_images_small = new ArrayList(2);
	
	// setIcon_Mirror builds one thumbnail per bitmap in this list, up to 14 names, and stops at
	// the first index the list does not reach.
	public ArrayList gray_images_small = new ArrayList(7);
	public ArrayList sepia_images_small = new ArrayList(8);
	public ArrayList mirror_images_small = new ArrayList(14);
	public ArrayList galaxy_new_images_small = new ArrayList(17);

	// Rating dialog: remember the choice and open the store page
	View.OnClickListener posi = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Persisting isRate keeps the rating prompt from appearing on later back presses,
			// including after a restart, because onCreate reads it back from the same preferences.
			editor.putBoolean("isRate", true);
			editor.commit();
			isRate = true;
			initCount = initCount + 1;
			dialog.cancel();
			dialog.dismiss();
			// The market: URI asks the platform to open the store page for this package name.
			Intent marketLaunch = new Intent("android.intent.action.VIEW");
			marketLaunch.setData(Uri.parse("market://details?id=" + getPackageName()));
			startActivity(marketLaunch);
		}
	};

	// Cancel on the rating prompt finishes the activity, so it acts as the exit path for a user
	// who has not rated.
	View.OnClickListener nega = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};


	// 方向
    private Rotation lightRotation = Rotation.NORMAL;


	// Re-entry guard: takePicture returns at once while it is set. It is cleared when a save
	// completes or fails, after each manual collage frame, when the album opens and in onResume.
	private boolean isIngCapture = false;

	// Reset to false on every handleFilter call and passed to LightFilter.setRotation as its third
	// argument.
	private boolean vertiLight;

    // Crop offsets for the frame being drawn into the collage. drawBitmap zeroes them first and
    // sets them per aspect mode.
    private int tmpXPadding = 0;
    private int tmpYPadding = 0;

	boolean isFirstStarted = false;
	// Set when onCreate turned off system auto-rotation, so onDestroy turns it back on only in
	// that case.
	private boolean isRotationOff;

	// Created during field initialisation on the UI thread, so every case below runs on the main
	// looper. Codes handled: 44 takes one collage frame, 112 is a timer tick, 82 saves a single
	// silent capture, 83 stores one silent collage frame and 581 fires the shutter after a panel
	// has closed. The handler is passed to GPUImage in onCreate and to its renderer in onResume.
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 44:
				// Acts only while a camera is open. The silent path sets captureConshot on the
				// renderer instead of calling the camera. The normal path first detaches the
				// preview callback and stops continuous rendering, then takes a JPEG that
				// collagueCallback handles.
				if (mCamera != null && mCamera.mCameraInstance != null) {
                    if(shutterCallback != null) {
                        shutterCallback.onShutter();
                    }
                    if(isMute) {
						// silent capture is taken from the render output instead of the camera
						mGPUImage.getRender().captureConshot = true;
                    } else {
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

					// Example: a tick with arg1 3 schedules 2, then 1, then 0 at one-second
					// intervals, and the tick with 0 takes the picture about three seconds after
					// the first.
					countdownMessage = Message.obtain();
					countdownMessage.what = 112;
					countdownMessage.arg1 = msg.arg1 - 1;
					sendMessageDelayed(countdownMessage, 1000);
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			break;
			
			// Handles a single capture grabbed without the camera shutter. It reads
			// Pictures/.tempsme5/TMP_img_.jpg, corrects its EXIF orientation in place, opens
			// View_Image on that file and also saves it through saveToConshot.
			case 82:
				glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
				if (C.isConShot) {
					pb_conshot.setProgress(1);
				}
				
				// If the temp folder cannot be made, the case ends here: nothing is saved and no
				// viewer opens.
				File tempDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".tempsme5");
				if (!tempDirectory.exists()) {
					if (!tempDirectory.mkdirs()) {
						Log.d(C.FOLDERNAME, "failed to create directory");
						break;
					}
				}
				File tempFile = new File(tempDirectory.getPath() + File.separator + "TMP_img_" + ".jpg");
				if (C.isConShot) {
					pb_conshot.setProgress(1);
				}
				
				// editExif rewrites the orientation tag. editExifreturn then computes the
				// orientation that is passed to saveToConshot; both read and may swap mOrientation
				// for the front camera.
				editExif(tempFile);
				int exifOri = editExifreturn(tempFile);
				
				Uri savingURI = Uri.fromFile(tempFile);

				Intent intent = new Intent(MainActivity.this, View_Image.class);
				intent.putExtra("imageUri", savingURI);
				
				intent.putExtra("layoutHeight", layoutHeight);
				intent.putExtra("layoutWidth", layoutWidth);
				intent.putExtra("isSaveOrig", C.isSaveOrig);
				intent.putExtra("isAutoSave", C.isAutoSave);
				intent.putExtra("isFront", isFront);
				// Aspect modes 6 (1:1) and 7 (split) request a square result only for single
				// shots. In those modes with a collage, isRatioOne is not put in the intent at
				// all.
				if(isCollMode == 6 || isCollMode == 7) {
					if(COLLAGE_MODE == 0) {
						intent.putExtra("isRatioOne", true);
					}
				} else {
					intent.putExtra("isRatioOne", isRatioOne);
				}
				intent.putExtra("isPick", false);
				// isCollague is added only for collage modes, so View_Image finds no such extra
				// for single shots.
				if(COLLAGE_MODE != 0) {
					intent.putExtra("isCollague", true);
				}
				
				// Busy flags are cleared before leaving for View_Image, so a new capture can start
				// as soon as the user comes back.
				isIngKeyEvent = false;
				isIngFilterSwitch = false;
				isFocusing = false;
				isIngCapture = false;
				isIngshot = false;
				startActivity(intent);
				
				
				// A failed decode leaves bitmap null, and that null is what saveToConshot
				// receives.
				Bitmap bitmap = null;
				try {
					bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse("file://" + tempFile.getAbsolutePath()));
				} catch (Exception e) {
				}
				
				final long currentTimeMillis = System.currentTimeMillis();
				final String screenTime = fomattedDate(currentTimeMillis);

				
                // -1 means no watermark; otherwise the watermark index chosen in settings is
                // passed along.
                int waterMarkIndex = -1;
                if(C.isWaterMark) {
                    waterMarkIndex = C.isWaterMarkIndex;
                }
				
                boolean isCollague = false;
				if(isCollMode == 6 || isCollMode == 7) {
					isCollague = true;
				}

				Log.e("Pax", "Time conshot : " + (System.nanoTime() - startWhen)/1000000 + "ms");
				
				// Four save targets: a capture request from another app saves to its C.mSaveUri
				// with an empty name, and otherwise the file goes to C.FOLDERNAME as
				// "<timestamp>.jpg". Geotagging adds C.LOACTION, and without it the location is
				// null.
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
			// Handles one silent collage frame stored as TMP_img_<n>.jpg, where n is
			// C.COLLAGUECOUNT. Its EXIF gets the collage's first-frame orientation, a
			// BackCollaugeTask draws it into its cell, and the counter advances so the next frame
			// gets the next file name and cell.
			case 83:
				File tempDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".tempsme5");
				if (!tempDir.exists()) {
					if (!tempDir.mkdirs()) {
						Log.d(C.FOLDERNAME, "failed to create directory");
						break;
					}
				}
				final File tempCollagueFile = new File(tempDir.getPath() + File.separator + "TMP_img_" + C.COLLAGUECOUNT + ".jpg");
			
					editExifCollague(tempCollagueFile, false);
					
					// With a manual interval (0) the busy flags are released after every frame, so
					// each shutter press adds one cell.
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

					// Incremented after the task is created, because the task already captured the
					// current index as idx.
					C.COLLAGUECOUNT++;
				
				break;

			// Posted one second after the collage panel finished closing for a shutter press; it
			// takes the picture without a timer.
			case 581:
				TIMER_TIME = 0;
				actionPic();
				break;

			default:
				break;

			}
			
		}
		
	};
	// Sum of the rounded device orientation and the display rotation that was last applied to the
	// buttons. It lets the listener skip rotating buttons when nothing changed.
	private int mOrientationCompensation = 0;
	
	// 长宽比例
	public int isCollMode = 5;
	// Skips the flash while the frame is still visible, that is, while an earlier flash animation
	// is running. The animation listener shows the frame at the start and hides it at the end.
	private void fireFlash() {
		if(mFlashFrame.getVisibility()!=View.VISIBLE) {
			mFlashFrame.startAnimation(flashAnimation);
		}
	}

	
	// true removes the black cover from layout (GONE); false hides it but keeps its space
	// (INVISIBLE).
	public void showBlack(boolean show) {
		if(show) {
			layout_black.setVisibility(View.GONE);
		}else {
			layout_black.setVisibility(View.INVISIBLE);
		}
	}


	// Readings of -1 are ignored. Example: a reading of 100 rounds to 90; with display rotation 0
	// the compensation is 90, and the buttons rotate only if the previous compensation was
	// different.
	private Selfme_Application.OrientationChangeListener mOrientationChangeListener = new Selfme_Application.OrientationChangeListener() {
		@Override
		public void onOrientationChanged(int orientation) {
			if(orientation != -1) {
				mOrientation = roundOrientation(orientation);
				int orientationCompensation = mOrientation + Util.getDisplayRotation(MainActivity.this);
				if(mOrientationCompensation != orientationCompensation) {
					mOrientationCompensation = orientationCompensation;
					try {
						setOrientationIndicator(mOrientationCompensation);
					}catch (Exception e) {
					}
				}
			}
		}
	};
	
	
	// Drawables for the five collage buttons, replaced by changeRadioButton to match aspect mode,
	// padding and background colour. s1 to s6 name the matching overlay drawables, and s2 to s5 go
	// to layout_collagueView.setDraw for modes 1 to 4.
	int c1 = R.drawable.c1_4_n;
	int c2 = R.drawable.c2_4_n;
	int c3 = R.drawable.c3_4_n;
	int c4 = R.drawable.c4_4_n;
	int c5 = R.drawable.c5_4_n;
	int c6 = R.drawable.c6_4_n;
	
	String s1 = "c1_4_n";
	String s2 = "c2_4_n_1";
	String s3 = "c3_4_n_1";
	String s4 = "c4_4_n_1";
	String s5 = "c5_4_n_1";
	String s6 ="c6_4_n";
	
	
	// Receives the full camera JPEG. Both branches pause rendering, write the bytes to
	// Pictures/.tempsme/TMP_img_.jpg, read the EXIF rotation and decode the file. A single shot is
	// saved through saveToPictures into .tempsme5 and opened in View_Image; in continuous-shot
	// mode it goes straight to saveToConshot and no viewer opens.
	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		
		@SuppressWarnings("deprecation")
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {

			// The C.isHDPic branch and the else branch below run the same sequence of steps.
			if(C.isHDPic) {
				
				glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
				
				if(C.isConShot) {
					pb_conshot.setProgress(1);
				}
				
				File evenFolder = new File (Environment.getExternalStoragePublicDirectory(
										Environment.DIRECTORY_PICTURES),".tempsme");
				// The save runs only if the folder exists or can be made; otherwise the shot is
				// logged and dropped.
				if(!evenFolder.exists() && !evenFolder.mkdirs()) {
					Log.d(C.FOLDERNAME, "failed to create directory");
				}else 
				{
					File pictureFile = new File(evenFolder.getPath() + File.separator
										+ 	"TMP_img_" + 
										".jpg");
					
					// 원본 사진이 sdcard에저장되었을 경우 해당경로
					Uri pictureUri = Uri.parse(pictureFile.getPath());
					
					// A write failure is only logged; the steps below still read whatever file is
					// at that path.
					FileOutputStream fos;
					try {
						fos = new FileOutputStream(pictureFile);
						fos.write(data);
						fos.close();
					} catch (Exception e) {
						Log.e("ActivityCamera", "jpeg call error : " + e.toString());
					}

					if(C.isConShot) {
						pb_conshot.setProgress(1);
					}
					// imageOrientation returns 0, 90, 180 or 270 from the EXIF tag, or -1 when the
					// file could not be read.
					final int orientation = imageOrientation(pictureFile);
					
					BitmapFactory.Options bitoption = new BitmapFactory.Options(); 
					bitoption.inSampleSize = 2;
					
					Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
					// Single shot: the decoded bitmap goes through saveToPictures, and its
					// listener opens View_Image with both the saved URI and the raw temp path.
					if(!C.isConShot) {
						mGPUImage.saveToPictures(bitmap , ".tempsme5", File.separator+"TMP_img_"+".jpg", new GPUImage.OnPictureSavedListener() {
							@SuppressLint("NewApi")
							@Override
							public void onPictureSaved(Uri uri) {
								Intent intent = new Intent(MainActivity.this, View_Image.class);
								intent.putExtra("imageUri", uri);
								intent.putExtra("data", pictureUri);
								intent.putExtra("layoutHeight", layoutHeight);
								intent.putExtra("layoutWidth", layoutWidth);
								intent.putExtra("isSaveOrig", C.isSaveOrig);
								intent.putExtra("isAutoSave", C.isAutoSave);
								intent.putExtra("isFront", isFront);
								intent.putExtra("orientation", orientation);
								
								if(isCollMode==6 || isCollMode==7) {
									if(COLLAGE_MODE ==0) {
										intent.putExtra("isRatioOne", true);
									}
								}else {
									intent.putExtra("isRatioOne", isRatioOne);
								}
								intent.putExtra("isPick", false);
								
								// isCollague is added as false only for single shots; other modes
								// leave the extra out.
								if(COLLAGE_MODE==0) {
									intent.putExtra("isCollague", false);
								}

								// Clearing the busy flags before startActivity lets the shutter
								// work again when the user returns.
								isIngKeyEvent = false;
								isIngFilterSwitch = false;
								isFocusing = false;
								isIngCapture = false;
								isIngshot = false;
								
								startActivity(intent);
							}
							@Override
							public void onProgress(int percent) {
							}
							@Override
							public void onCallSaved() {
							}
						});
					}else {
						// 지오 태깅 처리
						Bitmap tempData = null;
						
						try {
							// The continuous-shot path reloads the file through MediaStore; a
							// failure leaves tempData null, and that null is what the save
							// receives.
							tempData = MediaStore.Images.Media.getBitmap(getContentResolver(),
									Uri.parse("file://"+pictureFile.getAbsolutePath()));
						}catch (Exception e) {
						}
						long tempDate = System.currentTimeMillis();



						String tempDateString = fomattedDate(tempDate);
						
						int waterMarkIndex = -1;
						if(C.isWaterMark) {
							waterMarkIndex = C.isWaterMarkIndex;
						}
						
						// Aspect modes 6 and 7 mark the save as a collage-shaped picture even for
						// a single shot.
						boolean isCollage = false;
						if(isCollMode==6 || isCollMode==7) {
							isCollage = true;
						}
						
						Log.e("Zevi", "Time conshot : "+ (System.nanoTime()- startWhen)/1000000 + "ms");
						// Without a capture request the picture goes to C.FOLDERNAME under a
						// timestamp name; with one it goes to the caller's C.mSaveUri.
						if(!C.mIsImageCaptureIntent) {
							if(C.isGeoTag) {
								mGPUImage.saveToConshot(getApplicationContext(),tempData,true,getContentResolver(),tempDateString
									,tempDate,C.LOACTION,C.FOLDERNAME,tempDateString+".jpg",MainActivity.this,false,isFront,false,waterMarkIndex,isCollage,orientation, false);
							}else {
								mGPUImage.saveToConshot(getApplicationContext(),tempData,true,getContentResolver(),tempDateString
									,tempDate,null,C.FOLDERNAME,tempDateString+".jpg",MainActivity.this,false,isFront,false,waterMarkIndex,isCollage,orientation, false);
							}
						}else {
							if(C.isGeoTag) {
							mGPUImage.saveToConshot(getApplicationContext(),tempData,true,getContentResolver(),tempDateString
									,tempDate,C.LOACTION
									, C.mSaveUri.toString() ,""
									,MainActivity.this,false,isFront,false,waterMarkIndex,isCollage,orientation,false);
							}else {
							mGPUImage.saveToConshot(getApplicationContext(),tempData,true,getContentResolver(),tempDateString
									,tempDate,null
									, C.mSaveUri.toString() ,""
									,MainActivity.this,false,isFront,false,waterMarkIndex,isCollage,orientation,false);	
							}
						}

					}
				}
			}else {
				// Same steps as the C.isHDPic branch above.
				glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
				if(C.isConShot) {
					pb_conshot.setProgress(1);
				}
				File evenFolder = new File (Environment.getExternalStoragePublicDirectory(
										Environment.DIRECTORY_PICTURES),".tempsme");
				if(!evenFolder.exists() && !evenFolder.mkdirs()) {
					Log.d(C.FOLDERNAME, "failed to create directory");
				}else 
				{
					File pictureFile = new File(evenFolder.getPath() + File.separator
										+ 	"TMP_img_" + 
										".jpg");
					
					// 원본 사진이 sdcard에저장되었을 경우 해당경로
					Uri pictureUri = Uri.parse(pictureFile.getPath());
					
					FileOutputStream fos;
					try {
						fos = new FileOutputStream(pictureFile);
						fos.write(data);
						fos.close();
					} catch (Exception e) {
						Log.e("ActivityCamera", "jpeg call error : " + e.toString());
					}

					if(C.isConShot) {
						pb_conshot.setProgress(1);
					}
					final int orientation = imageOrientation(pictureFile);
					BitmapFactory.Options bitoption = new BitmapFactory.Options(); 
					bitoption.inSampleSize = 2;
					
					Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
					if(!C.isConShot) {
						mGPUImage.saveToPictures(bitmap , ".tempsme5", File.separator+"TMP_img_"+".jpg", new GPUImage.OnPictureSavedListener() {
							@SuppressLint("NewApi")
							@Override
							public void onPictureSaved(Uri uri) {
								Intent intent = new Intent(MainActivity.this, View_Image.class);
								intent.putExtra("imageUri", uri);
								intent.putExtra("data", pictureUri);
								intent.putExtra("layoutHeight", layoutHeight);
								intent.putExtra("layoutWidth", layoutWidth);
								intent.putExtra("isSaveOrig", C.isSaveOrig);
								intent.putExtra("isAutoSave", C.isAutoSave);
								intent.putExtra("isFront", isFront);
								intent.putExtra("orientation", orientation);
								
								if(isCollMode==6 || isCollMode==7) {
									if(COLLAGE_MODE ==0) {
										intent.putExtra("isRatioOne", true);
									}
								}else {
									intent.putExtra("isRatioOne", isRatioOne);
								}
								intent.putExtra("isPick", false);
								
								if(COLLAGE_MODE==0) {
									intent.putExtra("isCollague", false);
								}

								isIngKeyEvent = false;
								isIngFilterSwitch = false;
								isFocusing = false;
								isIngCapture = false;
								isIngshot = false;
								
								startActivity(intent);
							}
							@Override
							public void onProgress(int percent) {
							}
							@Override
							public void onCallSaved() {
							}
						});
					}else {
						// 지오 태깅 처리
						Bitmap tempData = null;
						
						try {
							tempData = MediaStore.Images.Media.getBitmap(getContentResolver(),
									Uri.parse("file://"+pictureFile.getAbsolutePath()));
						}catch (Exception e) {
						}
						long tempDate = System.currentTimeMillis();



						String tempDateString = fomattedDate(tempDate);
						
						int waterMarkIndex = -1;
						if(C.isWaterMark) {
							waterMarkIndex = C.isWaterMarkIndex;
						}
						
						boolean isCollage = false;
						if(isCollMode==6 || isCollMode==7) {
							isCollage = true;
						}
						
						Log.e("Zevi", "Time conshot : "+ (System.nanoTime()- startWhen)/1000000 + "ms");
						if(!C.mIsImageCaptureIntent) {
							if(C.isGeoTag) {
								mGPUImage.saveToConshot(getApplicationContext(),tempData,true,getContentResolver(),tempDateString
									,tempDate,C.LOACTION,C.FOLDERNAME,tempDateString+".jpg",MainActivity.this,false,isFront,false,waterMarkIndex,isCollage,orientation, false);
							}else {
								mGPUImage.saveToConshot(getApplicationContext(),tempData,true,getContentResolver(),tempDateString
									,tempDate,null,C.FOLDERNAME,tempDateString+".jpg",MainActivity.this,false,isFront,false,waterMarkIndex,isCollage,orientation, false);
							}
						}else {
							if(C.isGeoTag) {
							mGPUImage.saveToConshot(getApplicationContext(),tempData,true,getContentResolver(),tempDateString
									,tempDate,C.LOACTION
									, C.mSaveUri.toString() ,""
									,MainActivity.this,false,isFront,false,waterMarkIndex,isCollage,orientation,false);
							}else {
							mGPUImage.saveToConshot(getApplicationContext(),tempData,true,getContentResolver(),tempDateString
									,tempDate,null
									, C.mSaveUri.toString() ,""
									,MainActivity.this,false,isFront,false,waterMarkIndex,isCollage,orientation,false);	
							}
						}

					}
				}
			}
		}
	};
	
	// Receives one collage frame's JPEG from the camera. It writes the frame as TMP_img_<n>.jpg in
	// .tempsme5 and starts the task that draws it into the collage.
	Camera.PictureCallback collagueCallback = new Camera.PictureCallback() {
		
		
		@SuppressWarnings("deprecation")
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
				// The preview restarts only while more frames are due. With COLLAGE_COUNT 4,
				// frames 0 to 2 restart it and frame 3 leaves it stopped while the collage is
				// saved.
				if(C.COLLAGUECOUNT  < COLLAGE_COUNT-1) {
					mCamera.mCameraInstance.setPreviewCallback(mGPUImage.getRender());
					mCamera.mCameraInstance.startPreview();
					glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
				}
				
				// Failing to create the folder drops this frame without advancing the counter.
				File evenFolder = new File (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),".tempsme5");
				if(!evenFolder.exists() && !evenFolder.mkdirs()) {
					Log.d(C.FOLDERNAME, "failed to create directory");
				}else {
					
					
					// The file name carries the frame index, so the frames of one collage do not
					// overwrite each other before their tasks have read them.
					File 
					pictureFile = new File(evenFolder.getPath() + File.separator
							+ 	"TMP_img_" + 
								C.COLLAGUECOUNT + ".jpg");
					
					FileOutputStream fos;
					try {
						fos = new FileOutputStream(pictureFile);
						fos.write(data);
						fos.close();
					} catch (Exception e) {
					}
					
					// Manual interval: busy flags are released and the frame is always drawn and
					// counted.
					if(COLLAGUE_INTERVAL==0) {
						isIngKeyEvent = false;
						isIngFilterSwitch = false;
						isFocusing = false;
						isIngCapture = false;
						isIngshot = false;

						
						// Only frame 0 is flagged as the first frame, which makes its task create
						// a fresh collage canvas.
						if(C.COLLAGUECOUNT ==0) {
							new BackCollaugeTask(	new File(evenFolder.getPath() + File.separator
									+ 	"TMP_img_" + C.COLLAGUECOUNT + ".jpg")
									,true,
									C.COLLAGUECOUNT).execute();
						}else {
							new BackCollaugeTask(	new File(evenFolder.getPath() + File.separator
									+ 	"TMP_img_" + C.COLLAGUECOUNT + ".jpg")
									,false,
									C.COLLAGUECOUNT).execute();
							
						}
						// 태스크 생성 후
						C.COLLAGUECOUNT++;
						
					}else {
						// Timed mode: a frame whose index is already at or above COLLAGE_COUNT is
						// written to disk but starts no task and does not advance the counter.
						if(C.COLLAGUECOUNT < COLLAGE_COUNT) {
							
							if(C.COLLAGUECOUNT ==0) {
								new BackCollaugeTask(	new File(evenFolder.getPath() + File.separator
										+ 	"TMP_img_" + C.COLLAGUECOUNT + ".jpg")
										,true,
										C.COLLAGUECOUNT).execute();
							}else {
								new BackCollaugeTask(	new File(evenFolder.getPath() + File.separator
										+ 	"TMP_img_" + C.COLLAGUECOUNT + ".jpg")
										,false,
										C.COLLAGUECOUNT).execute();
								
							}
							// 태스크 생성 후
							C.COLLAGUECOUNT++;
						}
						
					}
				}
				
		}    
	};  
	
	// Runs when an autofocus started by focusNShot completes. It clears isFocusing, shows success
	// (303) or failure (302), and with touch-shot on takes the picture whatever the focus result.
	Camera.AutoFocusCallback focusCallback = new Camera.AutoFocusCallback() {       
		@Override
		public void onAutoFocus(boolean focus, Camera camera) {
			isFocusing = false;
			if(focus) {
				focusView.setFocusState(303);
			}else {
				focusView.setFocusState(302);
			}
			if(isTouchShot) {
				TIMER_TIME = 0;
				actionPic();
				
			}
			
		}
	};
	
	// The camera calls this at the shutter, and the capture code also calls it directly for
	// silent, collage and delayed shots, so the white flash plays for each of them. The
	// continuous-shot progress bar appears only for single shots.
	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		@Override
		public void onShutter() {
			if(C.isConShot) {
				if(COLLAGE_MODE== 0) {
					pb_conshot.setVisibility(View.VISIBLE);
					pb_conshot.setProgress(1);
				}
			}

			fireFlash();
		}
	};

	
	// Shown from onKeyDown while isRate is false; posi opens the store page and nega finishes the
	// activity.
	public void alertRate() {
		dialog = new Unlock_Rating(this, "", getString(R.string.comment_message)
				,getString(R.string.rate_now) , getString(R.string.cancel), posi, nega);
			dialog.show();
	}
	// Builds the screen: window flags, views and listeners, the one-time preference copy, image
	// loader options, GPUImage and the camera loader, the first filter group, the panel
	// animations, external-intent handling, first-run dialogs and the category strip. The camera
	// itself is opened later in onResume through CameraLoader.onResume.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A 32-bit window format with dithering.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		// Locked to portrait; all layout and orientation math below assumes the screen stays
		// portrait and reads the device angle separately.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Old preferences file, read only for the one-time copy below before pref is switched to
		// "s_lumera".
		pref = getSharedPreferences("lumera", Context.MODE_PRIVATE);
		
		// The no-title feature must be requested before setContentView, or the platform throws
		// when it is requested.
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
		// setFillAfter keeps the exposure bar at the faded end state after the animation instead
		// of popping back to full opacity.
		fadeOutSbEx = AnimationUtils.loadAnimation(this, R.anim.fade_out_sb);
        fadeOutSbEx.setFillAfter(true);
        pb_loading = (RoundedImageView) findViewById(R.id.pb_loading);
        fadeOutProgress = AnimationUtils.loadAnimation(this, R.anim.fade_out_sb);
        
        tv_filter_length = (TextView)findViewById(R.id.tv_filter_length);
        tv_filter_length.setTypeface(thinFace);
        
        sb_exposure = (VerticalSeekBar)findViewById(R.id.sb_exposure);
        sb_exposure.setOnSeekBarChangeListener(this);
        // The exposure bar starts in its faded state.
        sb_exposure.startAnimation(fadeOutSbEx);
        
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
		
		timerActionBar = findViewById(R.id.timer_action_bar);
		btn_hide_Filter = (ImageButton) findViewById(R.id.btn_hide_Filter);
		backpress = (ImageButton) findViewById(R.id.backpress);
		timerCounterTextView = (TextView) findViewById(R.id.timer_counter_text_view);
		filterNameTextView = (TextView) findViewById(R.id.filter_name_text_view);
		topBarView = findViewById(R.id.top_bar_view);
		bottomMaskView = findViewById(R.id.bottom_mask_view);

		glSurfaceView = (GLSurfaceView) findViewById(R.id.surfaceView);
		layout_zoomView = (ZoomView) findViewById(R.id.layout_zoomview);

		mFlashFrame = (ImageView) findViewById(R.id.layout_flash_frame);
		fullScreenMaskView = findViewById(R.id.fullscreen_mask_view);
		captureMaskView = findViewById(R.id.capture_mask_view);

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
		
		// Brightness popup that setBrightness shows and alertFilterAnimationBrightness fades out.
		bright_layout = (RelativeLayout) findViewById(R.id.rela_brightness);

		// Copy the old "lumera" settings into "s_lumera" once
		SharedPreferences newPref = getSharedPreferences("s_lumera",
				Context.MODE_PRIVATE);
		// Editor on the new file, used for the one-time copy.
		editor = newPref.edit();
		boolean isSetFirst = newPref.getBoolean(
				"isSetFirst",false);
		// The isSetFirst flag is committed on its own first, and the old values, each with its
		// default, follow in a second commit. The copy therefore runs only on the first launch
		// that uses the new file.
		if(!isSetFirst){
			editor.putBoolean("isSetFirst", true);
			editor.commit();
			
			// Each value falls back to the same default the rest of the code uses when the old
			// file lacks it.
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
		
		// From here on pref and editor both point at "s_lumera", and every later read and write in
		// the activity goes there.
		pref = newPref;
		editor = pref.edit();
		
		// These three values are the only padding levels; rg_width, initPref and changeRadioButton
		// compare colPadding against them with ==.
		PADDING_NONE = 0;
		PADDING_LIGHT = DisplayUtil.PixelFromDP(this, 2);
		PADDING_BOLD = DisplayUtil.PixelFromDP(this, 5);

		// Turn off system auto-rotation where the app may write system settings; onDestroy turns
		// it back on.
		if (android.provider.Settings.System.getInt(getContentResolver(),
				android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1
				&& (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || android.provider.Settings.System.canWrite(this))) {
			android.provider.Settings.System.putInt(getContentResolver(),
					android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
			isRotationOff = true;
		}
		// With a single camera the switch button is disabled, so switchCamera is reached only by a
		// double tap.
		cameraCount = Camera.getNumberOfCameras();
		if (cameraCount == 1) // Disable the switch button if there is only 1 camera
			img_switch_camera.setEnabled(false);

		BitmapFactory.Options bitOpt = new BitmapFactory.Options();
		bitOpt.inDither = true;// optional
		// Frames decoded at ARGB_8888 with dithering and exact scaling; nothing is cached, because
		// every collage frame is a new temp file.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(false).decodingOptions(bitOpt)
				.cacheOnDisc(false).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true)
				.build();

		// Same decoding as options, except that EXIF rotation is not applied.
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
		
		// GPUImage receives mHandler at construction; CENTER_CROP fills the surface and crops the
		// overflow instead of letterboxing.
		mGPUImage = new GPUImage(this,mHandler);
		mGPUImage.setScaleType(ScaleType.CENTER_CROP);
		
		rg_interval = (RadioGroup) findViewById(R.id.rg_interval);
		rg_interval.setOnCheckedChangeListener(this);
		
		iv_color = (ImageView) findViewById(R.id.iv_color);
		
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inDither = true;// optional
		options = new DisplayImageOptions.Builder()
															.cacheInMemory(false)
															.decodingOptions(decodeOptions)
															.cacheOnDisc(false)
															.imageScaleType(ImageScaleType.EXACTLY)
															.bitmapConfig(Bitmap.Config.ARGB_8888)
															.considerExifParams(true)
															.build();

		
		// Detectors fed from layout_touch: pinches zoom the camera, single taps capture when
		// enabled, double taps switch camera, vertical scrolls change brightness and flings pick a
		// random filter.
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
		
		
		

		// Every gallery starts hidden; the category strip opens them one at a time through
		// Animationview.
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

		// Defaults before any camera exists: flash Auto and normal aspect.
		flashMode = FlashMode.FlashModeAuto;
		imageRatio = ImageRatio.RatioNormal;
		
		// Saved settings are copied into the C flags that the capture and save code reads.
		isFirst = pref.getBoolean("isFirst", false);
		isRate = pref.getBoolean("isRate", false);
		C.isConShot = pref.getBoolean("isConShot", false);
		C.isTouchShot = pref.getBoolean("isTouchShot", true);
		C.isHDPic = pref.getBoolean("isHDPic", false);
		C.isAutoSave = pref.getBoolean("isAutoSave", true);
		C.isSaveOrig = pref.getBoolean("isSaveOrig", false);
		C.isGeoTag = pref.getBoolean("isGeoTag", true);
		C.isWaterMark = pref.getBoolean("isWaterMark", true);
		C.isWaterMarkIndex = pref.getInt("isWaterMarkIndex", 1);
		C.isFlipLeft = pref.getBoolean("isFlipLeft", false);
		C.isTouchClick = pref.getBoolean("isTouchClick", false);

		// GPUImage renders into the same surface view that was already bound to glSurfaceView.
		mGPUImage.setGLSurfaceView((GLSurfaceView)findViewById(R.id.surfaceView));
		mCameraHelper = new CameraHelper(this);
		// The loader only restores the saved camera id here; the camera opens in onResume.
		mCamera = new CameraLoader();
		
		// First group with every category index -1: no category filter is added, only the
		// brightness filter and the blank overlay, and the group is applied right away.
		handleFilter(true, -1, -1, -1, -1, -1, -1, -1, -1, -1);

		layout_top = (RelativeLayout) findViewById(R.id.top_bar_view);
		layout_bottom = (LinearLayout) findViewById(R.id.main_tool_bar);

		// A folder under the external storage root.
		IMAGE_SAVE_PATH = Environment.getExternalStorageDirectory().toString()
				+ "/" + "SelfMe Selfie";
		View cameraSwitchView = findViewById(R.id.img_switch_camera);
		cameraSwitchView.setOnClickListener(this);

		layout_touch = findViewById(R.id.layout_touch);
		// Both detectors see every touch event; if either throws, the event is reported as
		// unhandled instead of crashing.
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
		timerMenuBar = findViewById(R.id.timer_menu_bar);
		timerSeekBar = (SeekBar) findViewById(R.id.timer_seek_bar);

		// The label shows the current value while dragging and hides when dragging stops.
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
				// The delay is saved on every change, so getDelayCaptureSeconds returns it when
				// the delay button starts a countdown.
				setDelayCaptureSeconds(progress);
			}
		});

		// Half-second fade from 90% opacity to clear; the listener shows the flash frame at the
		// start and hides it at the end.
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
				layout_filter.setVisibility(View.VISIBLE);
				scrollToNow();
			}
		});
		
		// Closes the collage options panel. With isWithClose set, the main collage panel follows,
		// which gives the two-step close used by the collage button, the shutter and the back key.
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
				// Clearing the flag here makes a later close of only the options panel leave the
				// main panel alone.
				if(isWithClose){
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
		
		// Opening the collage panel hides the cell overlay while choosing. In a collage mode it
		// then raises the options panel once the first panel is in place.
		aniUpRense_1 = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		aniUpRense_1.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				layout_collagueView.setVisible(false);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				layout_rense.setVisibility(View.VISIBLE);
				// In single-shot mode (0) the options panel stays down.
				if(COLLAGE_MODE!=0)
					layout_rense_bottom.startAnimation(aniUpRense_2);
			}
		});
		// Closing the collage panel shows the cell overlay again in a collage mode.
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
				if(COLLAGE_MODE!=0)
					layout_collagueView.setVisible(true);
				// A shutter press that started this close fires its shot through message 581 one
				// second after the panel is gone.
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
		
		// Cleared before the intent is parsed, because setupCaptureParams may set it again for a
		// shared image.
		C.isFromFBM = false;
		// Must run after layout_top, layout_bottom and buttonAlbum have been found, because the
		// intent handling measures the bars and enables or disables the album button.
		isImageCaptureIntent();
			
			/**
			 *  Alert for Specific Device
			 */
			
			final boolean isAlertShow = pref.getBoolean("isFristAlertSetting3",false);
			// First run only: the flag is committed before any dialog. The listed model prefixes
			// get the mute question first, two listed models get one-shot mute turned off, and
			// every other device goes straight to the setup guides.
			if(!isAlertShow){
				editor.putBoolean("isFristAlertSetting3",true).commit();
				String model =	 Build.MODEL.toUpperCase(); 
				// Model names are compared in upper case.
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
			
			// Favourites store used by the galleries and by onResume.
			sharedPreference = new SharedPreference();
			// Restores grid, touch-shot, mute, brightness and collage options. Its radio-group
			// check calls also reach onCheckedChanged, which saves the values again.
			initPref();

			// Maps a list position straight onto COLLAGE_MODE before recomputing the collage shot
			// count.
			item_rense = new OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					COLLAGE_MODE = position;
					handleCollague();
				}
			};
			
			// Pictures/.tempsme holds the single-shot temp JPEG and the finished collage written
			// by BackCollaugeTask.
			mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					".tempsme");
			if (!mediaStorageDir.exists()) {
				if (!mediaStorageDir.mkdirs()) {
					Log.d(C.FOLDERNAME, "failed to create directory");
				}
			}
			// Fills the category strip once at start; the filter button empties and refills it
			// later.
			stringMatching(this);
	}

	// Starts the analytics session for the time the activity is visible; onStop ends it.
	@Override
	protected void onStart()
	{
		super.onStart();

		FlurryAgent.onStartSession(MainActivity.this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	protected void onStop()
	{
		super.onStop();

		FlurryAgent.onEndSession(MainActivity.this);
	}

	// True when the device reports no front camera feature, or when it has at least two cameras. A
	// device with only a front camera therefore gets false.
	private boolean backCameraExists() {
		boolean isFrontExists = getApplicationContext().getPackageManager()
				.hasSystemFeature("android.hardware.camera.front");
		return !isFrontExists || Camera.getNumberOfCameras() >= 2;
	}

	// Shutter logic shared by single-tap capture: shoot now if the collage panel is hidden,
	// otherwise close the panels first and let message 581 shoot after the close.
	private void capture_button() {
		YoYo.with(Techniques.Swing).duration(1000L).delay(100L).playOn(captureButton);
		if (!layout_rense.isShown()) {
			TIMER_TIME = 0;
			actionPic();
		} else if (layout_rense_bottom.isShown()) {
			isWithClose = true;
			isCloseWithPic = true;
			layout_rense_bottom.startAnimation(aniDownRense_2);
		} else {
			isCloseWithPic = true;
			layout_rense.startAnimation(aniDownRense_1);
		}
	}

	public void scrollToNow() {
		if (lv_filter.isShown()) {
			lv_filter.post(new Runnable() {
				@Override
				public void run() {
					// the scroll offset is computed but not applied
					int cateMode = FILTER_CATE_MODE;
					int scrollX = (fAdapter.getClassic_SelPosition() - 200)
							* fAdapter.getRectWidth();
				}
			});
		}
	}

			// Builds the category strip. For each label it inflates an image and caption pair,
			// gives both the same small id so onClick can open the matching gallery, and rebuilds
			// the gallery behind it. An exception stops the remaining entries without any message.
			private void stringMatching(Context mContext){
				try {


					// The order here is the order of buttons in the strip.
					String[] mString = {"SMILE",
							"FANTASY", "ETERNITY","NEW", "B&W","RYTHM","REST",  "OVERLAY","OVERLAY2","OVERLAY3" };

					for( String mstr  : mString){
						final View itemView = getLayoutInflater().inflate(R.layout.pic_amainfilter_layout,
								null);
						final ImageButton pic_imagebtn = (ImageButton)itemView.findViewById(R.id.btn_image);
						final TextView pic_txtbtn = (TextView)itemView.findViewById(R.id.btn_txt);

						// The activity's onClick handles both views of each pair; the id checks at
						// its end route them.
						pic_imagebtn.setOnClickListener(this);
						pic_txtbtn.setOnClickListener(this);

						if ("SMILE".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_smile));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.smile_main));

							pic_imagebtn.setImageResource(R.drawable.smile_lemonade); 
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.smile_main));

							// Ids 2 to 13 are read only by the id checks at the end of onClick;
							// SMILE uses 2 and opens smile_gallery.
							pic_imagebtn.setId(2);
							pic_txtbtn.setId(2);
							setIcon_Smile();

						}
						if ("FANTASY".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_fantasy));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.fantasy_main));

							pic_imagebtn.setImageResource(R.drawable.fastasy_king);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.fantasy_main));

							pic_imagebtn.setId(3);
							pic_txtbtn.setId(3);
							setIcon_Fantasy();

						}
						if ("ETERNITY".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_eternity));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.eternity_main));

							pic_imagebtn.setImageResource(R.drawable.enternity_alice);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.eternity_main));

							pic_imagebtn.setId(4);
							pic_txtbtn.setId(4);
							setIcon_Eternity();

						}
						if ("GALAXY".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_galaxy));


							pic_imagebtn.setImageResource(R.drawable.galaxy_3colors);
							pic_imagebtn.setId(5);
							pic_txtbtn.setId(5);
							setIcon_Galaxy();

						}
						if ("B&W".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_bnw));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.bnw_main));

							pic_imagebtn.setImageResource(R.drawable.bnw_again);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.bnw_main));

							pic_imagebtn.setId(6);
							pic_txtbtn.setId(6);
							setIcon_BnW();


						}
						if ("RYTHM".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_rythm));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.rythm_main));

							pic_imagebtn.setImageResource(R.drawable.rythm_jazz);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.rythm_main));

							pic_imagebtn.setId(7);
							pic_txtbtn.setId(7);
							setIcon_Rythm();

						}
						if ("REST".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_rest));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.fusion_main));

							pic_imagebtn.setImageResource(R.drawable.fusion_emboss);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.fusion_main));

							pic_imagebtn.setId(8);
							pic_txtbtn.setId(8);
							setIcon_Rest();

						}
						if ("OVERLAY".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_overlay));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.iris_main));

							pic_imagebtn.setImageResource(R.drawable.ol1_7);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.iris_main));

							pic_imagebtn.setId(9);
							pic_txtbtn.setId(9);
							setIcon_Overlay();

						}
						// NEW takes id 11 and opens galaxynew, the gallery built by setIcon_New.
						if ("NEW".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_galaxy));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.galaxynew_main));

							pic_imagebtn.setImageResource(R.drawable.galaxy_3colors);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.galaxynew_main));

							pic_imagebtn.setId(11);
							pic_txtbtn.setId(11);
							setIcon_New();
						}
						if (  "OVERLAY2".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_overlay2));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.twinkle_main));
							pic_imagebtn.setImageResource(R.drawable.ol2_8);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.twinkle_main));
							pic_imagebtn.setId(12);
							pic_txtbtn.setId(12);
							setIcon_Overlay2();
						}

						if ( "OVERLAY3".equalsIgnoreCase(mstr)) {

							pic_txtbtn.setText(getString(R.string.edt_overlay3));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.fab_main));
							pic_imagebtn.setImageResource(R.drawable.ol3_12);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.fab_main));

							pic_imagebtn.setId(13);
							pic_txtbtn.setId(13);
							setIcon_Overlay3();
						}
						
						// Each call appends a new set of buttons, so callers empty pic_btn_gallery
						// before calling again.
						pic_btn_gallery.addView(itemView);

					} 

				} catch (Exception e) {
				}
			}
			// Maps the collage layout to a shot count: 0 gives 0, meaning a single capture, 1
			// gives 2, 2 and 3 give 4, 4 gives 9 and 5 gives 4. The overlay is then updated and
			// isRatioOne recomputed.
			public void switchCollague(){
				switch( COLLAGE_MODE ){
				case 0:
					COLLAGE_COUNT = 0;
					break;

				case 1:
					COLLAGE_COUNT = 2;
					break;

				case 2:
					COLLAGE_COUNT = 4;
					break;
				case 3:
					COLLAGE_COUNT = 4;
					break;

				case 4:
					COLLAGE_COUNT = 9;
					break;

				case 5:
					COLLAGE_COUNT = 4;
					break;
				}

				layout_collagueView.setCOLLAGEMODE(COLLAGE_MODE);
				layout_collagueView.invalidate();

				setRatio();
			}
			// isRatioOne is true only for a single shot in aspect mode 6 (1:1) or 7 (split); any
			// collage mode makes it false.
			public void setRatio(){
				if( ( COLLAGE_MODE == 0 && isCollMode == 6 ) ||
						( COLLAGE_MODE == 0 && isCollMode == 7) ) {
						isRatioOne = true;
				} 
					else {
					isRatioOne = false;
				}
			}

			// Entry point for collage changes from both the radio group and the list listener.
			public void handleCollague() {
				switchCollague();
			}

			// Stored in the default shared preferences, not in "s_lumera", and read back by
			// getDelayCaptureSeconds.
			public void setDelayCaptureSeconds( final int seconds ){
				final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( this );
				if( preferences != null ){
					preferences.edit().putInt( "delayCaptureSeconds", seconds ).commit();
				}
			}


			// Rebuilds the favourites strip from fav_list. Each view id is its list position, and
			// iconIds_forFav at that position holds the filter code saved with the Product; the
			// f8Type switches of handleFilter read that code.
			private void setIcon_Fav() {
				fav_gallery.removeAllViews();

				// filter ids of the favourites, indexed by the view id
				final int[] iconIds_forFav = new int[fav_list.size()];
				int index = 0;

				for(int i=0;i<fav_list.size();i++) {
					
					// idfav ends up holding the last position built.
					idfav = i;
					
					drawable = fav_list.get(i).getdrawable();
					name = fav_list.get(i).getName();
					iconIds_forFav[index] = fav_list.get(i).getFilter();

					final View itemView = getLayoutInflater().inflate(R.layout.pic_favourites_layout,
							null);
					final ImageView imageView = (ImageView) itemView
							.findViewById(R.id.image_favourite);
					TextView textView = (TextView) itemView
							.findViewById(R.id.txt_view_favourite);
					// The view id is the list position, used both for the filter lookup and for
					// the Product removed on long press.
					imageView.setId(idfav);
					imageView.setImageResource(drawable);
					// Every favourite thumbnail carries the tag "clearfav", so the long-press
					// handler always takes its removal branch.
					imageView.setTag("clearfav");
					imageView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

					textView.setText(name);
					fav_gallery.addView(itemView);
					index++;

					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							// For positions 0 to 13 this chain sets favFilter to iconIds_forFav at
							// the view id.
							if (imageView.getId()==0) {
								 favFilter = iconIds_forFav[0];
								
							} else if (imageView.getId()==1) {
								favFilter = iconIds_forFav[1];
								
							} else if (imageView.getId()==2) {
								favFilter = iconIds_forFav[2];
								
							} else if (imageView.getId()==3) {
								favFilter = iconIds_forFav[3];
								
							} else if (imageView.getId()==4) {
								favFilter = iconIds_forFav[4];
								
							} else if (imageView.getId()==5) {
								favFilter = iconIds_forFav[5];
								
							} else if (imageView.getId()==6) {
								favFilter = iconIds_forFav[6];
								
							} else if (imageView.getId()==7) {
								favFilter = iconIds_forFav[7];
								
							} else if (imageView.getId()==8) {
								favFilter = iconIds_forFav[8];
								
							} else if (imageView.getId()==9) {
								favFilter = iconIds_forFav[9];
								
							} else if (imageView.getId()==10) {
								favFilter = iconIds_forFav[10];
								
							} else if (imageView.getId()==11) {
								favFilter = iconIds_forFav[11];
								
							} else if (imageView.getId()==12) {
								favFilter = iconIds_forFav[12];
								
							} else if (imageView.getId()==13) {
								favFilter = iconIds_forFav[13];
								
							}

							// The category indexes are cleared so setBrightness does not re-apply
							// an older gallery choice over the favourite.
							smileFilter = -1;
							fantasyFilter = -1;
							eternityFilter = -1;
							galaxyFilter = -1;
							bnwFilter = -1;
							rythmFilter = -1;
							restFilter = -1;
							new_galaxy = -1;

							// The favourite code goes in as f8Type, and every other type argument
							// is outside its switch range.
							handleFilter(false, -1000, -100, 23,24, 25, 34,45,favFilter,55);

							// Only one thumbnail stays highlighted across all galleries; the
							// previous one is cleared first.
							if (viewSelected != null) {
								try {
									viewSelected.setBackgroundColor(Color.TRANSPARENT);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							v.setBackgroundColor(Color.parseColor("#900e9454"));
							viewSelected = v;

						}
					});

					// A long press on a favourite removes it, reloads the list and rebuilds this
					// strip. When none remain, the strip and its buttons are hidden.
					imageView.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {

							imageView.getId();
							String m_Text = imageView.getTag().toString();
							Product product = fav_list.get(imageView.getId());
							if (m_Text.equalsIgnoreCase("fav")) {
								v.setBackgroundColor(Color.parseColor("#ff3300"));
								
								fav_list  = sharedPreference.getFavorites(MainActivity.this);
								imageView.setTag("clearfav");
								v.setTag(fav_list.size());
							} else {
								// Removal matches against the Product taken from the list position
								// before the list is reloaded.
								sharedPreference.removeFavorite(MainActivity.this, product);
								
								
								 fav_list = sharedPreference.getFavorites(MainActivity.this);
								imageView.setTag("fav");
								setIcon_Fav();
								 if(fav_list.size()==0) {
									 fav_gallery.setVisibility(View.GONE); 
									 // When the last favourite is removed, the
									 // strip and its controls are all hidden.
									 backpress.setVisibility(View.GONE);
										btn_favnew.setVisibility(View.GONE);
										
										btn_hide_Filter.setVisibility(View.GONE);
									 
								 }
								

							}
							return false;
						}
					});
				}
			}

			/** A long press on a filter's thumbnail keeps that filter among the favourites. */
			private void setFavoriteOnLongClick(ImageView imageView, final Product product) {
				// Returning true consumes the long press, so no click, and therefore no filter
				// change, follows it.
				imageView.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						sharedPreference.addFavorite(MainActivity.this, product);
						fav_list = sharedPreference.getFavorites(MainActivity.this);
						// The list is reloaded after each add, so it also holds entries added from
						// other galleries.
						return true;
					}
				});
			}

			/**
			 * filterNames and iconIds run in parallel. Each view id is its index, so filterNames[id] in the
			 * listener gives the label of the tapped thumbnail.
			 */
			private void setIcon_Smile() {
				smile_gallery.removeAllViews();

				final int[] iconIds = { 
						R.drawable.smile_original ,
						R.drawable.smile_hope, 
						R.drawable.smile_sunrise, 
						R.drawable.smile_gum,
						R.drawable.smile_passion,
						R.drawable.smile_kiwi,
						R.drawable.smile_piece,
						R.drawable.smile_lemonade,
						R.drawable.smile_nash,
						R.drawable.smile_brief,
						R.drawable.smile_vivid,
						R.drawable.smile_zora,
						R.drawable.smile_dramatic
				};

				// Codes saved with each favourite. 200 to 212 select the same filters in
				// handleFilter's f8Type switch as smile indexes 0 to 12 do through f1Type; for
				// example Kiwi, at index 5, maps to 205, which is the Hudson filter.
				final int[] iconIds_longPress = { 
						200, 
						201, 
						202,
						203,
						204,
						205,
						206,
						207,
						208,
						209,
						210,
						211,
						212}; 

				// Same order as iconIds and iconIds_longPress, so a single index selects the icon,
				// the name and the favourite code together.
				final String[] filterNames = {"Original", "Hope", "Sunrise", "Gum","Passion","Kiwi","Piece","Lemonade","Nash","Brief",
				"Vivid","Zora","Dramatic"};		

				// Refreshed here so the favourites list matches storage before any long press adds
				// to it.
				fav_list = sharedPreference.getFavorites(MainActivity.this);
				for(int i=0;i<iconIds.length;i++) {
					final View itemView = getLayoutInflater().inflate(R.layout.pic_smile_layout,
							null);

					LinearLayout linearValue = (LinearLayout)itemView.findViewById(R.id.LinearLayout01);
					final ImageView imageView = (ImageView) itemView
							.findViewById(R.id.image_12);

					TextView textView = (TextView) itemView
							.findViewById(R.id.txt_view_12);

					// The view id is the array index; the click handler reuses it as filter index
					// and name index.
					imageView.setId(i);
					imageView.setImageResource(iconIds[i]);

					
					// The "fav" tag marks gallery thumbnails, as opposed to "clearfav" on
					// favourite thumbnails.
					imageView.setTag("fav");
					
					imageView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

					textView.setText(filterNames[i]);
					smile_gallery.addView(itemView);
					// Each thumbnail can be long-pressed to add its Product to the favourites.
					setFavoriteOnLongClick(imageView, new Product(iconIds[i], filterNames[i], iconIds_longPress[i]));

					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {


							// Example: tapping Kiwi (id 5) sets smileFilter to 5 and the other
							// gallery indexes to -1, so a later brightness change re-applies Kiwi.
							smileFilter = imageView.getId();
							fantasyFilter = -1;
							eternityFilter = -1;
							galaxyFilter = -1;
							bnwFilter = -1;
							rythmFilter = -1;
							restFilter = -1;
							fav_Filter = -1;
							new_galaxy = -1;
							
							
							// f1Type carries the smile index (case 5 adds IFHudsonFilter). -100,
							// 23, 25, 34, 45, -1 and 55 all fall outside their switches and add
							// nothing.
							handleFilter(false, imageView.getId(), -100, 23,24, 25, 34,45,-1,55);
							if (viewSelected != null) {
								try {
									viewSelected.setBackgroundColor(Color.TRANSPARENT);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							v.setBackgroundColor(getResources().getColor(R.color.smile_main));
							viewSelected = v;

							// The same id indexes filterNames for the name popup.
							int id = imageView.getId();
							String filtername = filterNames[id];
							alertFilterAnimation(filtername);

						}
					});
				}
			}

			/**
			 * Built the same way as the smile gallery. The index is used for the fantasy
			 * selection, and filterNames lines up with iconIds.
			 */
			private void setIcon_Fantasy() {
				// Fantasy entries drive f2Type, the lookup-table switch.
				fantasy_gallery.removeAllViews();

				int[] iconIds = { 
						R.drawable.fastasy_original, 
						R.drawable.fastasy_if, 
						R.drawable.fastasy_superstar,
						R.drawable.fastasy_moonlight,
						R.drawable.fastasy_fridge, 
						R.drawable.fastasy_navi,
						R.drawable.fastasy_blossom,
						R.drawable.fastasy_forever,
						R.drawable.fastasy_sky,
						R.drawable.fastasy_king,
						R.drawable.fastasy_tender,
						R.drawable.fastasy_zak,
						R.drawable.fastasy_ic
				};

				final String[] filterNames = {"Original", "If", "Superstar", "Moonlight", 
					"Fridge", "Navi", "Blossom", "Forever", "Sky", "King", "Tender", "Zak", "Ice"};			
				
				// Codes 213 to 223 select the same lookup filters in the f8Type switch as fantasy
				// indexes 1 to 11 do through f2Type; for example Blossom, at index 6, maps to 218,
				// the caramel lookup.
				final int[] iconIds_longPress = { 
						200, 
						213, 
						214,
						215,
						216,
						217,
						218,
						219,
						220, 
						221,
						222,
						223,
						0
					}; 
			
				for(int i=0;i<iconIds.length;i++) {
					final View itemView = getLayoutInflater().inflate(R.layout.pic_fantasy_layout,
							null);
					final ImageView imageView = (ImageView) itemView
							.findViewById(R.id.image_fantasy);
					TextView textView = (TextView) itemView
							.findViewById(R.id.txt_view_fantasy);
					imageView.setId(i);
					imageView.setTag("fav");

					imageView.setImageResource(iconIds[i]);
					imageView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
					textView.setText(filterNames[i]);
					fantasy_gallery.addView(itemView);
					// Long press adds the fantasy Product with its code to the favourites.
					setFavoriteOnLongClick(imageView, new Product(iconIds[i], filterNames[i], iconIds_longPress[i]));

					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {



							smileFilter = -1;
							fantasyFilter = imageView.getId();
							eternityFilter = -1;
							galaxyFilter = -1;
							bnwFilter = -1;
							rythmFilter = -1;
							restFilter = -1;
							fav_Filter = -1;
							new_galaxy = -1;
							
							// f1Type -45 adds nothing; f2Type is the fantasy index, so Blossom (6)
							// adds the caramel lookup.
							handleFilter(false, -45, imageView.getId(), 23,24, 25, 34,45,-1,55);

							if (viewSelected != null) {
								try {
									viewSelected.setBackgroundColor(Color.TRANSPARENT);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							v.setBackgroundColor(getResources().getColor(R.color.fantasy_main));
							viewSelected = v;

							int id = imageView.getId();
							String filtername = filterNames[id];
							alertFilterAnimation(filtername);

						}
					});
				}
			}
	
	// Runs Image_SpecialEffects with the tapped index from doInBackground, that is on the
	// AsyncTask worker thread; GPUImageFilterTools picks the filter and switchFilterTo applies it.
	public class EffectAsnyTask_SpecialEffects extends AsyncTask< Integer,Void, Void> {
		Bitmap eff;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Integer ...params) {
			// params[0] is the gallery index passed to execute.
			Image_SpecialEffects(params[0]);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// eff is recycled only if something assigned it.
			if (eff != null && !eff.isRecycled())
            {
                eff.recycle();
                System.gc();
            }
			super.onPostExecute(result);
		}
	}
	
	// Same pattern as the special-effects task, for the mirror gallery through Image_Mirror.
	public class EffectAsnyTask_Mirror extends AsyncTask< Integer,Void, Void> {
		Bitmap eff;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Integer ...params) {
			Image_Mirror(params[0]);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if (eff != null && !eff.isRecycled())
            {
                eff.recycle();
                System.gc();
            }
			super.onPostExecute(result);
		}
	}
	
	// Eternity entries drive f3Type: Lord (1) adds the kakao lookup and Vampire (12) the vampire
	// lookup. Unlike smile and fantasy, these thumbnails get no long-press favourite.
	private void setIcon_Eternity() {
		eternity_gallery.removeAllViews();
		int[] icon = { 
				R.drawable.enternity_original, 
				R.drawable.enternity_lord, 
				R.drawable.enternity_space, 
				R.drawable.enternity_cookie,
				R.drawable.enternity_alice, 
				R.drawable.enternity_liberty, 
				R.drawable.enternity_scarlet, 
				R.drawable.enternity_luna, 
				R.drawable.enternity_cold,
				R.drawable.enternity_shadow, 
				R.drawable.enternity_frontpage,
				R.drawable.enternity_plum,
				R.drawable.enternity_vampire,
				};

		String[] name = { 
				"Original", 
				"Lord", 
				"Space", 
				"Cookie",
				"Alice", 
				"Liberty", 
				"Scarlet",
				"Luna",
				"Cold",
				"Shadow",
				"Frontpage",
				"Plum",
				"Vampire",
				};
		int[] icon_no = { 
				200, 
				224, 
				225, 
				226,
				227, 
				228, 
				229, 
				230,
				231,
				232,
				233,
				234,
				234,
				};
		for (int l = 0; l < icon.length; l++) {
			final View view = getLayoutInflater().inflate(
					R.layout.pic_eternity_layout, null);
			ImageView image_eternity = (ImageView) view
					.findViewById(R.id.image_eternity);
			TextView textview = (TextView) view
					.findViewById(R.id.txt_view_eternity);

			image_eternity.setId(l);
			image_eternity.setTag("fav");
			image_eternity.setImageResource(icon[l]);
			image_eternity.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			textview.setText(name[l]);  
			eternity_gallery.addView(view);
			
			// Captured per entry so each click shows its own name.
			final String filtername = name[l];
			image_eternity.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					smileFilter = -1;
					fantasyFilter = -1;
					eternityFilter = image_eternity.getId();
					galaxyFilter = -1;
					bnwFilter = -1;
					rythmFilter = -1;
					restFilter = -1;
					fav_Filter = -1;
					new_galaxy = -1;
					
					// f3Type carries the eternity index; 24 goes to f4Type, and -45, 23, 25, 34,
					// 45, -1 and 55 match no case.
					handleFilter(false, -45, 
							23, 
							image_eternity.getId(), 
							24, 
							25, 34, 45, -1, 55);
					
					if (viewSelected != null){
					    try{
					      viewSelected.setBackgroundColor(Color.argb(00, 00, 00, 00));
					    } catch (Exception e){
					      e.printStackTrace();
					    }
					}
					v.setBackgroundColor(getResources().getColor(R.color.eternity_main));
					viewSelected = v;
					
					alertFilterAnimation(filtername);
					
				}
			});
		}
	}

	// Overlay entries do not rebuild the group. They swap the bitmap in LightFilter, the
	// screen-blend filter at the end of the current gFilter, and apply that same group again.
	private void setIcon_Overlay() {
		overlay_gallery.removeAllViews();
		int[] icon = { 
				R.drawable.ol1_original, 
				R.drawable.ol1_0, 
				R.drawable.ol1_1, 
				R.drawable.ol1_2,
				R.drawable.ol1_3, 
				R.drawable.ol1_4, 
				R.drawable.ol1_5, 
				R.drawable.ol1_6, 
				R.drawable.ol1_7,
				R.drawable.ol1_8, 
				R.drawable.ol1_9 };

		// Names line up with the icons by index; entry 0 removes the overlay.
		String[] name = { "Original", "Propus", "Pew", "Cold", "Rainy",
				"Stars", "Sola", "Rigel", "Zosma", "Jelly", "Universe" };

		for (int k = 0; k < icon.length; k++) {
			final View view = getLayoutInflater().inflate(
					R.layout.pic_overlay1_layout, null);
			ImageView image_overlay1 = (ImageView) view
					.findViewById(R.id.image_overlay1);
			TextView textview = (TextView) view
					.findViewById(R.id.txt_view_overlay1);

			image_overlay1.setId(k);
			image_overlay1.setImageResource(icon[k]);
			image_overlay1.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			textview.setText(name[k]);
			overlay_gallery.addView(view);
			image_overlay1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					
					// The view id is the overlay index, 0 to 10.
					LIGHT_ONE_MODE = image_overlay1.getId();
					
					if (LIGHT_ONE_MODE > 11){
						LIGHT_TWO_MODE = LIGHT_ONE_MODE - 11 ;
					}
					if(LIGHT_ONE_MODE > 38){
						LIGHT_THREE_MODE = LIGHT_ONE_MODE - 38 ;
					}
					
					// The first entry uses a transparent overlay, the others the matching mz_0* drawable
					int LIGHT_MODE = R.drawable.preview_btn_back_transparent;
					
					// Entry 0 uses the transparent drawable; entry k uses the drawable named
					// "mz_0" followed by k−1, so entry 3 uses mz_02.
					if (LIGHT_ONE_MODE - 1 == -1) {
						LIGHT_MODE = R.drawable.preview_btn_back_transparent;
					}else if (LIGHT_ONE_MODE - 1 < 11) {
						LIGHT_MODE = Util.getResDrawableId("mz_0"+
								(LIGHT_ONE_MODE - 1));
					}
			
					if (viewSelected != null){
					    try{
					      viewSelected.setBackgroundColor(Color.argb(00, 00, 00, 00));
					    } catch (Exception e){
					      e.printStackTrace();
					    }
					}
					v.setBackgroundColor(getResources().getColor(R.color.iris_main));
					viewSelected = v;
					
					
					// A decode failure leaves LightBitmap null, and the current overlay then stays
					// unchanged.
					LightBitmap = BitmapFactory.decodeResource(getResources(), LIGHT_MODE);
					lightRotation = Rotation.NORMAL;
					if (LightBitmap != null) {
						LightFilter.setBitmap(LightBitmap);
						// A layout wider than tall turns the overlay 180 degrees; portrait keeps
						// NORMAL.
						if (layoutWidth > layoutHeight) {
							lightRotation = Rotation.ROTATION_180;
						}
						LightFilter.setRotation(lightRotation, false, vertiLight);
						// Re-applying the group makes the renderer pick up the new overlay
						// texture.
						mGPUImage.setFilter(gFilter);
					}
				}
			});
		}
	}

	// Taps here run EffectAsnyTask_SpecialEffects, which goes through GPUImageFilterTools instead
	// of handleFilter. galaxyFilter is not updated, so setBrightness does not re-apply this
	// choice.
	private void setIcon_Galaxy() {
		galaxy_gallery.removeAllViews();
		int[] icon = { 
				R.drawable.ic_launcher, 
				R.drawable.ic_launcher, 
				R.drawable.ic_launcher, 
				R.drawable.ic_launcher,
				R.drawable.ic_launcher, 
				R.drawable.ic_launcher, 
				R.drawable.ic_launcher, 
				R.drawable.ic_launcher, 
				R.drawable.ic_launcher,
				R.drawable.ic_launcher, 
				R.drawable.ic_launcher,
				};

		String[] name = { 
				"Original", 
				"Wanna", 
				"Shine", 
				"Moment", 
				"Grace",
				"Origin", 
				"Heaven", 
				"Heal", 
				"Lonely",
				"Bliss",
				"Seattle",
				};

		for (int k = 0; k < icon.length; k++) {
			final View view = getLayoutInflater().inflate(
					R.layout.pic_oldgalaxy_layout, null);
			ImageView image_specialeffects = (ImageView) view
					.findViewById(R.id.image_specialeffects);
			TextView textview = (TextView) view
					.findViewById(R.id.txt_view_specialeffects);

			image_specialeffects.setId(k);
			image_specialeffects.setImageResource(icon[k]);
			image_specialeffects.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			textview.setText(name[k]);
			galaxy_gallery.addView(view);

			final String filtername = name[k];
			image_specialeffects.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The view id doubles as the index that GPUImageFilterTools receives.
					new EffectAsnyTask_SpecialEffects().execute(image_specialeffects.getId());
					
					if (viewSelected != null){
					    try{
					      viewSelected.setBackgroundColor(Color.argb(00, 00, 00, 00));
					    } catch (Exception e){
					      e.printStackTrace();
					    }
					}
					v.setBackgroundColor(Color.parseColor("#900e9454"));
					viewSelected = v;
					
					alertFilterAnimation(filtername);
				}
				
			});
		}
	}
	
	// B&W entries drive f5Type: 1 Inkwell, 2 dilation, 3 plain grayscale and 4 to 9
	// GPUImageGrayscaleFilter1 to 6; for example Tear (5) adds GPUImageGrayscaleFilter2.
	private void setIcon_BnW(){
		bnw_gallery.removeAllViews();
		int[] icon = { 
				R.drawable.bnw_original, 
				R.drawable.bnw_ink, 
				R.drawable.bnw_dilation, 
				R.drawable.bnw_gray, 
				R.drawable.bnw_feel, 
				R.drawable.bnw_tear, 
				R.drawable.bnw_whity, 
				R.drawable.bnw_sad, 
				R.drawable.bnw_again,
				R.drawable.bnw_endless,
				};

		String[] name = { 
				"Original", 
				"Ink", 
				"Dilation",
				"Gray", 
				"Feel", 
				"Tear", 
				"Whity",
				"Sad",
				"Again",
				"Endless",
				};
		
		for (int i = 0; i < icon.length; i++) {
			final View view = getLayoutInflater().inflate(
					R.layout.pic_gray_layout, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.image_gray);
			TextView textview = (TextView) view
					.findViewById(R.id.txt_view_gray);

			imageView.setId(i);
			imageView.setImageResource(icon[i]);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			textview.setText(name[i]);
			
			bnw_gallery.addView(view);
			
			final String filtername = name[i];
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					smileFilter = -1;
					fantasyFilter = -1;
					eternityFilter = -1;
					galaxyFilter = -1;
					bnwFilter = imageView.getId();
					rythmFilter = -1;
					restFilter = -1;
					fav_Filter = -1;
					new_galaxy = -1;

					// f5Type carries the index; 23 and 25 land in the f2 and f3 switches outside
					// their cases, and 24 goes to f4Type.
					handleFilter(false, -45, 
							23, 
							25, 24, 
							imageView.getId(), 
							34, 45, -1, 55);
					
					if (viewSelected != null){
					    try{
					      viewSelected.setBackgroundColor(Color.argb(00, 00, 00, 00));
					    } catch (Exception e){
					      e.printStackTrace();
					    }
					}
					v.setBackgroundColor(getResources().getColor(R.color.bnw_main));
					viewSelected = v;
					
					alertFilterAnimation(filtername);
					
				}
			});
		}
	}
	
	// Rythm entries drive f6Type, the sepia-tint switch: Jazz (1) adds GPUImageSepiaFilter and
	// Gypsy (10) GPUImageSepiaFilter_9.
	private void setIcon_Rythm(){
		rythm_gallery.removeAllViews();
		int[] icon = { 
				R.drawable.rythm_original, 
				R.drawable.rythm_jazz, 
				R.drawable.rythm_folk, 
				R.drawable.rythm_blues, 
				R.drawable.rythm_electronic, 
				R.drawable.rythm_treble, 
				R.drawable.rythm_unique, 
				R.drawable.rythm_soul, 
				R.drawable.rythm_samba,
				R.drawable.rythm_pop,
				R.drawable.rythm_gypsy,
				};

		String[] name = { 
				"Original", 
				"Jazz", 
				"Folk",
				"Blues", 
				"Electronic", 
				"Treble", 
				"Unique",
				"Soul",
				"Samba",
				"Pop",
				"Gypsy",
				};
		
		for (int i = 0; i < icon.length; i++) {
			final View view = getLayoutInflater().inflate(
					R.layout.pic_rythm_layout, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.image_fusion);
			TextView textview = (TextView) view
					.findViewById(R.id.txt_view_fusion);

			imageView.setId(i);
			imageView.setImageResource(icon[i]);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			textview.setText(name[i]);
			
			rythm_gallery.addView(view);
			
			final String filtername = name[i];
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					smileFilter = -1;
					fantasyFilter = -1;
					eternityFilter = -1;
					galaxyFilter = -1;
					bnwFilter = -1;
					rythmFilter = imageView.getId();
					restFilter = -1;
					fav_Filter = -1;
					new_galaxy = -1;

					// f6Type carries the index; every other argument falls outside its switch.
					handleFilter(false, -45, 
							23, 
							25, 24, 34, 
							imageView.getId(), 
							45, -1, 55);
					
					if (viewSelected != null){
					    try{
					      viewSelected.setBackgroundColor(Color.argb(00, 00, 00, 00));
					    } catch (Exception e){
					      e.printStackTrace();
					    }
					}
					v.setBackgroundColor(getResources().getColor(R.color.rythm_main));
					viewSelected = v;
					
					alertFilterAnimation(filtername);
					
				}
			});
		}
	}
	
	// Rest entries drive f7Type: 1 false colour, 2 invert, 3 emboss, 4 posterize, 5 the contrast,
	// edge and gray chain, 6 sketch, 7 box blur, and 8 and 9 the two pinch distortions.
	private void setIcon_Rest(){
		rest_gallery.removeAllViews();
		int[] icon = { 
				R.drawable.fusion_original, 
				R.drawable.fusion_false, 
				R.drawable.fusion_negative, 
				R.drawable.fusion_emboss, 
				R.drawable.fusion_posture, 
				R.drawable.fusion_mix, 
				R.drawable.fusion_sketch, 
				R.drawable.fusion_blur, 
				R.drawable.fusion_pinchin,
				R.drawable.fusion_pinchout,
				};

		String[] name = { 
				"Original", 
				"False", 
				"Negative",
				"Emboss", 
				"Posture", 
				"Mix", 
				"Sketch",
				"Blur",
				"Pinch-In",
				"Pinch-Out",
				};
		
		for (int i = 0; i < icon.length; i++) {
			final View view = getLayoutInflater().inflate(
					R.layout.pic_fusion_layout, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.image_fusion);
			TextView textview = (TextView) view
					.findViewById(R.id.txt_view_fusion);

			imageView.setId(i);
			imageView.setImageResource(icon[i]);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			textview.setText(name[i]);
			
			rest_gallery.addView(view);
			
			final String filtername = name[i];
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					smileFilter = -1;
					fantasyFilter = -1;
					eternityFilter = -1;
					galaxyFilter = -1;
					bnwFilter = -1;
					rythmFilter = -1;
					restFilter = imageView.getId();
					fav_Filter = -1;
					new_galaxy = -1;

					// f7Type carries the index, and f8Type is -1, so no favourite code is added.
					handleFilter(false, -45, 
							23, 
							25, 24, 34, 
							45, 
							imageView.getId(), 
							-1, 55);
					
					if (viewSelected != null){
					    try{
					      viewSelected.setBackgroundColor(Color.argb(00, 00, 00, 00));
					    } catch (Exception e){
					      e.printStackTrace();
					    }
					}
					v.setBackgroundColor(getResources().getColor(R.color.fusion_main));
					viewSelected = v;
					
					alertFilterAnimation(filtername);
					
				}
			});
		}
	}
	
	// The mirror gallery uses prepared thumbnails instead of drawables and applies filters through
	// GPUImageFilterTools.
	private void setIcon_Mirror(){
		mirror_gallery.removeAllViews();
		
		String[] name = { 
				"Original", 
				"Mirror1", 
				"Mirror2",
				"Mirror3", 
				"Mirror4", 
				"Mirror5", 
				"Mirror6",
				"Mirror7",
				"Mirror8",
				"Blue Tone",
				"Green Tone",
				"Pinch Distortion",
				"Pinch Distortion 2",
				"Red Tone",
				};
		
		for (int i = 0; i < name.length; i++) {
			// Building stops at the first index that gray_images_small does not reach; with five
			// bitmaps only Original to Mirror4 appear.
			if(i<gray_images_small.size()){
			final View view = getLayoutInflater().inflate(
					R.layout.pic_mirror_layout, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.image_mirror);
			TextView textview = (TextView) view
					.findViewById(R.id.txt_view_mirror);

			imageView.setId(i);
			
			imageView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// The thumbnail bitmap is reused for both the file write and the ImageView.
			Bitmap bTemp = (Bitmap)gray_images_small.get(i);
			
    		// Each thumbnail is also written to external storage under its display name.
    		storeImage(bTemp, name[i]);
			
			textview.setText(name[i]);
			imageView.setImageBitmap(bTemp);
			
			mirror_gallery.addView(view);
			
			final String filtername = name[i];
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int filterIndex = imageView.getId();
					
					// The index runs through EffectAsnyTask_Mirror into Image_Mirror.
					new EffectAsnyTask_Mirror().execute(filterIndex);
					
					if (viewSelected != null){
					    try{
					      viewSelected.setBackgroundColor(Color.argb(00, 00, 00, 00));
					    } catch (Exception e){
					      e.printStackTrace();
					    }
					}
					v.setBackgroundColor(Color.parseColor("#900e9454"));
					viewSelected = v;
					
					alertFilterAnimation(filtername);
				}
			});
			}else{
				break;	
			}
		}
	}



	/* ------------------------------------------------ methods ----------------------------------------------- */	
	
	private void setIcon_New(){
		// New-gallery entries drive f9Type: 1 Wanna (IF1Filter), 2 3 Colors (IF2Filter) and on to
		// 11 Seattle (IF18Filter). Titles, icons and cases share one index.
		galaxynew.removeAllViews(); 
		int[] image_id = {
				R.drawable.galaxy_original,
				R.drawable.galaxy_wanna,
				R.drawable.galaxy_3colors,
				R.drawable.galaxy_shine,
				R.drawable.galaxy_grace,
				R.drawable.galaxy_moment,
				R.drawable.galaxy_origin,
				R.drawable.galaxy_heaven,
				R.drawable.galaxy_bliss,
				R.drawable.galaxy_heal,
				R.drawable.galaxy_lonely,
				R.drawable.galaxy_seattle
				}; 
		String[] mTitle = {"Original", "Wanna", "3 Colors", "Shine", "Grace", "Moment", "Origin", "Heaven", "Bliss", "Heal", "Lonely", "Seattle"};

		fav_list = sharedPreference.getFavorites(MainActivity.this);

		for (int i = 0; i < image_id.length; i++) {
			View v = getLayoutInflater().inflate(R.layout.pic_newgalaxy_layout,null);
			LinearLayout layout = (LinearLayout) v.findViewById(R.id.LinearLayout01);
			final ImageView imageView = (ImageView) v.findViewById(R.id.image_newgalaxy);
			final TextView textview = (TextView) v.findViewById(R.id.txt_view_newgalaxy);
			imageView.setId(i);
			imageView.setImageResource(image_id[i]);
			imageView.setTag("fav");
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			imageView.setLayoutParams(params);
			textview.setText(mTitle[i]);
			galaxynew.addView(v);

			imageView.setOnClickListener(new android.view.View.OnClickListener() {			
				@Override
				public void onClick(View v) {

					smileFilter = -1;
					fantasyFilter = -1;
					eternityFilter =-1;
					galaxyFilter = -1;
					bnwFilter = -1;
					rythmFilter = -1;
					restFilter = -1;
					fav_Filter = -1;
					new_galaxy= imageView.getId();
					// f1Type 45 and f2Type -100 match no case; the last argument is the f9Type
					// index.
					handleFilter(false, 45, 100*-1, 23, 24 ,25, 34, 45, -1, imageView.getId());


					if(viewSelected != null){
						try {
							viewSelected.setBackgroundColor(Color.TRANSPARENT);
						} catch (Exception e) {
							e.printStackTrace();
						}  
					}
					v.setBackgroundColor(getResources().getColor(R.color.galaxynew_main));
					viewSelected = v;

					int titleIndex = imageView.getId();
					String filtername = mTitle[titleIndex];
					alertFilterAnimation(filtername);
				}
			});
		}
	}

	// Same overlay flow as setIcon_Overlay, using drawables named "new_0" followed by index−1, so
	// entry 10 uses new_09.
	private void setIcon_Overlay2(){
		overlay_gallery2.removeAllViews();
		int[] image_id = { 
				R.drawable.ol2_original,
				R.drawable.ol2_1,
				R.drawable.ol2_2,
				R.drawable.ol2_3,
				R.drawable.ol2_4,
				R.drawable.ol2_5,
				R.drawable.ol2_6,
				R.drawable.ol2_7,
				R.drawable.ol2_8,
				R.drawable.ol2_9,
				R.drawable.ol2_10};
		String[] mTitle = { "Original", "Hack", "Hacker",
				"Twist", "Spark", "Foggy", "Jete", "Sweet", "Rose", "Tulip",
				"Theone"};

		for (int i = 0; i < image_id.length; i++) {
			View v = getLayoutInflater().inflate(R.layout.pic_overlay2_layout,null);
			final ImageView imageView = (ImageView) v.findViewById(R.id.image_overlay2);
			final TextView textview = (TextView) v.findViewById(R.id.txt_view_overlay2);
			imageView.setId(i);
			imageView.setImageResource(image_id[i]);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(params);
			textview.setText(mTitle[i]);
			overlay_gallery2.addView(v);

			imageView.setOnClickListener(new android.view.View.OnClickListener() {			
				@Override
				public void onClick(View v) { 
					LIGHT_ONE_MODE = imageView.getId();

					if (LIGHT_ONE_MODE > 15)
						LIGHT_TWO_MODE = LIGHT_ONE_MODE - 15;
					if (LIGHT_ONE_MODE > 38)
						LIGHT_THREE_MODE = LIGHT_ONE_MODE - 38;

					int resid = R.drawable.preview_btn_back_transparent;

					// Entry 0 selects the transparent drawable.
					if ((LIGHT_ONE_MODE - 1) == -1)
						resid = R.drawable.preview_btn_back_transparent;
					else if ((LIGHT_ONE_MODE - 1) < 15) {
						String result = "new_0" + (LIGHT_ONE_MODE - 1);
						resid = Util.getResDrawableId(result);
					} 

					if(viewSelected != null){
						try {
							viewSelected.setBackgroundColor(Color.TRANSPARENT);
						} catch (Exception e) {
							e.printStackTrace();
						}  
					}
					v.setBackgroundColor(getResources().getColor(R.color.twinkle_main));
					viewSelected = v;
					// The decoded drawable becomes the new overlay texture when decoding succeeds.
					LightBitmap = BitmapFactory.decodeResource(
							MainActivity.this.getResources(), resid);
					lightRotation = Rotation.NORMAL;
					if (LightBitmap != null) {
						LightFilter.setBitmap(LightBitmap);

						if (layoutWidth > layoutHeight) {
							lightRotation = Rotation.ROTATION_180;
						}

						LightFilter.setRotation(lightRotation, false,
								vertiLight);
						mGPUImage.setFilter(gFilter);
					}			
				}
			});
		}
	}

	// Same overlay flow with drawables named "over_0" followed by index−1, so entry 12 uses
	// over_011.
	private void setIcon_Overlay3(){
		overlay_gallery3.removeAllViews();
		int[] image_id = {
				R.drawable.ol3_original,
				R.drawable.ol3_1,
				R.drawable.ol3_2,
				R.drawable.ol3_3,
				R.drawable.ol3_4,
				R.drawable.ol3_5,
				R.drawable.ol3_6,
				R.drawable.ol3_7,
				R.drawable.ol3_8,
				R.drawable.ol3_9,
				R.drawable.ol3_10,
				R.drawable.ol3_11,
				R.drawable.ol3_12};
		String[] mTitle = { "Original", "Peony", "Crazy",
				"Maggie", "Gill", "Flash", "Lemon", "Legend", "Jewel", "Rio",
				"70s", "Flame", "Surprise"};

		for (int i = 0; i < image_id.length; i++) {
			View v = getLayoutInflater().inflate(R.layout.pic_overlay3_layout,null);
			final ImageView imageView = (ImageView) v.findViewById(R.id.image_overlay3);
			final TextView textview = (TextView) v.findViewById(R.id.txt_view_overlay3);

			imageView.setId(i);
			imageView.setImageResource(image_id[i]);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(params);
			textview.setText(mTitle[i]);
			overlay_gallery3.addView(v);

			imageView.setOnClickListener(new android.view.View.OnClickListener() {			
				@Override
				public void onClick(View v) {


					LIGHT_ONE_MODE = imageView.getId();

					if (LIGHT_ONE_MODE > 15)
						LIGHT_TWO_MODE = LIGHT_ONE_MODE - 15;
					if (LIGHT_ONE_MODE > 38)
						LIGHT_THREE_MODE = LIGHT_ONE_MODE - 38;

					int resid = R.drawable.preview_btn_back_transparent;

					// Entry 0 selects the transparent drawable; indexes up to 15 take the named
					// drawable.
					if ((LIGHT_ONE_MODE - 1) == -1)
						resid = R.drawable.preview_btn_back_transparent;
					else if ((LIGHT_ONE_MODE - 1) < 15) {
						String result = "over_0" + (LIGHT_ONE_MODE - 1);
						resid = Util.getResDrawableId(result);
					} 

					if(viewSelected != null){
						try {
							viewSelected.setBackgroundColor(Color.TRANSPARENT);
						} catch (Exception e) {
							e.printStackTrace();
						}  
					}
					v.setBackgroundColor(getResources().getColor(R.color.fab_main));
					viewSelected = v;
					LightBitmap = BitmapFactory.decodeResource(
							MainActivity.this.getResources(), resid);
					lightRotation = Rotation.NORMAL;
					if (LightBitmap != null) {
						LightFilter.setBitmap(LightBitmap);

						if (layoutWidth > layoutHeight) {
							lightRotation = Rotation.ROTATION_180;
						}

						LightFilter.setRotation(lightRotation, false,
								vertiLight);
						mGPUImage.setFilter(gFilter);
					}			
				}
			});
		}
	}

	
	
	/**
	 * 放滤镜
	 * 
	 */
	public void handleFilter( boolean isSaving ,int f1Type,int f2Type,int f3Type,int f4Type,int f5Type,int f6Type,int f7Type,int f8Type,int f9Type) {
		// Rebuilds the chain from scratch. Each switch below reads one type argument and adds at
		// most one filter (two for the baby lookup); values outside its cases add nothing, which
		// is why callers pass numbers like -45 or 23 for the categories they skip. The chain
		// always ends with the brightness filter and LightFilter. With isSaving true the group is
		// built but not applied.
		vertiLight=false;
		// A new group per call; the filter objects added to it are long-lived fields, so their
		// settings carry over between groups.
		gFilter = new GPUImageFilterGroup();
	    

// f1Type (smile gallery): 0 pass-through, 1 to 11 the IF preset filters and 12 the dramatic
// lookup.
switch (f1Type) {
	
case 0:
	// Lazy creation: the first selection builds the filter, and later selections reuse the same
	// object.
	if(original==null){
		original = new GPUImageFilter();
	}
	gFilter.addFilter(original);
	break;


case 1:
	if(I_1977Filter==null){
		I_1977Filter = new IF1977Filter(this);
	}
	gFilter.addFilter(I_1977Filter);
	break;


case 2:
	if(amaroFilter==null){
		amaroFilter = new IFAmaroFilter(this);
	}
	gFilter.addFilter(amaroFilter);
	break;

	
case 3:
	if(brannanFilter==null){
		brannanFilter = new IFBrannanFilter(this);
	}
	gFilter.addFilter(brannanFilter);
	break;

	
case 4:
	if(earlybirdFilter==null){
		earlybirdFilter = new IFEarlybirdFilter(this);
	}
	gFilter.addFilter(earlybirdFilter);
	break;

	
case 5:
	if(hudsonFilter==null){
		hudsonFilter = new IFHudsonFilter(this);
	}
	gFilter.addFilter(hudsonFilter);
	break;
	

case 6:
	if(lomoFilter==null){
		lomoFilter = new IFLomoFilter(this);
	}
	gFilter.addFilter(lomoFilter);
	break;

	
case 7:
	if(lordKelvinFilter==null){
		lordKelvinFilter = new IFLordKelvinFilter(this);
	}
	gFilter.addFilter(lordKelvinFilter);
	break;
	

case 8:
	if(nasvilleFilter==null){
		nasvilleFilter = new IFNashvilleFilter(this);
	}
	gFilter.addFilter(nasvilleFilter);
	break;

	
case 9:
	if(valenciaFilter==null){
		valenciaFilter = new IFValenciaFilter(this);
	}
	gFilter.addFilter(valenciaFilter);
	break;
	

case 10:
	if(waldenFilter==null){
		waldenFilter = new IFWaldenFilter(this);
	}
	gFilter.addFilter(waldenFilter);
	break;

	
case 11:
	if(xprollFilter==null){
		xprollFilter = new IFXprollFilter(this);
	}
	gFilter.addFilter(xprollFilter);
	break;

case 12:

	if(dramatic==null){
		dramatic=new GPUImageLookupFilter();
	}	

	// The lookup bitmap is decoded again on every selection and stored in lookupBitmap, which
	// replaces the reference to the previous one.
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_dramatic);
	dramatic.setBitmap(lookupBitmap);
	gFilter.addFilter(dramatic);

	break;





	default:
	break;
}
    
// f2Type (fantasy gallery): lookup-table filters, with case 1 also adding a vignette in front of
// its lookup.
switch (f2Type) {
case 0:
	if(original==null){
		original = new GPUImageFilter();
	}
	gFilter.addFilter(original);
	break;




case 1:
	if(baby2==null){
		baby2=new GPUImageLookupFilter();
	}	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_baby_2);
	baby2.setBitmap(lookupBitmap);
	
	// A new vignette on each selection, starting at 0.1 and fully dark at 0.5 from the centre, in
	// the dark gray of colorPoint.
	vfilter=new GPUImageVignetteFilter();
	vfilter.setVignetteStart(0.1f);
	vfilter.setVignetteEnd(0.5f);
	centerPoint=new PointF(0.5f, 0.5f);
	colorPoint=new float[]{0.2f,0.2f,0.2f};
	vfilter.setVignetteColor(colorPoint);
	vfilter.setVignetteCenter(centerPoint);
	// The vignette is added first, so the baby lookup is applied to the already vignetted image.
	gFilter.addFilter(vfilter);
	gFilter.addFilter(baby2);

	break;


case 2:
	if(babyFace==null){
		babyFace=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_babyface);
	babyFace.setBitmap(lookupBitmap);
	gFilter.addFilter(babyFace);

	break;
	
case 3:

	if(blooming==null){
		blooming=new GPUImageLookupFilter();
	}	

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_blooming);
	blooming.setBitmap(lookupBitmap);	
	gFilter.addFilter(blooming);

	break;
	
	
case 4:
	if(blueMoon==null){
		blueMoon=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_bluemoon);
	blueMoon.setBitmap(lookupBitmap);	
	gFilter.addFilter(blueMoon);

	break;

	
case 5:
	if(bri2==null){
		bri2=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_bri_2);
	bri2.setBitmap(lookupBitmap);	
	gFilter.addFilter(bri2);

	break;
	
	


case 6:
	if(caramel==null){
		caramel=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_caramel);
	caramel.setBitmap(lookupBitmap);
	gFilter.addFilter(caramel);

	break;

	
case 7:

	if(champagne==null){
		champagne=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_champagne);
	champagne.setBitmap(lookupBitmap);
	gFilter.addFilter(champagne);

	break;

	
case 8:
	if(darkNight==null){
		darkNight=new GPUImageLookupFilter();
	}

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_darknight);
	darkNight.setBitmap(lookupBitmap);	
	gFilter.addFilter(darkNight);

	break;


case 9:
	if(dokodo==null){
		dokodo=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.lookup_dokdo);
	dokodo.setBitmap(lookupBitmap);
	gFilter.addFilter(dokodo);

	break;
	



case 10:
	if(greenRed==null){
		greenRed=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_green_red);
	greenRed.setBitmap(lookupBitmap);
	gFilter.addFilter(greenRed);

	break;

	

case 11:
	if(happy==null){
		happy=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_happy);
	happy.setBitmap(lookupBitmap);
	gFilter.addFilter(happy);

	break;



case 12:

	if(iceBlue==null){
		iceBlue=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_iceblue);
	iceBlue.setBitmap(lookupBitmap);
	gFilter.addFilter(iceBlue);

	break;


	
	default:
	break;
}


// f3Type (eternity gallery): the second set of lookup-table filters, 1 kakao to 12 vampire.
switch (f3Type) {
case 0:
	if(original==null){
		original = new GPUImageFilter();
	}
	gFilter.addFilter(original);
	break;

	
case 1:
	if(kakao==null){
		kakao=new GPUImageLookupFilter();
	}

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_kakao);
	kakao.setBitmap(lookupBitmap);
	gFilter.addFilter(kakao);

	break;

	
case 2:

	if(loveMode==null){
		loveMode=new GPUImageLookupFilter();
	}

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_lovemode);
	loveMode.setBitmap(lookupBitmap);
	gFilter.addFilter(loveMode);


	break;

	

case 3:
	if(medical==null){
		medical=new GPUImageLookupFilter();
	}

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_medical);
	medical.setBitmap(lookupBitmap);
	gFilter.addFilter(medical);

	break;

	

case 4:
	if(midNight==null){
		midNight=new GPUImageLookupFilter();
	}

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_midnight);
	midNight.setBitmap(lookupBitmap);
	gFilter.addFilter(midNight);

	break;



case 5:
	if(monogram==null){
		monogram=new GPUImageLookupFilter();
	}

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_monogram);
	monogram.setBitmap(lookupBitmap);	
	gFilter.addFilter(monogram);

	break;




case 6:
	if(moonRise==null){
		moonRise=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_moonrise);
	moonRise.setBitmap(lookupBitmap);	
	gFilter.addFilter(moonRise);

	break;

	
case 7:
	if(paparazzi==null){
		paparazzi=new GPUImageLookupFilter();
	}

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_paparazzi);
	paparazzi.setBitmap(lookupBitmap);
	gFilter.addFilter(paparazzi);

	break;

	


case 8:
	if(redHarsh==null){
		redHarsh=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_red_harsh);
	redHarsh.setBitmap(lookupBitmap);
	gFilter.addFilter(redHarsh);

	
	break;

case 9:

	if(smorkey==null){
		smorkey=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_smorkey);
	smorkey.setBitmap(lookupBitmap);
	gFilter.addFilter(smorkey);


	break;
	

	
case 10:
	if(spotlight==null){
		spotlight=new GPUImageLookupFilter();
	}

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_spotlight);
	spotlight.setBitmap(lookupBitmap);
	gFilter.addFilter(spotlight);

	break;




case 11:

	if(surgargold==null){
		surgargold=new GPUImageLookupFilter();
	}
	

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_surgargold);
	surgargold.setBitmap(lookupBitmap);
	gFilter.addFilter(surgargold);

	break;





case 12:
	if(vampire==null){
		vampire=new GPUImageLookupFilter();
	}
	 
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_vampire);
	vampire.setBitmap(lookupBitmap);
	gFilter.addFilter(vampire);

	break;

	default:
	break;
}

//黑白
switch (f5Type) {

	// f5Type (B&W gallery), cases 0 to 9.
	case 0:
	if(original==null){
		original = new GPUImageFilter();
	}
	gFilter.addFilter(original);
	break;


case 1:
	if(inkwellFilter==null){
		inkwellFilter = new IFInkwellFilter(this);
	}
	gFilter.addFilter(inkwellFilter);
	break;

case 2:

	if(dilationFilter==null){
		dilationFilter = new GPUImageDilationFilter();
	}
	gFilter.addFilter(dilationFilter);

	  
	
	break;

case 3:

	if(grayFilter==null){
	grayFilter =new GPUImageGrayscaleFilter();	
	}
	gFilter.addFilter(grayFilter);
	

	break;

	

case 4:

	if(grayFilter1==null){
	grayFilter1 =new GPUImageGrayscaleFilter1();	
	}
	
	
	gFilter.addFilter(grayFilter1);
	

	break;

case 5:

	if(grayFilter2==null){
	grayFilter2 =new GPUImageGrayscaleFilter2();	
	}


	gFilter.addFilter(grayFilter2);
	

	break;

case 6:

	if(grayFilter3==null){
	grayFilter3 =new GPUImageGrayscaleFilter3();	
	}


	gFilter.addFilter(grayFilter3);
	

	break;

case 7:

	if(grayFilter4==null){
	grayFilter4 =new GPUImageGrayscaleFilter4();	
	}


	gFilter.addFilter(grayFilter4);

	break;

	

case 8:

	if(grayFilter5==null){
	grayFilter5 =new GPUImageGrayscaleFilter5();	
	}


	gFilter.addFilter(grayFilter5);

	break;

	

case 9:

	if(grayFilter6==null){
	grayFilter6 =new GPUImageGrayscaleFilter6();	
	}


	gFilter.addFilter(grayFilter6);
	

	break;


	
	default:
	break;
}
// f6Type (rythm gallery): sepia tints 1 to 10.
switch (f6Type) {
//魔幻
case 0:
	if(original==null){
		original = new GPUImageFilter();
	}
	gFilter.addFilter(original);
	break;


case 1:
	if(brownFilter==null){
		brownFilter = new GPUImageSepiaFilter();
	}
	gFilter.addFilter(brownFilter);
	break;

case 2:

	if(lhtgreenFilter==null){
	lhtgreenFilter = new GPUImageSepiaFilter_1();
	}
	gFilter.addFilter(lhtgreenFilter);

	break;

case 3:

	if(blueFilter==null){
	blueFilter = new GPUImageSepiaFilter_2();	
	}
	
	gFilter.addFilter(blueFilter);
	

	break;

	

case 4:

	if(yellowFilter==null){
	yellowFilter = new GPUImageSepiaFilter_3();
	}
	
	
	gFilter.addFilter(yellowFilter);
	

	break;

case 5:

	if(drkgreenFilter==null){
	drkgreenFilter = new GPUImageSepiaFilter_4();
	}


	gFilter.addFilter(drkgreenFilter);
	

	break;

case 6:

	if(orangeFilter==null){
	orangeFilter = new GPUImageSepiaFilter_5();
	}


	gFilter.addFilter(orangeFilter);
	

	break;

case 7:

	if(pinkFilter==null){
	pinkFilter = new GPUImageSepiaFilter_6();
	}


	gFilter.addFilter(pinkFilter);

	break;

	

case 8:

	if(prtgreenFilter==null){
	prtgreenFilter = new GPUImageSepiaFilter_7();
	}


	gFilter.addFilter(prtgreenFilter);

	break;

	

case 9:

	if(redFilter==null){
	redFilter = new GPUImageSepiaFilter_8();
	}
	

	gFilter.addFilter(redFilter);
	

	break;



case 10:
	if(purpleFilter==null){
	purpleFilter = new GPUImageSepiaFilter_9();
	}
	gFilter.addFilter(purpleFilter);
break;



	default:
	break;
}
// f7Type (rest gallery): effect filters 1 to 9.
switch (f7Type) {

	case 0:
	if(original==null){
		original = new GPUImageFilter();
	}
	gFilter.addFilter(original);
	break;
	
case 1:

	if(falseFilter==null){
		falseFilter = new GPUImageFalseColorFilter();
	}
	gFilter.addFilter(falseFilter);

	break;
	

case 2:

	if(invertFilter==null){
		invertFilter = new GPUImageColorInvertFilter();
	}
	gFilter.addFilter(invertFilter);

	break;
	
case 3:

	if(embossFilter==null){
		embossFilter = new GPUImageEmbossFilter();
	}
	gFilter.addFilter(embossFilter);
	

	break;


case 4:
	if(posterFilter==null){
		posterFilter = new GPUImagePosterizeFilter();
	}
	gFilter.addFilter(posterFilter);



	break;


case 5:

	// Built once as contrast, then directional Sobel edges, then grayscale, and shared by f7Type 5
	// and f8Type 260.
	if(groupFilter==null){
		  List<GPUImageFilter> filters = new LinkedList<>();
	        filters.add(new GPUImageContrastFilter());
	        filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
	        filters.add(new GPUImageGrayscaleFilter());
	        groupFilter = new GPUImageFilterGroup(filters);
	}
	gFilter.addFilter(groupFilter);

	break;


case 6:

	if(sketchFilter==null){
		sketchFilter = new GPUImageSketchFilter();
	}
    

	gFilter.addFilter(sketchFilter);

	break;

	

case 7:

	if(boxFilter==null){
		boxFilter = new GPUImageBoxBlurFilter();
	}
	gFilter.addFilter(boxFilter);

	break;

	

case 8:

	if(Pinch1==null){
		Pinch1 = new GPUImagePinchDistortionFilter();
	}
	gFilter.addFilter(Pinch1);

	break;


	
case 9:

	if(Pinch2==null){
		Pinch2 = new GPUImagePinchDistortionFilter2();
	}
	
	gFilter.addFilter(Pinch2);

	break;


	default:
	break;
}

//收藏

switch (f8Type) {
	// f8Type carries favourite and random codes, split over four switches on the same value:
	// 200–212 match f1Type 0–12, 213–224 match f2Type 1–12, 225–236 match f3Type 1–12, 237–245
	// match f5Type 1–9, 246–255 match f6Type 1–10 and 256–262 match f7Type 1–7. The ranges do not
	// overlap, so at most one switch adds a filter.
	case 200:
		if(original==null){
			original = new GPUImageFilter();
		}
		gFilter.addFilter(original);
		break;
	
	
	case 201:
		if(I_1977Filter==null){
			I_1977Filter = new IF1977Filter(this);
		}
		gFilter.addFilter(I_1977Filter);
		break;
	
	
	case 202:
		if(amaroFilter==null){
			amaroFilter = new IFAmaroFilter(this);
		}
		gFilter.addFilter(amaroFilter);
		break;
	
		
	case 203:
		if(brannanFilter==null){
			brannanFilter = new IFBrannanFilter(this);
		}
		gFilter.addFilter(brannanFilter);
		break;
	
		
	case 204:
		if(earlybirdFilter==null){
			earlybirdFilter = new IFEarlybirdFilter(this);
		}
		gFilter.addFilter(earlybirdFilter);
		break;
	
		
	case 205:
		if(hudsonFilter==null){
			hudsonFilter = new IFHudsonFilter(this);
		}
		gFilter.addFilter(hudsonFilter);
		break;
		
	
	case 206:
		if(lomoFilter==null){
			lomoFilter = new IFLomoFilter(this);
		}
		gFilter.addFilter(lomoFilter);
		break;
	
		
	case 207:
		if(lordKelvinFilter==null){
			lordKelvinFilter = new IFLordKelvinFilter(this);
		}
		gFilter.addFilter(lordKelvinFilter);
		break;
		
	
	case 208:
		if(nasvilleFilter==null){
			nasvilleFilter = new IFNashvilleFilter(this);
		}
		gFilter.addFilter(nasvilleFilter);
		break;
	
		
	case 209:
		if(valenciaFilter==null){
			valenciaFilter = new IFValenciaFilter(this);
		}
		gFilter.addFilter(valenciaFilter);
		break;
		
	
	case 210:
		if(waldenFilter==null){
			waldenFilter = new IFWaldenFilter(this);
		}
		gFilter.addFilter(waldenFilter);
		break;
	
		
	case 211:
		if(xprollFilter==null){
			xprollFilter = new IFXprollFilter(this);
		}
		gFilter.addFilter(xprollFilter);
		break;
	
	case 212:
	
		if(dramatic==null){
			dramatic=new GPUImageLookupFilter();
		}	
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_dramatic);
		dramatic.setBitmap(lookupBitmap);
	
		gFilter.addFilter(dramatic);
	
		break;
	
	
	
	
	
		
	
	
		default:
		break;
	}

//2
	switch (f8Type) {
	// Second f8Type range: fantasy lookups, 213 to 224.
	case 213:
		if(baby2==null){
			baby2=new GPUImageLookupFilter();
		}	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_baby_2);
		baby2.setBitmap(lookupBitmap);
	
		vfilter=new GPUImageVignetteFilter();
		vfilter.setVignetteStart(0.1f);
		vfilter.setVignetteEnd(0.5f);
		centerPoint=new PointF(0.5f, 0.5f);
		colorPoint=new float[]{0.2f,0.2f,0.2f};
		vfilter.setVignetteColor(colorPoint);
		vfilter.setVignetteCenter(centerPoint);
		gFilter.addFilter(vfilter);
		gFilter.addFilter(baby2);
		break;
	
	
	case 214:
		if(babyFace==null){
			babyFace=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_babyface);
		babyFace.setBitmap(lookupBitmap);
		gFilter.addFilter(babyFace);
	
		break;
		
	case 215:
	
		if(blooming==null){
			blooming=new GPUImageLookupFilter();
		}	
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_blooming);
		blooming.setBitmap(lookupBitmap);	
		gFilter.addFilter(blooming);
	
		break;
		
		
	case 216:
		if(blueMoon==null){
			blueMoon=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_bluemoon);
		blueMoon.setBitmap(lookupBitmap);	
		gFilter.addFilter(blueMoon);
	
		break;
	
		
	case 217:
		if(bri2==null){
			bri2=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_bri_2);
		bri2.setBitmap(lookupBitmap);	
		gFilter.addFilter(bri2);
	
		break;
		
		
	
	
	case 218:
		if(caramel==null){
			caramel=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_caramel);
		caramel.setBitmap(lookupBitmap);
		gFilter.addFilter(caramel);
	
		break;
	
		
	case 219:
	
		if(champagne==null){
			champagne=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_champagne);
		champagne.setBitmap(lookupBitmap);
		gFilter.addFilter(champagne);
	
		break;
	
		
	case 220:
		if(darkNight==null){
			darkNight=new GPUImageLookupFilter();
		}
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_darknight);
		darkNight.setBitmap(lookupBitmap);	
		gFilter.addFilter(darkNight);
	
		break;
	
	
	case 221:
		if(dokodo==null){
			dokodo=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_dokdo);
		dokodo.setBitmap(lookupBitmap);
		gFilter.addFilter(dokodo);
	
		break;
		
	
	
	
	
	case 222:
		if(greenRed==null){
			greenRed=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_green_red);
		greenRed.setBitmap(lookupBitmap);
		gFilter.addFilter(greenRed);
	
		break;
	
		
	
	case 223:
		if(happy==null){
			happy=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_happy);
		happy.setBitmap(lookupBitmap);
		gFilter.addFilter(happy);
	
		break;
	
	
	
	case 224:
	
		if(iceBlue==null){
			iceBlue=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_iceblue);
		iceBlue.setBitmap(lookupBitmap);
		gFilter.addFilter(iceBlue);
	
		break;
	
	
		
	
		default:
		break;
	}

//3
	switch (f8Type) {
	// Third f8Type range: eternity lookups 225 to 236, then B&W filters 237 to 245.
	case 225:
		if(kakao==null){
			kakao=new GPUImageLookupFilter();
		}
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_kakao);
		kakao.setBitmap(lookupBitmap);
		gFilter.addFilter(kakao);
	
		break;
	
		
	case 226:
	
		if(loveMode==null){
			loveMode=new GPUImageLookupFilter();
		}
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_lovemode);
		loveMode.setBitmap(lookupBitmap);
		gFilter.addFilter(loveMode);
	
	
		break;
	
		
	
	case 227:
		if(medical==null){
			medical=new GPUImageLookupFilter();
		}
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_medical);
		medical.setBitmap(lookupBitmap);
		gFilter.addFilter(medical);
	
		break;
	
		
	
	case 228:
		if(midNight==null){
			midNight=new GPUImageLookupFilter();
		}
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_midnight);
		midNight.setBitmap(lookupBitmap);
		gFilter.addFilter(midNight);
	
		break;
	
	
	
	case 229:
		if(monogram==null){
			monogram=new GPUImageLookupFilter();
		}
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_monogram);
		monogram.setBitmap(lookupBitmap);	
		gFilter.addFilter(monogram);
	
		break;
	
	
	
	
	
	case 230:
		if(moonRise==null){
			moonRise=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_moonrise);
		moonRise.setBitmap(lookupBitmap);	
		gFilter.addFilter(moonRise);
	
		break;
	
		
	case 231:
		if(paparazzi==null){
			paparazzi=new GPUImageLookupFilter();
		}
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_paparazzi);
		paparazzi.setBitmap(lookupBitmap);
		gFilter.addFilter(paparazzi);
	
		break;
	
		
	
	
	
	case 232:
		if(redHarsh==null){
			redHarsh=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_red_harsh);
		redHarsh.setBitmap(lookupBitmap);
		gFilter.addFilter(redHarsh);
	
		
		break;
	
	case 233:
	
		if(smorkey==null){
			smorkey=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_smorkey);
		smorkey.setBitmap(lookupBitmap);
		gFilter.addFilter(smorkey);
	
	
		break;
		
	
	
		
	case 234:
		if(spotlight==null){
			spotlight=new GPUImageLookupFilter();
		}
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_spotlight);
		spotlight.setBitmap(lookupBitmap);
		gFilter.addFilter(spotlight);
	
		break;
	
	
	
	
	
	case 235:
	
		if(surgargold==null){
			surgargold=new GPUImageLookupFilter();
		}
		
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_surgargold);
		surgargold.setBitmap(lookupBitmap);
		gFilter.addFilter(surgargold);
	
		break;
	
	
	
	
	
	
	case 236:
		if(vampire==null){
			vampire=new GPUImageLookupFilter();
		}
		 
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_vampire);
		vampire.setBitmap(lookupBitmap);
		gFilter.addFilter(vampire);
	
		break;
	
	//黑白
	
	
	
		case 237:
		if(inkwellFilter==null){
			inkwellFilter = new IFInkwellFilter(this);
		}
		gFilter.addFilter(inkwellFilter);
		break;
	
	case 238:
	
		if(dilationFilter==null){
			dilationFilter = new GPUImageDilationFilter();
		}
		gFilter.addFilter(dilationFilter);
	
		  
		
		break;
	
	case 239:
	
		if(grayFilter==null){
		grayFilter =new GPUImageGrayscaleFilter();	
		}
		gFilter.addFilter(grayFilter);
		
	
		break;
	
		
	
	case 240:
	
		if(grayFilter1==null){
		grayFilter1 =new GPUImageGrayscaleFilter1();	
		}
		
		
		gFilter.addFilter(grayFilter1);
		
	
		break;
	
	case 241:
	
		if(grayFilter2==null){
		grayFilter2 =new GPUImageGrayscaleFilter2();	
		}
	
	
		gFilter.addFilter(grayFilter2);
		
	
		break;
	
	case 242:
	
		if(grayFilter3==null){
		grayFilter3 =new GPUImageGrayscaleFilter3();	
		}
	
	
		gFilter.addFilter(grayFilter3);
		
	
		break;
	
	case 243:
	
		if(grayFilter4==null){
		grayFilter4 =new GPUImageGrayscaleFilter4();	
		}
	
	
		gFilter.addFilter(grayFilter4);
	
		break;
	
		
	
	case 244:
	
		if(grayFilter5==null){
		grayFilter5 =new GPUImageGrayscaleFilter5();	
		}
	
	
		gFilter.addFilter(grayFilter5);
	
		break;
	
		
	
	case 245:
	
		if(grayFilter6==null){
		grayFilter6 =new GPUImageGrayscaleFilter6();	
		}
	
	
		gFilter.addFilter(grayFilter6);
		
	
		break;
	
	
		
		
		default:
		break;
	
	}

	//收藏2
	switch (f8Type) {
	
	
	//魔幻
	case 246:
		// Fourth f8Type range: sepia tints 246 to 255, then rest effects 256 to 262.
		if(brownFilter==null){
			brownFilter = new GPUImageSepiaFilter();
		}
		gFilter.addFilter(brownFilter);
		break;
	
	case 247:
	
		if(lhtgreenFilter==null){
		lhtgreenFilter = new GPUImageSepiaFilter_1();
		}
		gFilter.addFilter(lhtgreenFilter);
	
		break;
	
	case 248:
	
		if(blueFilter==null){
		blueFilter = new GPUImageSepiaFilter_2();	
		}
		
		gFilter.addFilter(blueFilter);
		
	
		break;
	
		
	
	case 249:
	
		if(yellowFilter==null){
		yellowFilter = new GPUImageSepiaFilter_3();
		}
		
		
		gFilter.addFilter(yellowFilter);
		
	
		break;
	
	case 250:
	
		if(drkgreenFilter==null){
		drkgreenFilter = new GPUImageSepiaFilter_4();
		}
	
	
		gFilter.addFilter(drkgreenFilter);
		
	
		break;
	
	case 251:
	
		if(orangeFilter==null){
		orangeFilter = new GPUImageSepiaFilter_5();
		}
	
	
		gFilter.addFilter(orangeFilter);
		
	
		break;
	
	case 252:
	
		if(pinkFilter==null){
		pinkFilter = new GPUImageSepiaFilter_6();
		}
	
	
		gFilter.addFilter(pinkFilter);
	
		break;
	
		
	
	case 253:
	
		if(prtgreenFilter==null){
		prtgreenFilter = new GPUImageSepiaFilter_7();
		}
	
	
		gFilter.addFilter(prtgreenFilter);
	
		break;
	
		
	
	case 254:
	
		if(redFilter==null){
		redFilter = new GPUImageSepiaFilter_8();
		}
		
	
		gFilter.addFilter(redFilter);
		
	
		break;
	
	
	
	case 255:
		if(purpleFilter==null){
		purpleFilter = new GPUImageSepiaFilter_9();
		}
		gFilter.addFilter(purpleFilter);
	break;
		
	
	case 256:
	
		if(falseFilter==null){
			falseFilter = new GPUImageFalseColorFilter();
		}
		gFilter.addFilter(falseFilter);
	
		break;
		
	
	case 257:
	
		if(invertFilter==null){
			invertFilter = new GPUImageColorInvertFilter();
		}
		gFilter.addFilter(invertFilter);
	
		break;
		
	case 258:
	
		if(embossFilter==null){
			embossFilter = new GPUImageEmbossFilter();
		}
		gFilter.addFilter(embossFilter);
		
	
		break;
	
	
	case 259:
		if(posterFilter==null){
			posterFilter = new GPUImagePosterizeFilter();
		}
		gFilter.addFilter(posterFilter);
	
	
	
		break;
	
	
	case 260:
	
		if(groupFilter==null){
			  List<GPUImageFilter> filters = new LinkedList<>();
		        filters.add(new GPUImageContrastFilter());
		        filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
		        filters.add(new GPUImageGrayscaleFilter());
		        groupFilter = new GPUImageFilterGroup(filters);
		}
		gFilter.addFilter(groupFilter);
	
		break;
	
	
	case 261:
	
		if(sketchFilter==null){
			sketchFilter = new GPUImageSketchFilter();
		}
	    
	
		gFilter.addFilter(sketchFilter);
	
		break;
	
		
	
	case 262:
	
		if(boxFilter==null){
			boxFilter = new GPUImageBoxBlurFilter();
		}
		gFilter.addFilter(boxFilter);
	
		break;
	
	
		
		
		
		
	
		default:
		break;
	}


	


	// 银河
	switch (f9Type) {
	// f9Type (New gallery): 0 pass-through and 1 to 11 the IF filters in title order.
	case 0:
		if(original==null){
			original = new GPUImageFilter();
		}
		gFilter.addFilter(original);
		break;

	case 1:
		if (Wanna == null) {
			Wanna = new IF1Filter(this);
		}

		gFilter.addFilter(Wanna);
		break;

	case 2:
		if (threeColors == null) {
			threeColors = new IF2Filter(this);
		}

		gFilter.addFilter(threeColors);
		break;

	case 3:
		if (shine == null) {
			shine = new IF3Filter(this);
		}

		gFilter.addFilter(shine);
		break;

	case 4:
		if (grace == null) {
			grace = new IF4Filter(this);
		}

		gFilter.addFilter(grace);
		break;

	case 5:
		if (moment == null) {
			moment = new IF6Filter(this);
		}

		gFilter.addFilter(moment);
		break;

	case 6:
		if (origin == null) {
			origin = new IF9Filter(this);
		}

		gFilter.addFilter(origin);
		break;

	case 7:
		if (heaven == null) {
			heaven = new IF10Filter(this);
		}

		gFilter.addFilter(heaven);
		break;

	case 8:
		if (bliss == null) {
			bliss = new IF15Filter(this);
		}

		gFilter.addFilter(bliss);
		break;

	case 9:
		if (heal == null) {
			heal = new IF16Filter(this);
		}

		gFilter.addFilter(heal);
		break;

	case 10:
		if (lonely == null) {
			lonely = new IF17Filter(this);
		}

		gFilter.addFilter(lonely);
		break;

	case 11:
		if (Seattle == null) {
			Seattle = new IF18Filter(this);
		}

		gFilter.addFilter(Seattle);
		break;
	default:
		break;
	}
	
	
	// Created once with 0 and appended to every group, so the brightness level survives filter
	// changes.
	if (brightnessFilter == null) {
			brightnessFilter = new GPUImageBrightnessFilter(0.0F);
		}
		gFilter.addFilter(brightnessFilter);
		// The adjuster is rebuilt around the same brightness filter object after each rebuild.
		mFilterAdjuster_1 = new GPUImageFilterTools.FilterAdjuster(
				brightnessFilter);

	 

		// Created once from the transparent drawable; overlay taps later swap its bitmap. A failed
		// creation returns null from createBlendFilter.
		if (LightFilter == null) {
			LightFilter = createBlendFilter(
					GPUImageScreenBlendFilter.class,R.drawable.preview_btn_back_transparent);
		}
		// vertiLight was reset to false at the top, so the overlay always gets lightRotation
		// without the vertical flag.
		LightFilter.setRotation(lightRotation, false, vertiLight);
	 
		gFilter.addFilter(LightFilter);

	// the group is only applied to the preview when not saving
	if (!isSaving) {
		// mFilter tracks the group so switchFilterTo can compare classes later.
		mFilter = gFilter;
		mGPUImage.setFilter(gFilter);
		memoryPanic();
	}
	 
	}
	// Only requests a collection; any exception is ignored.
	public static void memoryPanic() {
		try {
			System.gc();
		} catch (Exception err) {

		}

	}



	// Plays the shared hide animation on one view and, when it ends, shows the other view with the
	// gallery slide-in.
	public void Animationview(final View hideanimview,
			final View showanimview) {
        hideanimview.startAnimation(animhidebtn);
		// The listener is set on the shared Animation object, so each call replaces the listener
		// of the previous call.
		animhidebtn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(final Animation animation) {
				hideanimview.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(final Animation animation) {
			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				hideanimview.setVisibility(View.GONE);

				showanimview.startAnimation(animsgallerybtn);
				showanimview.setVisibility(View.VISIBLE);
			}
		});

	}

	// Writes the bitmap as "<filename>.jpg" at JPEG quality 90 under /Filters/Mirror on external
	// storage and returns true only when the write and close finish. The directory is created on
	// each call.
	private boolean storeImage(final Bitmap imageData, final String filename) {
		boolean saved = false;
		// Built from the external storage root, so the path is the same on every call.
		final String iconsStoragePath = Environment.getExternalStorageDirectory() + "/Filters/Mirror/";

		final File sdIconStorageDir = new File(iconsStoragePath);

		// create storage directories, if they don't exist
		sdIconStorageDir.mkdirs();

		try {
			final String filePath = new StringBuilder(String.valueOf(sdIconStorageDir.toString())).append(File.separator).append(filename).append(".jpg").toString();

			final FileOutputStream fileOutputStream = new FileOutputStream(filePath);

			// Quality 90 trades file size for a small loss; thumbnails need no more.
			imageData.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
			saved = true;
		} catch (FileNotFoundException e) {
			Log.w("TAG", (new StringBuilder("Error saving image file: ")).append(e.getMessage()).toString());
		} catch (IOException e) {
			Log.w("TAG", (new StringBuilder("Error saving image file: ")).append(e.getMessage()).toString());
		}
		return saved;
	}

	// One handler for every view registered with this. The switch handles fixed buttons by
	// resource id; the id checks after it handle the category buttons from stringMatching, which
	// carry ids 2 to 13. Cases that return, such as collage, skip those checks.
	@SuppressLint("ResourceAsColor") @Override
	public void onClick(View v) {
		// Category buttons fall through this switch without matching and reach the id checks
		// below.
		switch (v.getId()) {




			// Opens the settings screen; the camera is released in onPause and reopened in
			// onResume on return.
			case R.id.img_switch_setting:
				FlurryAgent.logEvent("go_to_settings");
				Intent intent = new Intent(this, ActivitySetting.class);
				startActivity(intent);
				break;
			// The filter button toggles the category strip. When the gallery area and strip are
			// both showing, any open gallery closes and then the strip is hidden and emptied.
			// Otherwise the timer controls hide and the strip is emptied, rebuilt and shown with
			// the hide arrow.
			case R.id.button_vignette:

				// Marks that the filter panel has been used; clickHideFilter and onKeyDown check
				// for 21.
				this.filter1 = 21;
				// This branch hides; the else branch below opens.
				if (gallery_layout.getVisibility() != View.GONE && pic_btn_gallery.getVisibility() != View.GONE) {



					if (this.filter1 == 21) {
						if (fav_gallery.getVisibility() == View.VISIBLE || smile_gallery.getVisibility() == View.VISIBLE || fantasy_gallery.getVisibility() == View.VISIBLE || eternity_gallery.getVisibility() == View.VISIBLE ||
								galaxy_gallery.getVisibility() == View.VISIBLE || bnw_gallery.getVisibility() == View.VISIBLE || rythm_gallery.getVisibility() == View.VISIBLE || rest_gallery.getVisibility() == View.VISIBLE || overlay_gallery.getVisibility() == View.VISIBLE || overlay_gallery2.getVisibility() == View.VISIBLE || overlay_gallery3.getVisibility() == View.VISIBLE || mirror_gallery.getVisibility() == View.VISIBLE) {
							pic_btn_gallery.setVisibility(View.VISIBLE);
							pic_btn_gallery.startAnimation(anim_bottom_show);
							if (fav_gallery.getVisibility() == View.VISIBLE) {
								fav_gallery.setVisibility(View.GONE);
							}
							if (smile_gallery.getVisibility() == View.VISIBLE) {
								smile_gallery.setVisibility(View.GONE);
							}
							if (fantasy_gallery.getVisibility() == View.VISIBLE) {
								fantasy_gallery.setVisibility(View.GONE);
							}
							if (eternity_gallery.getVisibility() == View.VISIBLE) {
								eternity_gallery.setVisibility(View.GONE);
							}
							if (galaxy_gallery.getVisibility() == View.VISIBLE) {
								galaxy_gallery.setVisibility(View.GONE);
							}

							if (bnw_gallery.getVisibility() == View.VISIBLE) {
								bnw_gallery.setVisibility(View.GONE);
							}
							if (rythm_gallery.getVisibility() == View.VISIBLE) {
								rythm_gallery.setVisibility(View.GONE);
							}
							if (rest_gallery.getVisibility() == View.VISIBLE) {
								rest_gallery.setVisibility(View.GONE);
							}
							if (overlay_gallery.getVisibility() == View.VISIBLE) {
								overlay_gallery.setVisibility(View.GONE);
							}
							if (mirror_gallery.getVisibility() == View.VISIBLE) {
								mirror_gallery.setVisibility(View.GONE);
							}
							if (galaxynew.getVisibility() == View.VISIBLE) {
								galaxynew.setVisibility(View.GONE);
							}
							if (overlay_gallery2.getVisibility() == View.VISIBLE) {
								overlay_gallery2.setVisibility(View.GONE);
							}
							if (overlay_gallery3.getVisibility() == View.VISIBLE) {
								overlay_gallery3.setVisibility(View.GONE);
							}
							backpress.setVisibility(View.GONE);
						}

					}


					// Emptying the strip here means the next open rebuilds it from scratch.
					if (pic_btn_gallery.getVisibility() == View.VISIBLE) {
						pic_btn_gallery.setVisibility(View.GONE);
						pic_btn_gallery.removeAllViews();
					}


					btn_hide_Filter.setVisibility(View.GONE);
					btn_favnew.setVisibility(View.GONE);


					// This break leaves the switch; the id checks after the switch then run with
					// this button's id, which matches none of them.
					break;
				} else {
					// Timer controls and the filter strip share the bottom area, so the timer UI
					// is closed before the strip opens.
					if (timerSeekBar.getVisibility() == View.VISIBLE) {
						timerSeekBar.setVisibility(View.GONE);
						buttonTimer.setImageResource(R.drawable.ic_timer);
					}

					if (timerMenuBar.getVisibility() == View.VISIBLE) {
						timerMenuBar.setVisibility(View.GONE);
					}



					// Emptied before stringMatching, which appends a new set of buttons on each
					// call.
					pic_btn_gallery.removeAllViews();


					if (fav_gallery.getVisibility() == View.VISIBLE || smile_gallery.getVisibility() == View.VISIBLE || fantasy_gallery.getVisibility() == View.VISIBLE || eternity_gallery.getVisibility() == View.VISIBLE ||
							galaxy_gallery.getVisibility() == View.VISIBLE || bnw_gallery.getVisibility() == View.VISIBLE || rythm_gallery.getVisibility() == View.VISIBLE || rest_gallery.getVisibility() == View.VISIBLE || overlay_gallery.getVisibility() == View.VISIBLE || overlay_gallery2.getVisibility() == View.VISIBLE || overlay_gallery3.getVisibility() == View.VISIBLE || mirror_gallery.getVisibility() == View.VISIBLE || galaxynew.getVisibility() == View.VISIBLE) {
						pic_btn_gallery.setVisibility(View.VISIBLE);
						pic_btn_gallery.startAnimation(anim_bottom_show);
						if (fav_gallery.getVisibility() == View.VISIBLE) {
							fav_gallery.setVisibility(View.GONE);
						}
						if (smile_gallery.getVisibility() == View.VISIBLE) {
							smile_gallery.setVisibility(View.GONE);
						}
						if (fantasy_gallery.getVisibility() == View.VISIBLE) {
							fantasy_gallery.setVisibility(View.GONE);
						}
						if (eternity_gallery.getVisibility() == View.VISIBLE) {
							eternity_gallery.setVisibility(View.GONE);
						}
						if (galaxy_gallery.getVisibility() == View.VISIBLE) {
							galaxy_gallery.setVisibility(View.GONE);
						}

						if (bnw_gallery.getVisibility() == View.VISIBLE) {
							bnw_gallery.setVisibility(View.GONE);
						}
						if (rythm_gallery.getVisibility() == View.VISIBLE) {
							rythm_gallery.setVisibility(View.GONE);
						}
						if (rest_gallery.getVisibility() == View.VISIBLE) {
							rest_gallery.setVisibility(View.GONE);
						}
						if (overlay_gallery.getVisibility() == View.VISIBLE) {
							overlay_gallery.setVisibility(View.GONE);
						}
						if (mirror_gallery.getVisibility() == View.VISIBLE) {
							mirror_gallery.setVisibility(View.GONE);
						}
						if (galaxynew.getVisibility() == View.VISIBLE) {
							galaxynew.setVisibility(View.GONE);
						}
						if (overlay_gallery2.getVisibility() == View.VISIBLE) {
							overlay_gallery2.setVisibility(View.GONE);
						}
						if (overlay_gallery3.getVisibility() == View.VISIBLE) {
							overlay_gallery3.setVisibility(View.GONE);
						}
						backpress.setVisibility(View.GONE);
					}

					// Rebuilding also rebuilds every gallery behind the strip.
					stringMatching(this);
					pic_btn_gallery.startAnimation(anim_bottom_show);

					gallery_layout.setVisibility(View.VISIBLE);
					pic_btn_gallery.setVisibility(View.VISIBLE);

					btn_hide_Filter.setVisibility(View.VISIBLE);
					btn_hide_Filter.setImageResource(R.drawable.preview_ic_arrow_down);
				}


				break;
			// grid 19 lets onKeyDown close the collage panels on back. The panel then toggles: it
			// opens if hidden; if the options panel is also open, that closes first and the main
			// panel follows through isWithClose; otherwise the main panel closes.
			case R.id.button_collage:
				FlurryAgent.logEvent("collage_click");
				// Once set, this value is never reset, so every later back press goes through the
				// collage-panel check.
				this.grid = 19;

				// The returns below skip the category id checks after the switch.
				if (!layout_rense.isShown()) {
					layout_rense.startAnimation(aniUpRense_1);
					return;
				}

				// Both panels are open, so the options panel closes first.
				if (layout_rense_bottom.isShown()) {
					isWithClose = true;

					layout_rense_bottom.startAnimation(aniDownRense_2);
					return;
				} else {

					layout_rense.startAnimation(aniDownRense_1);

					return;
				}
			// Applies a random favourite-range filter and shows its name.
			case R.id.button_random:
				FlurryAgent.logEvent("random_clicked");
				getFilter();
				break;














			// Brightness back to 50 first, then the plain filter from GPUImageFilterTools through
			// switchFilterTo.
			case R.id.button_Reset:
				FlurryAgent.logEvent("reset_clicked");
				setBrightness(50);
				No_Filter(0);
				break;













			// Toggles the grid overlay; both states use the same icon.
			case R.id.btn_grid:
				if (isGrid) {
					isGrid = false;
					btn_grid.setImageResource(R.drawable.ic_grid_all);

					layout_guide.setGuidelines(0);
				} else {
					isGrid = true;
					btn_grid.setImageResource(R.drawable.ic_grid_all);

					layout_guide.setGuidelines(1);
				}

				// Committed at once so the grid state survives a restart.
				editor.putBoolean("isGrid", isGrid);
				editor.commit();

				break;

			// Toggles touch-shot and keeps both flags in step: the field gates capture after
			// autofocus, and C.isTouchShot gates capture on single tap.
			case R.id.btn_touch_shot:
				if (isTouchShot) {
					isTouchShot = false;
					btn_touch_shot
							.setImageResource(R.drawable.preview_btn_touch_shot);
				} else {
					Toast.makeText(this, "The picture will be taken when you touch the screen", Toast.LENGTH_LONG).show();
					isTouchShot = true;
					btn_touch_shot
							.setImageResource(R.drawable.preview_btn_touch_shot_sel);
				}

				editor.putBoolean("isTouchShot", isTouchShot);
				editor.commit();
				// The C copy is what MyGestureDetector reads.
				C.isTouchShot = isTouchShot;

				break;








			// Order: Auto, Torch, On, Off, then Auto again.
			case R.id.img_switch_flash_mode:
			    FlurryAgent.logEvent("flash_switch");
				if (FlashMode.FlashModeAuto == flashMode) {
					flashMode = FlashMode.FlashModeTorch;
				} else if (FlashMode.FlashModeTorch == flashMode) {
					flashMode = FlashMode.FlashModeOn;
				} else if (FlashMode.FlashModeOn == flashMode) {
					flashMode = FlashMode.FlashModeOff;
				} else if (FlashMode.FlashModeOff == flashMode) {
					flashMode = FlashMode.FlashModeAuto;
				}

				// Applies the new mode only if the camera lists it.
				setupFlashMode();
				break;

			// Releases and reopens the camera with the other id and saves that id.
			case R.id.img_switch_camera:
                FlurryAgent.logEvent("camera_switch");
                this.mCamera.switchCamera();

				break;

			// Album opens in pick mode with the current layout size and camera facing.
			case R.id.button_album:
				FlurryAgent.logEvent("camera_TO_Gallery");
				Intent mainIntent = new Intent(this, Album_View.class);


				mainIntent.putExtra("layoutHeight", layoutHeight);
				mainIntent.putExtra("layoutWidth", layoutWidth);
				mainIntent.putExtra("isFront", isFront);
				mainIntent.putExtra("isRatioOne", isRatioOne);
				mainIntent.putExtra("isPick", true);

				// Busy flags are cleared because the activity is left and an unfinished capture
				// would otherwise block the shutter on return.
				isIngKeyEvent = false;
				isIngFilterSwitch = false;
				isFocusing = false;
				isIngCapture = false;
				isIngshot = false;

				startActivity(mainIntent);

				break;



			// Hides every gallery, then toggles delay mode. In delay mode the normal shutter hides
			// and the timer bar shows the saved delay; a second press restores the shutter.
			case R.id.button_timer:
			    FlurryAgent.logEvent("timer_clicked");
				if (gallery_layout.getVisibility() == View.VISIBLE) {
					gallery_layout.setVisibility(View.GONE);
				}
				if (smile_gallery.getVisibility() == View.VISIBLE) {
					smile_gallery.setVisibility(View.GONE);
				}
				if (fantasy_gallery.getVisibility() == View.VISIBLE) {
					fantasy_gallery.setVisibility(View.GONE);
				}
				if (eternity_gallery.getVisibility() == View.VISIBLE) {
					eternity_gallery.setVisibility(View.GONE);
				}
				if (galaxy_gallery.getVisibility() == View.VISIBLE) {
					galaxy_gallery.setVisibility(View.GONE);
				}
				if (bnw_gallery.getVisibility() == View.VISIBLE) {
					bnw_gallery.setVisibility(View.GONE);
				}
				if (rythm_gallery.getVisibility() == View.VISIBLE) {
					rythm_gallery.setVisibility(View.GONE);
				}
				if (rest_gallery.getVisibility() == View.VISIBLE) {
					rest_gallery.setVisibility(View.GONE);
				}
				if (overlay_gallery.getVisibility() == View.VISIBLE) {
					overlay_gallery.setVisibility(View.GONE);
				}
				if (mirror_gallery.getVisibility() == View.VISIBLE) {
					mirror_gallery.setVisibility(View.GONE);
				}
				if (galaxynew.getVisibility() == View.VISIBLE) {
					galaxynew.setVisibility(View.GONE);
				}
				if (overlay_gallery2.getVisibility() == View.VISIBLE) {
					overlay_gallery2.setVisibility(View.GONE);
				}
				if (overlay_gallery3.getVisibility() == View.VISIBLE) {
					overlay_gallery3.setVisibility(View.GONE);
				}
				if (btn_hide_Filter.getVisibility() == View.VISIBLE) {
					btn_hide_Filter.setVisibility(View.GONE);
				}

				if (timerSeekBar.getVisibility() == View.GONE) {
					timerSeekBar.setVisibility(View.VISIBLE);
				}

				// Simple flip: each press alternates between delay mode and normal mode.
				if (isDelayCapture) {
					isDelayCapture = false;
				} else {
					isDelayCapture = true;
				}

				// The seek bar is set to the stored delay, 5 seconds if none was saved.
				if (isDelayCapture) {
					timerMenuBar.setVisibility(View.VISIBLE);
					timerSeekBar.setProgress(getDelayCaptureSeconds());

					((ImageView) v).setImageResource(R.drawable.ic_timer_off);
					captureButton.setVisibility(View.INVISIBLE);
					timerActionBar.setVisibility(View.VISIBLE);
				} else {
					timerMenuBar.setVisibility(View.GONE);
					captureButton.setVisibility(View.VISIBLE);
					timerActionBar.setVisibility(View.GONE);

					((ImageView) v).setImageResource(R.drawable.ic_timer);
				}

				break;

			// Same three-way shutter logic as capture_button.
			case R.id.button_capture:
			    FlurryAgent.logEvent("pic_clicked");
                YoYo.with(Techniques.Swing)
						.duration(1000)
						.delay(100)
						.playOn(captureButton);
				// With the collage panel hidden the shot is immediate; otherwise the panels close
				// and message 581 shoots one second after the close.
				if (!layout_rense.isShown()) {
					TIMER_TIME = 0;
					actionPic();
				} else if (layout_rense_bottom.isShown()) {
					isCloseWithPic = true;
					isWithClose = true;
					layout_rense_bottom.startAnimation(aniDownRense_2);

				} else {
					isCloseWithPic = true;
					layout_rense.startAnimation(aniDownRense_1);
				}

				break;

			// First press starts the countdown; a press during it cancels the countdown and resets
			// the label and icon.
			case R.id.button_capture_delay:
				// Any failure while cancelling is only logged.
				if (isCountingDown) {
					isCountingDown = false;
					if (countDownTimer != null) {
						try {
							countDownTimer.cancel();
						} catch (Exception exp) {
							exp.printStackTrace();
						}
					}

					timerCounterTextView.setVisibility(View.GONE);
					captureDelayButton.setImageResource(R.drawable.button_capture);
				} else {
					// The countdown length follows the saved delay.
					isCountingDown = true;
					captureDelayButton.setImageResource(R.drawable.button_capture_delay_on);

					// ticks every 800 ms; capture fires when two ticks remain
					countDownTimer = new CountDownTimer((getDelayCaptureSeconds() + 3) * 800, 800) {
						@Override
						@TargetApi(14)
						public void onTick(long millisUntilFinished) {
							// The number shown is millisUntilFinished/800 minus 2. With the
							// default 5 seconds the timer lasts 6400 ms, so a tick reporting 6399
							// ms (quotient 7) shows 5; each later tick shows one less until the
							// quotient reaches 2 and delayCapture runs.
							if (millisUntilFinished / 800 == 2) {
								cancel();
								timerCounterTextView.setVisibility(View.GONE);
								delayCapture(v);
							} else if (millisUntilFinished / 800 - 2 > 0) {
								timerCounterTextView.setVisibility(View.VISIBLE);
								timerCounterTextView.setText(""
										+ (millisUntilFinished / 800 - 2));
							}
						}

						@Override
						public void onFinish() {
							timerCounterTextView.setVisibility(View.GONE);
						}
					}.start();
				}
				break;
		}

		// Category buttons from stringMatching: ids 2 to 13 each open one gallery with the back
		// button shown.
		int id = v.getId();

		// filter category buttons carry small numeric ids
		if (id == 2) {
			backpress.setVisibility(View.VISIBLE);
			Animationview(pic_btn_gallery, smile_gallery);
		}

		if (id == 3) {
			backpress.setVisibility(View.VISIBLE);
			Animationview(pic_btn_gallery, fantasy_gallery);

		}

		if (id == 4) {
			backpress.setVisibility(View.VISIBLE);
			Animationview(pic_btn_gallery, eternity_gallery);
		}
		if (id == 5) {
			backpress.setVisibility(View.VISIBLE);
			Animationview(pic_btn_gallery, galaxy_gallery);
		}

		if (id == 6) {
			backpress.setVisibility(View.VISIBLE);
			Animationview(pic_btn_gallery, bnw_gallery);
		}

		if (id == 7) {
			backpress.setVisibility(View.VISIBLE);
			Animationview(pic_btn_gallery, rythm_gallery);
		}
		if (id == 8) {

			backpress.setVisibility(View.VISIBLE);
			Animationview(pic_btn_gallery, rest_gallery);
		}
		if (id == 9) {
			backpress.setVisibility(View.VISIBLE);
			Animationview(pic_btn_gallery, overlay_gallery);
		}
		if (id == 10) {
			backpress.setVisibility(View.VISIBLE);

			Animationview(pic_btn_gallery, mirror_gallery);
		}
		if (id == 11) {
			backpress.setVisibility(View.VISIBLE);

			Animationview(pic_btn_gallery, galaxynew);
		}


		if (id == 12) {
			backpress.setVisibility(View.VISIBLE);

			Animationview(pic_btn_gallery, overlay_gallery2);
		}
		if (id == 13) {
			backpress.setVisibility(View.VISIBLE);

			Animationview(pic_btn_gallery, overlay_gallery3);
		}




	}

    // Folds whichever gallery is open back into the category strip and hides the back button;
    // nothing happens when no gallery is open.
    public void clickBackFilter(View view) {
        if (fav_gallery.getVisibility() == View.VISIBLE || smile_gallery.getVisibility() == View.VISIBLE || fantasy_gallery.getVisibility() == View.VISIBLE || eternity_gallery.getVisibility() == View.VISIBLE || galaxy_gallery.getVisibility() == View.VISIBLE
                || bnw_gallery.getVisibility() == View.VISIBLE || rythm_gallery.getVisibility() == View.VISIBLE || rest_gallery.getVisibility() == View.VISIBLE || overlay_gallery.getVisibility() == View.VISIBLE
                || overlay_gallery2.getVisibility() == View.VISIBLE || overlay_gallery3.getVisibility() == View.VISIBLE || mirror_gallery.getVisibility() == View.VISIBLE || galaxynew.getVisibility() == View.VISIBLE) {
            pic_btn_gallery.setVisibility(View.VISIBLE);
            pic_btn_gallery.startAnimation(anim_bottom_show);

            if (fav_gallery.getVisibility() == View.VISIBLE) {
                fav_gallery.setVisibility(View.GONE);
            }
            if (smile_gallery.getVisibility() == View.VISIBLE) {
                smile_gallery.setVisibility(View.GONE);
            }
            if (fantasy_gallery.getVisibility() == View.VISIBLE) {
                fantasy_gallery.setVisibility(View.GONE);
            }
            if (eternity_gallery.getVisibility() == View.VISIBLE) {
                eternity_gallery.setVisibility(View.GONE);
            }
            if (galaxy_gallery.getVisibility() == View.VISIBLE) {
                galaxy_gallery.setVisibility(View.GONE);
            }
            if (bnw_gallery.getVisibility() == View.VISIBLE) {
                bnw_gallery.setVisibility(View.GONE);
            }
            if (rythm_gallery.getVisibility() == View.VISIBLE) {
                rythm_gallery.setVisibility(View.GONE);
            }
            if (rest_gallery.getVisibility() == View.VISIBLE) {
                rest_gallery.setVisibility(View.GONE);
            }
            if (overlay_gallery.getVisibility() == View.VISIBLE) {
                overlay_gallery.setVisibility(View.GONE);
            }
            if (mirror_gallery.getVisibility() == View.VISIBLE) {
                mirror_gallery.setVisibility(View.GONE);
            }
            if (galaxynew.getVisibility() == View.VISIBLE) {
                galaxynew.setVisibility(View.GONE);
            }
            if (overlay_gallery2.getVisibility() == View.VISIBLE) {
                overlay_gallery2.setVisibility(View.GONE);
            }
            if (overlay_gallery3.getVisibility() == View.VISIBLE) {
                overlay_gallery3.setVisibility(View.GONE);
            }
            backpress.setVisibility(View.GONE);
        }
    }

    // The same gallery close as clickBackFilter, but only after the filter button has been used;
    // it then hides and empties the strip and its extra buttons.
    public void clickHideFilter(View view) {

        // 21 means the filter button has been pressed at least once.
        if(filter1==21) {

            if (fav_gallery.getVisibility() == View.VISIBLE || smile_gallery.getVisibility() == View.VISIBLE || fantasy_gallery.getVisibility() == View.VISIBLE || eternity_gallery.getVisibility() == View.VISIBLE || galaxy_gallery.getVisibility() == View.VISIBLE
                    || bnw_gallery.getVisibility() == View.VISIBLE || rythm_gallery.getVisibility() == View.VISIBLE || rest_gallery.getVisibility() == View.VISIBLE ||overlay_gallery.getVisibility() == View.VISIBLE
                    || overlay_gallery2.getVisibility() == View.VISIBLE || overlay_gallery3.getVisibility() == View.VISIBLE || mirror_gallery.getVisibility() == View.VISIBLE  || galaxynew.getVisibility() == View.VISIBLE) {
                pic_btn_gallery.setVisibility(View.VISIBLE);
                pic_btn_gallery.startAnimation(anim_bottom_show);

                if (fav_gallery.getVisibility() == View.VISIBLE) {
                    fav_gallery.setVisibility(View.GONE);
                }
                if (smile_gallery.getVisibility() == View.VISIBLE) {
                    smile_gallery.setVisibility(View.GONE);
                }
                if (fantasy_gallery.getVisibility() == View.VISIBLE) {
                    fantasy_gallery.setVisibility(View.GONE);
                }
                if (eternity_gallery.getVisibility() == View.VISIBLE) {
                    eternity_gallery.setVisibility(View.GONE);
                }
                if (galaxy_gallery.getVisibility() == View.VISIBLE) {
                    galaxy_gallery.setVisibility(View.GONE);
                }
                if (bnw_gallery.getVisibility() == View.VISIBLE) {
                    bnw_gallery.setVisibility(View.GONE);
                }
                if (rythm_gallery.getVisibility() == View.VISIBLE) {
                    rythm_gallery.setVisibility(View.GONE);
                }
                if (rest_gallery.getVisibility() == View.VISIBLE) {
                    rest_gallery.setVisibility(View.GONE);
                }
                if (overlay_gallery.getVisibility() == View.VISIBLE) {
                    overlay_gallery.setVisibility(View.GONE);
                }
                if (mirror_gallery.getVisibility() == View.VISIBLE) {
                    mirror_gallery.setVisibility(View.GONE);
                }
                if (galaxynew.getVisibility() == View.VISIBLE) {
                    galaxynew.setVisibility(View.GONE);
                }
                if (overlay_gallery2.getVisibility() == View.VISIBLE) {
                    overlay_gallery2.setVisibility(View.GONE);
                }
                if (overlay_gallery3.getVisibility() == View.VISIBLE) {
                    overlay_gallery3.setVisibility(View.GONE);
                }
                backpress.setVisibility(View.GONE);
            }
        }
        // The strip is emptied so the next open rebuilds it.
        if (pic_btn_gallery.getVisibility() == View.VISIBLE) {
            pic_btn_gallery.setVisibility(View.GONE);
            pic_btn_gallery.removeAllViews();
        }
        btn_hide_Filter.setVisibility(View.GONE);
        btn_favnew.setVisibility(View.GONE);
    }

    // Opens the favourites strip, or shows a toast when there are none yet.
    public void clickfavnew(View view) {
        if (fav_list == null || fav_list.size() == 0) {
            Toast.makeText(MainActivity.this, "first add your favourite filters", Toast.LENGTH_LONG).show();
        } else {
            backpress.setVisibility(View.VISIBLE);
            setIcon_Fav();
            Animationview(pic_btn_gallery, fav_gallery);
        }

    }

    // Entry point for capture. TIMER_TIME 0 shows focus state 300 and calls takePicture. Otherwise
    // mute is turned on and message 112 is sent unless one is already pending; it carries arg1 0,
    // so the first handled tick takes the picture. Any exception hides the full-screen mask.
    public void actionPic() {
        try {
            if (TIMER_TIME == 0) {
                focusView.setFocusState(300);
                takePicture();
            } else {
                isMute = true;
                // hasMessages keeps repeated presses from starting parallel countdowns.
                if (!mHandler.hasMessages(112)) {
                    Message message = Message.obtain();
                    message.what = 112;
                    mHandler.sendMessage(message);
                }
            }
        } catch (Exception e1) {
            fullScreenMaskView.setVisibility(View.GONE);
        }

    }

    // Applies a random filter other than "Original" and shows its name
    public String getFilter() {
        // Local value that shadows the field of the same name.
        int filter2;
        String filterString[] = {
                "Original", "Hope",
                "Sunrise", "Gum", "Passion", "Kiwi", "Piece",
                "Lemonade", "Nash", "Brief", "Vivid", "Zora",

                "Dramatic", "If", "Superstar", "Moonlight",
                "Fridge", "Navi", "Blossom", "Forever", "Sky",

                "king", "Tender", "Zak", "Ice", "Lord", "Space",

                "Cookie", "Alice", "Liberty",

                "Scarlet", "Luna", "Cold", "Shadow", "Frontpage",

                "Plum", "Vampire", "Imk", "Dilation",

                "Gray", "Feel", "Tear", "Whity", "Sad", "Again",

                "Endless", "Jazz", "Folk", "Blues",
                "Electronic", "Treble", "Unique", "Soul", "Samba", "Pop", "Gypsy",

                "False", "Negative", "Emboss", "Posture",

                "Mix", "Sketch", "Blur"
        };
        // With 63 names, max is 61, so nextInt(62) gives 0 to 61, and adding 1 gives 1 to 62.
        // Index 0, "Original", is never chosen.
        int min = 0;
        int max = filterString.length - 2;
        Random random = new Random();
        // Example: nextInt returns 4, filter2 becomes 5 and then 205, the name is filterString[5]
        // "Kiwi", and f8Type 205 adds the Hudson filter.
        filter2 = random.nextInt(max - min + 1) + min + 1;
        filter2 = filter2 + 200;
        String filterstr = filterString[filter2 - 200];
        // Only f8Type is in range; all other type arguments are -1.
        handleFilter(false, -1, -1, -1, -1, -1, -1, -1, filter2, -1);
        alertFilterAnimation(filterstr);
        return filterstr;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void alertFilterAnimationBrightness(RelativeLayout _textView) {
        // The layout is reset to full opacity on end, so the next show starts visible.
        bright_layout.animate().cancel();

        bright_layout.setVisibility(View.VISIBLE);

        bright_layout.animate()
                .setDuration(2000).alpha(0).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {

            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            @Override
            public void onAnimationEnd(Animator animation) {
                bright_layout.setVisibility(View.GONE);
                // Opacity is restored after hiding so the next VISIBLE starts opaque.
                bright_layout.setAlpha(1);
            }
        }).start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void alertFilterAnimation(String _stFilter) {

        filterNameTextView.animate().cancel();
        filterNameTextView.setText(_stFilter);
        filterNameTextView.setVisibility(View.VISIBLE);
        filterNameTextView.animate().setDuration(1000).alpha(0).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {

            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            @Override
            public void onAnimationEnd(Animator animation) {
                filterNameTextView.setVisibility(View.GONE);
                filterNameTextView.setAlpha(1);
            }
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    // Every item is reported as handled; none has an action here.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return true;
    }

    // Called when the delay countdown ends. It resets the delay button, then follows the same path
    // as actionPic.
    public void delayCapture(View v) {
        isCountingDown = false;
        captureDelayButton.setImageResource(R.drawable.button_capture);


        try {
            if (TIMER_TIME == 0) {

                focusView.setFocusState(300);
                takePicture();
            } else {
                isMute = true;
                if (!mHandler.hasMessages(112)) {
                    Message message = Message.obtain();
                    message.what = 112;
                    mHandler.sendMessage(message);
                }
            }
        } catch (Exception e1) {
            fullScreenMaskView.setVisibility(View.GONE);
        }

    }


    //set timer

    public int getDelayCaptureSeconds() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs != null) {
            // -1 is the sentinel for a missing key, since 0 could be a real delay.
            int seconds = prefs.getInt("delayCaptureSeconds", -1);
            if (seconds != -1) {
                return seconds;
            }
            // The default is written back so later reads find a stored value.
            prefs.edit().putInt("delayCaptureSeconds", 5).commit();
        }
        return 5;
    }

    // Maps the string modes "off", "auto" and "torch" onto the flash button icon.
    private void setFlashView() {
        if (FLASH_MODE.equals("off")) {
            switchFlashMode.setImageResource(R.drawable.ic_switch_flash_mode_off);
        } else if (FLASH_MODE.equals("auto")) {
            switchFlashMode.setImageResource(R.drawable.ic_switch_flash_mode_auto);
        } else if (FLASH_MODE.equals("torch")) {
            switchFlashMode.setImageResource(R.drawable.ic_switch_flash_mode_torch);
        }
    }

    // Starts one capture. Single mode either grabs silently from the renderer or takes a camera
    // JPEG for jpegCallback. Collage mode is always silent: it resets counters as needed, takes
    // the first frame at once and, in timed mode, schedules the rest with a CountDownTimer.
    private void takePicture() {

        // Start time for the save-duration log lines.
        startWhen = System.nanoTime();
        // Ignores presses while a capture is in progress; the flag is cleared only when that
        // capture's save completes or fails.
        if (isIngCapture) return;
        if (mCamera.mCameraInstance == null) {
            return;
        }
        isIngCapture = true;

        // Frees memory before a full-size JPEG arrives.
        Runtime.getRuntime().gc();
        Log.e("MainCamera", "Pic Work: " + COLLAGE_MODE);
        isMute = false;
        // A single shot is silent only when one-shot mute is enabled in settings.
        if (COLLAGE_MODE == 0) {
            if (C.isOneShotMute) {
                isMute = true;
            }
            // Silent capture: the orientation is recorded, the flash plays, and captureOrigin
            // tells the renderer to grab the next frame.
            if (isMute) {
                setShotOrientation();
                if (shutterCallback != null) {
                    shutterCallback.onShutter();
                }
                // Silent single captures are saved through handler message 82.
                mGPUImage.getRender().captureOrigin = true;
            } else {
                // Rendering and preview callbacks stop before takePicture so no preview frame
                // arrives during the capture.
                glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                mCamera.mCameraInstance.setPreviewCallbackWithBuffer(null);
                mCamera.mCameraInstance.setPreviewCallback(null);
                // With ENABLE_NOA_ENGINE the camera is called directly; otherwise the call is
                // posted to the handler and re-checks the camera, logging any RuntimeException
                // instead of crashing.
                if (GPUImage.ENABLE_NOA_ENGINE) {
                    mCamera.mCameraInstance.takePicture(null, null, jpegCallback);
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCamera != null && mCamera.mCameraInstance != null) {
                                try {
                                    mCamera.mCameraInstance.takePicture(null, null, jpegCallback);
                                } catch (RuntimeException re) {
                                    Log.e("MainActivity", "CAMERA TAKE PICTURE error : " + re.getMessage());
                                }
                            }
                        }
                    });
                }
                // takePicture passes no shutter callback, so this delayed call is what plays the
                // flash, half a second after the request.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (shutterCallback != null) {
                            shutterCallback.onShutter();
                        }
                    }
                }, 500);
            }
        } else {
            // Collage frames are always grabbed from the renderer, not through the camera shutter.
            isMute = true;
            setShotOrientation();
            // Timed mode resets the counters on every start and shows the progress wheel.
            if (COLLAGUE_INTERVAL != 0) {
                collOrientation = mOrientation;
                isExif = false;
                VO.collCount = 0;
                C.COLLAGUECOUNT = 0;
                countDownCount = 0;
                C.COLLAGUEVIEWCOUNT = 0;
                pb_collague.setProgress(0);
                pb_collague.setVisibility(View.VISIBLE);
            } else {
                // Manual mode resets the counters only on the first press of a collage.
                if (!isFirstManual) {
                    isFirstManual = true;
                    collOrientation = mOrientation;
                    isExif = false;
                    VO.collCount = 0;
                    C.COLLAGUECOUNT = 0;
                    countDownCount = 0;
                    C.COLLAGUEVIEWCOUNT = 0;
                }
            }
            // The first frame is taken at once; in timed mode the timer adds the rest.
            collShot();
            if (COLLAGUE_INTERVAL != 0) {
                // Timed collage: each round fills the progress wheel and takes the next frame.
                countDownTimer = new CountDownTimer(COLLAGUE_INTERVAL, 10) {
                    public void onTick(long millisUntilFinished) {
                        // Example: a 2000 ms interval with 500 ms left gives 360·(1500/2000) = 270
                        // degrees.
                        pb_collague.setProgress((int) (360.0 * (((float) COLLAGUE_INTERVAL - millisUntilFinished) / COLLAGUE_INTERVAL)));
                    }

                    public void onFinish() {
                        countDownCount++;
                        Log.e("ActivityCamera", "C.COLLAGUECOUNT : " + C.COLLAGUECOUNT + " COLLAGE_COUNT : " + COLLAGE_COUNT);
                        pb_collague.setProgress(360);
                        collShot();
                        // Stops after COLLAGE_COUNT−1 timer rounds; together with the first frame
                        // that makes COLLAGE_COUNT frames. With COLLAGE_COUNT 4 and 2000 ms,
                        // frames come at 0, 2, 4 and 6 seconds.
                        if (countDownCount == (COLLAGE_COUNT - 1)) {
                            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                            if (COLLAGE_MODE != 0) {
                                layout_collagueView.setVisible(true);
                                layout_collagueView.setSelPosition(0);
                                layout_collagueView.invalidate();
                            }
                            pb_collague.setVisibility(View.GONE);
                            try {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            } catch (Exception e) {
                            }
                        } else {
                            // Restarting the same CountDownTimer runs another full interval.
                            countDownTimer.start();
                        }
                    }
                };
                countDownTimer.start();
            }
        }

        final HashMap<String, String> startLog = new HashMap<String, String>();
        startLog.put("collague", "" + COLLAGE_MODE);
        startLog.put("ratio", "" + isRatioOne);
        if (mCamera.mCameraInstance != null) {
            startLog.put("cameraId", "" + mCamera.mCurrentCameraId);
        }
    }

    // Takes one collage frame. The view counter moves the overlay highlight to the next cell until
    // it reaches COLLAGE_COUNT. Silent mode sets captureConshot on the renderer; otherwise the
    // camera JPEG goes to collagueCallback.
    public void collShot() {
        if (mCamera.mCameraInstance != null) {
            // Counted before the capture, so the highlight already points at the cell after the
            // one being shot.
            C.COLLAGUEVIEWCOUNT++;
            if (C.COLLAGUEVIEWCOUNT < COLLAGE_COUNT) {
                layout_collagueView.setSelPosition(C.COLLAGUEVIEWCOUNT);
                layout_collagueView.invalidate();
            }

            if (shutterCallback != null) {
                shutterCallback.onShutter();
            }

            // isMute is forced on for collages by takePicture, so this branch is the usual one.
            if (isMute) {
                mGPUImage.getRender().captureConshot = true;
            } else {
                mCamera.mCameraInstance.setPreviewCallback(null);
                glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                mCamera.mCameraInstance.takePicture(null, null, collagueCallback);
            }
        }
    }

    //Flipped dialog
    public void alertFlip() {


        // Left stores isFlipLeft false and right stores true; the dialog cannot be dismissed
        // without a choice.
        View.OnClickListener leftOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.isFlipLeft = false;
                editor.putBoolean("isFlipLeft", C.isFlipLeft).commit();
                settingdialogflip.cancel();
            }
        };

        View.OnClickListener rightOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.isFlipLeft = true;
                editor.putBoolean("isFlipLeft", C.isFlipLeft).commit();
               settingdialogflip.cancel();
            }
        };

        settingdialogflip = new SettingDialog(MainActivity.this, "", getString(R.string.guide_flip_mode), "",
                "", leftOnClick, rightOnClick,R.drawable.setting_flip);
        // Non-cancelable, so back and outside taps do nothing.
        settingdialogflip.setCancelable(false);
        settingdialogflip.show();


    }
    // Both answers store C.isTouchClick.
    public void alertTouchClick() {


        View.OnClickListener leftOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.isTouchClick = false;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogtouch.cancel();
            }
        };

        View.OnClickListener rightOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.isTouchClick = true;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
               settingdialogtouch.cancel();
            }
        };

        settingdialogtouch = new SettingDialog(MainActivity.this, "", getString(R.string.guide_tap_to_capture), "",
                "", leftOnClick, rightOnClick,R.drawable.setting_touch);
        settingdialogtouch.setCancelable(false);
        settingdialogtouch.show();


    }


    // Same dialog pattern with the camera-change guide; both answers store C.isTouchClick.
    public void alertCameraChange() {


        View.OnClickListener leftOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.isTouchClick = false;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogcamerachange.cancel();
            }
        };

        View.OnClickListener rightOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.isTouchClick = true;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogcamerachange.cancel();
            }
        };

       settingdialogcamerachange = new SettingDialog(MainActivity.this, "", getString(R.string.guide_change_camera), "",
                "", leftOnClick, rightOnClick,R.drawable.setting_cameraclick);
        settingdialogcamerachange.setCancelable(false);
        settingdialogcamerachange.show();


    }

	
	// Makes the read-add-write in bright() one step when scroll events arrive quickly.
	private static Object brightLock = new Object();
    // Static, so the level is shared across instances of the activity.
    private static int brightnessValue = 0;
 	
 
    // Guide dialog for swipe filters; both answers store C.isTouchClick.
    public void alertSwipeFilters(){
    	final View.OnClickListener noListener = new View.OnClickListener() {
            public void onClick(View v) {
            	C.isTouchClick=false;
            	editor.putBoolean("isTouchClick", C.isTouchClick);
            	editor.commit();
            	settingdialogswipefilter.cancel();
                }
            };
        final View.OnClickListener yesListener = new View.OnClickListener() {
            public void onClick(View v) {
            	 C.isTouchClick=true;
            	 editor.putBoolean("isTouchClick", C.isTouchClick);
				 editor.commit();
				 settingdialogswipefilter.cancel();
            }
        };
                
            settingdialogswipefilter = new SettingDialog(this, "", getString(R.string.guide_slide_to_change_filter), "", "", noListener, yesListener,R.drawable.setting_changefilter);
            settingdialogswipefilter.setCancelable(false);
            settingdialogswipefilter.show();
    }
    
    // Guide dialog for brightness; both answers store C.isTouchClick.
    public void alertBrightnessChange(){
    	final View.OnClickListener noListener = new View.OnClickListener() {
            public void onClick(View v) {
            	C.isTouchClick=false;
            	editor.putBoolean("isTouchClick", C.isTouchClick);
            	editor.commit();
            	settingdialogbrightnesschange.cancel();
                }
            };
        final View.OnClickListener yesListener = new View.OnClickListener() {
            public void onClick(View v) {
            	 C.isTouchClick=true;
            	 editor.putBoolean("isTouchClick", C.isTouchClick);
				 editor.commit();
				 settingdialogbrightnesschange.cancel();
            }
        };
                
            settingdialogbrightnesschange = new SettingDialog(this, "", getString(R.string.guide_brightness_change), "", "", noListener, yesListener,R.drawable.setting_brightnesschange);
            settingdialogbrightnesschange.setCancelable(false);
            settingdialogbrightnesschange.show();
    }
    // Guide dialog for volume-key capture; both answers store C.isTouchClick.
    public void alertVolumeClick(){
    	final View.OnClickListener noListener = new View.OnClickListener() {
            public void onClick(View v) {
            	C.isTouchClick=false;
            	editor.putBoolean("isTouchClick", C.isTouchClick);
            	editor.commit();
            	settingdialogvolumeclick.cancel();
                }
            };
        final View.OnClickListener yesListener = new View.OnClickListener() {
            public void onClick(View v) {
            	 C.isTouchClick=true;
            	 editor.putBoolean("isTouchClick", C.isTouchClick);
				 editor.commit();
				 settingdialogvolumeclick.cancel();
            }
        };
                
            settingdialogvolumeclick = new SettingDialog(this, "", getString(R.string.guide_volume_to_capture), "", "", noListener, yesListener,R.drawable.setting_volumebutton);
            settingdialogvolumeclick.setCancelable(false);
            settingdialogvolumeclick.show();
    }
    // Guide dialog for collage mode; both answers store C.isTouchClick.
    public void alertCollagePics(){
    	final View.OnClickListener noListener = new View.OnClickListener() {
            public void onClick(View v) {
            	C.isTouchClick=false;
            	editor.putBoolean("isTouchClick", C.isTouchClick);
            	editor.commit();
            	settingdialogcollagepic.cancel();
                }
            };
        final View.OnClickListener yesListener = new View.OnClickListener() {
            public void onClick(View v) {
            	 C.isTouchClick=true;
            	 editor.putBoolean("isTouchClick", C.isTouchClick);
				 editor.commit();
				 settingdialogcollagepic.cancel();
            }
        };
                
            settingdialogcollagepic = new SettingDialog(this, "", getString(R.string.guide_collage_mode), "", "", noListener, yesListener,R.drawable.setting_collage);
            settingdialogcollagepic.setCancelable(false);
            settingdialogcollagepic.show();
    }
    // Guide dialog for zoom; both answers store C.isTouchClick.
    public void alertZoom(){
    	final View.OnClickListener noListener = new View.OnClickListener() {
            public void onClick(View v) {
            	C.isTouchClick=false;
            	editor.putBoolean("isTouchClick", C.isTouchClick);
            	editor.commit();
            	settingdialogzoom.cancel();
                }
            };
        final View.OnClickListener yesListener = new View.OnClickListener() {
            public void onClick(View v) {
            	C.isTouchClick=true;
            	editor.putBoolean("isTouchClick", C.isTouchClick);
            	editor.commit();
            	settingdialogzoom.cancel();
            }
        };
                
            settingdialogzoom = new SettingDialog(this, "", getString(R.string.guide_zoom), "", "", noListener, yesListener,R.drawable.setting_zoom);
            settingdialogzoom.setCancelable(false);
            settingdialogzoom.show();
    }
    
    
    // Turns the watermark on and saves it, then shows eight guide dialogs one after another
    // without waiting; all are non-cancelable, and the touch guide is shown last.
    public void alertLogo(){
    	C.isWaterMark=true;
    	editor.putBoolean("isWaterMark", C.isWaterMark);
       	editor.commit();
       	// Dialogs are shown back to back; show() does not wait for the previous one to close.
       	alertFlip();
    	alertZoom();
    	alertCollagePics();
    	alertVolumeClick();
    	alertSwipeFilters();
    	alertCameraChange();
    	alertBrightnessChange();
    	alertTouchClick();
    }
    
    // Asks about one-shot mute. "No" stores isOneShotMute true and "yes" stores false, and either
    // choice continues to alertLogo.
    public void alertMute(){
    	// Both listeners cancel this dialog before opening the guides, so only one mute dialog is
    	// ever open.
    	final View.OnClickListener noListener = new View.OnClickListener() {
            public void onClick(View v) {
            	C.isOneShotMute=true;
            	editor.putBoolean("isOneShotMute", C.isOneShotMute);
            	editor.commit();
            	settingdialog.cancel();
            	alertLogo();
                }
            };
        final View.OnClickListener yesListener = new View.OnClickListener() {
            public void onClick(View v) {
            	C.isOneShotMute=false;
            	editor.putBoolean("isOneShotMute", C.isOneShotMute);
            	editor.commit();
            	settingdialog.cancel();
            	alertLogo();
            }
        };
                
            settingdialog = new SettingDialog(this, "", getString(R.string.msg_mute), "", "", noListener, yesListener,R.drawable.ic_launcher);
            settingdialog.setCancelable(false);
            settingdialog.show();
    }
    
    
    // Volume keys and the camera key act as the shutter. The method returns true for both down and
    // up events, so these keys never change the volume on this screen.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
            // Any other key goes to the default dispatch.
            switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Acting only on ACTION_DOWN gives one shot per press.
                if (action == KeyEvent.ACTION_DOWN) {
                	if(layout_rense.isShown()){
                		if(layout_rense_bottom.isShown()){
                		isWithClose=true;
                		isCloseWithPic = true;
                		layout_rense_bottom.startAnimation(aniDownRense_2);
                	
                		}else{
                		isCloseWithPic = true;
                		layout_rense.startAnimation(aniDownRense_1);
                		}
                	}else{
            			TIMER_TIME = 0;
                    	actionPic();
                    	}
                }
                // Consumed for both down and up events, so the system volume never changes here.
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    	if(layout_rense.isShown()){
                    		if(layout_rense_bottom.isShown()){
                    		isWithClose=true;
                    		isCloseWithPic = true;
                    		layout_rense_bottom.startAnimation(aniDownRense_2);
                    	
                    		}else{
                    		isCloseWithPic = true;
                    		layout_rense.startAnimation(aniDownRense_1);
                    		}
                    	}else{
                			TIMER_TIME = 0;
                        	actionPic();
                        	}
                }
                return true;
            case KeyEvent.KEYCODE_CAMERA:
            	if (action == KeyEvent.ACTION_DOWN) {
            		if(layout_rense.isShown()){
                		if(layout_rense_bottom.isShown()){
                		isWithClose=true;
                		isCloseWithPic = true;
                		layout_rense_bottom.startAnimation(aniDownRense_2);
                	
                		}else{
                		isCloseWithPic = true;
                		layout_rense.startAnimation(aniDownRense_1);
                		}
                	}else{
            			TIMER_TIME = 0;
                    	actionPic();
                    	}
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
            }
    }
    
   
    
    // True when this app's own process is running in the foreground.
    public boolean isAppOnForeground() {
        boolean appOnForeground = false;
        ActivityManager activityManager = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
         
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
            // Matched by process name, which is the package name for the default process.
            if (appProcess.processName.equals(packageName)) {
                int importance = appProcess.importance;
                appOnForeground = importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return appOnForeground;
    }
	
	// Reads the flash preference from the default shared preferences.
	private void showUserSettings() {
		SharedPreferences sharedPrefs =
			PreferenceManager.getDefaultSharedPreferences(this);
			flash = sharedPrefs.getBoolean("pref_key_flash", false); 
		}

	// Request code 1 reloads the flash preference.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 reloads the flash preference; the toast below appears for every result
		// code but RESULT_OK.
		if (requestCode == RESULT_SETTINGS)
			showUserSettings();
		if (resultCode == RESULT_OK) {
			Uri uri = data.getData();
			File editedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".tempsme/" + System.currentTimeMillis() + "_edited.png");
			} else {
			Toast errorToast = Toast.makeText(getApplicationContext(), "Select image error, please check your SD card and try again!", Toast.LENGTH_SHORT);
			errorToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
			errorToast.show();
			}
	} 
	

	
    // Turns system auto-rotation back on only if onCreate turned it off, then recycles the view
    // tree.
    @Override
    protected void onDestroy() {
		// Only restores what onCreate changed.
		if (isRotationOff)
			android.provider.Settings.System.putInt(getContentResolver(),
					android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
		// Recycling walks the decor view and the root layout.
		RecycleUtils.recursiveRecycle(this.getWindow().getDecorView());
		RecycleUtils.recursiveRecycle((View) findViewById(R.id.parent));
		super.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		memoryPanic();
    	super.onDestroy();
    }
    
    // Releases the camera so other apps can open it, and stops orientation callbacks while the
    // activity is hidden.
    @Override
    protected void onPause() {
        // Releases before super so the camera is freed early in the pause.
        mCamera.onPause();
        ((Selfme_Application) getApplication()).deregisterOrientationChangeListener(mOrientationChangeListener);
        super.onPause();
    }

    // Reloads favourites and resets brightness to 50, then either returns a result to a calling
    // app and finishes, or restarts the camera, restores collage state and refreshes the geotag
    // location.
    @Override
    protected void onResume() {

    	// Favourites may have changed in another screen.
    	fav_list = sharedPreference.getFavorites(MainActivity.this);
		// Every resume starts at brightness 50.
		setBrightness(50);
		
		super.onResume();
		
		// Returning from a request made by another app: the result is set and the activity
		// finishes.
		if (C.IS_CALL_OTHER_APP == true) {
			C.IS_CALL_OTHER_APP = false;
			if (C.isFromFBM == true) {
                Intent result = new Intent();
                // The returned path replaces ".jpg" with "_e.jpg", so "/x/a.jpg" becomes
                // "/x/a_e.jpg".
                result.putExtra("mSaveUri", C.mSaveUri.toString().replace(".jpg", "_e.jpg"));
                if (C.IS_CANCEL_FBM == true) {
                    C.IS_CANCEL_FBM = false;
                    setResult(RESULT_CANCELED);
                } else {
                    setResult(RESULT_OK, result);
                }
            } else {
                setResult(RESULT_OK);
            }
			finish();
		}else if (C.IS_CALL_PICK_APP == true) {
			C.IS_CALL_PICK_APP = false;
			Intent intent = new Intent();
            // The path is rebuilt as a file URI from C.mSaveUri's path.
            intent.setData(Uri.fromFile(new File(C.mSaveUri.getPath())));
            setResult(RESULT_OK, intent);
            finish();
		}else{
			
			// Normal resume: the renderer gets mHandler, the collage count is recomputed and the
			// camera is opened.
			mGPUImage.getRender().setHandler(mHandler);
			// Recomputes COLLAGE_COUNT and isRatioOne for the current mode before any capture.
			switchCollague();
			mCamera.onResume();
			if(bright_layout.getVisibility() == View.VISIBLE)
				bright_layout.setVisibility(View.INVISIBLE);
			//Initialize
			if (C.gfilter != null)
				mGPUImage.setFilter(C.gfilter);
			// Busy flags are cleared in case a capture was interrupted by the pause.
			isIngKeyEvent = false;
			isFocusing = false;
			isIngCapture = false;
			isIngshot = false;
			isIngFilterSwitch = false;
			data = null;
			if (COLLAGE_MODE != 0){
				layout_collagueView.setVisible(true);
			}
			((Selfme_Application) getApplication()).registerOrientationChangeListener(mOrientationChangeListener);
			// the last known location, for the saves to geo-tag
			if (C.isGeoTag) {
				LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
				// Queries every enabled provider; the last non-null fix wins, and without one the
				// earlier C.LOACTION stays.
				for (String provider : locationManager.getProviders(true)) {
					Location location = locationManager.getLastKnownLocation(provider);
					if (location != null)
						C.LOACTION = location;
				}
			}
		}
		
		
		// The remove-then-send keeps at most one pending 5858 message, delivered three seconds
		// after the last resume.
		if (GPUImage.ENABLE_NOA_ENGINE==false){
			if (mHandler.hasMessages(5858))
				mHandler.removeMessages(5858);
			mHandler.sendEmptyMessageDelayed(5858, 3000L);
		}
		
		// Requests a collection after camera setup.
		Runtime.getRuntime().gc();

    }

	// Static accessors for the shared brightness level used by bright().
	public static void setBrightnessValue(int value){
		brightnessValue = value;
	}

	public static int getBrightnessValue(){
		return brightnessValue;
	}
	


	// Same steps as setBrightness.
	public void setBrightnessRandom(int percent){
		
		if(percent > 100){
			percent = 100;
		}else if(percent < 0){
			percent = 0;
		}
		
		if (mFilterAdjuster_1 != null) {
			mFilterAdjuster_1.adjust(percent);
		}
		bright_layout.setVisibility(View.VISIBLE);
		bright_text.setText(new StringBuilder().append(percent).toString());
		
		if(smileFilter > 0 && smileFilter <= 15)
		{
			handleFilter(false,smileFilter,-1,-1,-1,-1,-1,-1,-1,-1);
		}else if(fantasyFilter > 0 && fantasyFilter <= 15)
		{
			handleFilter(false,-1,fantasyFilter,-1,-1,-1,-1,-1,-1,-1);
		}else if(eternityFilter > 0 && eternityFilter <= 15)
		{
			handleFilter(false,-1,-1,eternityFilter,-1,-1,-1,-1,-1,-1);
		}else if(galaxyFilter > 0 && galaxyFilter <= 15)
		{
			// the galaxy filter is not refreshed here
		}else if(bnwFilter > 0 && bnwFilter <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,bnwFilter,-1,-1,-1,-1);
		}else if(rythmFilter > 0 && rythmFilter <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,-1,rythmFilter,-1,-1,-1);
		}else if(restFilter > 0 && restFilter <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,-1,-1,restFilter,-1,-1);
		}
		else if(fav_Filter > 0 && fav_Filter <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,-1,-1,-1,fav_Filter,-1);
		}
		else if(new_galaxy > 0 && new_galaxy <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,-1,-1,-1,-1,new_galaxy);
		}
		
		setBrightnessValue(percent);
		editor.putInt("brightness", percent);
		editor.commit();
	}
	// Clamps the value to 0–100, drives the brightness filter, shows the value, and re-applies the
	// remembered gallery filter, which also builds a fresh group. Only gallery indexes from 1 to
	// 15 are re-applied, so an Original (0) or cleared (-1) choice is left alone. The value is
	// also stored statically and under "brightness".
	public void setBrightness(int percent){
		
		// Example: 130 becomes 100 and -5 becomes 0.
		if(percent > 100){
			percent = 100;
		}else if(percent < 0){
			percent = 0;
		}
		
		// The adjuster is null only before the first handleFilter call.
		if (mFilterAdjuster_1 != null) {
			mFilterAdjuster_1.adjust(percent);
		}
		bright_layout.setVisibility(View.VISIBLE);
		bright_text.setText(new StringBuilder().append(percent).toString());
		
		// First match wins, in gallery order; the click handlers set every other gallery's index
		// to -1, so normally only one matches.
		if(smileFilter > 0 && smileFilter <= 15)
		{
			handleFilter(false,smileFilter,-1,-1,-1,-1,-1,-1,-1,-1);
		}else if(fantasyFilter > 0 && fantasyFilter <= 15)
		{
			handleFilter(false,-1,fantasyFilter,-1,-1,-1,-1,-1,-1,-1);
		}else if(eternityFilter > 0 && eternityFilter <= 15)
		{
			handleFilter(false,-1,-1,eternityFilter,-1,-1,-1,-1,-1,-1);
		}else if(galaxyFilter > 0 && galaxyFilter <= 15)
		{
			// the galaxy filter is not refreshed here
		}else if(bnwFilter > 0 && bnwFilter <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,bnwFilter,-1,-1,-1,-1);
		}else if(rythmFilter > 0 && rythmFilter <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,-1,rythmFilter,-1,-1,-1);
		}else if(restFilter > 0 && restFilter <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,-1,-1,restFilter,-1,-1);
		}
		else if(fav_Filter > 0 && fav_Filter <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,-1,-1,-1,fav_Filter,-1);
		}
		else if(new_galaxy > 0 && new_galaxy <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,-1,-1,-1,-1,new_galaxy);
		}
		
		// Stored in two places: the static value that bright() reads and the preference that
		// initPref reads.
		setBrightnessValue(percent);
		editor.putInt("brightness", percent);
		editor.commit();
	}

	// Example: a level of 50 and a scroll step of +3 gives 53; -3 at level 2 gives -1, which
	// setBrightness clamps to 0.
	public void bright(int val){
		// Guards the read-add-write sequence.
		synchronized (brightLock) {
			int bright = MainActivity.getBrightnessValue();
			bright += val;
			setBrightness(bright);
		}
	}
	
    // Focuses on the centre of the preview: it shows focus state 301 there, sets the focus area
    // and starts autofocus, whose result arrives in focusCallback.
    public void focusNShot(){
    	// Centre of the surface in view pixels.
    	final float  xx = glSurfaceView.getWidth() / 2, yy = glSurfaceView.getHeight() / 2;
		focusView.setFocusState(301, (int)xx, (int)yy);
		try {
			// Any failure, including a released camera, is swallowed.
			setAutoFocusArea(mCamera.mCameraInstance, (int)xx, (int)yy, 100, false, new Point(glSurfaceView.getWidth() , glSurfaceView.getHeight()));
			
			mCamera.mCameraInstance.autoFocus(focusCallback);
		} catch (Exception e) {
		}
    }
	   // Maps a view point to the camera's -1000..1000 focus area coordinates.
	   private void setAutoFocusArea(Camera camera, int x, int y, int size, boolean swapXY,Point previewSize) {
			// Focus areas need API 14, so older devices skip this.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					// Negative x or y clears the focus and metering areas instead of setting them.
					if (x >= 0 && y >= 0) {
						int height, width, left, top;
						// swapXY swaps the axes for a rotated preview; callers here pass false.
						if (!swapXY) {
							height = previewSize.y >> 1;
							width = previewSize.x >> 1;
							left = x;
							top = y;
						} else {
							height = previewSize.x >> 1;
							width = previewSize.y >> 1;
							left = y;
							top = previewSize.x - x;
						}
						// Maps view pixels to the camera's −1000..1000 space around the centre.
						// Example: a 1080x1920 view touched at (810, 480) gives half sizes 540 and
						// 960, centre (500, −500), and with size 100 the rectangle (400,
						// −600)–(500, −500). A centre tap gives (−100, −100)–(0, 0).
						float ww = 1000f / width, hh = 1000f / height;
						float focusWidth = size, focusHeight = size;
						int centerX = (int) (ww * (left - width));
						int centerY = (int) (hh * (top - height));
						int left1 = centerX - (int) focusWidth;
						int top1 = centerY - (int) focusHeight;
						int right = left1 + (int) focusWidth;
						int bottom = top1 + (int) focusHeight;
						// Each edge is clamped to the ±1000 range the camera accepts.
						if (left1 < -1000) {
							left1 = -1000;
						}
						if (top1 < -1000) {
							top1 = -1000;
						}
						if (right > 1000) {
							right = 1000;
						}
						if (bottom > 1000) {
							bottom = 1000;
						}
						// Single area with the highest weight, 1000.
						Rect focusRect = new Rect(left1, top1, right, bottom);
						List<Camera.Area> focusArea = new ArrayList<Camera.Area>();
						focusArea.add(new Camera.Area(focusRect, 1000));
						try {
							setArea(camera, focusArea);
						} catch (Exception e) {}

					} else {
						// Null resets the camera's areas.
						setArea(camera, null);
					}
			}
	   }

	// 添加自定义区域
	@SuppressWarnings("unused")
	private void setArea(Camera camera, List<Camera.Area> arealist) {

		// Sets focus and metering areas only if the camera supports at least one of each, switches
		// to auto focus when available, and ignores a rejected parameter set.
		Camera.Parameters params = camera.getParameters();

		int maxFocusAreas = params.getMaxNumFocusAreas();
		int maxMeteringAreas = params.getMaxNumMeteringAreas();

		// A maximum of zero means the camera does not take areas of that kind.
		if (maxFocusAreas > 0) {
			params.setFocusAreas(arealist);
		}
		if (maxMeteringAreas > 0) {
			// 参数的设置是通过Camera.Area（矩形框）来实现的；方向是屏幕坐标系！不是UI坐标系
			params.setMeteringAreas(arealist);
		}

		// Auto focus mode is needed for autoFocus to use the area.
		List<String> supportedFocusModes = params.getSupportedFocusModes();
		if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}

		// A camera that rejects the parameters keeps its previous settings.
		try {
			camera.setParameters(params);
		} catch (Exception e) {
			// 参数设置失败时忽略异常
		}

	}

	// Replaces the filter only when none is set or the new one has a different class, so picking a
	// filter of the same class again keeps the current object and its settings.
	private void switchFilterTo(final GPUImageFilter filter) {
		if (mFilter == null
				|| (filter != null && !mFilter.getClass().equals(
						filter.getClass()))) {
			mFilter = filter;
			mGPUImage.setFilter(mFilter);
		}
	}

	// 打开闪光灯
	public void flashLightOn(View view) {
		// flashCamera is not assigned in this class, so a null value throws inside this try and
		// ends in the toast.
		try {
			if (getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {

				final Parameters p = flashCamera.getParameters();

				p.setFlashMode(Parameters.FLASH_MODE_TORCH);

				flashCamera.setParameters(p);
				// The preview is restarted after switching to torch. A null flashCamera throws inside the
				// try and ends in the toast.
				flashCamera.startPreview(); 
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(),
					"Exception flashLightOn()", Toast.LENGTH_SHORT).show();
		}

	}

	// Turns the torch off with the same checks and error toast as flashLightOn.
	public void flashLightOff(View view) {
		try {
			if (getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {

				final Parameters p1 = flashCamera.getParameters();

				p1.setFlashMode(Parameters.FLASH_MODE_OFF);

				flashCamera.setParameters(p1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(),
					"Exception flashLightOff", Toast.LENGTH_SHORT)
					.show();
		}
		

	}

	
	/* 滤镜效果 */

		protected void Image_effect_effects(final int progress) {
			// Each Image_* helper below asks GPUImageFilterTools for a filter by index, hands it
			// to switchFilterTo and requests a render; they differ only in the tools method they
			// call.
			GPUImageFilterTools.Applyeffects_effects(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}

		protected void Image_adjustments(final int progress) {
			GPUImageFilterTools.Applyadjustments(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}

		protected void Image_SpecialEffects(final int progress) {
			GPUImageFilterTools.Applyspecialeffects(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}

		protected void Image_Retouch(final int progress) {
			GPUImageFilterTools.Applyretouch(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}

		protected void Image_Gray(final int progress) {
			GPUImageFilterTools.ApplyGray(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}

		protected void Image_Sepia(final int progress) {
			GPUImageFilterTools.ApplySepia(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}

		protected void Image_Mirror(final int progress) {
			GPUImageFilterTools.ApplyMirror(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}
		
		// Used by the reset button to return to the plain filter.
		protected void No_Filter(final int progress) {
			GPUImageFilterTools.ApplyNoFilter(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}

		protected void Random_Filter(final int progress) {
			GPUImageFilterTools.ApplyRandomFilter(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}

		protected void New_filters(final int progress) {
			GPUImageFilterTools.ApplyNew(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}
		
		// 释放lookup资源
		private void recycleBitmap() {
			// Recycling frees the pixels of the last decoded lookup bitmap; the field is nulled so
			// it is not recycled twice.
			if (lookupBitmap != null) {
				lookupBitmap.recycle();
				lookupBitmap = null;
			}
		}

		// 返回按钮
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			// super runs first for every key.
			super.onKeyDown(keyCode, event);

			// Back closes one layer at a time: the collage panels if the collage button was used
			// (grid 19), then an open gallery back into the strip (filter1 21), then the strip.
			// Only when both panels are GONE does it show the rating prompt or finish.
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				// 19 means the collage button has been pressed at least once.
				if (grid == 19) {
					if (layout_rense.getVisibility() == View.VISIBLE) {

						if (layout_rense_bottom.isShown()) {
							isWithClose = true;
							layout_rense_bottom.startAnimation(aniDownRense_2);
						}
						layout_rense.startAnimation(aniDownRense_1);
					} else {
						layout_rense.setVisibility(View.GONE);
					}

				} else {
					layout_rense.setVisibility(View.GONE);
				}

				// An open gallery folds back into the strip and the key press ends here.
				if (filter1 == 21
						&& (smile_gallery.getVisibility() == View.VISIBLE
							|| fantasy_gallery.getVisibility() == View.VISIBLE
							|| eternity_gallery.getVisibility() == View.VISIBLE
							|| galaxy_gallery.getVisibility() == View.VISIBLE
							|| bnw_gallery.getVisibility() == View.VISIBLE
							|| rythm_gallery.getVisibility() == View.VISIBLE
							|| rest_gallery.getVisibility() == View.VISIBLE
							|| overlay_gallery.getVisibility() == View.VISIBLE
							|| overlay_gallery2.getVisibility() == View.VISIBLE
							|| overlay_gallery3.getVisibility() == View.VISIBLE
							|| mirror_gallery.getVisibility() == View.VISIBLE
							|| galaxynew.getVisibility() == View.VISIBLE)) {

						pic_btn_gallery.setVisibility(View.VISIBLE);
						pic_btn_gallery.startAnimation(anim_bottom_show);	
						if (smile_gallery.getVisibility() == View.VISIBLE) {
							smile_gallery.setVisibility(View.GONE);
						}
						if (fantasy_gallery.getVisibility() == View.VISIBLE) {
							fantasy_gallery.setVisibility(View.GONE);
						}
						if (eternity_gallery.getVisibility() == View.VISIBLE) {
							eternity_gallery.setVisibility(View.GONE);
						}
						if (galaxy_gallery.getVisibility() == View.VISIBLE) {
							galaxy_gallery.setVisibility(View.GONE);
						}
						if (bnw_gallery.getVisibility() == View.VISIBLE) {
							bnw_gallery.setVisibility(View.GONE);
						}
						if (rythm_gallery.getVisibility() == View.VISIBLE) {
							rythm_gallery.setVisibility(View.GONE);
						}
						if (rest_gallery.getVisibility() == View.VISIBLE) {
							rest_gallery.setVisibility(View.GONE);
						}
						if (overlay_gallery.getVisibility() == View.VISIBLE) {
							overlay_gallery.setVisibility(View.GONE);
						}
						if (mirror_gallery.getVisibility() == View.VISIBLE) {
							mirror_gallery.setVisibility(View.GONE);
						}
						if (galaxynew.getVisibility() == View.VISIBLE) {
							galaxynew.setVisibility(View.GONE);
						}
						if (overlay_gallery2.getVisibility() == View.VISIBLE) {
							overlay_gallery2.setVisibility(View.GONE);
						}
						if (overlay_gallery3.getVisibility() == View.VISIBLE) {
							overlay_gallery3.setVisibility(View.GONE);
						}
						
						backpress.setVisibility(View.GONE);
						
						// Returning false ends handling for this press without finishing.
						return false;
				}

				// A visible strip is hidden and emptied, and the press ends there.
				if (pic_btn_gallery.getVisibility() == View.VISIBLE) {
					pic_btn_gallery.setVisibility(View.GONE);
					btn_hide_Filter.setVisibility(View.GONE);
					btn_favnew.setVisibility(View.GONE);
					pic_btn_gallery.removeAllViews();
					return false;
				}

			}

			// Back finishes the activity only once both panels are GONE; until the user has rated,
			// it asks for a rating instead.
			if (keyCode == KeyEvent.KEYCODE_BACK && layout_rense.getVisibility() == View.GONE
					&& pic_btn_gallery.getVisibility() == View.GONE) {
				if (!isRate) {
					alertRate();
					return false;
				}
				MainActivity.this.finish();
			}

			return false;

		}

	// Sizes the masks so the visible area matches the picture aspect. Example: a 1080x1920 screen
	// with a 1600x1200 picture gives a preview height of 1080/1200·1600 = 1440, a 480 px bottom
	// mask, and a capture mask of the top bar height plus 1440.
	@SuppressLint("ResourceAsColor")
	private void showMaskView() {
		// The 1:1 ratio skips all mask sizing.
		if (ImageRatio.Ratio1x1 != imageRatio) {
			int w = DeviceTool.getScreenWidth(this);
			int h = DeviceTool.getScreenHeight(this);
			pictureSize = DeviceTool.getFilterPictureSizeList(mCamera.mCameraInstance).get(0);
			// pictureSize.height and width are the landscape sensor dimensions, so they appear
			// swapped for portrait.
			int chg_h = (int) ((float) w / (float) pictureSize.height * (float) pictureSize.width);
			topBarView.setBackgroundColor(Color.TRANSPARENT);
			if (chg_h == h) {
				bottomMaskView.setVisibility(View.GONE);
			} else {
				// bottom mask
				ViewGroup.LayoutParams p = bottomMaskView.getLayoutParams();
				// The bottom mask covers the space below the preview.
				p.height = h - chg_h;
				Log.e("",""+p.height);
				bottomMaskView.setLayoutParams(p);

				// capture mask
				p = captureMaskView.getLayoutParams();
				p.width = w;
				// The capture mask spans the top bar and the preview together.
				p.height = topBarView.getLayoutParams().height + chg_h;
				captureMaskView.setLayoutParams(p);
				bottomMaskView.setVisibility(View.VISIBLE);
			}
		}
	}

	// Applies the selected FlashMode only when the camera lists it. If it is not listed, the icon
	// and camera mode stay as they were while flashMode has already moved on. A camera that lists
	// no modes hides the flash button.
	private void setupFlashMode() {
		if (null != mCamera.mCameraInstance) {
			Camera.Parameters parms = mCamera.mCameraInstance.getParameters();
			List<String> supportedFlashModes = parms.getSupportedFlashModes();
			// Null means no flash control on this camera.
			if (null != supportedFlashModes) {
				switchFlashMode.setVisibility(View.VISIBLE);
				// Each mode must be both supported and selected; at most one branch runs.
				if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO) && FlashMode.FlashModeAuto == flashMode) {
					parms.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
					switchFlashMode.setImageResource(R.drawable.ic_switch_flash_mode_auto);
				} else if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) && FlashMode.FlashModeTorch == flashMode) {
					parms.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					switchFlashMode.setImageResource(R.drawable.ic_switch_flash_mode_torch);
				} else if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON) && FlashMode.FlashModeOn == flashMode) {
					parms.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
					switchFlashMode.setImageResource(R.drawable.ic_switch_flash_mode_on);
				} else if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF) && FlashMode.FlashModeOff == flashMode) {
					parms.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					switchFlashMode.setImageResource(R.drawable.ic_switch_flash_mode_off);
				}
					// Parameters are written back even when no mode changed.
					mCamera.mCameraInstance.setParameters(parms);
			} else {
				switchFlashMode.setVisibility(View.GONE);
			}
		}
	}

	// 连拍设置选项切换
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each group stores its choice; every change ends with changeRadioButton, which refreshes
		// the collage icons.
		switch (group.getId()) {
		// Aspect modes: 5 normal, 6 1:1 and 7 split.
		case R.id.rg_ratio:
			switch (checkedId) {
			case R.id.rbtn_4_3:
				isCollMode = 5;
				break;
			case R.id.rbtn_1_1:
				isCollMode = 6;
				break;
			case R.id.rbtn_split:
				isCollMode = 7;
				break;
			}
			setCollCateView();
			break;
		// Collage layouts: rbtn_c1 is single shot (0) and rbtn_c2 to rbtn_c5 are modes 1 to 4.
		case R.id.rg_rense:
			switch (checkedId) {
			case R.id.rbtn_c1:
				COLLAGE_MODE = 0;
				break;
			case R.id.rbtn_c2:
				COLLAGE_MODE = 1;
				layout_collagueView.setVisibility(View.VISIBLE);
				break;
			case R.id.rbtn_c3:
				COLLAGE_MODE = 2;
				layout_collagueView.setVisibility(View.VISIBLE);
				break;
			case R.id.rbtn_c4:
				COLLAGE_MODE = 3;
				layout_collagueView.setVisibility(View.VISIBLE);
				break;
			case R.id.rbtn_c5:
				COLLAGE_MODE = 4;
				layout_collagueView.setVisibility(View.VISIBLE);
				break;
			}

			// The options panel rises only in a collage mode and slides down when returning to
			// single shot.
			if (COLLAGE_MODE == 0) {

				if (layout_rense_bottom.isShown()) {
					layout_rense_bottom.startAnimation(aniDownRense_2);
				}

			} else {

				if (!layout_rense_bottom.isShown()) {
					layout_rense_bottom.startAnimation(aniUpRense_2);
				}
			}

			// Recomputes the shot count and the square flag for the new layout.
			handleCollague();
			break;

		// Background colour codes: 0 white, 1 black, 2 gray, saved as "COLLBACKCOLOR".
		case R.id.rg_color:
			switch (checkedId) {

			case R.id.rbtn_white:
				COLLBACKCOLOR = 0;
				break;
			case R.id.rbtn_black:
				COLLBACKCOLOR = 1;
				break;
			case R.id.rbtn_gray:
				COLLBACKCOLOR = 2;
				break;
			}
			editor.putInt("COLLBACKCOLOR", COLLBACKCOLOR);
			editor.commit();

			break;

		// Border width maps to the pixel paddings set in onCreate and is saved as "colPadding".
		case R.id.rg_width:
			switch (checkedId) {

			case R.id.rbtn_none:
				colPadding = PADDING_NONE;
				break;
			case R.id.rbtn_light:
				colPadding = PADDING_LIGHT;
				break;
			case R.id.rbtn_bold:
				colPadding = PADDING_BOLD;
				break;
			}
			editor.putInt("colPadding", colPadding);
			editor.commit();

			break;

		// The interval in milliseconds is saved and passed to the overlay; 0 means manual, one
		// frame per press.
		case R.id.rg_interval:
			switch (checkedId) {

			case R.id.rbtn_manual:
				COLLAGUE_INTERVAL = 0;
				break;
			case R.id.rbtn_1s:
				COLLAGUE_INTERVAL = 3000;
				break;
			case R.id.rbtn_2s:
				COLLAGUE_INTERVAL = 2000;
				break;
			}

			// Saved as a long to match the field type.
			editor.putLong("COLLAGUE_INTERVAL", COLLAGUE_INTERVAL);
			editor.commit();
			layout_collagueView.setINTERVAL(COLLAGUE_INTERVAL);
			layout_collagueView.invalidate();

			break;
		}
		// Runs after every group change, so the icons always match the current combination.
		changeRadioButton();
	}

	// Updates isRatioOne and the overlay's aspect mode together.
	public void setCollCateView() {
		setRatio();
		layout_collagueView.setCATEMODE(isCollMode);
		layout_collagueView.invalidate();
	}
	
	/*
	 * Re-weights the five collage buttons and picks the drawable and name set
	 * for the current collage mode, padding and background colour.
	 */
	public void changeRadioButton(){
		// Aspect 5 uses the *_4_* drawables, 6 the *_1_* set, and 7 the split *_s_* set with c1
		// taken from the 1:1 set. Within each, padding selects _n, _l or _b and colour selects _w,
		// _b or _g; without padding the colour is ignored.
		if(isCollMode==5){

			RadioGroup.LayoutParams c1Params=(RadioGroup.LayoutParams) rbtn_c1.getLayoutParams();
			c1Params.weight=0.2f;
			rbtn_c1.setLayoutParams(c1Params);

			RadioGroup.LayoutParams c2Params=(RadioGroup.LayoutParams) rbtn_c2.getLayoutParams();
			c2Params.weight=0.3f;
			rbtn_c2.setLayoutParams(c2Params);
			
			RadioGroup.LayoutParams c3Params=(RadioGroup.LayoutParams) rbtn_c3.getLayoutParams();
			c3Params.weight=0.4f;
			rbtn_c3.setLayoutParams(c3Params);
			
			RadioGroup.LayoutParams c4Params=(RadioGroup.LayoutParams) rbtn_c4.getLayoutParams();
			c4Params.weight=0.2f;
			rbtn_c4.setLayoutParams(c4Params);
			
			RadioGroup.LayoutParams c5Params=(RadioGroup.LayoutParams) rbtn_c5.getLayoutParams();
			c5Params.weight=0.2f;
			rbtn_c5.setLayoutParams(c5Params);

			
			// No padding: every background colour maps to the same plain icons.
			if(colPadding == PADDING_NONE){
				switch (COLLBACKCOLOR) {
				case 0:
				case 1:
				case 2:
					c1 = R.drawable.c1_4_n;
					c2 = R.drawable.c2_4_n;
					c3 = R.drawable.c3_4_n;
					c4 = R.drawable.c4_4_n;
					c5 = R.drawable.c5_4_n;
					s1 = "c1_4_n";
					s2 = "c2_4_n_1";
					s3 = "c3_4_n_1";
					s4 = "c4_4_n_1";
					s5 = "c5_4_n_1";
					break;
				default:
					break;
				}
			}else if(colPadding == PADDING_LIGHT){
				switch (COLLBACKCOLOR) {
				case 0:
					c1 = R.drawable.c1_4_l_w;
					c2 = R.drawable.c2_4_l_w;
					c3 = R.drawable.c3_4_l_w;
					c4 = R.drawable.c4_4_l_w;
					c5 = R.drawable.c5_4_l_w;
					s1 = "c1_4_l_w";
					s2 = "c2_4_l_w_1";
					s3 = "c3_4_l_w_1";
					s4 = "c4_4_l_w_1";
					s5 = "c5_4_l_w_1";
					break;
				case 1:
					c1 = R.drawable.c1_4_l_b;
					c2 = R.drawable.c2_4_l_b;
					c3 = R.drawable.c3_4_l_b;
					c4 = R.drawable.c4_4_l_b;
					c5 = R.drawable.c5_4_l_b;
					s1 = "c1_4_l_b";
					s2 = "c2_4_l_b_1";
					s3 = "c3_4_l_b_1";
					s4 = "c4_4_l_b_1";
					s5 = "c5_4_l_b_1";
					break;
				case 2:
					c1 = R.drawable.c1_4_l_g;
					c2 = R.drawable.c2_4_l_g;
					c3 = R.drawable.c3_4_l_g;
					c4 = R.drawable.c4_4_l_g;
					c5 = R.drawable.c5_4_l_g;
					s1 = "c1_4_l_g";
					s2 = "c2_4_l_g_1";
					s3 = "c3_4_l_g_1";
					s4 = "c4_4_l_g_1";
					s5 = "c5_4_l_g_1";
					break;
				default:
					break;
				}
			}else if(colPadding == PADDING_BOLD){
				switch (COLLBACKCOLOR) {
				case 0:
					c1 = R.drawable.c1_4_b_w;
					c2 = R.drawable.c2_4_b_w;
					c3 = R.drawable.c3_4_b_w;
					c4 = R.drawable.c4_4_b_w;
					c5 = R.drawable.c5_4_b_w;
					s1 = "c1_4_b_w";
					s2 = "c2_4_b_w_1";
					s3 = "c3_4_b_w_1";
					s4 = "c4_4_b_w_1";
					s5 = "c5_4_b_w_1";
					break;
				case 1:
					c1 = R.drawable.c1_4_b_b;
					c2 = R.drawable.c2_4_b_b;
					c3 = R.drawable.c3_4_b_b;
					c4 = R.drawable.c4_4_b_b;
					c5 = R.drawable.c5_4_b_b;
					s1 = "c1_4_b_b";
					s2 = "c2_4_b_b_1";
					s3 = "c3_4_b_b_1";
					s4 = "c4_4_b_b_1";
					s5 = "c5_4_b_b_1";
					break;
				case 2:
					c1 = R.drawable.c1_4_b_g;
					c2 = R.drawable.c2_4_b_g;
					c3 = R.drawable.c3_4_b_g;
					c4 = R.drawable.c4_4_b_g;
					c5 = R.drawable.c5_4_b_g;
					s1 = "c1_4_b_g";
					s2 = "c2_4_b_g_1";
					s3 = "c3_4_b_g_1";
					s4 = "c4_4_b_g_1";
					s5 = "c5_4_b_g_1";
					break;
				default:
					break;
				}
			}
			
			// Modes 1 to 4 use overlay names s2 to s5; single shot sets none.
			switch(COLLAGE_MODE){
			case 1:
				layout_collagueView.setDraw(s2);
				break;
			case 2:
				layout_collagueView.setDraw(s3);
				break;
			case 3:
				layout_collagueView.setDraw(s4);
				break;
			case 4:
				layout_collagueView.setDraw(s5);
				break;
			default:
				break;
			}
		}
		
		
		// The 1:1 set uses the same button weights as the normal set.
		if(isCollMode==6){

			RadioGroup.LayoutParams c1Params=(RadioGroup.LayoutParams) rbtn_c1.getLayoutParams();
			c1Params.weight=0.2f;
			rbtn_c1.setLayoutParams(c1Params);

			RadioGroup.LayoutParams c2Params=(RadioGroup.LayoutParams) rbtn_c2.getLayoutParams();
			c2Params.weight=0.3f;
			rbtn_c2.setLayoutParams(c2Params);
			
			RadioGroup.LayoutParams c3Params=(RadioGroup.LayoutParams) rbtn_c3.getLayoutParams();
			c3Params.weight=0.4f;
			rbtn_c3.setLayoutParams(c3Params);
			
			RadioGroup.LayoutParams c4Params=(RadioGroup.LayoutParams) rbtn_c4.getLayoutParams();
			c4Params.weight=0.2f;
			rbtn_c4.setLayoutParams(c4Params);
			
			RadioGroup.LayoutParams c5Params=(RadioGroup.LayoutParams) rbtn_c5.getLayoutParams();
			c5Params.weight=0.2f;
			rbtn_c5.setLayoutParams(c5Params);
			
			if(colPadding == PADDING_NONE){
				switch (COLLBACKCOLOR) {
				case 0:
				case 1:
				case 2:
					c1 = R.drawable.c1_1_n;
					c2 = R.drawable.c2_1_n;
					c3 = R.drawable.c3_1_n;
					c4 = R.drawable.c4_1_n;
					c5 = R.drawable.c5_1_n;
					s1 = "c1_1_n";
					s2 = "c2_1_n_1";
					s3 = "c3_1_n_1";
					s4 = "c4_1_n_1";
					s5 = "c5_1_n_1";
					break;
				default:
					break;
				}
			}else if(colPadding == PADDING_LIGHT){
				switch (COLLBACKCOLOR) {
				case 0:
					c1 = R.drawable.c1_1_l_w;
					c2 = R.drawable.c2_1_l_w;
					c3 = R.drawable.c3_1_l_w;
					c4 = R.drawable.c4_1_l_w;
					c5 = R.drawable.c5_1_l_w;
					s1 = "c1_1_l_w";
					s2 = "c2_1_l_w_1";
					s3 = "c3_1_l_w_1";
					s4 = "c4_1_l_w_1";
					s5 = "c5_1_l_w_1";
					break;
				case 1:
					c1 = R.drawable.c1_1_l_b;
					c2 = R.drawable.c2_1_l_b;
					c3 = R.drawable.c3_1_l_b;
					c4 = R.drawable.c4_1_l_b;
					c5 = R.drawable.c5_1_l_b;
					s1 = "c1_1_l_b";
					s2 = "c2_1_l_b_1";
					s3 = "c3_1_l_b_1";
					s4 = "c4_1_l_b_1";
					s5 = "c5_1_l_b_1";
					break;
				case 2:
					c1 = R.drawable.c1_1_l_g;
					c2 = R.drawable.c2_1_l_g;
					c3 = R.drawable.c3_1_l_g;
					c4 = R.drawable.c4_1_l_g;
					c5 = R.drawable.c5_1_l_g;
					s1 = "c1_1_l_g";
					s2 = "c2_1_l_g_1";
					s3 = "c3_1_l_g_1";
					s4 = "c4_1_l_g_1";
					s5 = "c5_1_l_g_1";
					break;
				default:
					break;
				}
			}else if(colPadding == PADDING_BOLD){
				switch (COLLBACKCOLOR) {
				case 0:
					c1 = R.drawable.c1_1_b_w;
					c2 = R.drawable.c2_1_b_w;
					c3 = R.drawable.c3_1_b_w;
					c4 = R.drawable.c4_1_b_w;
					c5 = R.drawable.c5_1_b_w;
					s1 = "c1_1_b_w";
					s2 = "c2_1_b_w_1";
					s3 = "c3_1_b_w_1";
					s4 = "c4_1_b_w_1";
					s5 = "c5_1_b_w_1";
					break;
				case 1:
					c1 = R.drawable.c1_1_b_b;
					c2 = R.drawable.c2_1_b_b;
					c3 = R.drawable.c3_1_b_b;
					c4 = R.drawable.c4_1_b_b;
					c5 = R.drawable.c5_1_b_b;
					s1 = "c1_1_b_b";
					s2 = "c2_1_b_b_1";
					s3 = "c3_1_b_b_1";
					s4 = "c4_1_b_b_1";
					s5 = "c5_1_b_b_1";
					break;
				case 2:
					c1 = R.drawable.c1_1_b_g;
					c2 = R.drawable.c2_1_b_g;
					c3 = R.drawable.c3_1_b_g;
					c4 = R.drawable.c4_1_b_g;
					c5 = R.drawable.c5_1_b_g;
					s1 = "c1_1_b_g";
					s2 = "c2_1_b_g_1";
					s3 = "c3_1_b_g_1";
					s4 = "c4_1_b_g_1";
					s5 = "c5_1_b_g_1";
					break;
				default:
					break;
				}
			}
			
			switch(COLLAGE_MODE){
			case 1:
				layout_collagueView.setDraw(s2);
				break;
			case 2:
				layout_collagueView.setDraw(s3);
				break;
			case 3:
				layout_collagueView.setDraw(s4);
				break;
			case 4:
				layout_collagueView.setDraw(s5);
				break;
			default:
				break;
			}
		}
		
		// The split set gives all five buttons an equal weight of 0.26.
		if(isCollMode==7){
			RadioGroup.LayoutParams c1Params=(RadioGroup.LayoutParams) rbtn_c1.getLayoutParams();
			c1Params.weight=0.26f;
			rbtn_c1.setLayoutParams(c1Params);

			RadioGroup.LayoutParams c2Params=(RadioGroup.LayoutParams) rbtn_c2.getLayoutParams();
			c2Params.weight=0.26f;
			rbtn_c2.setLayoutParams(c2Params);
			
			RadioGroup.LayoutParams c3Params=(RadioGroup.LayoutParams) rbtn_c3.getLayoutParams();
			c3Params.weight=0.26f;
			rbtn_c3.setLayoutParams(c3Params);
			
			RadioGroup.LayoutParams c4Params=(RadioGroup.LayoutParams) rbtn_c4.getLayoutParams();
			c4Params.weight=0.26f;
			rbtn_c4.setLayoutParams(c4Params);
			
			RadioGroup.LayoutParams c5Params=(RadioGroup.LayoutParams) rbtn_c5.getLayoutParams();
			c5Params.weight=0.26f;
			rbtn_c5.setLayoutParams(c5Params);
			
			// No padding: every background colour maps to the same split icons.
			if(colPadding == PADDING_NONE){
				switch (COLLBACKCOLOR) {
				case 0:
				case 1:
				case 2:
					c1 = R.drawable.c1_1_n;
					c2 = R.drawable.c2_s_n;
					c3 = R.drawable.c3_s_n;
					c4 = R.drawable.c4_s_n;
					c5 = R.drawable.c5_s_n;
					s1 = "c1_1_n";
					s2 = "c2_s_n_1";
					s3 = "c3_s_n_1";
					s4 = "c4_s_n_1";
					s5 = "c5_s_n_1";
					break;
				default:
					break;
				}
			}else if(colPadding == PADDING_LIGHT){
				// In split mode with light padding, white is handled by the default branch.
				switch (COLLBACKCOLOR) {
				case 1:
					c1 = R.drawable.c1_1_l_b;
					c2 = R.drawable.c2_s_l_b;
					c3 = R.drawable.c3_s_l_b;
					c4 = R.drawable.c4_s_l_b;
					c5 = R.drawable.c5_s_l_b;
					s1 = "c1_1_l_b";
					s2 = "c2_s_l_b_1";
					s3 = "c3_s_l_b_1";
					s4 = "c4_s_l_b_1";
					s5 = "c5_s_l_b_1";
					break;
				case 2:
					c1 = R.drawable.c1_1_l_g;
					c2 = R.drawable.c2_s_l_g;
					c3 = R.drawable.c3_s_l_g;
					c4 = R.drawable.c4_s_l_g;
					c5 = R.drawable.c5_s_l_g;
					s1 = "c1_1_l_g";
					s2 = "c2_s_l_g_1";
					s3 = "c3_s_l_g_1";
					s4 = "c4_s_l_g_1";
					s5 = "c5_s_l_g_1";
					break;
				default:
					c1 = R.drawable.c1_1_l_w;
					c2 = R.drawable.c2_s_l_w;
					c3 = R.drawable.c3_s_l_w;
					c4 = R.drawable.c4_s_l_w;
					c5 = R.drawable.c5_s_l_w;
					s1 = "c1_1_l_w";
					s2 = "c2_s_l_w_1";
					s3 = "c3_s_l_w_1";
					s4 = "c4_s_l_w_1";
					s5 = "c5_s_l_w_1";
					break;
				}
			}else if(colPadding == PADDING_BOLD){
				switch (COLLBACKCOLOR) {
				case 0:
					c1 = R.drawable.c1_1_b_w;
					c2 = R.drawable.c2_s_b_w;
					c3 = R.drawable.c3_s_b_w;
					c4 = R.drawable.c4_s_b_w;
					c5 = R.drawable.c5_s_b_w;
					s1 = "c1_1_b_w";
					s2 = "c2_s_b_w_1";
					s3 = "c3_s_b_w_1";
					s4 = "c4_s_b_w_1";
					s5 = "c5_s_b_w_1";
					break;
				case 1:
					c1 = R.drawable.c1_1_b_b;
					c2 = R.drawable.c2_s_b_b;
					c3 = R.drawable.c3_s_b_b;
					c4 = R.drawable.c4_s_b_b;
					c5 = R.drawable.c5_s_b_b;
					s1 = "c1_1_b_b";
					s2 = "c2_s_b_b_1";
					s3 = "c3_s_b_b_1";
					s4 = "c4_s_b_b_1";
					s5 = "c5_s_b_b_1";
					break;
				case 2:
					c1 = R.drawable.c1_1_b_g;
					c2 = R.drawable.c2_s_b_g;
					c3 = R.drawable.c3_s_b_g;
					c4 = R.drawable.c4_s_b_g;
					c5 = R.drawable.c5_s_b_g;
					s1 = "c1_1_b_g";
					s2 = "c2_s_b_g_1";
					s3 = "c3_s_b_g_1";
					s4 = "c4_s_b_g_1";
					s5 = "c5_s_b_g_1";
					break;
				default:
					break;
				}
			}
			
			switch(COLLAGE_MODE){
			case 1:
				layout_collagueView.setDraw(s2);
				break;
			case 2:
				layout_collagueView.setDraw(s3);
				break;
			case 3:
				layout_collagueView.setDraw(s4);
				break;
			case 4:
				layout_collagueView.setDraw(s5);
				break;
			default:
				break;
			}
		}
		// Applied last, after the drawables for the current mode have been chosen.
		rbtn_c1.setCenterDrawable(c1);
		rbtn_c2.setCenterDrawable(c2);
		rbtn_c3.setCenterDrawable(c3);
		rbtn_c4.setCenterDrawable(c4);
		rbtn_c5.setCenterDrawable(c5);
	}

	
	// Restores persisted settings and brings the buttons and radio groups into line with them.
	public void initPref() {
		isGrid = pref.getBoolean("isGrid", false);
		// Applied only if strictly between -100 and 100; otherwise brightness stays where it is.
		bright = pref.getInt("brightness", 0);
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
		// One-shot mute defaults to off.
		C.isOneShotMute = pref.getBoolean("isOneShotMute", false);
		C.isTouchShot = pref.getBoolean("isTouchShot", true);
		
		// The field defaults to false here, while C.isTouchShot above defaults to true.
		isTouchShot = pref.getBoolean("isTouchShot", false);
		if(isTouchShot!=true) {
			isTouchShot = false;
			btn_touch_shot.setImageResource(R.drawable.preview_btn_touch_shot);
		} else {
			isTouchShot = true;
			btn_touch_shot.setImageResource(R.drawable.preview_btn_touch_shot_sel);
		}

		// Defaults: black background, light border and a 2000 ms interval.
		COLLBACKCOLOR = pref.getInt("COLLBACKCOLOR", 1);
		colPadding = pref.getInt("colPadding", PADDING_LIGHT);
		COLLAGUE_INTERVAL = pref.getLong("COLLAGUE_INTERVAL", 2000);
		layout_collagueView.setINTERVAL(COLLAGUE_INTERVAL);
		
		// check() reports the selection to the listener set in onCreate, so onCheckedChanged saves
		// these values again and refreshes the icons.
		if(colPadding == PADDING_NONE) {
			rg_width.check(R.id.rbtn_none);
		} else if(colPadding == PADDING_LIGHT) {
			rg_width.check(R.id.rbtn_light);
		} else if(colPadding == PADDING_BOLD) {
			rg_width.check(R.id.rbtn_bold);
		}
		
		// The interval is matched on its stored millisecond value.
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

		// Runs once more so the icons match even when no check() changed a selection.
		changeRadioButton();
	}
	
	// Fits the preview into the available area without changing its aspect, using the smaller of
	// the height and width scale factors, then sizes the bars and radio groups. Example: a
	// 1600x1200 picture on a 1080x1920 screen gives factors 1.2 and 0.9, so the preview is
	// 1080x1440 and back_height is 240.
	private void adjustSurfaceLayoutSize1(int previewWith,int previewHeight, boolean useDeviceOrientation,int availableWidth,
			int availableHeight, boolean isChangeImage) {
		Log.e("MainActivity", "!!! : " + availableWidth + " " + availableHeight);
		float tmpLayoutHeight, tmpLayoutWidth;
		// With useDeviceOrientation the passed sizes are treated as landscape and turned to
		// portrait.
		if(useDeviceOrientation) {
			tmpLayoutHeight = previewWith;
			tmpLayoutWidth = previewHeight;
		} else {
			tmpLayoutHeight = previewHeight;
			tmpLayoutWidth = previewWith;
		}
		float factH, factW, fact;
		// Float division keeps fractional scale factors.
		factH = availableHeight / tmpLayoutHeight;
		factW = availableWidth / tmpLayoutWidth;
		
		if (factH < factW) {
			fact = factH;
		} else {
			fact = factW;
		}
		Log.e("MainActivity", "!@@@ preview : " + previewWith + " x "
				+ previewHeight + " layout : " + availableWidth + " x "
				+ availableHeight);
		// Truncation can make the area up to one pixel smaller than the exact fit.
		layoutHeight = (int) (fact * tmpLayoutHeight);
		layoutWidth = (int) (fact * tmpLayoutWidth);
		
		

		try {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			layout_top.setVisibility(View.VISIBLE);
			layout_bottom.setVisibility(View.VISIBLE);
			
			
			//상하단 대응

			layout_top.getLayoutParams();
			// Leftover space split evenly above and below the preview.
			back_height = (availableHeight - layoutHeight) / 2;
			layout_top.measure(0, 0);
			layout_bottom.measure(0, 0);
			Log.e("MainActivity", " back_height : "+back_height+" - layout_bottom.getHeight() : "+layout_bottom.getMeasuredHeight()+" "+layout_top.getMeasuredHeight());
			
			
			// Measured heights go into the C fields before any resize.
			C.TOP_HIEHGT = layout_top.getMeasuredHeight();
			C.BOTTOM_HIEHGT = layout_bottom.getMeasuredHeight();
			
			
			


			// bottom_panel

			iv_color.getLayoutParams();
			iv_color.measure(0, 0);
			// Radio groups take the full width minus two colour-icon widths.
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
			

			// The bottom bar grows to fill the leftover space when that space is taller than the
			// bar.
			if(back_height>C.BOTTOM_HIEHGT) {
				pa = layout_bottom.getLayoutParams();
				pa.height = back_height;
				layout_bottom.setLayoutParams(pa);
				C.BOTTOM_HIEHGT = back_height;
			}
			
			
			// The top bar takes the bottom bar's measured height, which was measured before any
			// resize above.
			pa = layout_top.getLayoutParams();
			pa.height = layout_bottom.getMeasuredHeight();
			layout_top.setLayoutParams(pa);
			C.TOP_HIEHGT = C.BOTTOM_HIEHGT;

		} catch (Exception e) {
			Log.e("MainActivity", "adjust layout e : " + e.toString());
		}
	}
	
	

	// Same fit as adjustSurfaceLayoutSize1 but only resizes the radio groups.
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
		factH = availableHeight / tmpLayoutHeight;
		factW = availableWidth / tmpLayoutWidth;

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

	// Records the current rounded device orientation for the shot in progress.
	public void setShotOrientation() {
		shotOri = mOrientation;
	}

	// Rounds to the nearest multiple of 90 and wraps 360 to 0: 44 gives 0, 46 gives 90 and 350
	// gives 0.
	private static int roundOrientation(int orientation) {
		return ((orientation + 45) / 90 * 90) % 360;
	}

	// Combines the display rotation with the camera's mounting angle. Example: a back camera
	// mounted at 90 with display rotation 0 gives 90; a front camera at 270 gives 270; the back
	// camera with rotation 90 gives 0.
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
		// Front cameras add the display angle, back cameras subtract it; both wrap into 0–359.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + degrees) % 360;
		} else { // back-facing
			result = (info.orientation - degrees + 360) % 360;
		}
		return result;
	}


	// Applies zoomValue to the camera only if its integer part differs from the current zoom, and
	// updates the indicator first. Errors are ignored.
	public void updateZoom() {
		try {
			// Truncation: 3.8 becomes 3.
			int mAfterZoom = (int) zoomValue;
			if (zoom != mAfterZoom) {
				zoom = mAfterZoom;
				mHasPinchZoomed = true;
				layout_zoomView.setZOOM_MODE(10);
				layout_zoomView.setZoomLevel(zoom);
				layout_zoomView.invalidate();
				if (mCamera != null) {
					if (mCamera.mCameraInstance != null) {
						Camera.Parameters params = mCamera.mCameraInstance
								.getParameters();
						if (params != null) {
							params.setZoom(zoom);
							mCamera.mCameraInstance
									.setParameters(params);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	// Stores the source crop and destination cell that the next drawBitmap uses.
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

	// Returns "IMG_" followed by the date as yyyyMMdd, an underscore and the time as HHmmss;
	// before API 14 the prefix is left out.
	public String fomattedDate(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);

		String format;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			format = "yyyyMMdd_HHmmss";
		} else {
			format = "yyyyMMdd_HHmmss";
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat(format);

		// Both format branches use the same pattern; only the prefix depends on the API level.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return "IMG_" + dateFormat.format(calendar.getTime());
		} else {
			return dateFormat.format(calendar.getTime());
		}
	}

	// Save callback: reports success to the caller and closes the activity.
	public void onCallSaved() {
		setResult(RESULT_OK);
		finish();
	}
	

	// Save callback: clears the busy flags, restarts the camera preview and continuous rendering,
	// and in a collage mode resets the overlay to the first cell for the next collage.
	public void onPictureSaved(Uri uri) {
		isFocusing = false;
		isIngCapture = false;
		if (COLLAGE_MODE != 0) {
			layout_collagueView.setVisible(true);
		}
		pb_loading.startAnimation(fadeOutProgress);

		// The preview was stopped for the capture, so the camera restarts here.
		mGPUImage.restartCamera(mCamera.mCameraInstance);
		glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

		// isFirstManual is cleared so the next manual collage resets its counters.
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
	// Progress 1 shows the bar and 10 hides it; other values keep it visible and re-apply
	// C.gfilter when it is set.
	public void onProgress(int progress) {
		
		pb_conshot.setProgress(progress);
		// 1 is the first step of a save.
		if (progress == 1)
			pb_conshot.setVisibility(View.VISIBLE);
		else {
			if (progress == 10) {
				pb_conshot.setVisibility(View.INVISIBLE);
			} else {
				pb_conshot.setVisibility(View.VISIBLE);
			}
			// Re-applies the stored filter after a save step when one exists.
			if (C.gfilter != null)
				mGPUImage.setFilter(C.gfilter);
		}	
	}
	// Writes the orientation tag for a silent collage file: total true uses the value for the
	// finished collage, false the value for a single frame. Both values are computed once per
	// collage.
	private void editExifCollague(File pictureFile, boolean total){
		try {
			ExifInterface exif = new ExifInterface(pictureFile.getAbsolutePath());
			// isExif is reset by takePicture, so this block runs once per collage.
			if(!isExif) {
				isExif = true;
				
				// The frame value depends only on the camera: front uses 270, which is EXIF 8, and
				// back uses 90, which is EXIF 6.
				int collOri = VO.collOrientation;
				if(isFront) {
					collOri = 270;
				} else {
					collOri = 90;
				}
				firstExif = roundOrientation(collOri); 
				Log.e("MainActivity", "part - Exif : "+firstExif+" mOrientation : "+collOri);
				
				// Degrees to EXIF orientation: 0→1, 90→6, 180→3, 270→8.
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
				
				// The total value comes from VO.collOrientation with 90 and 270 swapped for the
				// front camera, so 90 on the front camera becomes 270, which is EXIF 8.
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
			// The attribute is written as the decimal string of the EXIF code.
			if(total) {
				exif.setAttribute("Orientation", lastExif+"");
			} else {
				exif.setAttribute("Orientation", firstExif+"");
			}
			
			exif.saveAttributes();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	// Rewrites a file's orientation tag from the device angle. Silent shots add 90 for the back
	// camera (id 0) or 270 otherwise; camera JPEGs add the file's own EXIF rotation. Example: back
	// camera, silent, held at 0 gives 90, which is EXIF 6.
	private void editExif(File pictureFile){
		try {
			int finalExif;
			int origExif;
			
			ExifInterface exif = new ExifInterface(pictureFile.getAbsolutePath());
			
			// For the front camera 90 and 270 are swapped in mOrientation itself, so the field
			// keeps the swapped value after the call.
			if(isFront) {
				if(mOrientation==90) {
					mOrientation = 270;
				} else 	if(mOrientation==270) {
					mOrientation = 90;
				}
			} 
			// Silent frames carry no rotation of their own, so the camera mounting offset is
			// added.
			if(isMute) {
				if(mCamera.mCurrentCameraId!=0) {
					finalExif = roundOrientation(mOrientation+270); 
				} else {
					finalExif = roundOrientation(mOrientation+90); 
				}
				Log.e("MainActivity", "!@!@  finalExif : "+finalExif+" mOrientation : "+mOrientation);
			} else {
				// Example: a JPEG tagged 90 taken at 0 gives 90, which is EXIF 6.
				origExif = getImageOrientation(exif);
				finalExif = roundOrientation(mOrientation+origExif); 
				Log.e("MainActivity", "!@!@ origExif: "+origExif+" finalExif : "+finalExif+" mOrientation : "+mOrientation);
			}

			// The table maps 0, 90, 180 and 270 degrees to the standard EXIF codes 1, 6, 3 and 8;
			// roundOrientation keeps the index between 0 and 3.
			exif.setAttribute("Orientation", new int[] { 1, 6, 3, 8 }[finalExif / 90] + "");
			exif.saveAttributes();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Returns the EXIF rotation in degrees, or -1 if the file could not be opened.
	public int imageOrientation(File pictureFile) {
		ExifInterface exif = null;
		int rotation = -1;

		try {
			exif = new ExifInterface(
					pictureFile.getAbsolutePath());	
			rotation = getImageOrientation(exif);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
				
		return rotation;
	}
	
	
	// The same EXIF rewrite as editExif, but returns an orientation: mOrientation after the
	// front-camera swap and, in continuous-shot mode when the file had no rotation (origExif 0),
	// plus 90 for the front camera or 270 for the back one. Example: the back camera at 0 returns
	// 270.
	private int editExifreturn(File pictureFile){
		int origExif = 0;
		try {
			int finalExif;
			ExifInterface exif;
			exif = new ExifInterface(pictureFile.getAbsolutePath());
			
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
				origExif = getImageOrientation(exif);
				finalExif = roundOrientation(mOrientation+origExif); 
				Log.e("MainActivity", "!@!@ origExif: "+origExif+" finalExif : "+finalExif+" mOrientation : "+mOrientation);
			}

			exif.setAttribute("Orientation", new int[] { 1, 6, 3, 8 }[finalExif / 90] + "");
			exif.saveAttributes();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Starts from mOrientation as changed by the swap above.
		int orientation = mOrientation;
		if(C.isConShot) {
			if(origExif==0) {
				if(isFront) {
					orientation = (orientation+90)%360;
				} else {
					orientation = (orientation+270)%360;
				}
			}
		}
				
		return orientation;
	}
	
	
	
	// Converts the EXIF tag to degrees; a missing tag defaults to 1 and gives 0, and any code
	// other than 6, 3 or 8 also gives 0.
	private int getImageOrientation(ExifInterface exif) throws IOException {
		int rotateAngle = 0;
		int orientation = exif.getAttributeInt(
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


	
	 // Rotates every toolbar icon to the compensated device angle so the icons stay upright while
	 // the layout stays portrait.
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

	// The exposure slider drives the same brightness adjuster as setBrightness.
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		switch (seekBar.getId()) {
		
		case R.id.sb_exposure:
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

	// Instantiates the blend filter through its no-argument constructor and gives it the current
	// LightBitmap if one exists; any failure returns null.
	private GPUImageTwoInputFilter createBlendFilter(Class<? extends GPUImageTwoInputFilter> filterClass) {
		GPUImageTwoInputFilter filter = null;
		try {
			 filter = filterClass.newInstance();
			if (LightBitmap != null)
				filter.setBitmap(LightBitmap);
		} catch (Exception e) {
			e.printStackTrace();
			filter = null;
		}
		return filter;
	}
	// Like the version above, but first decodes resId into LightBitmap.
	private GPUImageTwoInputFilter createBlendFilter(Class<? extends GPUImageTwoInputFilter> filterClass, int resId) {
		GPUImageTwoInputFilter filter = null;
		try {
			filter = filterClass.newInstance();
			LightBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
			if (LightBitmap != null)
				filter.setBitmap(LightBitmap);
		} catch (Exception e) {
			e.printStackTrace();
			filter = null;
		}
		return filter;
	}

	// Draws one collage frame per task into collBitmap through collCanvas. Work runs off the UI
	// thread, and on API 11 and later execute() runs tasks one after another, so frames are drawn
	// in the order they were started. The frame 0 task creates the canvas, and the last frame's
	// task saves the collage in onPostExecute.
	private class BackCollaugeTask extends AsyncTask<Void, Void, Void> {
		private int port_div_count;
		private int land_div_count;
		private int targetHeight=0;
		private int targetWidth=0;
		private File mData;
		private boolean isInit;
		private int idx;
		Bitmap bp;
		File file;

		/**
		 * Runs on the calling thread; for the last frame it hides the overlay before the save
		 * begins.
		 */
		public BackCollaugeTask(File data, boolean init, int index) {
			mData = data;
			isInit = init;
			idx = index;
			// Only the last index hides the overlay.
			if (idx == COLLAGE_COUNT - 1) {
				layout_collagueView.setVisible(false);
			}

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Work out cell and collage sizes for the current collage layout.
			switch (COLLAGE_MODE) {
				// Mode 1 is two side-by-side cells with three vertical gaps and two horizontal
				// gaps.
				case 1:
					land_div_count = 3;
					port_div_count = 2;
					targetWidth = layoutWidth;
					targetHeight = layoutHeight;
					if (isCollMode != 6 && isCollMode != 7) {
						// Example in normal aspect with a 1080x1440 layout and colPadding 6:
						// colWidth (1080−18)/2 = 531, colHeight (1440−12)/2 = 714, and the collage
						// is 1080 wide and 726 high.
						colWidth = (layoutWidth - colPadding * land_div_count) / 2;
						colHeight = (layoutHeight - colPadding * port_div_count) / 2;
						collagueWidth = layoutWidth;
						collagueHeight = colHeight + colPadding * port_div_count;
					} else if (isCollMode == 6) {
						colWidth = (layoutWidth - colPadding * land_div_count) / 2;
						colHeight = (layoutWidth - colPadding * port_div_count) / 2;
						collagueWidth = layoutWidth;
						collagueHeight = colHeight + colPadding * port_div_count;
					} else if (isCollMode == 7) {
						colWidth = (layoutWidth - colPadding * land_div_count) / 2;
						colHeight = layoutWidth - colPadding * port_div_count;
						collagueWidth = layoutWidth;
						collagueHeight = layoutWidth;
					}
					break;

				// Mode 2 is four cells in one row with five vertical gaps. Example: 1080 wide with
				// padding 6 gives colWidth (1080−30)/4 = 262.
				case 2:
					port_div_count = 2;
					land_div_count = 5;
					targetWidth = layoutWidth;
					targetHeight = layoutHeight;
					if(isCollMode == 6){
						colWidth = (layoutWidth - colPadding * land_div_count) / 4;
						colHeight = colWidth;
						collagueWidth = layoutWidth;
						collagueHeight = colHeight + colPadding * port_div_count;
					}else if(isCollMode == 7){
						colWidth = (layoutWidth - colPadding * land_div_count) / 4;
						colHeight = layoutWidth - colPadding * port_div_count;
						collagueWidth = layoutWidth;
						collagueHeight = layoutWidth;
					}else{
						colWidth = (layoutWidth - colPadding * land_div_count) / 4;
						colHeight = (layoutHeight - colPadding * port_div_count) / 4;
						collagueWidth = layoutWidth;
						collagueHeight = colHeight + colPadding * port_div_count;
					}
					break;

				// Mode 3 is a 2x2 grid. Frames are loaded at half the layout size because each
				// cell is about a quarter of it; with padding 6 the cells are 531x711.
				case 3:
					port_div_count = 3;
					land_div_count = 3;
					// Half size saves memory.
					targetWidth = layoutWidth /2;
					targetHeight = layoutHeight/2;
					if (isCollMode != 6 && isCollMode != 7) {
						colWidth = (layoutWidth - colPadding * land_div_count) / 2;
						colHeight = (layoutHeight - colPadding * port_div_count) / 2;
						collagueWidth = layoutWidth;
						collagueHeight = layoutHeight;
					} else {
						colWidth = (layoutWidth - colPadding * land_div_count) / 2;
						colHeight = (layoutWidth - colPadding * port_div_count) / 2;
						collagueWidth = layoutWidth;
						collagueHeight = layoutWidth;
					}					
					break;

				// Mode 4 is a 3x3 grid with four gaps each way; a 1080x1440 layout with padding 6
				// gives 352x472 cells.
				case 4:
					port_div_count = 4;
					land_div_count = 4;
					targetWidth = layoutWidth;
					targetHeight = layoutHeight;
					if (isCollMode != 6 && isCollMode != 7) {
						colWidth = (layoutWidth - colPadding * land_div_count) / 3;
						colHeight = (layoutHeight - colPadding * port_div_count) / 3;
						collagueWidth = layoutWidth;
						collagueHeight = layoutHeight;
					} else {
						colWidth = (layoutWidth - colPadding * land_div_count) / 3;
						colHeight = (layoutWidth - colPadding * port_div_count) / 3;
						collagueWidth = layoutWidth;
						collagueHeight = layoutWidth;
					}
					break;
			}
			
			// The frame is requested as a square of the larger target side.
			int targetSize = Math.max(targetWidth, targetHeight);

			// Decoded synchronously on the worker thread with the EXIF-aware options.
			Bitmap capImage = imageLoader.loadImageSync("file://" + mData.getAbsolutePath(), new ImageSize(targetSize, targetSize), options);
			drawBitmap(capImage);
			return null;
		}

        // Draws one camera frame into its slot of the collage canvas.
        public void drawBitmap(Bitmap mBitmap) {

            // The offsets crop the source. In 1:1 mode (6) tmpYPadding trims top and bottom
            // equally; a 1200x1600 frame gives a pad of 200 and source rows 200 to 1400.
            tmpXPadding=0;
            tmpYPadding=0;

            // Applied before the mode switch, so every layout in 1:1 mode gets the vertical crop.
            if(isCollMode==6){
                tmpYPadding=(mBitmap.getHeight()-mBitmap.getWidth())/2;
            }

            switch (COLLAGE_MODE) {

                case 1:

                    // Split aspect in mode 1 trims the sides equally.
                    if(isCollMode==7){
                        tmpXPadding=(mBitmap.getHeight()-mBitmap.getWidth())/2;
                    }

                    switch (idx) {
                        case 0:
                            // Frame 0 of a new collage creates and clears the canvas before
                            // drawing.
                            if (isInit) {
                                initBitmap();
                            }

                            // Camera id 1 swaps the two cells, so frame 0 lands on the right. With
                            // the numbers above, frame 0 fills x 543–1074 instead of 6–537.
                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        colWidth+colPadding*2, colPadding,
                                        (colWidth+colPadding)*2, colHeight + colPadding);
                            } else {
                                setCollXY(0+tmpXPadding, 0+tmpYPadding, mBitmap.getWidth()-tmpXPadding, mBitmap.getHeight()-tmpYPadding,
                                        0+colPadding, colPadding,
                                        colWidth + colPadding, colHeight + colPadding);
                            }

                            break;
                        case 1:
                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY(0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        0 + colPadding, colPadding,
                                        colWidth + colPadding, colHeight + colPadding);
                            } else {
                                setCollXY(0+tmpXPadding, 0+tmpYPadding, mBitmap.getWidth()-tmpXPadding, mBitmap.getHeight()-tmpYPadding,
                                        colWidth+colPadding*2, colPadding,
                                        (colWidth + colPadding)*2, colHeight + colPadding);
                            }
                            break;
                    }
                    break;

                // Mode 2 fills the row from left to right for camera 0 and from right to left for
                // camera 1.
                case 2:
                    if(isCollMode==6){
                        tmpYPadding=(mBitmap.getHeight()-mBitmap.getWidth())/2;
                    }else if(isCollMode==7){
                        tmpXPadding=(mBitmap.getHeight()-mBitmap.getWidth());
                    }

                    switch (idx) {
                        case 0:
                            if (isInit) {
                                initBitmap();
                            }

                            // Camera 1 starts at the rightmost cell.
                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        (colWidth+colPadding)*3+colPadding, colPadding,
                                        (colWidth+colPadding)*4, colHeight + colPadding);
                            } else {
                                setCollXY(0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        colPadding, colPadding,
                                        colWidth + colPadding, colHeight + colPadding);
                            }
                            break;
                        case 1:
                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        (colWidth+colPadding)*2 +colPadding, colPadding,
                                        (colWidth+colPadding)*3, colHeight + colPadding);
                            } else {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        colWidth+colPadding*2, colPadding,
                                        (colWidth+colPadding)*2, colHeight + colPadding);
                            }
                            break;
                        case 2:
                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        colWidth+colPadding * 2, colPadding,
                                        (colWidth+colPadding)*2, colHeight + colPadding);
                            } else {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        (colWidth+colPadding)*2 +colPadding, colPadding,
                                        (colWidth+colPadding)*3, colHeight + colPadding);
                            }

                            break;
                        case 3:
                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        0 + colPadding, colPadding,
                                        colWidth + colPadding, colHeight + colPadding);
                            } else {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        (colWidth+colPadding) * 3+colPadding, colPadding,
                                        (colWidth+colPadding)*4, colHeight + colPadding);
                            }

                            break;
                    }
                    break;
               // Modes other than 1 to 4 recycle the frame and return without drawing.
               default:
                   if(mBitmap!=null){
                       mBitmap.recycle();
                       return;
                   }
                // Mode 3 order for camera 0: top-left, top-right, bottom-left, bottom-right;
                // camera 1 swaps left and right in each row.
                case 3:
                    if(isCollMode==7){
                        tmpYPadding=(mBitmap.getHeight()-mBitmap.getWidth())/2;
                    }

                    switch (idx) {
                        case 0:
                            if (isInit) {
                                initBitmap();
                            }

                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        colWidth + colPadding*2, colPadding,
                                        (colWidth+colPadding)*2, colHeight + colPadding);
                            } else {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        0+colPadding, colPadding,
                                        colWidth + colPadding, colHeight + colPadding);
                            }
                            break;
                        case 1:
                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        0 + colPadding, colPadding,
                                        colWidth + colPadding, colHeight + colPadding);
                            } else {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        colWidth + colPadding*2, colPadding,
                                        (colWidth + colPadding)*2, colHeight + colPadding);
                            }
                            break;
                        case 2:
                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        colWidth + colPadding*2, colHeight + colPadding*2,
                                        (colWidth + colPadding)*2, (colHeight + colPadding )*2);
                            } else {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        0 + colPadding, colHeight + colPadding*2,
                                        colWidth + colPadding, (colHeight + colPadding )*2);
                            }
                            break;

                        case 3:
                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        0 + colPadding, colHeight + colPadding*2,
                                        colWidth + colPadding, (colHeight + colPadding )*2);
                            } else {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        colWidth + colPadding*2, colHeight + colPadding*2,
                                        (colWidth + colPadding)*2, (colHeight + colPadding )*2);
                            }
                            break;
                    }
                    break;

                // Mode 4 fills the 3x3 grid row by row; camera 1 mirrors the columns, and the
                // middle column gets the same place for both cameras.
                case 4:

                    if(isCollMode==7){
                        tmpYPadding=(mBitmap.getHeight()-mBitmap.getWidth())/2;
                    }

                           switch (idx) {
                               case 0:
                                   if (isInit) {
                                           initBitmap();
                                       }

                               if (mCamera.mCurrentCameraId == 1) {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           (colWidth + colPadding) * 2+colPadding, colPadding,
                                           (colWidth + colPadding)*3, colHeight + colPadding);
                               } else {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           0+colPadding, colPadding,
                                           colWidth + colPadding, colHeight + colPadding);
                               }
                               break;
							   
                               // The middle cell of the first row is the same for both cameras.
                               case 1:
                               setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                       mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                       colWidth+colPadding*2, colPadding,
                                       (colWidth+colPadding)*2, colHeight + colPadding);
                               break;
							   
                               case 2:
                               if (mCamera.mCurrentCameraId == 1) {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colPadding, colPadding,
                                           colWidth+colPadding, colHeight + colPadding);
                               } else {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           (colWidth+colPadding) * 2+colPadding, colPadding,
                                           (colWidth+colPadding)*3, colHeight + colPadding);
                               }
                               break;
                               case 3:
                               if (mCamera.mCurrentCameraId == 1) {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           (colWidth+colPadding)*2+colPadding, colHeight+colPadding*2,
                                           (colWidth+colPadding)*3, (colHeight + colPadding)*2);
                                   } else {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colPadding, colHeight+colPadding*2,
                                           colWidth+colPadding, (colHeight + colPadding)*2);
                               }
                               break;
                               case 4:
                               if (mCamera.mCurrentCameraId == 1) {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colWidth+colPadding*2, colHeight+colPadding*2,
                                           (colWidth+colPadding)*2, (colHeight + colPadding)*2);
                               } else {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colWidth+colPadding*2, colHeight+colPadding*2,
                                           (colWidth+colPadding)*2, (colHeight + colPadding)*2);
                               }
                               break;

                               case 5:
                               if (mCamera.mCurrentCameraId == 1) {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colPadding, colHeight+colPadding*2,
                                           colWidth + colPadding, (colHeight + colPadding)*2);
                               } else {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           (colWidth + colPadding) * 2+colPadding, colHeight+colPadding*2,
                                           (colWidth + colPadding) * 3, (colHeight + colPadding)*2);
                               }
                               break;
                               case 6:
                               if (mCamera.mCurrentCameraId == 1) {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           (colWidth + colPadding) * 2+colPadding, (colHeight+colPadding)*2+colPadding,
                                           (colWidth + colPadding) * 3, (colHeight + colPadding)*3);
                               } else {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colPadding, (colHeight+colPadding)*2+colPadding,
                                           colWidth + colPadding, (colHeight + colPadding)*3);
                               }
                               break;
                               case 7:
                               if (mCamera.mCurrentCameraId == 1) {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colWidth+colPadding*2, (colHeight+colPadding)*2+colPadding,
                                           (colWidth + colPadding) * 2, (colHeight + colPadding)*3);
                               } else {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colWidth+colPadding*2, (colHeight+colPadding)*2+colPadding,
                                           (colWidth + colPadding) * 2, (colHeight + colPadding)*3);
                               }
                               break;
                               case 8:
                               if (mCamera.mCurrentCameraId == 1) {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colPadding, (colHeight+colPadding)*2+colPadding,
                                           colWidth + colPadding, (colHeight + colPadding)*3);
                               } else {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           (colWidth + colPadding) * 2+colPadding, (colHeight+colPadding)*2+colPadding,
                                           (colWidth + colPadding) * 3, (colHeight + colPadding)*3);
                               }
                               break;
                           }


                   break;
           }

           // Scales the cropped source into its cell with bitPaint.
           collCanvas.drawBitmap(mBitmap, new Rect(orig_x1, orig_y1, orig_x2, orig_y2), new Rect(target_x1, target_y1,target_x2, target_y2),
                           bitPaint);

           return;

                   }

		/**
		 * Starts a collage canvas: it recycles any previous collage, allocates collagueWidth by
		 * collagueHeight in ARGB_8888 and fills it with the background colour.
		 */
		public void initBitmap() {
			if (collBitmap != null) {
				collBitmap.recycle();
				collBitmap = null;
			}

			// Size from doInBackground of the frame 0 task.
			collBitmap = Bitmap.createBitmap(collagueWidth, collagueHeight,
					Bitmap.Config.ARGB_8888);

			bitPaint = new android.graphics.Paint(
					android.graphics.Paint.ANTI_ALIAS_FLAG);
			bitPaint.setAntiAlias(true);
			bitPaint.setFilterBitmap(true);
			bitPaint.setDither(true);

			collCanvas = new Canvas(collBitmap);
			// 0 white, 1 black, 2 gray; other values leave the new bitmap transparent.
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

		/**
		 * Back on the UI thread: only the last frame's task saves. It writes the collage JPEG,
		 * fixes its EXIF and then either saves it directly in continuous-shot mode or saves it and
		 * opens View_Image.
		 */
		@Override
		protected void onPostExecute(Void result) {
			mData = null;

			Log.e("MainActivity", "COLLAGUE ERROR " + idx + " "
					+ (COLLAGE_COUNT - 1));

			try {
				// Earlier frames only drew into the canvas.
				if (idx == COLLAGE_COUNT - 1) {
					glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
					// The finished collage goes to Pictures/.tempsme/TMP_img.jpg.
					file = new File(mediaStorageDir.getPath()
							+ File.separator + "TMP_img" + ".jpg");
					// Shifts the shot angle back by 90 and wraps -90 to 270: 0 gives 270, 90 gives
					// 0 and 180 gives 90.
					shotOri = shotOri - 90;
					if (shotOri == -90)
						shotOri = 270;
					// Quality 100, so the intermediate file loses as little as possible before the
					// final save.
					FileOutputStream fos = new FileOutputStream(file);
					collBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();

					// Camera-captured collages take the device-based rewrite; silent ones take the
					// collage values.
					if (!isMute)
						editExif(file);
					else
						editExifCollague(file, true);
					final Uri uriGrid = Uri.parse(file.getPath());
					BitmapFactory.Options bitoption = new BitmapFactory.Options();
					bitoption.inSampleSize = 2;
					Bitmap collage = BitmapFactory.decodeFile(file
							.getAbsolutePath());
					

					// Continuous shot saves straight through saveToConshot and opens no viewer.
					if (C.isConShot) {
						data = null;
						Bitmap mBitmap = null;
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
						shotOri = shotOri - 90;
						if (shotOri == -90)
							shotOri = 270;
						int orientation = imageOrientation(file);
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
						// Returning here skips the collection call at the end.
						return;
						
					} else {
						// Normal path: the collage is saved into .tempsme5 and View_Image opens it
						// with the collage sizes.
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
										
										if (COLLAGE_MODE != 0)
											intent.putExtra("isCollague", true);
										// The collage bitmap is recycled only after the save has
										// finished with it.
										if (collBitmap != null) {
											collBitmap.recycle();
											collBitmap = null;
										}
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
				// A failed write or save ends the capture, so the controls respond again.
				Log.e("MainActivity", "collage save error : " + e.toString());
				isIngKeyEvent = false;
				isIngFilterSwitch = false;
				isFocusing = false;
				isIngCapture = false;
				isIngshot = false;
				Toast.makeText(getBaseContext(), "Save error, please check your SD card and try again!", Toast.LENGTH_SHORT).show();
			}

			// Requests a collection after the save is started or after an error.
			Runtime.getRuntime().gc();
		}

	}
	// Handles launches from other apps: a capture request saves the target URI and hides the
	// album; a shared image opens the editor with it; a get-content request opens the album
	// picker.
	private void setupCaptureParams() {
		Bundle photoData = getIntent().getExtras();
		// A capture request without extras falls back to normal camera use and re-enables the
		// album.
		if (C.mIsImageCaptureIntent) {

			if (photoData != null) {
				C.mSaveUri = (Uri) photoData.getParcelable(MediaStore.EXTRA_OUTPUT);
			} else {
				C.mIsImageCaptureIntent = false;
				buttonAlbum.setEnabled(true);
			}
			FlurryAgent.logEvent("other_capture");
		} else if (C.mIsImageEditIntent) {
			if (photoData != null) {
				C.isFromFBM = getIntent().getBooleanExtra("isFromFBM", false);
				C.mSaveUri = (Uri) photoData.getParcelable(Intent.EXTRA_STREAM);
				Log.e("ActivityCamera", "C.mSaveUri : " + C.mSaveUri);

				if (!C.mSaveUri.toString().equals("file://") && !C.mSaveUri.toString().equals("file:///")) {
					try {
						C.mSaveUri = Uri.parse(Util.getRealPathFromURI(this, C.mSaveUri));
					} catch (Exception ex) {}
				}

				Log.e("ActivityCamera", "C.mSaveUri : " + C.mSaveUri);
				Intent intent = new Intent(getApplicationContext(), View_Image.class);
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);

				layout_top.measure(0, 0);
				layout_bottom.measure(0, 0);

				int imageAreaWidth = dm.widthPixels;
				// The image area is the screen height minus both bars.
				int imageAreaHeight = dm.heightPixels-layout_top.getMeasuredHeight()-layout_bottom.getMeasuredHeight();

				intent.putExtra("layoutHeight", imageAreaHeight);
				intent.putExtra("layoutWidth", imageAreaWidth);
				
				intent.putExtra("isFront", isFront);
				intent.putExtra("isRatioOne", isRatioOne);
				intent.putExtra("isPick", true);
				intent.putExtra("data", C.mSaveUri.getPath());

				startActivity(intent);
			} else {
				C.mIsImageEditIntent = false;
				buttonAlbum.setEnabled(true);
			}
		} else if (C.mIsImageGetIntent) {
			// The picker gets the current layout size; busy flags are cleared because the activity
			// is left.
			Intent intent = new Intent(this, Album_View.class);
			intent.putExtra("layoutHeight", layoutHeight);
			intent.putExtra("layoutWidth", layoutWidth);
			intent.putExtra("isFront", isFront);
			intent.putExtra("isRatioOne", isRatioOne);
			intent.putExtra("isPick", true);
			isIngKeyEvent = isIngFilterSwitch = isFocusing = isIngCapture = isIngshot = false;
			startActivity(intent);
		}
	}

	// Sets exactly one intent mode from the launch action and then reads its extras.
	private void isImageCaptureIntent() {
		String action = getIntent().getAction();
		// A capture request disables the album so only a new photo can be returned.
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
			C.mIsImageCaptureIntent = true;
			buttonAlbum.setEnabled(false);
			setupCaptureParams();
		} else if (Intent.ACTION_SEND.equals(action) && getIntent().hasExtra(Intent.EXTRA_STREAM)) {
			C.mIsImageEditIntent = true;
			setupCaptureParams();
		} else if ("android.intent.action.GET_CONTENT".equals(action)) {
			C.mIsImageGetIntent = true;
			setupCaptureParams();
		}
	}
	// Like the resId variant, but decodes from the given Resources.
	private GPUImageTwoInputFilter createBlendFilter(Class<? extends GPUImageTwoInputFilter> filterClass, Resources res, int resId) {
		   GPUImageTwoInputFilter filter = null;
		   try {   
		    filter = filterClass.newInstance();
		    LightBitmap = BitmapFactory.decodeResource(res, resId);
		    if(LightBitmap != null)
		     filter.setBitmap(LightBitmap);   
		   } catch (Exception e) {
		    e.printStackTrace();
		    filter = null;
		   }
		   return filter;
		  }


		  // Returns null; this activity has no support action bar.
		  @SuppressLint("Override")
		  @NonNull
		  public ActionBar getSupportActionBar() {
		    return null;
		  }


	private void setupDemoScreen() {

	}

	// A null colour restores the theme's status bar colour; below Lollipop nothing happens.
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(final Integer color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Integer c = color;
            if (c == null) {
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(android.R.attr.statusBarColor, typedValue, true);
                c = typedValue.data;
            }
            getWindow().setStatusBarColor(c);
        }
    }

    // Same as setStatusBarColor for the navigation bar.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setNavBarColor(final Integer color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Integer c = color;
            if (c == null) {
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(android.R.attr.navigationBarColor, typedValue, true);
                c = typedValue.data;
            }
            getWindow().setNavigationBarColor(c);
        }
    }

	// Owns the open Camera and its id (0 or 1, saved as "cameraId"). Other code reads
	// mCameraInstance directly, and it is null between releaseCamera and the next setUpCamera, so
	// callers check it.
	public class CameraLoader {

		/**
		 * Switched between the back (0) and front (1) facing constants by switchCamera.
		 */
		private int mCurrentCameraId = 0;
		private Camera mCameraInstance;
		private Size bestPictureSize;

	
		/**
		 * Restores the last camera used; the camera opens later in onResume.
		 */
		private CameraLoader() {
			isFirstSize = false;
			mCurrentCameraId = pref.getInt("cameraId", 0);
			
		}

		/*
		 * Get the Camera instance
		 */
		private Camera getCameraInstance(final int id) {

			Camera c = null;

			// Id 0 uses Camera.open(), which opens the first back-facing camera, and a failure
			// returns null.
			if (id == 0) {
				try {
					c = Camera.open();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Other ids use open(id); an exception here reaches the caller.
				c = Camera.open(id);
			}

			return c;
		}

		/**
		 * Picks the size within 0.05 of the target ratio whose height is closest to the smaller
		 * screen side, falling back to the closest height alone. Example: ratio 4/3 on a 1080x1920
		 * screen chooses 1280x960 over 640x480, and skips 1920x1080 because of its ratio.
		 */
		private Size getOptimalPreviewSize(List<Size> sizes, double targetRatio) {
			final double ASPECT_TOLERANCE = 0.05;
			if (sizes == null)
				return null;

			Size optimalSize = null;
			double minDiff = Double.MAX_VALUE;

			// Use the smaller screen dimension, falling back to the window manager's display height
			Display display = getWindowManager().getDefaultDisplay();
			// The smaller side is the portrait width, which matches the short side of a landscape
			// camera size.
			int targetHeight = Math.min(display.getHeight(), display.getWidth());
			if (targetHeight <= 0) {
				WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				targetHeight = mWindowManager.getDefaultDisplay().getHeight();
			}

			// Try to find an size match aspect ratio and size
			for (Size size : sizes) {
				double ratio = (double) size.width / size.height;
				// Sizes whose ratio is off by more than the tolerance are skipped in this pass.
				if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
					continue;
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}

			// Cannot find the one match the aspect ratio, ignore the requirement
			if (optimalSize == null) {
				// Second pass: closest height, ignoring the ratio.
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

			// Takes the widest size within the ratio tolerance whose longer side is under 2000,
			// for example 1600x1200 when 2048x1536 is also listed; otherwise it takes the closest
			// height.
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
				if (Math.abs(ratio - targetRatio) >= ASPECT_TOLERANCE)
					continue;
				// The width must grow and the longer side stay below 2000.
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

			// Takes the widest picture size within 0.05 of the ratio and no wider than maxSize.
			// Example: with 4000x3000 and 3264x2448 listed and a limit of 4096 it returns
			// 4000x3000; with a limit of 2048 a 3264-wide size is skipped.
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
				// All three conditions must hold together.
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
			
			// Opens the camera and configures it: flash, a 4:3 picture size under the limit from
			// mGPUImage.getMaxSize(), a 640x480 preview, the fitted layout, JPEG rotation, zoom,
			// focus and display orientation. It then attaches the camera to GPUImage.
			mCameraInstance = getCameraInstance(id);

			if (mCameraInstance != null) {
				// Old preview callbacks are cleared before GPUImage attaches its own.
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

				// Facing comes from CameraInfo for the stored id.
				isFront = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);

				getOptimalSize(param.getSupportedPreviewSizes(), 1.33333333333333);

				List<Size> picSizes = param.getSupportedPictureSizes();
				
				Log.e("CamDebug", "mGPUImage.getRender().getMaxSize() : " + mGPUImage.getMaxSize() );
				// The picture size also sets the preview area aspect below.
				Size uSize = getOptimalPicSize(picSizes, 1.33333333333333, mGPUImage.getMaxSize());

				
				Log.e("MainActivity", "!!!! " + uSize.width + " - " + uSize.height);

				int h = uSize.width;
				int w = uSize.height;
				Size sSize;

				// Preview is fixed at 640x480, which is 4:3 like the picture.
				param.setPreviewSize(640, 480);
				sSize = getOptimalPicSize(param.getSupportedPictureSizes(),
						1.33333333333333, mGPUImage.getRender().getMaxSize());

				picSize = sSize;
				// The picture size is turned to portrait for the layout values.
				param.setPictureSize(uSize.width, uSize.height);
				// previewWidth is the short side and previewHeight the long side.
				previewWidth = uSize.height;
				previewHeight = uSize.width;
				adjustSurfaceLayoutSize1(previewHeight, previewWidth, true, screenwidth, screenheight, true);
				
				adjustSurfaceLayoutSize1(previewHeight, previewWidth, true, screenwidth, screenheight, true);						

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					try {
						// Shutter sound needs API 17; failures are ignored.
						mCameraInstance.enableShutterSound(true);
					} catch (Exception e) {
					}
				}

				int degree = 0;

				// JPEG rotation: 90 for camera 0; 270 for the other camera unless HD pictures are
				// on.
				if (mCamera.mCurrentCameraId == 0)
					param.setRotation(90);
				else {
					if(C.isHDPic)
						param.setRotation(90);
					else
						param.setRotation(270);
				}
				degree = getCameraDisplayOrientation();

				// Zoom is set up only for camera 0.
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

				// Camera 0 prefers auto focus and falls back to infinity.
				if (param.getSupportedFocusModes() != null) {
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

				// The display rotation is passed to the camera unchanged.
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

				// If the parameters are rejected, the preview size is retried with the picture
				// dimensions; a second failure reaches the caller.
				try {
					mCameraInstance.setParameters(param);
				} catch (Exception e) {
					param.setPreviewSize(w, h);
					mCameraInstance.setParameters(param);
				}

				
				
				mGPUImage.setScaleType(GPUImage.ScaleType.CENTER_CROP);
				// GPUImage takes the camera with its display degree and facing.
				mGPUImage.setUpCamera(mCameraInstance, degree, isFront, false);
				// One second later the renderer's black state is set.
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
			// While mirror is true the camera is kept.
			if (mirror)
				return;

			// Nothing to release when no camera is open.
			if (mCameraInstance != null) {
				try {
					mCameraInstance.stopPreview();
					if (mGPUImage != null) {
						// The GPU preview callback is detached before release so no frame arrives
						// for a released camera. The camera is released even if this throws.
						mGPUImage.clearPreviewCallback(mCamera.mCameraInstance);
						
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block releases the camera even when stopping the preview throws.
					mCameraInstance.release();
					mCameraInstance = null;
				}

			}
		}

		/*
		 * This is some stuff to be done onPause() in the activity
		 */
		public void onPause() {
			// Called from the activity's onPause.
			releaseCamera();

		}

		/*
		 * This is some stuff to be done onResume() in the activity
		 */
		public void onResume() {
			// Hides the black cover, then opens the stored camera.
			showBlack(true);
			
			setUpCamera(mCurrentCameraId, false);

		}

		/**
		 * Toggles between the back and front ids, releases the current camera, saves the new id
		 * and opens it.
		 */
		public void switchCamera() {
			
			if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
				mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;// 前置
			} else {
				mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
			}
			
			// The old camera must be released before the other one can open.
			releaseCamera();
			editor.putInt("cameraId", mCurrentCameraId);
			editor.commit();
			setUpCamera(mCurrentCameraId, true);
			Log.e("ActivityCamera", "mCurrentCameraId : " + mCurrentCameraId);
		}
	}

	// Same task pattern as the special-effects task, calling Image_Gray.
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
			if (eff != null && eff.isRecycled() == false) {
				eff.recycle();
				System.gc();
			}
			super.onPostExecute(result);
		}
	}

	// Same task pattern, calling Image_Sepia.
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

	// Same task pattern, calling Image_Retouch.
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

	// Same task pattern, calling Image_effect_effects.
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

	// Same task pattern, calling Image_adjustments.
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

	public enum FlashMode1 {
		FlashModeAuto,
		FlashModeOn,
		FlashModeOff
	}

	// Pinch zoom in steps of two. A span change of at least 4 px counts; spreading adds 2 up to
	// the camera maximum and pinching subtracts 2 down to 0. Example: zoom 10 with a maximum of 30
	// becomes 12. Nothing happens unless isZoom is true.
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			boolean result = false;
			if (mCamera == null || mCamera.mCameraInstance == null) {
				return result;
			}
			Camera.Parameters parameters = mCamera.mCameraInstance
					.getParameters();

			if (parameters != null) {

				if (Math
						.abs(detector.getPreviousSpan()
								- detector.getCurrentSpan()) >= 4) {
					result = true;

					if (isZoom) {
						if (detector.getScaleFactor() > 1f) {

							zoomValue = Math.min(zoom + 2, parameters.getMaxZoom());
							try {

								if (zoom < zoomValue) {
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
						} else if (detector.getScaleFactor() < 1f) {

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
			DRAG_MIN_DISTANCE = DisplayUtil.PixelFromDP(MainActivity.this, 5);

		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {

			FlurryAgent.logEvent("pic_clicked");
			if (C.isTouchShot) {
				capture_button();
			}
			return true;

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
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
			mCamera.switchCamera();

			return super.onDoubleTap(e);
		}

		/**
		 * 左右滑动时随机切换一个滤镜并显示其名称
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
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
