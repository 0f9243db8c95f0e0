// Stand-in for the modified GPUImage library's VO: shared counters of the continuous shot.
package jp.co.cyberagent.android.gpuimage;

public class VO {
	/** Index of the next frame the renderer writes as TMP_img_<collCount>.jpg. */
	public static int collCount;
	public static int collOrientation;
}
