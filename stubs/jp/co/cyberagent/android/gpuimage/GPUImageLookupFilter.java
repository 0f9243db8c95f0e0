// Stand-in for the GPUImage library's Lookup filter: a two-input filter holding its image.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLookupFilter extends GPUImageTwoInputFilter {
}
