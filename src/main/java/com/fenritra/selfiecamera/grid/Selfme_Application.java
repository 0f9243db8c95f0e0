package com.fenritra.selfiecamera.grid;

import android.app.Application;
import android.view.OrientationEventListener;

import java.util.ArrayList;

public class Selfme_Application extends Application {

	/**
	 * Told the device's orientation in degrees, or -1 when it is unknown (flat).
	 */
	public interface OrientationChangeListener {
		void onOrientationChanged(int orientation);
	}

	private final ArrayList<OrientationChangeListener> listeners = new ArrayList<OrientationChangeListener>();
	private OrientationEventListener mOrientationEventListener;

	public void registerOrientationChangeListener(OrientationChangeListener l) {
		if (mOrientationEventListener == null) {
			// Made at the first listener, when the sensors are there to be read.
			mOrientationEventListener = new OrientationEventListener(this) {
				@Override
				public void onOrientationChanged(int orientation) {
					for (OrientationChangeListener l : new ArrayList<OrientationChangeListener>(listeners)) {
						l.onOrientationChanged(orientation);
					}
				}
			};
		}
		if (l != null && !listeners.contains(l)) {
			listeners.add(l);
		}
		mOrientationEventListener.enable();
	}

	public void deregisterOrientationChangeListener(OrientationChangeListener l) {
		listeners.remove(l);
		if (listeners.isEmpty() && mOrientationEventListener != null) {
			mOrientationEventListener.disable();
		}
	}
}
