/*
 * Returns a new tone-curve filter with four control points per channel, input and output as 8-bit
 * levels over 255. The points at 64 and 192 bend each channel into an S curve that darkens shadows
 * and brightens highlights.
 */
package jp.so.sybergent.android.gpuimage.sample.filterclasses;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * Glam: strong contrast, rosy highlights
 */
public class NG_GlamFilter {

    public NG_GlamFilter() {
    }

    public GPUImageFilter getFilter() {
        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();

        // Red's S curve is the steepest: 64 drops to 48 and 192 rises to 215. Its endpoints stay
        // at 0 and 255.
        PointF[] redPoints = {
                new PointF(0 / 255f, 0 / 255f),
                new PointF(64 / 255f, 48 / 255f),
                new PointF(192 / 255f, 215 / 255f),
                new PointF(255 / 255f, 255 / 255f),
        };
        toneCurveFilter.setRedControlPoints(redPoints);

        // Green pulls white down to 245 and blue (below) to 240. Red alone keeps full white, which
        // tints the highlights toward red.
        PointF[] greenPoints = {
                new PointF(0 / 255f, 0 / 255f),
                new PointF(64 / 255f, 52 / 255f),
                new PointF(192 / 255f, 200 / 255f),
                new PointF(255 / 255f, 245 / 255f),
        };
        toneCurveFilter.setGreenControlPoints(greenPoints);

        // Blue shadows fall least, 64 to 58, and its 192 point lands at 196, only 4 above input,
        // so blue gets the mildest contrast.
        PointF[] bluePoints = {
                new PointF(0 / 255f, 0 / 255f),
                new PointF(64 / 255f, 58 / 255f),
                new PointF(192 / 255f, 196 / 255f),
                new PointF(255 / 255f, 240 / 255f),
        };
        toneCurveFilter.setBlueControlPoints(bluePoints);

        return toneCurveFilter;
    }
}
