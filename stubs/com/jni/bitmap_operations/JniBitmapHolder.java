// Stand-in for the JNI bitmap-operations holder: keeps the stored bitmap and turns it a quarter
// turn in Java instead of in native memory.
package com.jni.bitmap_operations;

import android.graphics.Bitmap;

public class JniBitmapHolder {
	private Bitmap mBitmap;

	public void storeBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public void rotateBitmapCw90() {
		rotate(true);
	}

	public void rotateBitmapCcw90() {
		rotate(false);
	}

	/** Moves the pixel at (x, y) to (h - 1 - y, x) when clockwise, (y, w - 1 - x) otherwise. */
	private void rotate(boolean clockwise) {
		int w = mBitmap.getWidth(), h = mBitmap.getHeight();
		int[] src = new int[w * h], dst = new int[w * h];
		mBitmap.getPixels(src, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				dst[clockwise ? x * h + (h - 1 - y) : (w - 1 - x) * h + y] = src[y * w + x];
			}
		}
		mBitmap = Bitmap.createBitmap(dst, h, w, Bitmap.Config.ARGB_8888);
	}

	public Bitmap getBitmapAndFree() {
		Bitmap bitmap = mBitmap;
		mBitmap = null;
		return bitmap;
	}
}
