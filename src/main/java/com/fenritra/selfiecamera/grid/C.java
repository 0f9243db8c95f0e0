package com.fenritra.selfiecamera.grid;

import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * State shared by the camera, the gallery, the settings and the editors: the settings flags (kept
 * in the prefs file "s_lumera" by MainActivity and ActivitySetting), the intent modes and the
 * values the screens hand to each other.
 */
public class C {
	// the folder under Pictures the photos are saved in; the gallery lists this bucket
	public static String FOLDERNAME = "SelfMe Selfie";
	// the sticker catalog; assets/sticker.json stands in while it is not cached
	public static String stickerUrl = "http://sticker-host.example/sticker.json";

	// settings
	public static boolean isAutoSave;
	public static boolean isConShot;
	public static boolean isFlipLeft;
	public static boolean isTouchShot;
	public static boolean isTouchClick;
	public static boolean isHDPic;
	public static boolean isSaveOrig;
	public static boolean isGeoTag;
	public static boolean isWaterMark;
	public static boolean isOneShotMute;
	public static int isWaterMarkIndex;

	// how the app was started by another app
	public static boolean mIsImageCaptureIntent;
	public static boolean mIsImageGetIntent;
	public static boolean mIsImageEditIntent;
	public static boolean isFromFBM;
	public static boolean IS_CALL_OTHER_APP;
	public static boolean IS_CALL_PICK_APP;
	public static boolean IS_CANCEL_FBM;
	public static Uri mSaveUri;

	// collage shots
	public static int COLLAGUECOUNT;
	public static int COLLAGUEVIEWCOUNT;

	// heights of the camera screen's top and bottom bars, used by the editors
	public static int TOP_HIEHGT;
	public static int BOTTOM_HIEHGT;

	// the photo an editor works on, and whether it is saved
	public static Bitmap imgBitmap;
	public static boolean ISSAVEED;

	// the last known location for geotags
	public static Location LOACTION;

	// the gallery
	public static boolean REFRESH_ABLUM;
	public static Uri uri_C;
	public static Uri gallery_uri;
	public static int position_C;
	public static ArrayList<ThumbVO> list_C;
	public static ArrayList<FolderVO> fol_list_C;

	// the filter that is applied to the preview
	public static GPUImageFilter gfilter;

	// names of the filters of GPUImageFilterTools' categories, by index, as the gallery shows them
	public static String[] arrEffect = { "Original", "1977", "Amaro", "Brannan", "Earlybird", "Hudson", "Lomo", "Kelvin",
			"Nashville", "Valencia", "Walden", "Xproll", "15", "Fridge", "Front", "Glam", "Mellow", "Pola669", "PolaSX",
			"Quozi", "Sunny", "Texas" };
	public static String[] arrAdjust = { "Original", "Bright", "Dark", "Contrast", "Soft", "Vivid", "Pale", "Vignette",
			"Blur" };
	public static String[] arrSpecial = { "Original", "Sketch", "Emboss", "Poster", "Invert", "False colour", "Box blur",
			"Edges" };
	public static String[] arrGray = { "Original", "Inkwell", "Dilation", "Gray", "Gray 1", "Gray 2", "Gray 3", "Gray 4",
			"Gray 5", "Gray 6" };
	public static String[] arrSepia = { "Original", "Brown", "Light green", "Blue", "Yellow", "Dark green", "Orange",
			"Pink", "Green", "Red", "Purple" };
}
