// Stand-in for a modified form of the edmodo cropper's CropImageView: shows the bitmap (mirrored
// when hori && !isPick) fitted in the view, with a crop window of the fixed aspect ratio set (free:
// the whole image) that a finger drags about; getCroppedImage() gives the pixels inside the window.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.edmodo.cropper.util.PaintUtil;

public class CropImageView extends View {
	private static final int GUIDELINES_ON = 2;

	private final Paint mGuidelinePaint = PaintUtil.newGuidelinePaint();
	private final Paint mBorderPaint = new Paint();
	private final Paint mShadePaint = new Paint();
	private Bitmap mBitmap;
	/** The crop window in bitmap pixels. */
	private final Rect mWindow = new Rect();
	private int mGuidelines = 1;
	private boolean mFixedAspectRatio;
	private int mAspectRatioX = 1, mAspectRatioY = 1;
	private float mLastX, mLastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBorderPaint.setColor(Color.WHITE);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(3);
		mShadePaint.setColor(0xb0000000);
	}

	public void setImageBitmap(Bitmap bitmap, boolean hori, boolean isPick) {
		if (hori && !isPick) {
			Matrix matrix = new Matrix();
			matrix.preScale(-1, 1);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		}
		mBitmap = bitmap;
		resetWindow();
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setGuidelines(int guidelines) {
		mGuidelines = guidelines;
		invalidate();
	}

	public void setFixedAspectRatio(boolean fixed) {
		mFixedAspectRatio = fixed;
		resetWindow();
	}

	public void setAspectRatio(int x, int y) {
		mAspectRatioX = x;
		mAspectRatioY = y;
		resetWindow();
	}

	public Bitmap getCroppedImage() {
		return Bitmap.createBitmap(mBitmap, mWindow.left, mWindow.top, mWindow.width(), mWindow.height());
	}

	/** The largest centred window of the ratio, or the whole image when the ratio is free. */
	private void resetWindow() {
		if (mBitmap == null) {
			return;
		}
		int w = mBitmap.getWidth(), h = mBitmap.getHeight();
		if (mFixedAspectRatio) {
			if ((long) w * mAspectRatioY > (long) h * mAspectRatioX) {
				w = Math.max(1, h * mAspectRatioX / mAspectRatioY);
			} else {
				h = Math.max(1, w * mAspectRatioY / mAspectRatioX);
			}
		}
		mWindow.set(0, 0, w, h);
		mWindow.offset((mBitmap.getWidth() - w) / 2, (mBitmap.getHeight() - h) / 2);
		invalidate();
	}

	/** Bitmap pixels per view pixel, the image being fitted in the view. */
	private float scale() {
		return Math.max((float) mBitmap.getWidth() / Math.max(1, getWidth()), (float) mBitmap.getHeight() / Math.max(1, getHeight()));
	}

	/**
	 * A drag only moves the crop window, keeping its size, and stops it at the image's edges; the
	 * edmodo cropper also lets the window be resized by dragging its corners and edges.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mBitmap == null) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int dx = Math.round((event.getX() - mLastX) * scale()), dy = Math.round((event.getY() - mLastY) * scale());
			dx = Math.max(-mWindow.left, Math.min(dx, mBitmap.getWidth() - mWindow.right));
			dy = Math.max(-mWindow.top, Math.min(dy, mBitmap.getHeight() - mWindow.bottom));
			mWindow.offset(dx, dy);
			invalidate();
		}
		mLastX = event.getX();
		mLastY = event.getY();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null) {
			return;
		}
		float s = scale();
		float left = (getWidth() - mBitmap.getWidth() / s) / 2, top = (getHeight() - mBitmap.getHeight() / s) / 2;
		RectF image = new RectF(left, top, left + mBitmap.getWidth() / s, top + mBitmap.getHeight() / s);
		RectF window = new RectF(left + mWindow.left / s, top + mWindow.top / s, left + mWindow.right / s, top + mWindow.bottom / s);
		canvas.drawBitmap(mBitmap, null, image, null);
		canvas.drawRect(image.left, image.top, image.right, window.top, mShadePaint);
		canvas.drawRect(image.left, window.bottom, image.right, image.bottom, mShadePaint);
		canvas.drawRect(image.left, window.top, window.left, window.bottom, mShadePaint);
		canvas.drawRect(window.right, window.top, image.right, window.bottom, mShadePaint);
		canvas.drawRect(window, mBorderPaint);
		// Guidelines are drawn only for GUIDELINES_ON. The default mGuidelines of 1 never draws
		// them here, while the edmodo cropper treats 1 as showing them while the window is
		// touched.
		if (mGuidelines == GUIDELINES_ON) {
			for (int i = 1; i < 3; i++) {
				float x = window.left + window.width() * i / 3, y = window.top + window.height() * i / 3;
				canvas.drawLine(x, window.top, x, window.bottom, mGuidelinePaint);
				canvas.drawLine(window.left, y, window.right, y, mGuidelinePaint);
			}
		}
	}
}
