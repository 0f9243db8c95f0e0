/*
 * Gives the screen size in pixels from a context's display metrics, and filters and orders the
 * camera's supported picture sizes against its current preview size.
 */
package com.fenritra.selfiecamera;

import android.content.Context;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceTool {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * The camera's picture sizes of the same shape as its preview, largest first; all of them
	 * when none has that shape.
	 */
	public static List<Camera.Size> getFilterPictureSizeList(Camera camera) {
		Camera.Parameters params = camera.getParameters();
		Camera.Size preview = params.getPreviewSize();
		List<Camera.Size> sizes = new ArrayList<Camera.Size>();
		for (Camera.Size size : params.getSupportedPictureSizes()) {
			// Cross-multiplying compares the shapes exactly in integers, with no division; with a
			// 1280x720 preview, 1920x1080 is kept, since 1920*720 and 1080*1280 both give 1382400.
			if (size.width * preview.height == size.height * preview.width)
				sizes.add(size);
		}
		if (sizes.isEmpty())
			sizes.addAll(params.getSupportedPictureSizes());
		Collections.sort(sizes, new Comparator<Camera.Size>() {
			public int compare(Camera.Size a, Camera.Size b) {
				// Subtracting a's area from b's puts the larger area first.
				return b.width * b.height - a.width * a.height;
			}
		});
		return sizes;
	}
}
