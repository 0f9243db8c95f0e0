package com.fenritra.selfiecamera.filters.grayfilter;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * Black and white from the luminance of the colours.
 */
public class GPUImageGrayscaleFilter1 extends GPUImageColorMatrixFilter {
    public GPUImageGrayscaleFilter1() {
        this(1.0f);
    }

    public GPUImageGrayscaleFilter1(final float intensity) {
        // each row of four weighs the input r, g, b, a for one output channel: r, g, b, a
        super(intensity, new float[] {
                0.299f,     0.587f,     0.114f,     0.0f,
                0.299f,     0.587f,     0.114f,     0.0f,
                0.299f,     0.587f,     0.114f,     0.0f,
                0.0f,       0.0f,       0.0f,       1.0f,
        });
    }
}
