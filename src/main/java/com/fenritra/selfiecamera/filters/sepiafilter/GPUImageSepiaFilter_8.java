/*
 * A GPUImage color-matrix filter. The red output takes 0.9 of alpha, so an opaque black pixel
 * comes out red 0.9, while green and blue mix only the colors.
 */
package com.fenritra.selfiecamera.filters.sepiafilter;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GPUImageSepiaFilter_8 extends GPUImageColorMatrixFilter {    public GPUImageSepiaFilter_8() {        this(1.0f);    }
    public GPUImageSepiaFilter_8(final float intensity) {        super(intensity, new float[] {        0.400f,       0.900f,       0.90f,                0.9f,              0.799f,       0.587f,       0.714f,              0.0f,        0.73920f, 0.4696f,     0.0912f,             0.0f, 0.0f,          0.0f,                   0.0f,               1.0f,        });    }}
