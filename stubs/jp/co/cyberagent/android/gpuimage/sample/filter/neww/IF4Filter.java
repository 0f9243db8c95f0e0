// Stand-in for the GPUImage sample's IF4 filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter.neww;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IF4Filter extends GPUImageFilter {
	public IF4Filter(Context context) {
	}
}
