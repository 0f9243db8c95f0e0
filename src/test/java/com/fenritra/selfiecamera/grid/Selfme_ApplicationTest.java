/*
 * Checks that the application turns accelerometer events into orientation callbacks for each
 * registered listener, and stops calling a listener once it is deregistered. The accelerometer is
 * added to the shadow sensor manager before registration, so the application has a sensor to
 * listen on.
 */
package com.fenritra.selfiecamera.grid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Selfme_ApplicationTest {

	@Test
	public void tellsListenersOfTurnsUntilDeregistered() {
		Selfme_Application app = (Selfme_Application) RuntimeEnvironment.getApplication();
		ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		ArrayList<Integer> seen = new ArrayList<Integer>();
		// A method reference that records every orientation passed to the listener.
		Selfme_Application.OrientationChangeListener l = seen::add;
		app.registerOrientationChangeListener(l);

		// Gravity entirely along +x, with the device on its side, is expected to give 270 degrees.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {9.8f, 0f, 0f}).build());
		assertEquals(1, seen.size());
		assertEquals(270, (int) seen.get(0));

		app.deregisterOrientationChangeListener(l);
		// A different reading after deregistration must add nothing, so the list stays at one
		// entry.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 9.8f, 0f}).build());
		assertEquals(1, seen.size());
	}
}
