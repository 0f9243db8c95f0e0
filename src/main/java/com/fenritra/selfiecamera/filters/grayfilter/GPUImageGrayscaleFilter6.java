package com.fenritra.selfiecamera.filters.grayfilter;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * Black and white through a blue filter: skies turn light, reds dark.
 */
public class GPUImageGrayscaleFilter6 extends GPUImageColorMatrixFilter {
    public GPUImageGrayscaleFilter6() {
        this(1.0f);
    }

    public GPUImageGrayscaleFilter6(final float intensity) {
        // each row of four weighs the input r, g, b, a for one output channel: r, g, b, a
        super(intensity, new float[] {
                0.1f,       0.3f,       0.6f,       0.0f,
                0.1f,       0.3f,       0.6f,       0.0f,
                0.1f,       0.3f,       0.6f,       0.0f,
                0.0f,       0.0f,       0.0f,       1.0f,
        });
    }
}
