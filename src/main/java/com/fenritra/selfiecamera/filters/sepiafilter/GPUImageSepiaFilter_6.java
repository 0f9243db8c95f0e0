/*
 * A GPUImage color-matrix filter. Its red group weights green by 2.2, so a mid-grey of 0.5 already
 * gives red 1.47, which saturates, and alpha gains green.
 */
package com.fenritra.selfiecamera.filters.sepiafilter;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

public class GPUImageSepiaFilter_6 extends GPUImageColorMatrixFilter {    public GPUImageSepiaFilter_6() {        this(1.0f);    }
    public GPUImageSepiaFilter_6(final float intensity) {        super(intensity, new float[] {        0.500f,      2.200f,        0.240f,                0f,              0.400f,       0.587f,      0.114f,              0.0f,        0.239200f, 0.900f,     0.9912f,              0.0f, 0.0f,          1.00f,                   0.0f,               1.0f,        });    }}
