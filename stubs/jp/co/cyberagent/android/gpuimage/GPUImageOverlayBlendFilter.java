// Stand-in for the GPUImage library's OverlayBlend filter: a two-input filter holding its image.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {
}
