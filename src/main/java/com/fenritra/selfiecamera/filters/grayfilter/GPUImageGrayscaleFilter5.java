package com.fenritra.selfiecamera.filters.grayfilter;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * Black and white through a green filter: greens turn light.
 */
public class GPUImageGrayscaleFilter5 extends GPUImageColorMatrixFilter {
    public GPUImageGrayscaleFilter5() {
        this(1.0f);
    }

    public GPUImageGrayscaleFilter5(final float intensity) {
        // each row of four weighs the input r, g, b, a for one output channel: r, g, b, a
        super(intensity, new float[] {
                0.1f,       0.8f,       0.1f,       0.0f,
                0.1f,       0.8f,       0.1f,       0.0f,
                0.1f,       0.8f,       0.1f,       0.0f,
                0.0f,       0.0f,       0.0f,       1.0f,
        });
    }
}
