// Stand-in for the GPUImage library's FalseColor filter (no GL here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFalseColorFilter extends GPUImageFilter {
}
