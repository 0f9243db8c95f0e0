package com.fenritra.selfiecamera.grid;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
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
}
