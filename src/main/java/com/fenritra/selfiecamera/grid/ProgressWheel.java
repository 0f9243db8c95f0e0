/*
 * Draws a faint full ring with a coloured arc over it, starting at twelve o'clock and sweeping
 * clockwise by the degrees last passed to setProgress.
 */
package com.fenritra.selfiecamera.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top: progress runs from 0 to 360 degrees.
 */
public class ProgressWheel extends View {
	private int progress = 0;
	private Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Six density-independent pixels, so the stroke keeps the same look on screens of any
		// density.
		float width = 6 * getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(width);
		rimPaint.setColor(0x40ffffff);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(width);
		barPaint.setColor(0xff55c0bb);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Insetting by half the stroke keeps the stroke's outer edge inside the view, so the ring
		// is not cut at the edges.
		float inset = barPaint.getStrokeWidth() / 2;
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(oval, 0, 360, false, rimPaint);
		// Angle -90 is the top, and progress is used as the sweep unchanged: 90 draws a quarter
		// ring ending at three o'clock.
		canvas.drawArc(oval, -90, progress, false, barPaint);
	}
}
