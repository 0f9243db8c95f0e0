// Stand-in for the GPUImage library's Exposure filter (no GL here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageExposureFilter extends GPUImageFilter {
}
