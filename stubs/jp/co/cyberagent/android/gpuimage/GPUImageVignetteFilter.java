// Stand-in for the GPUImage library's vignette filter: holds its settings.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

/**
 * Setters only store values here, unlike GPUImage, which also sets the shader's uniforms.
 */
public class GPUImageVignetteFilter extends GPUImageFilter {
	protected PointF mCenter = new PointF(0.5f, 0.5f);
	protected float[] mColor = {0f, 0f, 0f};
	protected float mStart = 0.3f, mEnd = 0.75f;

	public void setVignetteCenter(PointF center) {
		mCenter = center;
	}

	public void setVignetteColor(float[] color) {
		mColor = color;
	}

	public void setVignetteStart(float start) {
		mStart = start;
	}

	public void setVignetteEnd(float end) {
		mEnd = end;
	}
}
