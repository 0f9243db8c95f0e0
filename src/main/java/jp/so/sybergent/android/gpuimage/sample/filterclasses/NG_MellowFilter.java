/*
 * Returns a new tone-curve filter with three control points per channel, levels over 255. Every
 * channel's black is raised and white lowered, which narrows the output range. For red the range
 * becomes 40 to 230, 190 levels instead of 255, which softens contrast.
 */
package jp.so.sybergent.android.gpuimage.sample.filterclasses;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * Mellow: soft contrast, lifted shadows
 */
public class NG_MellowFilter {

    public NG_MellowFilter() {
    }

    public GPUImageFilter getFilter() {
        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();

        // Red mid 128 goes to 135, slightly above green's 130.
        PointF[] redPoints = {
                new PointF(0 / 255f, 40 / 255f),
                new PointF(128 / 255f, 135 / 255f),
                new PointF(255 / 255f, 230 / 255f),
        };
        toneCurveFilter.setRedControlPoints(redPoints);

        PointF[] greenPoints = {
                new PointF(0 / 255f, 38 / 255f),
                new PointF(128 / 255f, 130 / 255f),
                new PointF(255 / 255f, 228 / 255f),
        };
        toneCurveFilter.setGreenControlPoints(greenPoints);

        // Blue has the highest lift (0 to 45) and the lowest white (215), so its range is the
        // narrowest at 170 levels. Its mid drops to 125.
        PointF[] bluePoints = {
                new PointF(0 / 255f, 45 / 255f),
                new PointF(128 / 255f, 125 / 255f),
                new PointF(255 / 255f, 215 / 255f),
        };
        toneCurveFilter.setBlueControlPoints(bluePoints);

        return toneCurveFilter;
    }
}
