package com.fenritra.selfiecamera.filters.mirrorfilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The left half mirrored onto the right, pinched towards the centre.
 */
public class GPUImagePinchDistortionFilter extends GPUImageFilter {
    // passes the picture's corners and texture coordinates through; the mirror filters share it
    public static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    public GPUImagePinchDistortionFilter() {
        super(VERTEX_SHADER, pinchShader("vec2(0.5 - abs(textureCoordinate.x - 0.5), textureCoordinate.y)"));
    }

    /**
     * A fragment shader that reads the picture at the mirrored coordinate given, pulled towards
     * the centre inside a radius of 0.5, most at the centre.
     */
    static String pinchShader(String mirroredCoordinate) {
        return "" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "void main()\n" +
                "{\n" +
                "    highp vec2 d = " + mirroredCoordinate + " - vec2(0.5);\n" +
                "    highp float dist = length(d);\n" +
                "    if (dist < 0.5) {\n" +
                "        highp float p = 1.0 - dist / 0.5;\n" +
                "        d = d * (1.0 + 0.5 * p * p);\n" +
                "    }\n" +
                "    gl_FragColor = texture2D(inputImageTexture, vec2(0.5) + d);\n" +
                "}";
    }
}
