// Stand-in for the GPUImage library's Grayscale filter (no GL here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
