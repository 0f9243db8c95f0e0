// Stand-in for the edmodo cropper's PaintUtil: the paint of its guidelines.
package com.edmodo.cropper.util;

import android.graphics.Paint;

public class PaintUtil {
	public static Paint newGuidelinePaint() {
		Paint paint = new Paint();
		paint.setColor(0xaaffffff);
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.STROKE);
		return paint;
	}
}
