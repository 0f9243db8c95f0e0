/*
 * Robolectric test of ActivityRotate: each of four buttons, pressed once on a fresh editor, must
 * turn or flip the 40 x 30 photo that OK returns.
 */
package com.fenritra.selfiecamera.grid;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.fenritra.selfiecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.cyberagent.android.gpuimage.Rotation;

@RunWith(RobolectricTestRunner.class)
public class ActivityRotateTest {

	@Test
	public void eachButtonTurnsOrFlipsTheReturnedImage() {
		Bitmap photo = Editors.photo(40, 30);
		// button, then where out(0,0) and out(1,0) come from in the photo
		int[][] cases = { { R.id.btn_rotate_cw, 0, 29, 0, 28 }, { R.id.btn_rotate_ccw, 39, 0, 39, 1 },
				{ R.id.btn_flip_left, 39, 0, 38, 0 }, { R.id.btn_flip_top, 0, 29, 1, 29 } };
		for (int[] c : cases) {
			ActivityRotate editor = Editors.start(ActivityRotate.class, photo,
					Editors.intent(ActivityRotate.class, 400, 300).putExtra("rotation", Rotation.NORMAL));
			editor.findViewById(c[0]).performClick();
			Bitmap out = Editors.ok(editor, R.id.btn_ok);
			boolean turned = c[0] == R.id.btn_rotate_cw || c[0] == R.id.btn_rotate_ccw;
			// A turn swaps the sides, making the width 30.
			assertEquals(turned ? 30 : 40, out.getWidth());
			// For example, a clockwise turn puts the bottom-left pixel (0, 29) at out (0, 0) and
			// (0, 28), one row up, beside it; a top flip puts (0, 29) there and (1, 29) beside it.
			assertEquals(photo.getPixel(c[1], c[2]), out.getPixel(0, 0));
			assertEquals(photo.getPixel(c[3], c[4]), out.getPixel(1, 0));
		}
	}
}
