// Stand-in for the GPUImage sample's IFBrannan filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFBrannanFilter extends GPUImageFilter {
	public IFBrannanFilter(Context context) {
	}
}
