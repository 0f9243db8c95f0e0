package com.fenritra.selfiecamera.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenritra.selfiecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityBuetyTest {
	private final Bitmap photo = Editors.photo(300, 300);

	/** Swipes from the middle by (dx, dy) and returns the image OK gives back. */
	private Bitmap swipe(float dx, float dy, boolean undo) {
		ActivityBuety editor = Editors.start(ActivityBuety.class, photo, 300, 300);
		View mesh = ((RelativeLayout) editor.findViewById(R.id.layout_parent)).getChildAt(0);
		Editors.swipe(mesh, 150, 150, 150 + dx, 150 + dy);
		if (undo)
			editor.findViewById(R.id.btn_cancel_one).performClick();
		return Editors.ok(editor, R.id.btn_ok);
	}

	@Test
	public void aSwipePushesThePictureItsWayAndUndoTakesItBack() {
		Bitmap out = swipe(100, 0, false);
		// the middle now shows what was left of it
		assertTrue(Color.red(out.getPixel(150, 150)) < 149);
		assertEquals(150, Color.green(out.getPixel(150, 150)), 1);
		// the edges stay
		assertEquals(photo.getPixel(2, 2), out.getPixel(2, 2));

		out = swipe(100, 0, true);
		assertEquals(150, Color.red(out.getPixel(150, 150)), 1);
	}

	@Test
	public void theDirectionIsOneOfEightByTheSwipe() {
		// dx, dy of the swipe, then the sign of the push in x and in y
		int[][] cases = { { 100, 0, 1, 0 }, { -100, 0, -1, 0 }, { 0, 100, 0, 1 }, { 0, -100, 0, -1 }, { 100, 60, 1, 1 },
				{ 60, 100, 1, 1 }, { -60, 100, -1, 1 }, { 100, -60, 1, -1 }, { -100, -60, -1, -1 } };
		for (int[] c : cases) {
			int pixel = swipe(c[0], c[1], false).getPixel(150, 150);
			// a push to the right shows what was left of the middle: less red
			String swipe = c[0] + "," + c[1];
			assertEquals(swipe, c[2], -(int) Math.signum(Math.round((Color.red(pixel) - 150) / 1.5)));
			assertEquals(swipe, c[3], -(int) Math.signum(Math.round((Color.green(pixel) - 150) / 1.5)));
		}
	}
}
