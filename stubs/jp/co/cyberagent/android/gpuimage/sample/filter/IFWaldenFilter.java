// Stand-in for the GPUImage sample's IFWalden filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFWaldenFilter extends GPUImageFilter {
	public IFWaldenFilter(Context context) {
	}
}
