// Stand-in for the GPUImage library's Dilation filter (no GL here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageDilationFilter extends GPUImageFilter {
}
