// Stand-in for the GPUImage library's Saturation filter: holds its saturation.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {
	protected float mSaturation;

	public GPUImageSaturationFilter(float saturation) {
		mSaturation = saturation;
	}
}
