// Stand-in for the GPUImage sample's IFLomo filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFLomoFilter extends GPUImageFilter {
	public IFLomoFilter(Context context) {
	}
}
