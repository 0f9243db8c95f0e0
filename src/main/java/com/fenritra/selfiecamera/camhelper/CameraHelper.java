package com.fenritra.selfiecamera.camhelper;

import android.content.Context;

/**
 * Camera helper of the camera screen; it keeps the screen's context.
 */
public class CameraHelper {
	private Context mContext;

	public CameraHelper(Context context) {
		mContext = context;
	}
}
