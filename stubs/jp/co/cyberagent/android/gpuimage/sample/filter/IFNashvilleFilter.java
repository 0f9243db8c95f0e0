// Stand-in for the GPUImage sample's IFNashville filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFNashvilleFilter extends GPUImageFilter {
	public IFNashvilleFilter(Context context) {
	}
}
