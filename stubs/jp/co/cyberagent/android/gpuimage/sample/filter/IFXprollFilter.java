// Stand-in for the GPUImage sample's IFXproll filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFXprollFilter extends GPUImageFilter {
	public IFXprollFilter(Context context) {
	}
}
