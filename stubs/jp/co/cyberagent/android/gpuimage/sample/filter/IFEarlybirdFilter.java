// Stand-in for the GPUImage sample's IFEarlybird filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFEarlybirdFilter extends GPUImageFilter {
	public IFEarlybirdFilter(Context context) {
	}
}
