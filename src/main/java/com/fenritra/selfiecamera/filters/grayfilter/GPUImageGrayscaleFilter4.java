package com.fenritra.selfiecamera.filters.grayfilter;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * Black and white through a red filter: reds turn light, blues dark.
 */
public class GPUImageGrayscaleFilter4 extends GPUImageColorMatrixFilter {
    public GPUImageGrayscaleFilter4() {
        this(1.0f);
    }

    public GPUImageGrayscaleFilter4(final float intensity) {
        // each row of four weighs the input r, g, b, a for one output channel: r, g, b, a
        super(intensity, new float[] {
                0.8f,       0.2f,       0.0f,       0.0f,
                0.8f,       0.2f,       0.0f,       0.0f,
                0.8f,       0.2f,       0.0f,       0.0f,
                0.0f,       0.0f,       0.0f,       1.0f,
        });
    }
}
