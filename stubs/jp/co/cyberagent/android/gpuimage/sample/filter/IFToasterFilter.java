// Stand-in for the GPUImage sample's IFToaster filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFToasterFilter extends GPUImageFilter {
	public IFToasterFilter(Context context) {
	}
}
