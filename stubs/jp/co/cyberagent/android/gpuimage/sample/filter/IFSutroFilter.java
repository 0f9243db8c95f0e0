// Stand-in for the GPUImage sample's IFSutro filter (no GL here).
package jp.co.cyberagent.android.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFSutroFilter extends GPUImageFilter {
	public IFSutroFilter(Context context) {
	}
}
