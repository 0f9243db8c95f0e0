// Stand-in for the GPUImage library's Posterize filter (no GL here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePosterizeFilter extends GPUImageFilter {
}
