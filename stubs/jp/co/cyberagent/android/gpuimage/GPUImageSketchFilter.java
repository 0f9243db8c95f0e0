// Stand-in for the GPUImage library's Sketch filter (no GL here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSketchFilter extends GPUImageFilter {
}
