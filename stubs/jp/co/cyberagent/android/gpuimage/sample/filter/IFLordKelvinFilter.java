// Stand-in for the GPUImage sample's IFLordKelvin filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFLordKelvinFilter extends GPUImageFilter {
	public IFLordKelvinFilter(Context context) {
	}
}
