// Stand-in for the modified GPUImage library's WeekRefHandler: a Handler on the main thread.
package jp.co.cyberagent.android.gpuimage.util;

import android.os.Handler;
import android.os.Looper;

public class WeekRefHandler extends Handler {
	public WeekRefHandler() {
		super(Looper.getMainLooper());
	}
}
