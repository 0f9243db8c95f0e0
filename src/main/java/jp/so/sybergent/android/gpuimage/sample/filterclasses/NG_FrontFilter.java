/*
 * Returns a new tone-curve filter with three control points per channel, levels over 255 for input
 * and output. The middle point sits at input 100 rather than 128, so the brightening acts on the
 * darker mid-tones.
 */
package jp.so.sybergent.android.gpuimage.sample.filterclasses;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * Front: bright, warm mid-tones
 */
public class NG_FrontFilter {

    public NG_FrontFilter() {
    }

    public GPUImageFilter getFilter() {
        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();

        // Red at input 100 rises to 130, a lift of 30 levels, against green's 18 (100 to 118).
        PointF[] redPoints = {
                new PointF(0 / 255f, 10 / 255f),
                new PointF(100 / 255f, 130 / 255f),
                new PointF(255 / 255f, 255 / 255f),
        };
        toneCurveFilter.setRedControlPoints(redPoints);

        PointF[] greenPoints = {
                new PointF(0 / 255f, 5 / 255f),
                new PointF(100 / 255f, 118 / 255f),
                new PointF(255 / 255f, 250 / 255f),
        };
        toneCurveFilter.setGreenControlPoints(greenPoints);

        // Blue keeps 100 at 100 and drops white to 230, so red leads blue in the mid-tones and the
        // result is warm.
        PointF[] bluePoints = {
                new PointF(0 / 255f, 0 / 255f),
                new PointF(100 / 255f, 100 / 255f),
                new PointF(255 / 255f, 230 / 255f),
        };
        toneCurveFilter.setBlueControlPoints(bluePoints);

        return toneCurveFilter;
    }
}
