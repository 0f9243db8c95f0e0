/*
 * Drives the camera screen under Robolectric. Each test starts it through Launcher.start or
 * Launcher.launch, then acts with clicks, key events and hand-made touch events. It checks the
 * shadow camera, the s_lumera preferences, started intents, dialogs, toasts and inner fields read
 * by name through Launcher.get. Preferences written before a start set the screen's first state,
 * such as the saved camera id, mute one-shot capture or a disabled auto-save. Helpers run the main
 * looper after each action so that posted work is done before an assertion looks.
 */
package com.fenritra.selfiecamera;

import static com.fenritra.selfiecamera.Launcher.camera;
import static com.fenritra.selfiecamera.Launcher.get;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import com.fenritra.selfiecamera.gallery.Album_View;
import com.fenritra.selfiecamera.gallery.View_Image;
import com.fenritra.selfiecamera.grid.ActivityRotate;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.grid.CollagueView;
import com.fenritra.selfiecamera.grid.Selfme_Application;
import com.fenritra.selfiecamera.settings.ActivitySetting;
import com.fenritra.selfiecamera.tools.Unlock_Rating;
import com.fenritra.selfiecamera.tools.Unlock_Rating_Animation;
import java.io.File;
import java.time.Duration;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The camera screen's jobs, each from the launcher start, on a back and a front camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Launcher.JpegCamera.class)
public class CameraJobsTest {
	/** Lets the screen's animations (the capture button's swing) end, as they would on a device. */
	@After
	public void settle() {
		// idleFor advances the paused main looper's clock and runs every task due in those three
		// seconds. idleMainLooper would run only the tasks already due.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	/**
	 * The tests seed this named preference file before a start and read it back after actions. The
	 * timer test reads the default preferences instead, so the two must not be confused.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("s_lumera", Context.MODE_PRIVATE);
	}

	/**
	 * A click often only posts its work. Idling the main looper runs it so the following assertion
	 * sees the result.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Idles first so that a start posted by a click or a delayed capture is recorded.
	 * getNextStartedActivity also consumes the intent, so a later call finds the next start or
	 * null.
	 */
	static Intent started(Activity a) {
		ShadowLooper.idleMainLooper();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * A shot counts as shown when the intent targets View_Image, its imageUri extra points to a
	 * non-empty file, and isPick is false. The default of true makes a missing isPick extra fail.
	 */
	private static void assertViewImage(Intent i) {
		assertNotNull("View_Image not started", i);
		assertEquals(View_Image.class.getName(), i.getComponent().getClassName());
		Uri uri = i.getParcelableExtra("imageUri");
		assertTrue(uri + " holds no picture", new File(uri.getPath()).length() > 0);
		assertFalse(i.getBooleanExtra("isPick", true));
	}

	/**
	 * Sends one single-pointer event. down is the gesture's start time and at is this event's
	 * time, so a tap is DOWN then UP sharing one down time, 50 ms apart in the callers.
	 */
	private static void touch(View v, int action, float x, float y, long down, long at) {
		v.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
	}

	/**
	 * The screen's current preview filter: mFilter inside mGPUImage, each fetched by name with
	 * Launcher.get.
	 */
	private static GPUImageFilter filter(Activity a) {
		return get(get(a, "mGPUImage"), "mFilter");
	}

	/** A tap on a filter's thumbnail puts a new filter group on the preview. */
	private static void assertTapAppliesAFilter(Activity a, View thumbnail) {
		// The filter is kept from before the tap so the check can prove the tap installed a
		// different object, not the same one reconfigured.
		GPUImageFilter before = filter(a);
		thumbnail.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(filter(a) instanceof GPUImageFilterGroup);
		assertNotSame(before, filter(a));
	}

	@Test
	public void startOpensTheSavedCameraRestoresSettingsAndGuidesOnce() {
		// The front camera id, the grid and touch-click are seeded so the start must restore each
		// of them. isSetFirst is also true.
		prefs().edit().putBoolean("isSetFirst", true).putInt("cameraId", 1).putBoolean("isGrid", true).putBoolean("isTouchClick", true).commit();
		Activity a = Launcher.start();
		assertTrue(C.isTouchClick);
		assertNotNull(a.findViewById(R.id.surfaceView));
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(camera(a)).isPreviewing());
		// The camera's preview callback is the very renderer inside mGPUImage, so camera frames
		// reach the filter renderer directly.
		assertSame(get(get(a, "mGPUImage"), "mRenderer"), get(shadowOf(camera(a)), "previewCallback"));
		assertTrue((Boolean) get(a, "isFront"));
		// mGuidelines is 1 because isGrid was saved as true.
		assertEquals(1, (int) get(a.findViewById(R.id.layout_guide), "mGuidelines"));
		Dialog guide = ShadowDialog.getLatestDialog();
		assertTrue(guide.isShowing());
		// The number of dialogs shown after the first start. A second start must show no more, so
		// the guide appears once.
		int shown = ShadowDialog.getShownDialogs().size();
		Launcher.start();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void captureButtonVolumeKeyAndTapShowTheShot() {
		Activity a = Launcher.start();
		click(a, R.id.button_capture);
		assertViewImage(started(a));
		// Volume up is the second capture path, checked right after the capture button.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertViewImage(started(a));
		View touch = a.findViewById(R.id.layout_touch);
		// A single tap at one point. The one-second idle below gives any delayed tap handling time
		// to run before the started intent is read.
		long t = SystemClock.uptimeMillis();
		touch(touch, MotionEvent.ACTION_DOWN, 100, 100, t, t);
		touch(touch, MotionEvent.ACTION_UP, 100, 100, t, t + 50);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertViewImage(started(a));
		click(a, R.id.btn_touch_shot); // on
		click(a, R.id.btn_touch_shot); // off: a tap takes nothing
		// The second click left isTouchShot stored as false. The default of true makes an absent
		// key fail.
		assertFalse(prefs().getBoolean("isTouchShot", true));
		t = SystemClock.uptimeMillis();
		touch(touch, MotionEvent.ACTION_DOWN, 100, 100, t, t);
		touch(touch, MotionEvent.ACTION_UP, 100, 100, t, t + 50);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// null: the same tap that captured earlier now starts nothing.
		assertNull(started(a));
	}

	@Test
	public void oneShotMuteTakesTheRenderedFrameAndSavesItInTheAppFolder() {
		// The one-shot mute option is seeded before the start, since the screen reads its
		// preferences when it is created.
		prefs().edit().putBoolean("isSetFirst", true).putBoolean("isOneShotMute", true).commit();
		Activity a = Launcher.start();
		click(a, R.id.button_capture);
		// Order matters: capture click first, then the preview frame is fed, then the started
		// intent is read.
		Launcher.previewFrame(a);
		Intent i = started(a);
		assertViewImage(i);
		File folder = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), C.FOLDERNAME);
		// Exactly one file lands in the app's pictures folder, the one saved shot.
		assertEquals(1, folder.list().length);
	}

	@Test
	public void timerCountsDownThenCaptures() {
		Activity a = Launcher.start();
		click(a, R.id.button_timer);
		assertEquals(View.VISIBLE, a.findViewById(R.id.timer_menu_bar).getVisibility());
		((SeekBar) a.findViewById(R.id.timer_seek_bar)).setProgress(2);
		// Seek bar progress 2 is stored as delayCaptureSeconds in the default preferences, not in
		// s_lumera.
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(a).getInt("delayCaptureSeconds", -1));
		click(a, R.id.button_capture_delay);
		// After 0.8 s the counter still shows 2 and nothing has started. The later four-second
		// idle lets the countdown end and the capture fire.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertEquals("2", ((TextView) a.findViewById(R.id.timer_counter_text_view)).getText().toString());
		assertNull(shadowOf(a).getNextStartedActivity());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertViewImage(started(a));
	}

	@Test
	public void flashButtonCyclesTheCameraFlashModes() {
		Activity a = Launcher.start();
		// Records the start mode and then the mode after each of four clicks. The expected
		// auto,torch,on,off,auto shows a four-mode cycle that returns to auto.
		StringBuilder modes = new StringBuilder(camera(a).getParameters().getFlashMode());
		for (int k = 0; k < 4; k++) {
			click(a, R.id.img_switch_flash_mode);
			modes.append(',').append(camera(a).getParameters().getFlashMode());
		}
		assertEquals("auto,torch,on,off,auto", modes.toString());
	}

	@Test
	public void switchButtonAndDoubleTapOpenTheOtherCameraAndSaveIt() {
		Activity a = Launcher.start();
		// One click opens camera 1 and saves that id. The double tap below goes back to 0, so each
		// switch flips between the two cameras.
		click(a, R.id.img_switch_camera);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals(1, prefs().getInt("cameraId", 0));
		View touch = a.findViewById(R.id.layout_touch);
		// Two taps at the same point, the second starting 150 ms after the first, form the double
		// tap. Each tap has its own down time.
		long t = SystemClock.uptimeMillis();
		touch(touch, MotionEvent.ACTION_DOWN, 100, 100, t, t);
		touch(touch, MotionEvent.ACTION_UP, 100, 100, t, t + 50);
		touch(touch, MotionEvent.ACTION_DOWN, 100, 100, t + 150, t + 150);
		touch(touch, MotionEvent.ACTION_UP, 100, 100, t + 150, t + 200);
		ShadowLooper.idleMainLooper();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertEquals(0, prefs().getInt("cameraId", 1));
		assertTrue(shadowOf(camera(a)).isPreviewing());
	}

	@Test
	public void pinchZoomsTheBackCamera() {
		Activity a = Launcher.start();
		View touch = a.findViewById(R.id.layout_touch);
		long t = SystemClock.uptimeMillis();
		// Two pointer ids let the pointer-down and move events carry both fingers at once.
		MotionEvent.PointerProperties[] pp = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		pp[0].id = 0;
		pp[1].id = 1;
		touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 400, 0));
		// Trace: at k=0 the second finger goes down with the fingers at x 200 and 300. Each step
		// moves them 40 px further apart, so by k=5 they sit at 0 and 500 and the gap has grown
		// from 100 to 500.
		for (int k = 0; k <= 5; k++) {
			MotionEvent.PointerCoords[] pc = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
			pc[0].x = 200 - 40 * k;
			pc[0].y = 400;
			pc[1].x = 300 + 40 * k;
			pc[1].y = 400;
			// Pointer index 1 is packed into the action bits above ACTION_POINTER_INDEX_SHIFT, so
			// the event reports the second pointer going down.
			int action = k == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
			touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		int zoom = camera(a).getParameters().getZoom();
		assertTrue("zoom " + zoom, zoom > 0);
		// The zoom view's zoomLevel must equal the camera's zoom after the pinch.
		assertEquals(zoom, (int) get(a.findViewById(R.id.layout_zoomview), "zoomLevel"));
	}

	@Test
	public void swipeAndExposureBarChangeTheBrightness() {
		Activity a = Launcher.start();
		// 50 is the starting brightness. Reset restores this value in the filter test.
		assertEquals(50, MainActivity.getBrightnessValue());
		View touch = a.findViewById(R.id.layout_touch);
		long t = SystemClock.uptimeMillis();
		// An upward drag of 200 px (y 800 to 600) at a fixed x raises the brightness above 50. The
		// label then shows the same number.
		touch(touch, MotionEvent.ACTION_DOWN, 300, 800, t, t);
		touch(touch, MotionEvent.ACTION_MOVE, 300, 600, t, t + 50);
		touch(touch, MotionEvent.ACTION_UP, 300, 600, t, t + 60);
		ShadowLooper.idleMainLooper();
		int value = MainActivity.getBrightnessValue();
		assertTrue("brightness " + value, value > 50);
		assertEquals(String.valueOf(value), ((TextView) a.findViewById(R.id.tv_brightness)).getText().toString());
		// The exposure seek bar acts on the same brightnessFilter. Its mBrightness before and
		// after must differ by more than 0.001.
		Object brightness = get(a, "brightnessFilter");
		float before = get(brightness, "mBrightness");
		((SeekBar) a.findViewById(R.id.sb_exposure)).setProgress(90);
		assertNotEquals(before, (float) get(brightness, "mBrightness"), 0.001f);
	}

	@Test
	public void gridButtonShowsAndHidesTheGuideLinesAndSavesIt() {
		Activity a = Launcher.start();
		View guide = a.findViewById(R.id.layout_guide);
		// Each click flips mGuidelines between 1 and 0 and stores isGrid. Defaults opposite to the
		// expected values make a missing key fail.
		click(a, R.id.btn_grid);
		assertEquals(1, (int) get(guide, "mGuidelines"));
		assertTrue(prefs().getBoolean("isGrid", false));
		click(a, R.id.btn_grid);
		assertEquals(0, (int) get(guide, "mGuidelines"));
		assertFalse(prefs().getBoolean("isGrid", true));
	}

	@Test
	public void filterTrayCategoryThumbnailRandomFlingAndReset() {
		Activity a = Launcher.start();
		// button_vignette opens the filter tray. Its category bar btn_gallery has ten children,
		// found here by small numeric ids.
		click(a, R.id.button_vignette);
		ViewGroup categories = a.findViewById(R.id.btn_gallery);
		assertEquals(View.VISIBLE, a.findViewById(R.id.gallery_layout).getVisibility());
		assertEquals(10, categories.getChildCount());
		categories.findViewById(2).performClick(); // the SMILE category
		ShadowLooper.idleMainLooper();
		ViewGroup smile = a.findViewById(R.id.smile_gallery);
		assertEquals(View.VISIBLE, smile.getVisibility());
		// This category holds thirteen thumbnails. Tapping the one with id 2 must set a new filter
		// group and show the name Sunrise.
		assertEquals(13, smile.getChildCount());
		assertTapAppliesAFilter(a, smile.findViewById(2));
		assertEquals("Sunrise", ((TextView) a.findViewById(R.id.filter_name_text_view)).getText().toString());

		GPUImageFilter chosen = filter(a);
		// Random must replace the current filter object.
		click(a, R.id.button_random);
		assertNotSame(chosen, filter(a));
		chosen = filter(a);
		View touch = a.findViewById(R.id.layout_touch);
		// A left fling: x goes 500 to 100 in 40 ms while y drifts only 10 px. It must switch to
		// yet another filter.
		long t = SystemClock.uptimeMillis();
		touch(touch, MotionEvent.ACTION_DOWN, 500, 800, t, t);
		touch(touch, MotionEvent.ACTION_MOVE, 300, 805, t, t + 20);
		touch(touch, MotionEvent.ACTION_UP, 100, 810, t, t + 40);
		ShadowLooper.idleMainLooper();
		assertNotSame(chosen, filter(a));

		// Run twice so Reset is shown to work from a random filter more than once. Each time it
		// leaves a plain GPUImageFilter, not a group, and brightness back at 50.
		for (int k = 0; k < 2; k++) {
			click(a, R.id.button_random);
			click(a, R.id.button_Reset);
			assertEquals("reset " + k, GPUImageFilter.class, filter(a).getClass());
			assertEquals(50, MainActivity.getBrightnessValue());
		}
	}

	@Test
	public void aLongPressedThumbnailBecomesAFavouriteThatAppliesItsFilterUntilALongPressRemovesIt() {
		Activity a = Launcher.start();
		click(a, R.id.button_vignette);
		((ViewGroup) a.findViewById(R.id.btn_gallery)).findViewById(2).performClick(); // the SMILE category
		ShadowLooper.idleMainLooper();
		a.findViewById(R.id.smile_gallery).findViewById(1).performLongClick(); // Hope
		// btn_favnew shows the favourites row, which then holds the one long-pressed thumbnail
		// under id 0.
		click(a, R.id.btn_favnew);
		ViewGroup fav = a.findViewById(R.id.fav_gallery);
		assertEquals(View.VISIBLE, fav.getVisibility());
		assertEquals(1, fav.getChildCount());
		assertTapAppliesAFilter(a, fav.findViewById(0));
		// A long press on the favourite removes it. The now empty row hides, and Product_Favorite
		// in PRODUCT_APP is saved as the empty text "[]".
		fav.findViewById(0).performLongClick();
		assertEquals(View.GONE, fav.getVisibility());
		assertEquals("[]", RuntimeEnvironment.getApplication().getSharedPreferences("PRODUCT_APP", 0).getString("Product_Favorite", null));
	}

	static void idle(int seconds) {
		// Moves the main looper's clock on by whole seconds and runs every task due in that span.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void collagePanelSettingsAndShotsComposeOnePicture() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // BackCollaugeTask in step with the shots
		Activity a = Launcher.start();
		// The collage panel layout_rense is visible only after a one-second idle following the
		// click.
		click(a, R.id.button_collage);
		idle(1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_rense).getVisibility());
		((RadioGroup) a.findViewById(R.id.rg_rense)).check(R.id.rbtn_c4);
		((RadioGroup) a.findViewById(R.id.rg_width)).check(R.id.rbtn_none);
		((RadioGroup) a.findViewById(R.id.rg_ratio)).check(R.id.rbtn_split);
		assertEquals("c4_s_n_", get(a.findViewById(R.id.layout_collageview), "dName")); // the split row's own frame
		((RadioGroup) a.findViewById(R.id.rg_ratio)).check(R.id.rbtn_1_1);
		((RadioGroup) a.findViewById(R.id.rg_color)).check(R.id.rbtn_gray);
		((RadioGroup) a.findViewById(R.id.rg_width)).check(R.id.rbtn_bold);
		((RadioGroup) a.findViewById(R.id.rg_interval)).check(R.id.rbtn_manual);
		// The chosen radio buttons must reach the view as collage mode 3, category 6 and interval
		// 0.
		CollagueView view = a.findViewById(R.id.layout_collageview);
		assertEquals(3, view.getCOLLAGEMODE());
		assertEquals(6, view.getCATEMODE());
		assertEquals(0, view.getINTERVAL());
		// The same choices are stored as COLLBACKCOLOR 2, colPadding equal to the screen's
		// PADDING_BOLD, and COLLAGUE_INTERVAL 0.
		assertEquals(2, prefs().getInt("COLLBACKCOLOR", -1));
		assertEquals((int) get(a, "PADDING_BOLD"), prefs().getInt("colPadding", -1));
		assertEquals(0, prefs().getLong("COLLAGUE_INTERVAL", -1));
		fourShots(a);
		Intent i = started(a);
		assertViewImage(i);
		assertTrue(i.getBooleanExtra("isCollague", false));
		Bitmap collage = BitmapFactory.decodeFile(((Uri) i.getParcelableExtra("uriGrid")).getPath());
		// The 1:1 ratio makes the saved collage square. The pixel at (1,1) is the grey background,
		// red 0x88 give or take 4.
		assertEquals(collage.getWidth(), collage.getHeight());
		assertEquals(0x88, Color.red(collage.getPixel(1, 1)), 4); // the grey background

		// The temp file is replaced by a directory at the same path, so the next collage write
		// fails. The second round must then start nothing, show the save-error toast and clear
		// isIngCapture.
		File tmp = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), ".tempsme/TMP_img.jpg");
		assertTrue(tmp.delete() && tmp.mkdir()); // the collage can't be written
		fourShots(a);
		assertNull(started(a));
		assertEquals("Save error, please check your SD card and try again!", ShadowToast.getTextOfLatestToast());
		assertFalse((Boolean) get(a, "isIngCapture"));
	}

	private static void fourShots(Activity a) {
		// Each shot is a click, a two-second wait, a preview frame fed with argument 40, 100, 160
		// and then 220, and a run of whatever the frame posted.
		for (int k = 0; k < 4; k++) {
			click(a, R.id.button_capture);
			idle(2);
			Launcher.previewFrame(a, 40 + 60 * k);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void otherAppsCaptureSendAndPick() throws Exception {
		prefs().edit().putBoolean("isSetFirst", true).putBoolean("isConShot", true).commit();
		File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.jpg");
		// An ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT: the capture must write a decodable image to
		// that file, set RESULT_OK and finish.
		Activity capture = Launcher.start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out)));
		click(capture, R.id.button_capture);
		ShadowLooper.idleMainLooper();
		assertNotNull(BitmapFactory.decodeFile(out.getPath()));
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertTrue(capture.isFinishing());

		File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg");
		// A real JPEG from Launcher.jpeg is written first. ACTION_SEND must pass its path on as
		// data with isPick true.
		java.nio.file.Files.write(pic.toPath(), Launcher.jpeg());
		Activity send = Launcher.start(new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pic)));
		Intent edit = shadowOf(send).getNextStartedActivity();
		assertEquals(View_Image.class.getName(), edit.getComponent().getClassName());
		assertEquals(pic.getPath(), edit.getStringExtra("data"));
		assertTrue(edit.getBooleanExtra("isPick", false));

		// GET_CONTENT opens Album_View for picking. The pick's return is simulated below, and
		// pause then resume makes the screen answer with that Uri and finish.
		ActivityController<? extends Activity> get = Launcher.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE));
		Intent album = shadowOf(get.get()).getNextStartedActivity();
		assertEquals(Album_View.class.getName(), album.getComponent().getClassName());
		assertTrue(album.getBooleanExtra("isPick", false));
		// the picker leaves its choice in C and comes back
		C.mSaveUri = Uri.fromFile(pic);
		C.IS_CALL_PICK_APP = true;
		get.pause().resume();
		assertEquals(Activity.RESULT_OK, shadowOf(get.get()).getResultCode());
		assertEquals(pic.getPath(), shadowOf(get.get()).getResultIntent().getData().getPath());
		assertTrue(get.get().isFinishing());
	}

	@Test
	public void anEditorOfTheShotFinishesByItsOkOnScreenAndSaveOriginalKeepsTheShotBesideTheEdit() {
		// With auto-save off the shot waits in View_Image until btn_save. Save-original asks for
		// the unedited shot to be written as well.
		prefs().edit().putBoolean("isSetFirst", true).putBoolean("isAutoSave", false).putBoolean("isSaveOrig", true).commit();
		Activity a = Launcher.start();
		click(a, R.id.button_capture);
		// Robolectric does not launch started activities, so View_Image and the rotate editor are
		// built by hand from the recorded intents.
		Activity viewImage = Robolectric.buildActivity(View_Image.class, started(a)).setup().get();
		click(viewImage, R.id.btn_rotate);
		Intent rotate = shadowOf(viewImage).getNextStartedActivityForResult().intent;
		Activity editor = Robolectric.buildActivity(ActivityRotate.class, rotate).setup().get();
		click(editor, R.id.btn_rotate_cw);
		Rect ok = new Rect();
		// btn_ok must have a visible area on screen before it is clicked, not merely exist.
		assertTrue(editor.findViewById(R.id.btn_ok).getGlobalVisibleRect(ok));
		assertTrue(ok.toString(), ok.height() > 0);
		click(editor, R.id.btn_ok);
		assertTrue(editor.isFinishing());
		// The editor's result is handed back to View_Image by hand, as the system would do.
		shadowOf(viewImage).receiveResult(rotate, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		click(viewImage, R.id.btn_save);
		File[] saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), C.FOLDERNAME).listFiles();
		// Two files: the original and the rotated edit. The original is 64 wide (see the capture
		// test below), and one rotation turns a 64x48 shot to 48 wide, so the widths sum to 64 +
		// 48 whichever order listFiles gives.
		assertEquals(2, saved.length);
		assertEquals(64 + 48, BitmapFactory.decodeFile(saved[0].getPath()).getWidth() + BitmapFactory.decodeFile(saved[1].getPath()).getWidth());
	}

	@Test
	public void anotherAppsCaptureIsSavedFromTheShotToItsOutput() {
		File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
		ActivityController<? extends Activity> capture = Launcher.launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out)));
		click(capture.get(), R.id.button_capture);
		Activity viewImage = Robolectric.buildActivity(View_Image.class, started(capture.get())).setup().get();
		// Saving in another app's capture flow writes nothing to the app folder, whose list is
		// null, and returns to MainActivity.
		click(viewImage, R.id.btn_save);
		assertNull(new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), C.FOLDERNAME).list());
		assertEquals(MainActivity.class.getName(), shadowOf(viewImage).getNextStartedActivity().getComponent().getClassName());
		// Pause then resume lets the capture screen copy the 64-wide shot to out, set RESULT_OK
		// and finish.
		capture.pause().resume();
		assertEquals(64, BitmapFactory.decodeFile(out.getPath()).getWidth());
		assertEquals(Activity.RESULT_OK, shadowOf(capture.get()).getResultCode());
		assertTrue(capture.get().isFinishing());
	}

	@Test
	public void albumAndSettingsButtonsOpenTheirScreens() {
		Activity a = Launcher.start();
		click(a, R.id.button_album);
		Intent album = started(a);
		assertEquals(Album_View.class.getName(), album.getComponent().getClassName());
		assertTrue(album.getBooleanExtra("isPick", false));
		// The album is also handed a layoutWidth extra.
		assertTrue(album.hasExtra("layoutWidth"));
		click(a, R.id.img_switch_setting);
		assertEquals(ActivitySetting.class.getName(), started(a).getComponent().getClassName());
	}

	private static void back(Activity a) {
		// Both down and up are sent, since Back handling may wait for the up event. Posted work is
		// then run.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void backAsksForARatingUntilRatedCancelClosesRateNowOpensTheStore() {
		Activity a = Launcher.start();
		back(a);
		Dialog rate = ShadowDialog.getLatestDialog();
		// The first Back shows the rating dialog instead of closing the screen.
		assertTrue(rate instanceof Unlock_Rating && rate.isShowing());
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(a.isFinishing()); // only Back closes the screen
		// Cancel closes the screen.
		rate.findViewById(R.id.btn_comment_cancel).performClick();
		assertTrue(a.isFinishing());

		a = Launcher.start();
		back(a);
		rate = ShadowDialog.getLatestDialog();
		assertTrue(rate.findViewById(R.id.iv_comment_hand).getAnimation() instanceof Unlock_Rating_Animation);
		// Confirm opens the store page for this package, hides the dialog and keeps the screen
		// open. After that, Back closes at once with no new dialog, even after a restart.
		rate.findViewById(R.id.btn_comment_confirm).performClick();
		assertEquals("market://details?id=" + a.getPackageName(), started(a).getDataString());
		assertFalse(rate.isShowing());
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());
		assertSame(rate, ShadowDialog.getLatestDialog());
		a = Launcher.start(); // after a restart
		back(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void autoRotationIsTurnedOffOnlyWhereAllowedAndOnAgainWhenTheScreenCloses() {
		Context app = RuntimeEnvironment.getApplication();
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		// Without WRITE_SETTINGS the screen must leave ACCELEROMETER_ROTATION at 1 for its whole
		// life.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_SETTINGS);
		Launcher.launch(main).pause().stop().destroy();
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_SETTINGS);
		// With the permission, the start sets rotation to 0 and destroy puts it back to 1.
		ActivityController<? extends Activity> c = Launcher.launch(main);
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
		c.pause().stop().destroy();
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
	}

	@Test
	public void turningTheDeviceRotatesTheIcons() {
		Activity a = Launcher.start();
		// The listener is called directly with 90 degrees instead of turning a device. Each icon's
		// degree field must follow.
		Selfme_Application.OrientationChangeListener l = get(a, "mOrientationChangeListener");
		l.onOrientationChanged(90);
		ShadowLooper.idleMainLooper();
		for (int id : new int[] { R.id.button_capture, R.id.img_switch_flash_mode, R.id.button_album })
			assertEquals(90, (int) get(a.findViewById(id), "degree"));
	}
}
