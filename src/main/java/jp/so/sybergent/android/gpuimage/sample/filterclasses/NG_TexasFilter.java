/*
 * Returns a single tone-curve filter rather than a group, remapping each channel with its own
 * curve.
 */
package jp.so.sybergent.android.gpuimage.sample.filterclasses;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * Texas
 */
public class NG_TexasFilter {

    public NG_TexasFilter() {
    }

    public GPUImageFilter getFilter(){
        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();

        // Red lifts black to 72/255 and caps white at 237/255. The trailing commas in these arrays
        // are legal Java and add no points.
        PointF[] redPoints = {
                new PointF(0.0f, 72 / 255f),
                new PointF(89 / 255f, 99 / 255f),
                new PointF(176 / 255f, 212 / 255f),
                new PointF(1.0f, 237 / 255f),
        };
        toneCurveFilter.setRedControlPoints(redPoints);

        // With two points each, green spans only 49/255 to 192/255 and blue 72/255 to 151/255,
        // which compresses their output ranges.
        PointF[] greenPoints = {
                new PointF(0.0f, 49 / 255f),
                new PointF(1.0f, 192 / 255f),
        };
        toneCurveFilter.setGreenControlPoints(greenPoints);

        PointF[] bluePoints = {
                new PointF(0.0f, 72 / 255f),
                new PointF(1.0f, 151 / 255f),
        };
        toneCurveFilter.setBlueControlPoints(bluePoints);

        return toneCurveFilter;
    }
}
