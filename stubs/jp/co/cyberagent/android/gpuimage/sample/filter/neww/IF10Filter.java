// Stand-in for the GPUImage sample's IF10 filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter.neww;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IF10Filter extends GPUImageFilter {
	public IF10Filter(Context context) {
	}
}
