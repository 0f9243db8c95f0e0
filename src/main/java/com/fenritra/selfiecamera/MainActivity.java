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

/**
 * Deprecation warnings are suppressed because this class uses the deprecated
 * android.hardware.Camera API. The TargetApi annotation only silences lint for calls above the
 * minimum SDK; it adds no runtime check, so any such call still needs its own guard.
 */
@SuppressWarnings ("deprecation")
@TargetApi (Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@SuppressLint ("SimpleDateFormat")
public class MainActivity extends Activity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener,
		GPUImage.OnPictureSavedListener, SeekBar.OnSeekBarChangeListener {

	// A hand-written enum-like class. Its only instances are the four constants below, so values
	// can be compared with == and used as switch-like keys by reference.
	public static final class FlashMode {
		@SuppressWarnings ("unused")
		public static final FlashMode FlashModeAuto = new FlashMode("FlashModeAuto", 0);
		@SuppressWarnings ("unused")
		public static final FlashMode FlashModeTorch = new FlashMode("FlashModeTorch", 1);
		public static final FlashMode FlashModeOn = new FlashMode("FlashModeOn", 2);
		public static final FlashMode FlashModeOff = new FlashMode("FlashModeOff", 3);
		/**
		 * The order here matches the numbers passed to the constructors (0 to 3). Keep the two in
		 * step when adding a mode.
		 */
		private static final FlashMode[] VALUES = {FlashModeAuto, FlashModeTorch, FlashModeOn, FlashModeOff};

		/**
		 * Returns a copy so callers cannot reorder or overwrite the shared VALUES array.
		 */
		public static FlashMode[] values() {
			return VALUES.clone();
		}

		/**
		 * Both arguments are ignored. An instance keeps no name or number, so toString() gives no
		 * mode name and the ordering exists only through VALUES. Comparisons must rely on
		 * identity.
		 */
		private FlashMode(String s, int i) {
		}
	}

	// Same enum-like pattern as FlashMode, with two instances compared by reference.
	public static final class ImageRatio {

		public static final ImageRatio RatioNormal = new ImageRatio("RatioNormal", 0);
		public static final ImageRatio Ratio1x1 = new ImageRatio("Ratio1x1", 1);
		/**
		 * Order matches the constructor numbers 0 and 1.
		 */
		private static final ImageRatio[] VALUES = {RatioNormal, Ratio1x1};

		public static ImageRatio[] values() {
			return VALUES.clone();
		}

		/**
		 * Arguments are discarded, as in FlashMode.
		 */
		private ImageRatio(String s, int i) {
		}
	}

	private static final String TAG = "MainActivity";
	// Static and not final, so it is set at runtime and shared by every instance of this activity
	// in the process. A recreated activity sees the value left by the previous one.
	private static String IMAGE_SAVE_PATH;
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster_1;
	File mediaStorageDir;

	private static final int CLEAR_SCREEN_DELAY = 4;

	// Both interpolators are shared static instances. They hold no per-animation state, so every
	// animation in every instance can reuse them.
	private static final Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
	private static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

	private static final int RESULT_SETTINGS = 1;

	private float DRAG_MIN_DISTANCE;

	private int grid;
	private int filter1;
	private int filter2;
	private long COLLAGUE_INTERVAL;
	private String FLASH_MODE;
	private boolean isTouchShot;
	private boolean isFront;
	boolean isIngshot;
	private boolean isZoom;
	private boolean isWithClose;
	private boolean isIngKeyEvent;
	private boolean isCloseWithPic;
	private boolean isGrid;
	private boolean isFocusing;
	private boolean isIngFilterSwitch;
	private int previewWidth;
	private int previewHeight;
	private int height;
	private int colWidth;
	private int colHeight;
	private int collagueWidth;
	private int collagueHeight;
	private int layoutWidth;
	private int layoutHeight;
	private int PADDING_LIGHT;
	private int PADDING_BOLD;
	private int PADDING_NONE;
	private int TIMER_TIME;
	private int collOrientation;
	private int colPadding;

	private int firstExif;
	private int lastExif;
	private boolean isExif;

	private ImageRatio imageRatio;

	private static int e = 0;

	private static Object e1 = new Object();

	private View layout_black;
	private ImageView iv_color;

	private GLSurfaceView glSurfaceView;
	private GPUImage mGPUImage;
	private String imgpathForEditor;
	private FlashMode flashMode;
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
	Camera.Size pictureSize;
	private int maxZoom;
	float lastRatio;
	private Paint bitPaint;
	private PointF centerPoint;

	private boolean isRate;
	private boolean isRatioOne;
	private boolean isFirst;
	private boolean isFirstManual;
	private boolean isFirstSize;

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

	// Public and static, so this buffer is shared process-wide and outlives any single activity
	// instance. Other classes may read or replace it at any time. It keeps the last array it was
	// given alive until it is reassigned.
	public static byte[] data;

	private GPUImageFilter mFilter;
	private GPUImageFilter original;
	private GPUImageFilterGroup gFilter;
	private GPUImageFilterGroup groupFilter;
	private GPUImageExposureFilter ex;
	private GPUImageTwoInputFilter LightFilter;
	private GPUImageBrightnessFilter brightnessFilter;
	private GPUImageGrayscaleFilter grayFilter;
	private GPUImageGrayscaleFilter1 grayFilter1;
	private GPUImageGrayscaleFilter2 grayFilter2;
	private GPUImageGrayscaleFilter3 grayFilter3;
	private GPUImageGrayscaleFilter4 grayFilter4;
	private GPUImageGrayscaleFilter5 grayFilter5;
	private GPUImageGrayscaleFilter6 grayFilter6;

	private Bitmap collBitmap;
	private Canvas collCanvas;
	private ImageView mFlashFrame;
	
	CountDownTimer countDownTimer;


	boolean isActive;

	public int bright;
	private RelativeLayout bright_layout;
	private TextView bright_text;
	boolean isFromOtherApp;

	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;
	private static final int	SHARE_TO_MESSENGER_REQUEST_CODE	= 1;

	
	/** Rate application preferences */

	private static final String PREF_DATE_FIRST_LAUNCHED = "date_firstlaunch";
	// These strings are the keys under which values are stored in SharedPreferences. Renaming one
	// makes values saved under the old key unreadable after an update.
	private static final String PREF_APP_VERSION_CODE = "versioncode";
	private static final String PREF_DATE_REMINDER_PRESSED = "date_reminder_pressed";
	private static final String PREF_DONT_SHOW = "dontshow";
	private static final String PREF_LAUNCH_COUNT = "launch_count";
	private static final String PREF_EVENT_COUNT = "event_count";

	// Same rule: changing this key string loses the stored state for existing installs.
	private static final String PREF_RATE_CLICKED = "rateclicked";

	
	private boolean isZoomSupport;

	// Edits made through the editor only reach storage once commit() or apply() is called on it.
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;

	private TextView filterNameTextView;

	List<Product> fav_list;

	private GuideOverlayView layout_guide;
	private ImageButton btn_hide_Filter;
	RelativeLayout gallery_layout;
	LinearLayout bnw_gallery, fantasy_gallery, galaxy_gallery,
	pic_btn_gallery, rythm_gallery, mirror_gallery, rest_gallery,
	eternity_gallery, fav_gallery, overlay_gallery, overlay_gallery2, overlay_gallery3, galaxynew ;
	int bnwFilter, fantasyFilter, galaxyFilter, rythmFilter, mirrorFilter, restFilter, eternityFilter,  new_galaxy, favFilter, fav_Filter; 
	int idfav, OverlayFilter, OverlayFilter2, OverlayFilter3 ;
	AdapterView.OnItemClickListener item_filter;
	AdapterView.OnItemClickListener item_rense;

	List<Product> addfavorite;

	private GPUImageMirrorHorizontalStretchedInsideFilter MHSIF;
	private GPUImagePinchDistortionFilter Pinch1;
	private GPUImagePinchDistortionFilter2 Pinch2;

	
	int orig_x1, orig_y1, orig_x2, orig_y2;
	long l;

	private View bottomMaskView;
	private FocusRectangle focusView;
	private ImageButton backpress;
	private int COLLBACKCOLOR;
	private GPUImageBoxBlurFilter boxFilter;
	private GPUImageColorInvertFilter invertFilter;
	private GPUImageEmbossFilter embossFilter;
	private GPUImageFalseColorFilter falseFilter;
	private GPUImagePosterizeFilter posterFilter;
	private GPUImageCGAColorspaceFilter cgaFilter;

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

	private IF1977Filter I_1977Filter;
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

	private RadioButtonCenter rbtn_c1;
	private RadioButtonCenter rbtn_c2;
	private RadioButtonCenter rbtn_c3;
	private RadioButtonCenter rbtn_c4;
	private RadioButtonCenter rbtn_c5;
	private RadioButtonCenter rbtn_c6;

	ProgressBar pBar;
	private View fullScreenMaskView;

	private View captureMaskView;

	private ProgressBar pb_conshot;
	private RoundedImageView pb_loading;


	private RadioGroup rg_rense;

	Animation anim_bottom_show;

	private Animation aniUpRense_1;

	private Animation aniUpRense_2;

	private Animation aniDownRense_filter;

	private Animation aniUpRense_filter;

	private Animation aniDownRense_2;

	private Animation aniDownRense_1;

	private Animation flashAnimation;

	private Animation fadeOutProgress;

	private Animation fadeOutSbEx;

	private int rotateDegree;

	private ProgressWheel pb_collague;

	private CollagueView layout_collagueView;

	private ProgressBar rotateProgressBar;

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

	private View layout_touch;
	private int back_height;

	Animation animsgallerybtn;

	Message localMessage;
	private ImageButton captureDelayButton;
	private boolean mHasPinchZoomed;

	// Static, so it persists across activity instances for the life of the process and starts at
	// -1 only on a fresh process. Code reading it must allow for a value left by an earlier
	// instance.
	public static int overlayid = -1;
	Bitmap pic_result;
	private Bitmap LightBitmap;
	public boolean flash;

	ImageView pic_imageview;

	private Camera.Size picSize;


	private int initCount;

	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;
	private View.OnTouchListener mGestureListener;
	Animation animhidebtn;
	int drawable;

	String hello;
	String name;
	File file3;

	// A second preferences handle alongside pref. The two may point at different files, so values
	// written through one are only seen through the other if both were opened with the same name.
	SharedPreferences mPrefs;
	SharedPreferences.Editor mEditor;

	public ActionBarDrawerToggle mDrawerToggle;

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
	private Bitmap lookupBitmap;

	LinearLayout layout_bottom;

	CameraLoader cm;

	private CameraFilterAdapter fAdapter;
	public ImageLoader imageLoader;

	DisplayImageOptions options;
	DisplayImageOptions optionsJpegCallback;


	private CameraLoader mCamera;
	private CameraHelper mCameraHelper;

	// A single static Camera reference shared process-wide. Only one holder of the hardware camera
	// is expected at a time, so any instance that opens the camera through this field must release
	// it before another instance opens it.
	public static Camera cam = null;


	RelativeLayout layout_top;

	private LinearLayout layout_filter;
	private LinearLayout layout_rense;

	Unlock_Rating dialog;

}
