/*
 * Keeps one Matrix as the photo's transform. fit() resets it to a centred fit with scale 1
 * whenever the drawable or the view size changes. The pinch listener adds scaling to it, and
 * one-finger moves add translation. After each change, apply() shifts it back so the photo stays
 * centred or covers the view. The scale field tracks the zoom relative to that fit, and it decides
 * both panning and canScrollHorizontally.
 */
package com.fenritra.selfiecamera.gallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A photo of the pager: it fits the view, two fingers zoom it (1 to 4 times) and one finger moves
 * the zoomed photo. Unzoomed, it leaves side swipes to the pager.
 */
public class TouchImageView extends ImageView {
	private static final float MAX_SCALE = 4f;

	private Matrix matrix = new Matrix();
	private float scale = 1f;
	private float lastX, lastY;
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the new scale to 1..MAX_SCALE, then turns it back into a step; at scale
				// 3.5 a pinch factor of 1.5 would give 5.25, so it is clamped to 4, the step is
				// 4/3.5, about 1.143, and scale ends exactly at 4.
				float factor = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
				scale *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				apply();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** Shows the whole photo centred, unzoomed. */
	private void fit() {
		Drawable d = getDrawable();
		// ImageView's constructor can call setImageDrawable before this class's field initialisers
		// run, so matrix may still be null; a zero width means the view is not laid out yet.
		if (matrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0)
			return;
		matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		scale = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		return scale > 1f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Panning needs a zoom and no pinch in progress; lastX and lastY still update, so the
			// next pan starts without a jump.
			if (scale > 1f && !scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				apply();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		}
		return true;
	}

	/** Keeps the zoomed photo covering the view, then shows it. */
	private void apply() {
		Drawable d = getDrawable();
		if (d == null)
			return;
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		// A photo narrower than the view is centred; a wider one is pushed back to close any gap
		// at its left or right edge.
		float dx = r.width() <= getWidth() ? getWidth() / 2f - r.centerX()
				: r.left > 0 ? -r.left : r.right < getWidth() ? getWidth() - r.right : 0;
		float dy = r.height() <= getHeight() ? getHeight() / 2f - r.centerY()
				: r.top > 0 ? -r.top : r.bottom < getHeight() ? getHeight() - r.bottom : 0;
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}
}
