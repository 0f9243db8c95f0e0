// Stand-in for the GPUImage sample's IF18 filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter.neww;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IF18Filter extends GPUImageFilter {
	public IF18Filter(Context context) {
	}
}
