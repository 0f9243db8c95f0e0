/*
 * Robolectric tests of ActivityMosaic. A short stroke followed by OK must turn the pixels under it
 * into one-colour blocks and leave the rest as the photo. Strokes must also stay after the screen
 * is left and resumed.
 */
package com.fenritra.selfiecamera.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.fenritra.selfiecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityMosaicTest {

	@Test
	public void aStrokeRevealsBlocksOfATwentiethOfThePhoto() {
		Bitmap photo = Editors.photo(400, 400);
		ActivityMosaic editor = Editors.start(ActivityMosaic.class, photo, 400, 400);
		((SeekBar) editor.findViewById(R.id.sb_one)).setProgress(0);
		// Touches go to the static ActivityMosaic.imgView.
		Editors.touch(ActivityMosaic.imgView, MotionEvent.ACTION_DOWN, 100, 100);
		Editors.touch(ActivityMosaic.imgView, MotionEvent.ACTION_UP, 110, 100);

		Bitmap out = Editors.ok(editor, R.id.btn_ok);
		assertEquals(400, out.getWidth());
		// under the stroke: 20 px blocks, one colour each
		assertEquals(out.getPixel(100, 100), out.getPixel(119, 119));
		// A twentieth of 400 is 20, so x 100..119 is one block and x 120 starts the next.
		assertNotEquals(out.getPixel(119, 100), out.getPixel(120, 100));
		// In the photo these two pixels differ, so their equality in out comes from the block.
		assertNotEquals(photo.getPixel(100, 100), photo.getPixel(119, 119));
		// away from it: the photo
		assertEquals(photo.getPixel(300, 300), out.getPixel(300, 300));
	}

	@Test
	public void theStrokesOutlastLeavingTheScreen() {
		ActivityController<ActivityMosaic> editor = Editors.controller(ActivityMosaic.class, Editors.photo(400, 400),
				Editors.intent(ActivityMosaic.class, 400, 400));
		Editors.touch(ActivityMosaic.imgView, MotionEvent.ACTION_DOWN, 100, 100);
		Editors.touch(ActivityMosaic.imgView, MotionEvent.ACTION_UP, 100, 100);
		editor.pause().stop().restart().resume();

		Bitmap out = Editors.ok(editor.get(), R.id.btn_ok);
		// The block is still there after the round trip through pause, stop, restart and resume.
		assertEquals(out.getPixel(100, 100), out.getPixel(119, 119));
	}
}
