package com.fenritra.selfiecamera.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.edmodo.cropper.util.PaintUtil;

/**
 * Draws optional rule-of-thirds lines over the whole view or over a centered square.
 */
public class GuideOverlayView extends View {

	/**
	 * Guidelines hidden
	 */
	private static final int GUIDELINES_OFF = 0;
	/**
	 * Guidelines of the 3x3 grid shown
	 */
	private static final int GUIDELINES_ON = 1;
	private Paint mGuidelinePaint;

	/**
	 * The current guidelines setting ({@link #GUIDELINES_OFF} or {@link #GUIDELINES_ON})
	 */
	private int mGuidelines = GUIDELINES_OFF;

	private boolean isRect = false;

	public GuideOverlayView(Context context) {
		super(context);
		init(context);
	}

	public GuideOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Draws the 3x3 guidelines. When isRect is set, they are limited to a
	 * vertically centered square.
	 * 
	 * @param canvas
	 *            the canvas on which to draw the guidelines
	 */
	private void drawRuleOfThirdsGuidelines(Canvas canvas) {
		float left = 0;
		float right = getWidth();
		float top = 0;
		float bottom = getHeight();

		if (isRect) {
			// Integer division: for width 1080 and height 1920, top is 420 and bottom is 1500, a
			// 1080 square. If height is less than width, top is negative and the square extends
			// past the view.
			top = (getHeight() - getWidth()) / 2;
			bottom = top + right;
		}
		// With width 1080, the vertical lines fall at x = 360 and 720.
		float oneThirdCropWidth = (right - left) / 3;
		float oneThirdCropHeight = (bottom - top) / 3;
		// Draw vertical guidelines.
		final float x1 = left + oneThirdCropWidth;
		canvas.drawLine(x1, top, x1, bottom, mGuidelinePaint);
		final float x2 = right - oneThirdCropWidth;
		canvas.drawLine(x2, top, x2, bottom, mGuidelinePaint);
		// Draw horizontal guidelines.
		final float y1 = top + oneThirdCropHeight;
		canvas.drawLine(left, y1, right, y1, mGuidelinePaint);
		final float y2 = bottom - oneThirdCropHeight;
		canvas.drawLine(left, y2, right, y2, mGuidelinePaint);
	}

	private void init(Context context) {
		mGuidelinePaint = PaintUtil.newGuidelinePaint();
		mGuidelinePaint = new Paint();
		mGuidelinePaint.setColor(Color.parseColor("#AAf8f8f8"));
		mGuidelinePaint.setStrokeWidth(1);

		mGuidelines = GUIDELINES_OFF;
	}

	public boolean isRect() {
		return isRect;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mGuidelines == GUIDELINES_ON)
			drawRuleOfThirdsGuidelines(canvas);
	}

	/**
	 * Sets the guidelines to be either on or off.
	 * 
	 * @param guidelines
	 *            Integer that signals whether the guidelines should be on (1)
	 *            or off (0).
	 */
	public void setGuidelines(int guidelines) {
		// Only 0 and 1 are accepted; anything else throws before the state changes.
		if (guidelines < 0 || guidelines > 1)
			throw new IllegalArgumentException(
					"Guideline value must be set between 0 and 2. See documentation.");
		else {
			mGuidelines = guidelines;
			// Triggers onDraw so the lines appear or vanish at once.
			invalidate();
		}
	}

	public void setRect(boolean isRect) {
		this.isRect = isRect;
		invalidate();
	}
}
