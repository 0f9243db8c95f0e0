/*
 * Tests the sticker editor against a local HTTP server that serves a sticker catalog from
 * stubs/sticker-host, started once for the class. Each test opens the editor on a 300×300 photo
 * and picks stickers through the category list and grid. It then waits until a download lands in
 * the view's image list, moves stickers with synthetic touches, and checks pixels of the bitmap
 * returned by the OK button. Loads finish off the main thread, so await polls and idles the main
 * looper until a condition holds.
 */
package com.fenritra.selfiecamera.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.fenritra.selfiecamera.R;
import com.fenritra.selfiecamera.grid.Editors;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

import stickerhost.StickerHost;

@RunWith(RobolectricTestRunner.class)
public class ActivityStickerTest {
	private static HttpServer host;

	@BeforeClass
	public static void startHost() throws Exception {
		host = StickerHost.start(new File("stubs/sticker-host"));
	}

	@AfterClass
	public static void stopHost() {
		// stop(0) closes the server without waiting for open exchanges.
		host.stop(0);
	}

	private final Bitmap photo = Editors.photo(300, 300);
	private ActivitySticker editor;
	private ActivitySticker.PhotoSortrView view;

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls at most 200 times with 50 ms sleeps, about ten seconds in all. Each round idles
		// the main looper so callbacks posted by background loads can run. The final assert fails
		// the test if the condition never held.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Opens a category of the catalog and taps one of its stickers, then waits for it. */
	private void addSticker(int category, int sticker) throws InterruptedException {
		HorizontalListView categories = editor.findViewById(R.id.lv_sticker);
		// The catalog from the host is expected to have two categories, each with two stickers.
		assertEquals(2, categories.getAdapter().getCount());
		categories.performItemClick(null, category, 0);
		GridView grid = editor.findViewById(R.id.gv_sticker);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(2, grid.getAdapter().getCount());
		int before = view.mImages.size();
		grid.performItemClick(null, sticker, 0);
		// Waits for the image list to grow instead of sleeping a fixed time; the grid must then
		// hide itself.
		await(() -> view.mImages.size() > before);
		assertEquals(View.GONE, grid.getVisibility());
	}

	private void start() {
		editor = Editors.start(ActivitySticker.class, photo, 300, 300);
		// The sticker view is taken as the first child of layout_parent.
		view = (ActivitySticker.PhotoSortrView) ((RelativeLayout) editor.findViewById(R.id.layout_parent)).getChildAt(0);
	}

	private void fingers(int action, float... xy) {
		MotionEvent e = Editors.fingers(action, xy);
		view.dispatchTouchEvent(e);
		// The event was obtained for this one dispatch, so it is recycled straight after.
		e.recycle();
	}

	@Test
	public void aFetchedStickerIsDraggedScaledTurnedMadeTranslucentAndReturnedOnThePicture() throws Exception {
		start();
		addSticker(0, 0);
		ActivitySticker.PhotoSortrView.Img img = (ActivitySticker.PhotoSortrView.Img) view.mImages.get(0);
		float w = img.getMaxX() - img.getMinX();
		// The fetched sticker is expected to be twice as wide as it is tall.
		assertEquals(w / 2, img.getMaxY() - img.getMinY(), 1);
		// drag by (20, 10), then two fingers spread from 40 to 80 px and turn a quarter
		Editors.swipe(view, 150, 150, 170, 160);
		// The swipe moved the sticker's centre from (150, 150) to (170, 160). These fingers start
		// 40 px apart around that centre and end vertical, 80 px apart, around the same point.
		// That means double the scale and a quarter turn with no drag.
		fingers(MotionEvent.ACTION_DOWN, 150, 160);
		fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 160, 190, 160);
		fingers(MotionEvent.ACTION_MOVE, 170, 120, 170, 200);
		fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 170, 120, 170, 200);
		fingers(MotionEvent.ACTION_UP, 170, 120);
		assertEquals(2 * w, img.getMaxX() - img.getMinX(), 1);
		assertEquals(Math.PI / 2, img.getAngle(), 0.01);
		((SeekBar) editor.findViewById(R.id.sb_one)).setProgress(6);

		Bitmap out = Editors.ok(editor, R.id.btn_ok);
		assertEquals(300, out.getWidth());
		// the red sticker, now standing, at 150 of 255 over the photo around (170, 160)
		int y = Math.round(160 - 0.8f * w);
		int p = photo.getPixel(170, y);
		// Source-over blending: sticker channel × 150/255 plus photo channel × 105/255, since 150
		// + 105 = 255.
		int red = Math.round(0xe5 * 150 / 255f + (p >> 16 & 0xff) * 105 / 255f);
		int green = Math.round(0x39 * 150 / 255f + (p >> 8 & 0xff) * 105 / 255f);
		// The blue term uses a fixed 128 for the photo's blue instead of reading it from p.
		Editors.assertPixel(0xff000000 | red << 16 | green << 8 | Math.round(0x35 * 150 / 255f + 128 * 105 / 255f),
				out.getPixel(170, y));
		// beside it only the photo
		int x = Math.round(170 + 0.8f * w);
		// 0.8w to the right of the centre lies outside the turned sticker, whose half-width is now
		// w/2, so the photo pixel must come through unchanged.
		Editors.assertPixel(photo.getPixel(x, 160), out.getPixel(x, 160));
	}

	@Test
	public void aCategoryShowsItsHeaderAndDeleteRemovesTheTopSticker() throws Exception {
		start();
		HorizontalListView categories = editor.findViewById(R.id.lv_sticker);
		categories.performItemClick(null, 0, 0);
		// Opening category 0 is expected to show the category's header image from the host,
		// checked by its pink pixel at (1, 1).
		ImageView header = editor.findViewById(R.id.header_sticker);
		// the category's pink header image, from the host
		await(() -> header.getVisibility() == View.VISIBLE && header.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) header.getDrawable()).getBitmap().getPixel(1, 1) == 0xffe91e63);

		addSticker(0, 0);
		addSticker(0, 1);
		Object first = view.mImages.get(0), second = view.mImages.get(1);
		// reloading keeps stickers where they are
		float top = ((ActivitySticker.PhotoSortrView.Img) first).getMinY();
		view.loadImages();
		// Reloading the images must not move a sticker already placed; the tolerance is zero.
		assertEquals(top, ((ActivitySticker.PhotoSortrView.Img) first).getMinY(), 0);
		// the controller's hook removes the sticker it is given, the delete button the top one
		view.removeSelObj(first);
		// removeSelObj removes exactly the object passed in, so the second sticker moves to index
		// 0.
		assertEquals(second, view.mImages.get(0));
		addSticker(0, 0);
		// The list is now [second, new red one]. Delete removes the last added, leaving only the
		// pink second sticker in the output.
		editor.findViewById(R.id.btn_del).performClick();
		assertEquals(1, view.mImages.size());
		// the pink sticker is left
		assertEquals(0xfff06292, Editors.ok(editor, R.id.btn_ok).getPixel(150, 150));
	}
}
