/*
 * Returns a new tone-curve filter with three control points per channel, input and output levels
 * over 255. The black and white points differ per channel to tint shadows and highlights
 * differently.
 */
package jp.so.sybergent.android.gpuimage.sample.filterclasses;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * Pola669: instant film: green shadows, warm highlights
 */
public class NG_Pola669Filter {

    public NG_Pola669Filter() {
    }

    public GPUImageFilter getFilter() {
        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();

        // At input 255, red reaches 250 while green stops at 235 and blue at 210, so the brightest
        // tones lean warm.
        PointF[] redPoints = {
                new PointF(0 / 255f, 20 / 255f),
                new PointF(128 / 255f, 140 / 255f),
                new PointF(255 / 255f, 250 / 255f),
        };
        toneCurveFilter.setRedControlPoints(redPoints);

        // At input 0, green lifts to 35, above red's 20 and blue's 25, so the darkest tones lean
        // green.
        PointF[] greenPoints = {
                new PointF(0 / 255f, 35 / 255f),
                new PointF(128 / 255f, 135 / 255f),
                new PointF(255 / 255f, 235 / 255f),
        };
        toneCurveFilter.setGreenControlPoints(greenPoints);

        PointF[] bluePoints = {
                new PointF(0 / 255f, 25 / 255f),
                new PointF(128 / 255f, 120 / 255f),
                new PointF(255 / 255f, 210 / 255f),
        };
        toneCurveFilter.setBlueControlPoints(bluePoints);

        return toneCurveFilter;
    }
}
