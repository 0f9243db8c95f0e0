package com.fenritra.selfiecamera.filters.grayfilter;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * Cool black and white: the grey leans to blue.
 */
public class GPUImageGrayscaleFilter3 extends GPUImageColorMatrixFilter {
    public GPUImageGrayscaleFilter3() {
        this(1.0f);
    }

    public GPUImageGrayscaleFilter3(final float intensity) {
        // each row of four weighs the input r, g, b, a for one output channel: r, g, b, a
        super(intensity, new float[] {
                0.254f,     0.499f,     0.097f,     0.0f,
                0.284f,     0.558f,     0.108f,     0.0f,
                0.329f,     0.646f,     0.125f,     0.0f,
                0.0f,       0.0f,       0.0f,       1.0f,
        });
    }
}
