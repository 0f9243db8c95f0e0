// Stand-in for the GPUImage library's colour matrix filter: holds the intensity and the 4x4 matrix.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
	protected final float mIntensity;
	protected final float[] mColorMatrix;

	public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
		mIntensity = intensity;
		mColorMatrix = colorMatrix;
	}
}
