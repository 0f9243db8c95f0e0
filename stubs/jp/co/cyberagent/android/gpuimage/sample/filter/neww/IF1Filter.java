// Stand-in for the GPUImage sample's IF1 filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter.neww;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IF1Filter extends GPUImageFilter {
	public IF1Filter(Context context) {
	}
}
