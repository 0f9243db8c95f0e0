/*
 * Robolectric tests of ActivityWhitenning: OK must return the shown image at the layout size, and
 * mirrored when the intent marks it hori and not picked.
 */
package com.fenritra.selfiecamera.grid;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.fenritra.selfiecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityWhitenningTest {

	@Test
	public void okReturnsTheCapturedImageAtTheLayoutSize() {
		Bitmap photo = Editors.photo(100, 80);
		// The 100 x 80 photo is doubled to 200 x 160, so out (100, 80) corresponds to photo (50,
		// 40).
		ActivityWhitenning editor = Editors.start(ActivityWhitenning.class, photo, 200, 160);
		Bitmap out = Editors.ok(editor, R.id.btn_ok);
		assertEquals(200, out.getWidth());
		assertEquals(160, out.getHeight());
		// the stand-in's view captures its image unfiltered
		Editors.assertPixel(photo.getPixel(50, 40), out.getPixel(100, 80));
	}

	@Test
	public void aShotMarkedHoriThatWasNotPickedComesMirrored() {
		Bitmap photo = Editors.photo(100, 80);
		ActivityWhitenning editor = Editors.start(ActivityWhitenning.class, photo,
				Editors.intent(ActivityWhitenning.class, 100, 80).putExtra("hori", true).putExtra("isPick", false));
		Bitmap out = Editors.ok(editor, R.id.btn_ok);
		// Mirroring across the 100 px width maps x to 99 - x: out (0, 10) is photo (99, 10), and
		// the other way round.
		Editors.assertPixel(photo.getPixel(99, 10), out.getPixel(0, 10));
		Editors.assertPixel(photo.getPixel(0, 10), out.getPixel(99, 10));
	}
}
