// Stand-in for the GPUImage library's Contrast filter: holds its contrast.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
	protected float mContrast;

	public GPUImageContrastFilter() {
		this(1f);
	}

	public GPUImageContrastFilter(float contrast) {
		mContrast = contrast;
	}
}
