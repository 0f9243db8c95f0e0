// Stand-in for the GPUImage sample's IFRise filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFRiseFilter extends GPUImageFilter {
	public IFRiseFilter(Context context) {
	}
}
