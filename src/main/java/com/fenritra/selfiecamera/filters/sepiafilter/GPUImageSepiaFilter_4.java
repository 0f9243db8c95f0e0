package com.fenritra.selfiecamera.filters.sepiafilter;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * Dark green tint.
 */
public class GPUImageSepiaFilter_4 extends GPUImageColorMatrixFilter {
    public GPUImageSepiaFilter_4() {
        this(1.0f);
    }

    public GPUImageSepiaFilter_4(final float intensity) {
        // each row of four weighs the input r, g, b, a for one output channel: r, g, b, a
        super(intensity, new float[] {
                0.200f,     0.400f,     0.080f,     0.0f,
                0.300f,     0.700f,     0.120f,     0.0f,
                0.150f,     0.350f,     0.070f,     0.0f,
                0.0f,       0.0f,       0.0f,       1.0f,
        });
    }
}
