package com.fenritra.selfiecamera.filters.grayfilter;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * Warm black and white: the grey leans to red.
 */
public class GPUImageGrayscaleFilter2 extends GPUImageColorMatrixFilter {
    public GPUImageGrayscaleFilter2() {
        this(1.0f);
    }

    public GPUImageGrayscaleFilter2(final float intensity) {
        // each row of four weighs the input r, g, b, a for one output channel: r, g, b, a
        super(intensity, new float[] {
                0.329f,     0.646f,     0.125f,     0.0f,
                0.299f,     0.587f,     0.114f,     0.0f,
                0.254f,     0.499f,     0.097f,     0.0f,
                0.0f,       0.0f,       0.0f,       1.0f,
        });
    }
}
