// Stand-in for the GPUImage library's GaussianBlur filter: holds its blurSize.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
	protected float mBlurSize;

	public GPUImageGaussianBlurFilter() {
		this(1f);
	}

	public GPUImageGaussianBlurFilter(float blurSize) {
		mBlurSize = blurSize;
	}
}
