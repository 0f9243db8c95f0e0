// Stand-in for the GPUImage sample's IF3 filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter.neww;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IF3Filter extends GPUImageFilter {
	public IF3Filter(Context context) {
	}
}
