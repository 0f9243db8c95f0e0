/*
 * Measures the angle of the line from the first pointer to the second and, on each move, hands the
 * listener the change since the last accepted angle. A gesture starts when the second finger lands
 * and ends when any finger lifts. The listener's return value decides whether the reference angle
 * moves on.
 */
package com.fenritra.selfiecamera.grid;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports two-finger turns: how many degrees the line between the first two fingers turned back
 * since the last report.
 */
public class RotateGestureDetector {

	public interface OnRotateGestureListener {
		boolean onRotate(RotateGestureDetector detector);
	}

	public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
		public boolean onRotate(RotateGestureDetector detector) {
			return false;
		}
	}

	private final OnRotateGestureListener mListener;
	private boolean mInProgress;
	private float mPrevAngle;
	private float mDelta;

	public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only the step from one finger to two starts a gesture; a third finger landing does
			// not reset the reference.
			if (event.getPointerCount() == 2) {
				mPrevAngle = angle(event);
				mInProgress = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mInProgress)
				break;
			float angle = angle(event);
			// Screen y grows downward, so a positive delta is a counter-clockwise turn as seen.
			// For example, going from 170 to -170 gives 340, which the seam check turns into -20.
			mDelta = mPrevAngle - angle;
			// across the -180/180 seam take the short way round
			if (mDelta > 180)
				mDelta -= 360;
			else if (mDelta < -180)
				mDelta += 360;
			// Returning false keeps the old reference, so later deltas keep growing from the last
			// accepted angle.
			if (mListener.onRotate(this))
				mPrevAngle = angle;
			break;
		// Lifting any finger ends the gesture, even when two remain; it restarts only when the
		// count goes from one finger to two again.
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mInProgress = false;
			break;
		}
		return true;
	}

	private static float angle(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}

	public float getRotationDegreesDelta() {
		return mDelta;
	}
}
