package com.fenritra.selfiecamera.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button that turns its picture against the device's rotation, so the icon stays
 * upright.
 */
public class RotateImageView extends ImageView {
	private int degree = 0;

	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDegree(int degree) {
		degree = degree >= 0 ? degree % 360 : degree % 360 + 360;
		if (degree == this.degree)
			return;
		this.degree = degree;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int saveCount = canvas.save();
		canvas.rotate(-degree, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
