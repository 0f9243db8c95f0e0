/*
 * Builds a new tone-curve filter on each call. Each channel gets three control points, an 8-bit
 * level over 255 mapped to an output level over 255. The library fits a curve through them.
 */
package jp.so.sybergent.android.gpuimage.sample.filterclasses;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * Fridge: cool and slightly dark
 */
public class NG_FridgeFilter {

    public NG_FridgeFilter() {
    }

    public GPUImageFilter getFilter() {
        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();

        // Red mid-tones fall from 128 to 112 and white from 255 to 235, which darkens and cools
        // the image.
        PointF[] redPoints = {
                new PointF(0 / 255f, 0 / 255f),
                new PointF(128 / 255f, 112 / 255f),
                new PointF(255 / 255f, 235 / 255f),
        };
        toneCurveFilter.setRedControlPoints(redPoints);

        PointF[] greenPoints = {
                new PointF(0 / 255f, 5 / 255f),
                new PointF(128 / 255f, 128 / 255f),
                new PointF(255 / 255f, 250 / 255f),
        };
        toneCurveFilter.setGreenControlPoints(greenPoints);

        // Blue goes the other way: mid 128 becomes 150 and white stays at full 255. Black lifts to
        // 20, so blue outweighs red at every point given.
        PointF[] bluePoints = {
                new PointF(0 / 255f, 20 / 255f),
                new PointF(128 / 255f, 150 / 255f),
                new PointF(255 / 255f, 255 / 255f),
        };
        toneCurveFilter.setBlueControlPoints(bluePoints);

        return toneCurveFilter;
    }
}
