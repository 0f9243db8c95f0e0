// Stand-in for the GPUImage library's Emboss filter (no GL here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageEmbossFilter extends GPUImageFilter {
}
