package com.fenritra.selfiecamera.filters.mirrorfilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The top half mirrored onto the bottom, pinched towards the centre.
 */
public class GPUImagePinchDistortionFilter2 extends GPUImageFilter {

    public GPUImagePinchDistortionFilter2() {
        super(GPUImagePinchDistortionFilter.VERTEX_SHADER, GPUImagePinchDistortionFilter
                .pinchShader("vec2(textureCoordinate.x, 0.5 - abs(textureCoordinate.y - 0.5))"));
    }
}
