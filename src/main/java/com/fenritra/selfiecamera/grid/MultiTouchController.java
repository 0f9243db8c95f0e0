package com.fenritra.selfiecamera.grid;

import android.view.MotionEvent;

/**
 * Moves, scales and turns the object under the finger of a MultiTouchObjectCanvas: one finger
 * drags it; two fingers drag it by their middle, scale it by their spread and turn it by the
 * turn of the line between them.
 */
public class MultiTouchController<T> {

	public interface MultiTouchObjectCanvas<T> {
		/** The object at the point, or null. */
		T getDraggableObjectAtPoint(PointInfo touchPoint);

		/** Fills in the object's present position, scale and angle. */
		void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

		/** Moves the object; false if it does not accept the new place. */
		boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

		/** The object grabbed at the touch's start, null when it is let go. */
		void selectObject(T obj, PointInfo touchPoint);

		boolean pointInObjectGrabArea(PointInfo touchPoint, T obj);
	}

	/** The fingers of one touch event, at most two. */
	public static class PointInfo {
		private int numPoints;
		private float[] xs = new float[2], ys = new float[2], pressures = new float[2];
		private boolean isDown;

		public void set(PointInfo other) {
			numPoints = other.numPoints;
			System.arraycopy(other.xs, 0, xs, 0, 2);
			System.arraycopy(other.ys, 0, ys, 0, 2);
			System.arraycopy(other.pressures, 0, pressures, 0, 2);
			isDown = other.isDown;
		}

		private void set(MotionEvent event) {
			int action = event.getActionMasked();
			isDown = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
			numPoints = 0;
			for (int i = 0; i < event.getPointerCount() && numPoints < 2; i++) {
				if (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex())
					continue;
				xs[numPoints] = event.getX(i);
				ys[numPoints] = event.getY(i);
				pressures[numPoints] = event.getPressure(i);
				numPoints++;
			}
		}

		public boolean isDown() {
			return isDown;
		}

		public float[] getXs() {
			return xs;
		}

		public float[] getYs() {
			return ys;
		}

		public float[] getPressures() {
			return pressures;
		}

		public int getNumTouchPoints() {
			return numPoints;
		}

		/** The middle of the fingers. */
		public float getX() {
			return numPoints == 2 ? (xs[0] + xs[1]) / 2 : xs[0];
		}

		public float getY() {
			return numPoints == 2 ? (ys[0] + ys[1]) / 2 : ys[0];
		}

		private float getSpread() {
			return (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]);
		}

		private float getAngle() {
			return (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]);
		}
	}

	/** An object's centre, scale (also per axis) and angle in radians, with what may change. */
	public static class PositionAndScale {
		private float xOff, yOff, scale, scaleX, scaleY, angle;
		private boolean updateScale, updateScaleXY, updateAngle;

		public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY, float scaleX,
				float scaleY, boolean updateAngle, float angle) {
			this.xOff = xOff;
			this.yOff = yOff;
			this.updateScale = updateScale;
			this.scale = scale == 0 ? 1 : scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX == 0 ? 1 : scaleX;
			this.scaleY = scaleY == 0 ? 1 : scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}

		public float getXOff() {
			return xOff;
		}

		public float getYOff() {
			return yOff;
		}

		public float getScale() {
			return scale;
		}

		public float getScaleX() {
			return scaleX;
		}

		public float getScaleY() {
			return scaleY;
		}

		public float getAngle() {
			return angle;
		}
	}

	// two fingers closer than this give no scale or angle
	private static final float MIN_SPREAD = 30;

	private MultiTouchObjectCanvas<T> objectCanvas;
	private PointInfo currPt = new PointInfo();
	private PositionAndScale startPos = new PositionAndScale();
	private PositionAndScale newPos = new PositionAndScale();
	private T selectedObject;
	private float startX, startY, startSpread, startSpreadX, startSpreadY, startAngle;
	private int startPoints;

	public MultiTouchController(MultiTouchObjectCanvas<T> objectCanvas) {
		this.objectCanvas = objectCanvas;
	}

	public boolean onTouchEvent(MotionEvent event) {
		currPt.set(event);
		if (!currPt.isDown()) {
			if (selectedObject != null) {
				selectedObject = null;
				objectCanvas.selectObject(null, currPt);
			}
			return true;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			selectedObject = objectCanvas.getDraggableObjectAtPoint(currPt);
			objectCanvas.selectObject(selectedObject, currPt);
			anchor();
		} else if (selectedObject != null) {
			if (currPt.getNumTouchPoints() != startPoints)
				anchor();
			else
				move();
		}
		return true;
	}

	/** Takes the object's present place and the fingers' present place as the gesture's start. */
	private void anchor() {
		if (selectedObject == null)
			return;
		objectCanvas.getPositionAndScale(selectedObject, startPos);
		startPoints = currPt.getNumTouchPoints();
		startX = currPt.getX();
		startY = currPt.getY();
		if (startPoints == 2) {
			startSpread = currPt.getSpread();
			startSpreadX = Math.abs(currPt.xs[1] - currPt.xs[0]);
			startSpreadY = Math.abs(currPt.ys[1] - currPt.ys[0]);
			startAngle = currPt.getAngle();
		}
	}

	private void move() {
		float scale = startPos.scale, scaleX = startPos.scaleX, scaleY = startPos.scaleY, angle = startPos.angle;
		if (startPoints == 2 && startSpread >= MIN_SPREAD && currPt.getSpread() >= MIN_SPREAD) {
			if (startPos.updateScale)
				scale = startPos.scale * currPt.getSpread() / startSpread;
			if (startPos.updateScaleXY) {
				if (startSpreadX >= MIN_SPREAD)
					scaleX = startPos.scaleX * Math.abs(currPt.xs[1] - currPt.xs[0]) / startSpreadX;
				if (startSpreadY >= MIN_SPREAD)
					scaleY = startPos.scaleY * Math.abs(currPt.ys[1] - currPt.ys[0]) / startSpreadY;
			}
			if (startPos.updateAngle)
				angle = startPos.angle + currPt.getAngle() - startAngle;
		}
		newPos.set(startPos.xOff + currPt.getX() - startX, startPos.yOff + currPt.getY() - startY, startPos.updateScale,
				scale, startPos.updateScaleXY, scaleX, scaleY, startPos.updateAngle, angle);
		objectCanvas.setPositionAndScale(selectedObject, newPos, currPt);
	}
}
