// Stand-in for the GPUImage library's ColorInvert filter (no GL here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorInvertFilter extends GPUImageFilter {
}
