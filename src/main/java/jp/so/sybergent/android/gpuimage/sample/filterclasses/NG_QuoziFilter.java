/*
 * Produces a faded, muted look by cutting saturation to 0.35 and then remapping each channel with
 * a tone curve, both wrapped in a filter group that runs in that order. Because saturation comes
 * first, the curves act on the desaturated image, so swapping the two steps changes the result.
 */
package jp.so.sybergent.android.gpuimage.sample.filterclasses;

import android.graphics.PointF;

import java.util.LinkedList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * Quozi
 */
public class NG_QuoziFilter {

    public NG_QuoziFilter() {
    }

    public GPUImageFilter getFilter(){

        LinkedList<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();

        GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter(0.35f);
        filters.add(saturationFilter);

        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
        // Every curve starts above zero, so black is lifted: red 0 maps to 50/255 (about 0.20).
        // The ends stop below 1.0, with red 1.0 mapping to 231/255, which flattens the whole
        // range.
        PointF[] redPoints =  {
                new PointF(0.0f, 50 / 255f),
                new PointF(40 / 255f, 78 / 255f),
                new PointF(118 / 255f, 170 / 255f),
                new PointF(181 / 255f, 211 / 255f),
                new PointF(1.0f, 231 / 255f)
        };
        toneCurveFilter.setRedControlPoints(redPoints);
        // Green and blue use seven points each, which gives them finer mid-tone shaping than red's
        // five.
        PointF[] greenPoints = {
                new PointF(0.0f, 27 / 255f),
                new PointF(28 / 255f, 45 / 255f),
                new PointF(109 / 255f, 157 / 255f),
                new PointF(157 / 255f, 195 / 255f),
                new PointF(179 / 255f, 208 / 255f),
                new PointF(206 / 255f, 212 / 255f),
                new PointF(1.0f, 240 / 255f)
        };
        toneCurveFilter.setGreenControlPoints(greenPoints);
        PointF[] bluePoints = {
                new PointF(0.0f, 50 / 255f),
                new PointF(12 / 255f, 55 / 255f),
                new PointF(46 / 255f, 103 / 255f),
                new PointF(103 / 255f, 162 / 255f),
                new PointF(194 / 255f, 182 / 255f),
                new PointF(241 / 255f, 201 / 255f),
                new PointF(1.0f, 219 / 255f)
        };
        toneCurveFilter.setBlueControlPoints(bluePoints);
        filters.add(toneCurveFilter);

        return new GPUImageFilterGroup(filters);

    }
}
