// Stand-in for the GPUImage sample's IFAmaro filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFAmaroFilter extends GPUImageFilter {
	public IFAmaroFilter(Context context) {
	}
}
