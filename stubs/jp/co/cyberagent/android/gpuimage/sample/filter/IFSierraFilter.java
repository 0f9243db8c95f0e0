// Stand-in for the GPUImage sample's IFSierra filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFSierraFilter extends GPUImageFilter {
	public IFSierraFilter(Context context) {
	}
}
