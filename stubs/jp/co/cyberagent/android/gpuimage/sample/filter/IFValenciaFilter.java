// Stand-in for the GPUImage sample's IFValencia filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFValenciaFilter extends GPUImageFilter {
	public IFValenciaFilter(Context context) {
	}
}
