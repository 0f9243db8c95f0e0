/*
 * Tracks the average position of the touching fingers. onTouchEvent resets the reference point
 * when a finger lands or lifts, and on each move it stores the change since that point, which the
 * listener reads with getFocusDelta. The reference moves only when the listener returns true, so
 * after a false the next delta still counts from the last accepted point.
 */
package com.fenritra.selfiecamera.grid;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports drags: the move of the fingers' centre since the last report.
 */
public class MoveGestureDetector {

	public interface OnMoveGestureListener {
		boolean onMove(MoveGestureDetector detector);
	}

	public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
		public boolean onMove(MoveGestureDetector detector) {
			return false;
		}
	}

	private final OnMoveGestureListener mListener;
	private PointF mPrevFocus;
	private PointF mFocusDelta = new PointF();

	public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// the centre jumps when a finger comes or goes: start again from the new one
			mPrevFocus = focus(event, event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPrevFocus == null)
				break;
			PointF focus = focus(event, -1);
			mFocusDelta.set(focus.x - mPrevFocus.x, focus.y - mPrevFocus.y);
			if (mListener.onMove(this))
				mPrevFocus = focus;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPrevFocus = null;
			break;
		}
		return true;
	}

	private static PointF focus(MotionEvent event, int skip) {
		float x = 0, y = 0;
		int n = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i == skip)
				continue;
			x += event.getX(i);
			y += event.getY(i);
			n++;
		}
		return new PointF(x / n, y / n);
	}

	public PointF getFocusDelta() {
		return mFocusDelta;
	}
}
