// Stand-in for the GPUImage library's filter group: holds its filters in order.
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
	protected final List<GPUImageFilter> mFilters = new ArrayList<GPUImageFilter>();

	public GPUImageFilterGroup() {
	}

	public GPUImageFilterGroup(List<GPUImageFilter> filters) {
		mFilters.addAll(filters);
	}

	public void addFilter(GPUImageFilter filter) {
		mFilters.add(filter);
	}
}
