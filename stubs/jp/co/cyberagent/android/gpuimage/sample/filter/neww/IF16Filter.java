// Stand-in for the GPUImage sample's IF16 filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter.neww;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IF16Filter extends GPUImageFilter {
	public IF16Filter(Context context) {
	}
}
