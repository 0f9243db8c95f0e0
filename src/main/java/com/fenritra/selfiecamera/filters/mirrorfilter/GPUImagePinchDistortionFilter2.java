package com.fenritra.selfiecamera.filters.mirrorfilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The top half mirrored onto the bottom, pinched towards the centre.
 */
public class GPUImagePinchDistortionFilter2 extends GPUImageFilter {
    public static final String FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec2 c = vec2(textureCoordinate.x, 0.5 - abs(textureCoordinate.y - 0.5));\n" +
            // pull the picture towards the centre inside a radius of 0.5, most at the centre
            "    highp vec2 d = c - vec2(0.5);\n" +
            "    highp float dist = length(d);\n" +
            "    if (dist < 0.5) {\n" +
            "        highp float p = 1.0 - dist / 0.5;\n" +
            "        c = vec2(0.5) + d * (1.0 + 0.5 * p * p);\n" +
            "    }\n" +
            "    gl_FragColor = texture2D(inputImageTexture, c);\n" +
            "}";

    public GPUImagePinchDistortionFilter2() {
        super(GPUImagePinchDistortionFilter.VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
