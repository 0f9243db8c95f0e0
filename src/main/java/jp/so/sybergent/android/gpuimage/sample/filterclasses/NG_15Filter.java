/*
 * Builds a tone-curve filter from three control points per channel, each an 8-bit level divided by
 * 255 so both axes run 0..1, input then output. The GPUImage tone-curve filter fits a curve
 * through each channel's points. Each call returns a new filter object.
 */
package jp.so.sybergent.android.gpuimage.sample.filterclasses;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * 15: faded blacks, a little warm
 */
public class NG_15Filter {

    public NG_15Filter() {
    }

    public GPUImageFilter getFilter() {
        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();

        // Red maps 0 to 30, 128 to 140 and 255 to 245. The black point is lifted and the white
        // point lowered, and mid red is raised more than green's unchanged 128.
        PointF[] redPoints = {
                new PointF(0 / 255f, 30 / 255f),
                new PointF(128 / 255f, 140 / 255f),
                new PointF(255 / 255f, 245 / 255f),
        };
        toneCurveFilter.setRedControlPoints(redPoints);

        PointF[] greenPoints = {
                new PointF(0 / 255f, 25 / 255f),
                new PointF(128 / 255f, 128 / 255f),
                new PointF(255 / 255f, 240 / 255f),
        };
        toneCurveFilter.setGreenControlPoints(greenPoints);

        // Blue's mid point drops from 128 to 118 while red's rises to 140, so mid-tones lean warm.
        // Black at 35 is the highest lift of the three channels.
        PointF[] bluePoints = {
                new PointF(0 / 255f, 35 / 255f),
                new PointF(128 / 255f, 118 / 255f),
                new PointF(255 / 255f, 225 / 255f),
        };
        toneCurveFilter.setBlueControlPoints(bluePoints);

        return toneCurveFilter;
    }
}
