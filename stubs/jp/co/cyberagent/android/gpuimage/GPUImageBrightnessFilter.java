// Stand-in for the GPUImage library's Brightness filter: holds its brightness.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
	protected float mBrightness;

	public GPUImageBrightnessFilter(float brightness) {
		mBrightness = brightness;
	}

	public void setBrightness(float brightness) {
		mBrightness = brightness;
	}
}
