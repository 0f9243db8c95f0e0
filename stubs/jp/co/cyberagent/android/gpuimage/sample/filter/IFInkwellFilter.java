// Stand-in for the GPUImage sample's IFInkwell filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFInkwellFilter extends GPUImageFilter {
	public IFInkwellFilter(Context context) {
	}
}
