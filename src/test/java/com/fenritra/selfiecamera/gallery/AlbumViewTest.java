/*
 * Exercises the gallery and its full-screen pager against TestMediaStore's in-memory images table.
 * It covers listing and refreshing, folder switching, selection mode, delete, share, the editor
 * hand-off, decode failure and the social buttons. setUp seeds three photos, two in the app's
 * folder and one in another, with distinct taken times so the order is predictable. AsyncTasks run
 * inline unless a test swaps the executor. Helpers address grid cells by adapter position, where
 * position 0 is a placeholder rather than a photo, and count provider rows to see what a delete
 * removed.
 */
package com.fenritra.selfiecamera.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenritra.selfiecamera.R;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.grid.FolderVO;
import com.fenritra.selfiecamera.grid.ThumbVO;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AlbumViewTest {
	/**
	 * Kept so a test can pause and resume the gallery after coming back from the pager.
	 */
	private ActivityController<Album_View> controller;
	private Album_View album;
	private GridView grid;
	/**
	 * Row URIs of the seeded photos: a and b are in the app folder, and other is in a second
	 * folder.
	 */
	private Uri a, b, other;

	@Before
	public void setUp() throws Exception {
		TestMediaStore.install();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// as the camera screen does before it opens the gallery
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		// C's flags are static and outlive a single test in the same process, so each test starts
		// outside pick mode with no refresh pending.
		C.mIsImageGetIntent = false;
		C.REFRESH_ABLUM = false;
		// Taken times 1000 < 2000 < 3000 make b newer than a, and c the newest of all.
		a = TestMediaStore.addPhoto("SelfMe Selfie", "a.jpg", 1000);
		b = TestMediaStore.addPhoto("SelfMe Selfie", "b.jpg", 2000);
		other = TestMediaStore.addPhoto("Holiday", "c.jpg", 3000);
	}

	@After
	public void tearDown() {
		C.mIsImageGetIntent = false;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	/** Opens the gallery with the extras the camera screen's album button puts. */
	static ActivityController<Album_View> open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Album_View.class);
		// This height comes back out of the editor intent in
		// shareSendsTheChosenPhotosAndFxOpensTheFirst.
		intent.putExtra("layoutHeight", 400);
		intent.putExtra("layoutWidth", 300);
		intent.putExtra("isFront", true);
		intent.putExtra("isRatioOne", false);
		intent.putExtra("isPick", true);
		ActivityController<Album_View> controller = Robolectric.buildActivity(Album_View.class, intent).setup();
		idle();
		return controller;
	}

	/** Waits for the pager's pages to finish loading (the image loader works on its own threads). */
	private static void settle(ViewPager pager) throws InterruptedException {
		// Polls up to 200 times, 25 ms apart plus a looper idle each round, until no page shows
		// its loading view. After that it returns silently and the caller's asserts decide.
		for (int t = 0; t < 200; t++) {
			boolean loading = false;
			for (int i = 0; i < pager.getChildCount(); i++)
				loading |= pager.getChildAt(i).findViewById(R.id.loading).getVisibility() == View.VISIBLE;
			if (!loading)
				return;
			Thread.sleep(25);
			idle();
		}
	}

	private static boolean showsColour(ViewPager pager, int colour) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			ImageView page = (ImageView) pager.getChildAt(i).findViewById(R.id.saved_image_view_cam);
			if (page.getDrawable() instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) page.getDrawable()).getBitmap();
				// Samples the middle of the top fifth, so a page matches only if its bitmap has
				// exactly this colour there.
				if (bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 5) == colour)
					return true;
			}
		}
		return false;
	}

	private PagerViewActivity openPagerAt(int position) throws InterruptedException {
		tap(position);
		Intent intent = shadowOf(album).getNextStartedActivity();
		assertEquals(PagerViewActivity.class.getName(), intent.getComponent().getClassName());
		PagerViewActivity pager = Robolectric.buildActivity(PagerViewActivity.class, intent).setup().get();
		idle();
		settle((ViewPager) pager.findViewById(R.id.pager));
		return pager;
	}

	private void start() {
		controller = open();
		album = controller.get();
		grid = (GridView) album.findViewById(R.id.grid);
	}

	private ArrayList<String> shown() {
		ArrayList<String> names = new ArrayList<String>();
		// Starts at 1 to skip the placeholder, so the list holds only photo file names.
		for (int i = 1; i < grid.getAdapter().getCount(); i++)
			names.add(new java.io.File(((ThumbVO) grid.getAdapter().getItem(i)).getPath()).getName());
		return names;
	}

	private View cell(int position) {
		// getChildAt takes an index among the visible children, so the adapter position is shifted
		// by the first visible position.
		return grid.getChildAt(position - grid.getFirstVisiblePosition());
	}

	private void tap(int position) {
		grid.performItemClick(cell(position), position, 0);
		idle();
	}

	private void longPress(int position) {
		// Calls the long-click listener directly with the same cell the tap helper uses; in the
		// gallery this enters selection mode.
		grid.getOnItemLongClickListener().onItemLongClick(grid, cell(position), position, 0);
		idle();
	}

	private static int count(Uri uri) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
		// A row URI yields 0 or 1, showing whether that photo's row still exists.
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void listsTheAppFolderNewestFirstAndOtherFolders() throws Exception {
		start();
		// b.jpg (taken 2000) comes before a.jpg (taken 1000); c.jpg is in another folder and is
		// not listed.
		assertEquals("[b.jpg, a.jpg]", shown().toString());
		// Position 0 is the placeholder entry with id -99, not a photo.
		assertEquals(-99, ((ThumbVO) grid.getAdapter().getItem(0)).getId());

		// d.jpg, taken at 5000, becomes the newest photo, and the grid shows it only after the
		// swipe-to-refresh listener runs.
		TestMediaStore.addPhoto("SelfMe Selfie", "d.jpg", 5000);
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(album.findViewById(R.id.swipeContainer),
				"mListener")).onRefresh();
		idle();
		assertEquals("[d.jpg, b.jpg, a.jpg]", shown().toString());

		album.findViewById(R.id.btn_folder).performClick();
		idle();
		ListView folders = (ListView) album.findViewById(R.id.lv_folder);
		assertEquals(View.VISIBLE, album.findViewById(R.id.layout_folder).getVisibility());
		// There are two folders, and each folder's path is its newest photo, so the app folder
		// (d.jpg at 5000) is item 0 and Holiday (c.jpg at 3000) is item 1.
		assertEquals(2, folders.getAdapter().getCount());
		FolderVO holiday = (FolderVO) folders.getAdapter().getItem(1);
		assertEquals("Holiday", holiday.getName());
		assertTrue(holiday.getPath().endsWith("c.jpg"));
		assertTrue(((FolderVO) folders.getAdapter().getItem(0)).getPath().endsWith("d.jpg"));
		ArrayList<Runnable> query = new ArrayList<Runnable>();
		// Collects the next AsyncTask instead of running it, so its background part can run on a
		// real second thread.
		ShadowPausedAsyncTask.overrideExecutor(query::add);
		folders.performItemClick(null, 1, 0);
		Thread worker = new Thread(query.get(0));
		worker.start();
		worker.join();
		// The worker is joined before any idle, so whatever it posts is still waiting; equal
		// counts here show its background part did not touch the adapter's list directly.
		assertEquals(grid.getCount(), grid.getAdapter().getCount()); // the worker leaves the grid's list alone
		idle();
		assertEquals("[c.jpg]", shown().toString());
	}

	@Test
	public void selectionTogglesAndSkipsThePlaceholder() {
		start();
		// Tapping the placeholder outside selection mode opens nothing.
		tap(0);
		assertNull(shadowOf(album).getNextStartedActivity());
		// The long press enters selection mode and checks position 2. tap(2) then unchecks it,
		// while tap(0) leaves the placeholder unchecked.
		longPress(2);
		assertTrue(((Album_View_Adapter) grid.getAdapter()).isSelMode());
		tap(1);
		tap(2);
		tap(0);
		assertTrue(((ThumbVO) grid.getAdapter().getItem(1)).isChecked());
		assertFalse(((ThumbVO) grid.getAdapter().getItem(2)).isChecked());
		assertFalse(((ThumbVO) grid.getAdapter().getItem(0)).isChecked());
		// Leaving selection mode clears every check, and the menu key turns selection mode back
		// on.
		album.findViewById(R.id.btn_go_check).performClick();
		assertFalse(((Album_View_Adapter) grid.getAdapter()).isSelMode());
		assertFalse(((ThumbVO) grid.getAdapter().getItem(1)).isChecked());
		album.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(((Album_View_Adapter) grid.getAdapter()).isSelMode());
	}

	@Test
	public void deleteRemovesTheChosenPhotosAfterTheConfirm() {
		start();
		longPress(1);
		album.clickDel(null);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_posi).performClick();
		// Checked right after the confirm click with no idle: the adapter's rows and the grid's
		// count must change together.
		assertEquals(grid.getCount(), grid.getAdapter().getCount()); // the rows leave with the grid's notice
		idle();
		assertEquals(0, count(b));
		assertEquals(1, count(a));
		assertEquals("[a.jpg]", shown().toString());
	}

	@Test
	public void deletingTheLastPhotoDropsItsFolder() {
		start();
		album.findViewById(R.id.btn_folder).performClick();
		idle();
		((ListView) album.findViewById(R.id.lv_folder)).performItemClick(null, 0, 0);
		idle();
		// Without d.jpg, Holiday's c.jpg (3000) is the newest photo, so folder 0 here is Holiday.
		assertEquals("[c.jpg]", shown().toString());
		longPress(1);
		album.clickDel(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_posi).performClick();
		idle();
		// folderList is static on Album_View; with Holiday's only photo gone, just the app folder
		// remains.
		assertEquals(1, Album_View.folderList.size());
		assertEquals("SelfMe Selfie", Album_View.folderList.get(0).getName());
	}

	@Test
	public void deletingTheLastPhotoInThePagerDropsItsFolder() throws Exception {
		start();
		album.findViewById(R.id.btn_folder).performClick();
		idle();
		((ListView) album.findViewById(R.id.lv_folder)).performItemClick(null, 0, 0);
		idle();
		PagerViewActivity pager = openPagerAt(1);
		pager.clickDel(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_posi).performClick();
		// Asserted without an idle, so the pager's confirm must remove the row at once.
		assertEquals(0, count(other));
		assertEquals(1, Album_View.folderList.size());
	}

	@Test
	public void shareSendsTheChosenPhotosAndFxOpensTheFirst() {
		start();
		longPress(1);
		album.clickShare(null);
		// The share goes out as a chooser, and the real send intent is its EXTRA_INTENT.
		Intent send = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(b, send.getParcelableExtra(Intent.EXTRA_STREAM));
		// After these two actions two photos are selected, so the send switches to
		// ACTION_SEND_MULTIPLE with two streams.
		longPress(1);
		tap(2);
		album.clickShare(null);
		send = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

		longPress(2);
		String path = ((ThumbVO) grid.getAdapter().getItem(2)).getPath();
		album.clickFx(null);
		Intent fx = shadowOf(album).getNextStartedActivity();
		assertEquals(View_Image.class.getName(), fx.getComponent().getClassName());
		// The editor gets the selected photo's path parsed as a Uri plus the extras the gallery
		// was opened with, and the gallery then finishes.
		assertEquals(Uri.parse(path), fx.getParcelableExtra("imageUri"));
		assertTrue(fx.getBooleanExtra("isPick", false));
		assertEquals(400, fx.getIntExtra("layoutHeight", 0));
		assertTrue(album.isFinishing());
	}

	@Test
	public void aTappedPhotoOpensThePagerThereAndItsButtonsWork() throws Exception {
		start();
		PagerViewActivity pager = openPagerAt(1);
		ViewPager viewPager = (ViewPager) pager.findViewById(R.id.pager);
		// The pager opens at the tapped position, and C.uri_C holds that photo's path as a Uri.
		assertEquals(1, viewPager.getCurrentItem());
		assertEquals(Uri.parse(((ThumbVO) grid.getAdapter().getItem(1)).getPath()), C.uri_C);
		Bitmap icon = BitmapFactory.decodeResource(pager.getResources(), R.drawable.ic_launcher);
		// Page 0 mirrors the grid's placeholder and shows the launcher icon, so the icon's own
		// pixel at the same spot is the expected colour.
		assertTrue(showsColour(viewPager, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 5))); // page 0
		viewPager.setCurrentItem(2);
		idle();
		settle(viewPager);

		pager.clickShare(null);
		Intent send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(a, send.getParcelableExtra(Intent.EXTRA_STREAM));

		pager.clickDel(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_posi).performClick();
		idle();
		assertEquals(0, count(a));
		// The pager drops from three pages (placeholder, b, a) to two.
		assertEquals(2, viewPager.getAdapter().getCount());
		// The pager flags the gallery for a reload, and the resume below is expected to clear the
		// flag.
		assertTrue(C.REFRESH_ABLUM);

		viewPager.setCurrentItem(1);
		idle();
		pager.clickFx(null);
		Intent fx = shadowOf(pager).getNextStartedActivity();
		assertEquals(View_Image.class.getName(), fx.getComponent().getClassName());
		assertEquals(b, fx.getParcelableExtra("imageUri"));
		assertTrue(pager.isFinishing());

		// Resuming the gallery consumes the refresh flag and reloads, leaving only b.jpg.
		controller.pause().resume();
		assertFalse(C.REFRESH_ABLUM);
		assertEquals("[b.jpg]", shown().toString());
	}

	@Test
	public void aPageThatCannotBeDecodedShowsAToast() throws Exception {
		start();
		// Overwrites b.jpg's bytes with text so the pager's decode of page 1 fails.
		FileOutputStream out = new FileOutputStream(((ThumbVO) grid.getAdapter().getItem(1)).getPath());
		out.write("not a photo".getBytes());
		out.close();
		PagerViewActivity pager = openPagerAt(1);
		assertEquals("Image can't be decoded", ShadowToast.getTextOfLatestToast());
		// The page that failed falls back to a blank image of this solid colour.
		assertTrue(showsColour((ViewPager) pager.findViewById(R.id.pager), 0xff424242)); // blank_new
	}

	@Test
	public void pickingForAnotherAppOpensTheTappedPhotoForTheEditor() throws Exception {
		C.mIsImageGetIntent = true;
		start();
		// Even for another app's pick request this button leaves selection mode off, so the tap
		// below opens the pager instead of toggling a check.
		album.findViewById(R.id.btn_go_check).performClick();
		assertFalse(((Album_View_Adapter) grid.getAdapter()).isSelMode());
		// Position 2 is a.jpg, which the editor intent must carry along with isPick.
		PagerViewActivity pager = openPagerAt(2);
		pager.clickFx(null);
		Intent fx = shadowOf(pager).getNextStartedActivity();
		assertEquals(a, fx.getParcelableExtra("imageUri"));
		assertTrue(fx.getBooleanExtra("isPick", false));
	}

	@Test
	public void instagramAndFacebookOpenTheAppOrTheWebPage() {
		start();
		album.findViewById(R.id.btn_instagram).performClick();
		// With activity checking off, the first click is recorded as an intent aimed at the
		// Instagram app itself.
		assertEquals("com.instagram.android", shadowOf(album).getNextStartedActivity().getPackage());
		// With checking on, only the web-page intent resolves, so the same button has to fall back
		// to it.
		shadowOf(album.getApplication()).checkActivities(true);
		shadowOf(album.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.instagram.com/example_camera_account")),
				new android.content.pm.ResolveInfo());
		album.findViewById(R.id.btn_instagram).performClick();
		assertEquals("http://www.instagram.com/example_camera_account",
				shadowOf(album).getNextStartedActivity().getDataString());
		shadowOf(album.getApplication()).checkActivities(false);
		// With checking off again, the Facebook button is expected to start an https page.
		album.findViewById(R.id.btn_facebook).performClick();
		assertEquals("https", shadowOf(album).getNextStartedActivity().getData().getScheme());
	}
}
