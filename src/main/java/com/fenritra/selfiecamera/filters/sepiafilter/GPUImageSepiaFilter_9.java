/*
 * A GPUImage color-matrix filter. Each four-float group builds red, green or blue from the input,
 * and alpha passes through unchanged because the last group is (0, 0, 0, 1).
 */
package com.fenritra.selfiecamera.filters.sepiafilter;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GPUImageSepiaFilter_9 extends GPUImageColorMatrixFilter {    public GPUImageSepiaFilter_9() {        this(1.0f);    }
    public GPUImageSepiaFilter_9(final float intensity) {        super(intensity, new float[] {        0.800f,       0.400f,       0.1f,                0.0f,              0.200f,       0.400f,       0.1f,              0.0f,        0.200f,       0.600f,       0.920f,             0.0f, 0.0f,          0.00f,        0.0f,               1.0f,        });    }}
