/*
 * Tests the activity that shows only CamFilter photos. It lists them from a test MediaStore, opens
 * a tapped one in the pager, deletes checked ones through the multi-choice action mode, and opens
 * the full gallery from the menu. setUp installs TestMediaStore, runs AsyncTasks inline and
 * initialises the global ImageLoader before building the activity. It adds three photos, two in
 * CamFilter and one in another folder.
 */
package com.fenritra.selfiecamera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ActionMode;
import android.widget.GridView;

import com.fenritra.selfiecamera.R;
import com.fenritra.selfiecamera.gallery.PagerViewActivity;
import com.fenritra.selfiecamera.gallery.TestMediaStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CamFilterImageViewTest {
	private Cam_Filter_Image_View activity;
	private GridView grid;

	@Before
	public void setUp() throws Exception {
		TestMediaStore.install();
		// Runs each AsyncTask on the calling thread, so loads finish within the activity setup and
		// idle calls.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		TestMediaStore.addPhoto("CamFilter", "old.jpg", 1000);
		TestMediaStore.addPhoto("SelfMe Selfie", "mine.jpg", 1500);
		TestMediaStore.addPhoto("CamFilter", "new.jpg", 2000);
		activity = Robolectric.buildActivity(Cam_Filter_Image_View.class).setup().get();
		idle();
		grid = (GridView) activity.findViewById(R.id.gridview);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void showsTheCamFilterThumbnailsAndOpensATappedOne() {
		// Only the two CamFilter photos are listed, each with a thumbnail 200 px wide.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(200, ((LoadedImage) grid.getAdapter().getItem(0)).getBitmap().getWidth());
		// Tapping position 1 must start PagerViewActivity. Built from that intent, it is expected
		// to stay open on page 2.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PagerViewActivity.class.getName(), intent.getComponent().getClassName());
		PagerViewActivity pager = Robolectric.buildActivity(PagerViewActivity.class, intent).setup().get();
		idle();
		assertFalse(pager.isFinishing());
		assertEquals(2, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void deletesTheChosenInMultiSelect() throws Exception {
		// a newest row whose file is no photo gets no thumbnail
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CamFilter");
		// broken.jpg is added as the newest row but holds text, so it is expected to get no
		// thumbnail and stay out of the grid.
		File newest = new File(dir, "new.jpg"), broken = new File(dir, "broken.jpg");
		TestMediaStore.addPhoto("CamFilter", "broken.jpg", 3000);
		FileOutputStream out = new FileOutputStream(broken);
		out.write("not a photo".getBytes());
		out.close();
		activity = Robolectric.buildActivity(Cam_Filter_Image_View.class).setup().get();
		idle();
		grid = (GridView) activity.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());

		// Item 0 is the newest photo that has a thumbnail, new.jpg, not the broken file.
		grid.setItemChecked(0, true);
		// The action mode and its callback are private fields of the list view, read by reflection
		// to drive delete as if the menu item were tapped.
		ActionMode mode = ReflectionHelpers.getField(grid, "mChoiceActionMode");
		ActionMode.Callback callback = ReflectionHelpers.getField(grid, "mMultiChoiceModeCallback");
		callback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.menu_delete));
		idle();
		// Only the checked file is deleted from disk, and the reloaded grid shows one photo.
		assertFalse(newest.exists());
		assertTrue(broken.exists());
		assertEquals(1, ((GridView) activity.findViewById(R.id.gridview)).getAdapter().getCount());

		// a second delete, after the reload
		grid = (GridView) activity.findViewById(R.id.gridview);
		// Item 0 is now old.jpg. No idle follows the click, so the file is expected to be gone as
		// soon as the callback returns.
		grid.setItemChecked(0, true);
		mode = ReflectionHelpers.getField(grid, "mChoiceActionMode");
		callback = ReflectionHelpers.getField(grid, "mMultiChoiceModeCallback");
		callback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.menu_delete));
		assertFalse(new File(dir, "old.jpg").exists());
	}

	@Test
	public void theGalleryItemStartsTheWholeGallery() {
		shadowOf(activity).clickMenuItem(R.id.gallery);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The full gallery is expected to list all three photos, including the one outside
		// CamFilter.
		assertEquals(Gallery_Image_View.class.getName(), intent.getComponent().getClassName());
		Gallery_Image_View gallery = Robolectric.buildActivity(Gallery_Image_View.class, intent).setup().get();
		assertEquals(3, ((GridView) gallery.findViewById(R.id.gridview)).getAdapter().getCount());
	}
}
