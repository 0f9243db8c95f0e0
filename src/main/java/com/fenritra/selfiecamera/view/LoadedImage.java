package com.fenritra.selfiecamera.view;

import android.graphics.Bitmap;

/**
 * A thumbnail shown in Cam_Filter_Image_View's grid.
 */
public class LoadedImage {
	private Bitmap mBitmap;

	public LoadedImage(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}
}
