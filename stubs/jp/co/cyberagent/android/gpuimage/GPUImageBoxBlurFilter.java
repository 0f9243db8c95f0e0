// Stand-in for the GPUImage library's BoxBlur filter (no GL here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBoxBlurFilter extends GPUImageFilter {
}
