// Stand-in for the GPUImage library's two-input filter: holds the second image and its rotation.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
	protected Bitmap mBitmap;
	protected Rotation mRotation = Rotation.NORMAL;
	protected boolean mFlipHorizontal, mFlipVertical;

	protected GPUImageTwoInputFilter() {
	}

	/** The fragment shader alone, with the library's own two-input vertex shader (null here). */
	public GPUImageTwoInputFilter(String fragmentShader) {
		this(null, fragmentShader);
	}

	public GPUImageTwoInputFilter(String vertexShader, String fragmentShader) {
		super(vertexShader, fragmentShader);
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
		mRotation = rotation;
		mFlipHorizontal = flipHorizontal;
		mFlipVertical = flipVertical;
	}
}
