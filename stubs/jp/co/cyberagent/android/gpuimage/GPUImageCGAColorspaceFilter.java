// Stand-in for the GPUImage library's CGAColorspace filter (no GL here).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageCGAColorspaceFilter extends GPUImageFilter {
}
