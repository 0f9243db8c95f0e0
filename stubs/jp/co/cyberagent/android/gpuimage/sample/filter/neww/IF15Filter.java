// Stand-in for the GPUImage sample's IF15 filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter.neww;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IF15Filter extends GPUImageFilter {
	public IF15Filter(Context context) {
	}
}
