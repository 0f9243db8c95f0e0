/*
 * Robolectric test of ActivityCrop on a 400 x 300 photo shown at 400 x 300. Each ratio button must
 * mark only itself as selected and set a crop window of the largest size of its ratio. OK must
 * return that window cut from the photo.
 */
package com.fenritra.selfiecamera.grid;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageButton;

import com.edmodo.cropper.CropImageView;
import com.fenritra.selfiecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityCropTest {
	/**
	 * The order matches the rows of sizes in the test.
	 */
	private static final int[] BUTTONS = { R.id.btn_ratio_free, R.id.btn_ratio_1x1, R.id.btn_ratio_3x2, R.id.btn_ratio_4x3,
			R.id.btn_ratio_16x9, R.id.btn_ratio_4x6, R.id.btn_ratio_5x7, R.id.btn_ratio_8x10 };

	private static boolean selected(ImageButton b) {
		// the selected pictures are blue, the others grey
		return ((BitmapDrawable) b.getDrawable()).getBitmap().getPixel(1, 1) == 0xff1e88e5;
	}

	@Test
	public void eachRatioIsSetAndShownAsSelectedAndOkReturnsTheWindow() {
		Bitmap photo = Editors.photo(400, 300);
		ActivityCrop editor = Editors.start(ActivityCrop.class, photo, 400, 300);
		CropImageView view = editor.findViewById(R.id.cropImageView);
		// width, height of the largest window of each ratio in 400 x 300
		int[][] sizes = { { 400, 300 }, { 300, 300 }, { 400, 266 }, { 400, 300 }, { 400, 225 }, { 200, 300 },
				{ 214, 300 }, { 240, 300 } };
		for (int i = 0; i < BUTTONS.length; i++) {
			editor.findViewById(BUTTONS[i]).performClick();
			for (int j = 0; j < BUTTONS.length; j++)
				assertEquals("button " + j + " after " + i, i == j, selected(editor.findViewById(BUTTONS[j])));
			Bitmap window = view.getCroppedImage();
			// Where a ratio cannot fill both sides, one side is cut and truncated: 3x2 gives 400 x
			// (400 * 2 / 3 = 266), and 5x7 gives (300 * 5 / 7 = 214) x 300.
			assertEquals(sizes[i][0], window.getWidth());
			assertEquals(sizes[i][1], window.getHeight());
		}

		editor.findViewById(R.id.btn_ratio_1x1).performClick();
		Bitmap out = Editors.ok(editor, R.id.btn_ok);
		assertEquals(300, out.getWidth());
		// The 300 x 300 square is centred in the 400 width, from x = 50 to 349; as the photo's red
		// encodes x, these two corners pin that offset.
		assertEquals(photo.getPixel(50, 0), out.getPixel(0, 0));
		assertEquals(photo.getPixel(349, 299), out.getPixel(299, 299));
	}
}
