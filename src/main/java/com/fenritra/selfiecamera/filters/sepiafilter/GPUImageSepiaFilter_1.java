/*
 * A GPUImage color-matrix filter. Each group of four floats weighs input red, green, blue and
 * alpha into one output channel, so white becomes red 1.3 (saturated), green 2.0 and blue 0.8912.
 */
package com.fenritra.selfiecamera.filters.sepiafilter;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GPUImageSepiaFilter_1 extends GPUImageColorMatrixFilter {    public GPUImageSepiaFilter_1() {        this(1.0f);    }
    public GPUImageSepiaFilter_1(final float intensity) {        super(intensity, new float[] {        0.800f,       0.400f,       0.1f,                0.0f,              0.900f,       0.700f,       0.400f,              0.0f,        0.200f,       0.600f,       0.0912f,             0.0f, 0.0f,          0.0f,        0.0f,               1.0f,        });    }}
