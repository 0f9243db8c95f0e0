/*
 * Builds a tilt-shift effect as a group: a Gaussian blur followed by a two-input filter whose
 * shader blends two textures by vertical position. The band between 0.4 and 0.6 of the height
 * takes the first texture, and the top and bottom edges take the second.
 */
package jp.so.sybergent.android.gpuimage.sample.filterclasses;

import java.util.LinkedList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * tiltshift
 */
public class NG_TiltShiftFilter {
    public NG_TiltShiftFilter() {
    }

    public GPUImageFilter getFilter(){
        LinkedList<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();

        GPUImageGaussianBlurFilter gaussianBlurFilter = new GPUImageGaussianBlurFilter();
        filters.add(gaussianBlurFilter);

        GPUImageTwoInputFilter focusMixFilter = new GPUImageTwoInputFilter(FRAGMENT_SHADER);
        filters.add(focusMixFilter);

        return new GPUImageFilterGroup(filters);
    }

    /**
     * blurIntensity is 1 minus smoothstep over 0.2–0.4, plus smoothstep over 0.6–0.8. So it is 1
     * near the top and bottom and 0 in the middle band; at y = 0.3 it is 0.5, an even mix. mix
     * then weights the inputImageTexture2 sample by that value.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "\n" +
            "const highp float topFocusLevel = 0.4;\n" +
            "const highp float bottomFocusLevel = 0.6;\n" +
            "const highp float focusFallOffRate = 0.2;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "\tlowp vec4 sharpImageColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "\tlowp vec4 blurredImageColor = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "\tlowp float blurIntensity = 1.0 - smoothstep(topFocusLevel - focusFallOffRate, topFocusLevel, textureCoordinate2.y);\n" +
            "\tblurIntensity += smoothstep(bottomFocusLevel, bottomFocusLevel + focusFallOffRate, textureCoordinate2.y);\n" +
            "\tgl_FragColor = mix(sharpImageColor, blurredImageColor, blurIntensity);\n" +
            "}\n";
}
