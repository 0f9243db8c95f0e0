// Stand-in for the GPUImage sample's IF9 filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter.neww;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IF9Filter extends GPUImageFilter {
	public IF9Filter(Context context) {
	}
}
