/*
 * Robolectric tests of ActivityBlur, started through Editors. A touch on its drawing view followed
 * by OK must give back a bitmap at the layout size, with the photo showing at the touched point.
 * The erased spot in its private bitmap must survive the screen being left and resumed.
 */
package com.fenritra.selfiecamera.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenritra.selfiecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActivityBlurTest {

	@Test
	public void aTouchShowsTheBlurLayerThereAndOkReturnsTheLayoutSize() {
		Bitmap photo = Editors.photo(200, 200);
		ActivityBlur editor = Editors.start(ActivityBlur.class, photo, 400, 400);
		// The first child of layout_parent is the view that takes the touches.
		View view = ((RelativeLayout) editor.findViewById(R.id.layout_parent)).getChildAt(0);
		Editors.touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		Editors.touch(view, MotionEvent.ACTION_UP, 100, 100);

		Bitmap out = Editors.ok(editor, R.id.btn_ok);
		assertEquals(400, out.getWidth());
		assertEquals(400, out.getHeight());
		// the stand-in's blur layer is the unblurred photo, filling the hole cleared in the sharp one
		Editors.assertPixel(photo.getPixel(50, 50), out.getPixel(100, 100));
		Editors.assertPixel(photo.getPixel(150, 150), out.getPixel(300, 300));
	}

	@Test
	public void theErasingOutlastsLeavingTheScreen() {
		ActivityController<ActivityBlur> editor = Editors.controller(ActivityBlur.class, Editors.photo(200, 200),
				Editors.intent(ActivityBlur.class, 400, 400));
		View view = ((RelativeLayout) editor.get().findViewById(R.id.layout_parent)).getChildAt(0);
		Editors.touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		Editors.touch(view, MotionEvent.ACTION_UP, 100, 100);
		// Pauses, stops, restarts and resumes the editor, as leaving the screen and coming back
		// does.
		editor.pause().stop().restart().resume();

		// the stand-in's blur layer looks like the sharp copy, so the hole is read from the sharp copy
		Bitmap sharp = ReflectionHelpers.getField(editor.get(), "bitmap");
		// Alpha under 128 at the touched point shows that the spot was cleared and stayed cleared.
		assertTrue(Color.alpha(sharp.getPixel(100, 100)) < 128);
	}
}
