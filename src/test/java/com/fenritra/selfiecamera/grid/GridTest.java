/*
 * Checks three grid-package helpers under Robolectric. The first is the favourites list kept as
 * JSON in shared preferences, written directly and read back through fresh SharedPreference
 * instances. The second is lookup of drawable ids by name. The third is the multi-touch
 * controller, driven by synthetic finger events against a canvas that holds one object as a float
 * array.
 */
package com.fenritra.selfiecamera.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridTest {

	@Test
	public void favouritesAreKeptAndRemovedAcrossInstances() {
		Context context = RuntimeEnvironment.getApplication();
		// Seeds the preference directly with two entries, so the read and remove paths are tested
		// without any add call. commit() finishes the write before the next line reads it.
		context.getSharedPreferences(SharedPreference.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(SharedPreference.FAVORITES,
						"[{\"drawable\":7,\"name\":\"Wanna\",\"filter\":201},{\"drawable\":8,\"name\":\"Shine\",\"filter\":203}]")
				.commit();

		// A new SharedPreference is used for every call, so the test expects the list to come from
		// the stored preference and not from state held in one object.
		Product shine = new SharedPreference().getFavorites(context).get(1);
		assertEquals("Shine", shine.getName());
		new SharedPreference().removeFavorite(context, shine);

		// Removing the second entry must leave only the first, with drawable 7, name "Wanna" and
		// filter 201 all kept.
		assertEquals(1, new SharedPreference().getFavorites(context).size());
		Product left = new SharedPreference().getFavorites(context).get(0);
		assertEquals(201, left.getFilter());
		assertEquals(7, left.getdrawable());
		assertEquals("Wanna", left.getName());
	}

	@Test
	public void drawablesAreFoundByName() {
		assertEquals(com.fenritra.selfiecamera.R.drawable.smile_original, Util.getResDrawableId("smile_original"));
		// A name with no matching drawable is expected to give 0 rather than throw.
		assertEquals(0, Util.getResDrawableId("thumb_edit_99"));
	}

	/** One object at (100, 100), scale 1, angle 0, that takes every move. */
	static class Canvas implements MultiTouchController.MultiTouchObjectCanvas<float[]> {
		/**
		 * Holds x, y, scale and angle at indexes 0 to 3; getPositionAndScale reads these indexes
		 * and setPositionAndScale writes them.
		 */
		float[] obj = { 100, 100, 1, 0 };
		Object selected;

		public float[] getDraggableObjectAtPoint(MultiTouchController.PointInfo pt) {
			// The hit area is a square reaching 80 px each way from the centre, so a touch at (90,
			// 100) grabs the object and one at (400, 400) does not.
			return Math.abs(pt.getX() - obj[0]) < 80 && Math.abs(pt.getY() - obj[1]) < 80 ? obj : null;
		}

		public void getPositionAndScale(float[] o, MultiTouchController.PositionAndScale out) {
			// Reports one uniform scale with scale and angle updates on and separate x/y scaling
			// off, so a pinch may change only o[2] and o[3].
			out.set(o[0], o[1], true, o[2], false, o[2], o[2], true, o[3]);
		}

		public boolean setPositionAndScale(float[] o, MultiTouchController.PositionAndScale ps,
				MultiTouchController.PointInfo pt) {
			o[0] = ps.getXOff();
			o[1] = ps.getYOff();
			o[2] = ps.getScale();
			o[3] = ps.getAngle();
			return true;
		}

		public void selectObject(float[] o, MultiTouchController.PointInfo pt) {
			selected = o;
		}

		public boolean pointInObjectGrabArea(MultiTouchController.PointInfo pt, float[] o) {
			return false;
		}
	}

	@Test
	public void dragMovesAndPinchScalesAndTurnsTheObjectUnderTheFinger() {
		Canvas canvas = new Canvas();
		MultiTouchController<float[]> controller = new MultiTouchController<float[]>(canvas);

		// The first finger lands 10 px left of the centre; the object under it is expected to be
		// handed to selectObject.
		controller.onTouchEvent(Editors.fingers(MotionEvent.ACTION_DOWN, 90, 100));
		assertSame(canvas.obj, canvas.selected);
		// Moving from (90, 100) to (100, 120) drags by (10, 20), so the object goes from (100,
		// 100) to (110, 120).
		controller.onTouchEvent(Editors.fingers(MotionEvent.ACTION_MOVE, 100, 120));
		assertEquals(110, canvas.obj[0], 0.01);
		assertEquals(120, canvas.obj[1], 0.01);

		// fingers 100 px apart, around (110, 120), spread to 200 px
		controller.onTouchEvent(Editors.fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				60, 120, 160, 120));
		// The two fingers keep their midpoint at x 110 while their gap grows from 100 to 200 px,
		// so the scale doubles and x stays at 110.
		controller.onTouchEvent(Editors.fingers(MotionEvent.ACTION_MOVE, 10, 120, 210, 120));
		assertEquals(2, canvas.obj[2], 0.01);
		assertEquals(110, canvas.obj[0], 0.01);
		// then turned a quarter round about their middle
		controller.onTouchEvent(Editors.fingers(MotionEvent.ACTION_MOVE, 110, 20, 110, 220));
		// The fingers now stand vertically 200 px apart around the same middle (110, 120). The
		// angle goes from 0 to π/2 and the unchanged distance keeps the scale at 2.
		assertEquals(Math.PI / 2, canvas.obj[3], 0.01);
		assertEquals(2, canvas.obj[2], 0.01);

		controller.onTouchEvent(Editors.fingers(MotionEvent.ACTION_UP, 110, 20));
		// Lifting the last finger is expected to call selectObject with null.
		assertEquals(null, canvas.selected);
		// a touch beside the object grabs nothing
		controller.onTouchEvent(Editors.fingers(MotionEvent.ACTION_DOWN, 400, 400));
		// The object at (110, 120) is far outside the 80 px area around (400, 400), so nothing is
		// grabbed and this move must not shift it.
		controller.onTouchEvent(Editors.fingers(MotionEvent.ACTION_MOVE, 500, 500));
		assertTrue(canvas.obj[0] < 200);
	}
}
