// Stand-in for the GPUImage sample's IF1977 filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IF1977Filter extends GPUImageFilter {
	public IF1977Filter(Context context) {
	}
}
