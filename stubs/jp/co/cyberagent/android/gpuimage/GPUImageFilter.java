// Stand-in for the GPUImage library's base filter: nothing renders through OpenGL here, so a filter
// only holds what it is given.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
	protected final String mVertexShader;
	protected final String mFragmentShader;

	public GPUImageFilter() {
		this(null, null);
	}

	public GPUImageFilter(String vertexShader, String fragmentShader) {
		mVertexShader = vertexShader;
		mFragmentShader = fragmentShader;
	}
}
