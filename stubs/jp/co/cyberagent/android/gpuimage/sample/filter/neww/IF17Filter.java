// Stand-in for the GPUImage sample's IF17 filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter.neww;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IF17Filter extends GPUImageFilter {
	public IF17Filter(Context context) {
	}
}
