/*
 * Replaces the radio button's standard mark with one drawable drawn at its own size in the middle
 * of the view, and keeps that drawable's state, such as checked or pressed, in step with the
 * button's.
 */
package com.fenritra.selfiecamera.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A radio button that shows one picture in its middle instead of the round mark.
 */
public class RadioButtonCenter extends RadioButton {
	private Drawable buttonDrawable;

	public RadioButtonCenter(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With the standard mark gone, the drawable centred in onDraw is the only indicator.
		setButtonDrawable(null);
	}

	public void setCenterDrawable(int resId) {
		buttonDrawable = getResources().getDrawable(resId, null);
		// The current state is copied at once, so a button that is already checked shows the
		// checked picture without waiting for a state change.
		buttonDrawable.setState(getDrawableState());
		invalidate();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (buttonDrawable != null) {
			buttonDrawable.setState(getDrawableState());
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (buttonDrawable != null) {
			int w = buttonDrawable.getIntrinsicWidth();
			int h = buttonDrawable.getIntrinsicHeight();
			// No scaling is done: a view 100 px wide with a drawable 40 px wide gives left = 30.
			int left = (getWidth() - w) / 2;
			int top = (getHeight() - h) / 2;
			buttonDrawable.setBounds(left, top, left + w, top + h);
			buttonDrawable.draw(canvas);
		}
	}
}
