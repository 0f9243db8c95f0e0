// Stand-in for the GPUImage library's ScreenBlend filter: a two-input filter holding its image.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {
}
