// Stand-in for the GPUImage sample's IF2 filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter.neww;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IF2Filter extends GPUImageFilter {
	public IF2Filter(Context context) {
	}
}
