// Stand-in for the GPUImage sample's IFHefe filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFHefeFilter extends GPUImageFilter {
	public IFHefeFilter(Context context) {
	}
}
