// Stand-in for the GPUImage library's DirectionalSobelEdgeDetection filter (no GL here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageDirectionalSobelEdgeDetectionFilter extends GPUImageFilter {
}
