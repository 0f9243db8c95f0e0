package com.fenritra.selfiecamera.filters.mirrorfilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The middle half of the picture stretched over each side, the right side mirrored.
 */
public class GPUImageMirrorHorizontalStretchedInsideFilter extends GPUImageFilter {
    public static final String FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            // x 0..0.5 reads 0.25..0.5, and x 0.5..1 reads it back mirrored
            "    highp float x = 0.25 + 0.5 * (0.5 - abs(textureCoordinate.x - 0.5));\n" +
            "    gl_FragColor = texture2D(inputImageTexture, vec2(x, textureCoordinate.y));\n" +
            "}";

    public GPUImageMirrorHorizontalStretchedInsideFilter() {
        super(GPUImagePinchDistortionFilter.VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
