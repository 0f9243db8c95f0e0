package com.fenritra.selfiecamera.filters.sepiafilter;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * Brown: the classic sepia tone.
 */
public class GPUImageSepiaFilter extends GPUImageColorMatrixFilter {
    public GPUImageSepiaFilter() {
        this(1.0f);
    }

    public GPUImageSepiaFilter(final float intensity) {
        // each row of four weighs the input r, g, b, a for one output channel: r, g, b, a
        super(intensity, new float[] {
                0.3588f,    0.7044f,    0.1368f,    0.0f,
                0.2990f,    0.5870f,    0.1140f,    0.0f,
                0.2392f,    0.4696f,    0.0912f,    0.0f,
                0.0f,       0.0f,       0.0f,       1.0f,
        });
    }
}
