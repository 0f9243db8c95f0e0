package com.fenritra.selfiecamera.grid;

import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;

import java.util.ArrayList;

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

	// filter names of the gallery's categories
	public static String[] arrEffect = { "Original", "1977", "Amaro", "Brannan", "Earlybird", "Hudson", "Lomo", "Kelvin",
			"Nashville", "Valencia", "Walden", "Xproll", "Dramatic" };
	public static String[] arrAdjust = { "Original", "Baby", "Baby Face", "Blooming", "Blue Moon", "Bright", "Caramel",
			"Champagne", "Dark Night", "Dokodo", "Green Red", "Happy", "Ice Blue" };
	public static String[] arrSpecial = { "Original", "Kakao", "Love", "Medical", "Midnight", "Monogram", "Moonrise",
			"Paparazzi", "Red Harsh", "Smokey", "Spotlight", "Sugar Gold", "Vampire" };
	public static String[] arrGray = { "Original", "Inkwell", "Dilation", "Gray", "Gray 1", "Gray 2", "Gray 3", "Gray 4",
			"Gray 5", "Gray 6" };
	public static String[] arrSepia = { "Original", "Brown", "Sepia 1", "Sepia 2", "Sepia 3", "Sepia 4", "Sepia 5",
			"Sepia 6", "Sepia 7", "Sepia 8", "Sepia 9" };
}
