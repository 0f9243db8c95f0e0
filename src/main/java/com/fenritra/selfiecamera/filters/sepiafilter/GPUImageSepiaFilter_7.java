/*
 * A GPUImage color-matrix filter. Each group of four floats forms one output channel from input
 * red, green, blue and alpha, and intensity blends that result with the original pixel.
 */
package com.fenritra.selfiecamera.filters.sepiafilter;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GPUImageSepiaFilter_7 extends GPUImageColorMatrixFilter {
    public GPUImageSepiaFilter_7() {
        this(1.0f);
    }

    public GPUImageSepiaFilter_7(final float intensity) {
        // Group order is red, green, blue, alpha output; the alpha group (0, 1, 2, 1) adds green
        // plus twice blue, so any non-black pixel pushes alpha upward.
        super(intensity, new float[] {
                0.900f,           1.200f,       0.240f,               0.0f,
                0.299f, 	      0.587f, 	    2.114f,               0.0f,
                1.23920f,         0.4696f,      0.0912f,              0.0f,
                0.0f,   	        1.00f, 	      2.00f,              1.0f,
        });
    }
}
