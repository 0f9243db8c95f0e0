package com.fenritra.selfiecamera.filters.sepiafilter;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * Orange tint.
 */
public class GPUImageSepiaFilter_5 extends GPUImageColorMatrixFilter {
    public GPUImageSepiaFilter_5() {
        this(1.0f);
    }

    public GPUImageSepiaFilter_5(final float intensity) {
        // each row of four weighs the input r, g, b, a for one output channel: r, g, b, a
        super(intensity, new float[] {
                0.450f,     0.850f,     0.170f,     0.0f,
                0.300f,     0.560f,     0.110f,     0.0f,
                0.100f,     0.200f,     0.040f,     0.0f,
                0.0f,       0.0f,       0.0f,       1.0f,
        });
    }
}
