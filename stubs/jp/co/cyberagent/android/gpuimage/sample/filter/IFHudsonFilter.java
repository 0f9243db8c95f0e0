// Stand-in for the GPUImage sample's IFHudson filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFHudsonFilter extends GPUImageFilter {
	public IFHudsonFilter(Context context) {
	}
}
