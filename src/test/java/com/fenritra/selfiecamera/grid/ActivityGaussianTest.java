package com.fenritra.selfiecamera.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenritra.selfiecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityGaussianTest {

	@Test
	public void aDraggedBandIsReturnedOverTheBlurLayerAtThePhotosSize() {
		Bitmap photo = Editors.photo(300, 200);
		ActivityGaussian editor = Editors.start(ActivityGaussian.class, photo, 600, 400);
		editor.findViewById(R.id.rbtn_cate_rect).performClick();
		View view = ((RelativeLayout) editor.findViewById(R.id.layout_parent)).getChildAt(0);
		Editors.swipe(view, 300, 200, 400, 250);

		Bitmap out = Editors.ok(editor, R.id.btn_ok);
		assertEquals(300, out.getWidth());
		assertEquals(200, out.getHeight());
		// the stand-in's blur layer is the unblurred photo: the whole picture, with no hole
		for (int[] p : new int[][] { { 0, 0 }, { 150, 100 }, { 200, 150 }, { 299, 199 } })
			Editors.assertPixel(photo.getPixel(p[0], p[1]), out.getPixel(p[0], p[1]));
	}

	@Test
	public void theFocusFollowsTheFingerOnAPhotoShownSmaller() {
		ActivityGaussian editor = Editors.start(ActivityGaussian.class, Editors.photo(800, 400), 400, 200);
		View view = ((RelativeLayout) editor.findViewById(R.id.layout_parent)).getChildAt(0);
		// the focus starts in the middle, at 200, 100 on screen; the finger takes it 100 to the right
		Editors.touch(view, MotionEvent.ACTION_DOWN, 200, 100);
		Editors.touch(view, MotionEvent.ACTION_MOVE, 300, 100);

		Bitmap shown = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		// while the finger is down all but the focus is washed white: the photo's blue 128 shows in it
		assertEquals(128, Color.blue(shown.getPixel(360, 100)), 2);
		assertTrue(Color.blue(shown.getPixel(150, 100)) > 180);
	}
}
