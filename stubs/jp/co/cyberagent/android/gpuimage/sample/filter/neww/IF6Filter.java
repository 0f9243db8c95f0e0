// Stand-in for the GPUImage sample's IF6 filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter.neww;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IF6Filter extends GPUImageFilter {
	public IF6Filter(Context context) {
	}
}
