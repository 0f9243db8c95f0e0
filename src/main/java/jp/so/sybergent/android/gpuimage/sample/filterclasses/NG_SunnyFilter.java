/*
 * Chains two tone-curve filters in a group. The first reshapes red, green and blue separately, and
 * the second applies one curve to all channels together. The group runs them in the order they
 * were added, so the composite curve sees the per-channel result.
 */
package jp.so.sybergent.android.gpuimage.sample.filterclasses;

import android.graphics.PointF;

import java.util.LinkedList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * Sunny
 */
public class NG_SunnyFilter {
    public NG_SunnyFilter() {
    }

    public GPUImageFilter getFilter() {

        LinkedList<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();

        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
        PointF[] redPoints = {
                new PointF(0.0f, 0.0f),
                new PointF(62 / 255f, 82 / 255f),
                new PointF(141 / 255f, 154 / 255f),
                new PointF(1.0f, 1.0f)
        };
        toneCurveFilter.setRedControlPoints(redPoints);

        PointF[] greenPoints = {
                new PointF(0.0f, 39 / 255f),
                new PointF(56 / 255f, 96 / 255f),
                new PointF(192 / 255f, 176 / 255f),
                new PointF(1.0f, 1.0f)
        };
        toneCurveFilter.setGreenControlPoints(greenPoints);

        // Blue gets only three points. 174/255 maps down to 99/255, cooling the mid-tones, and
        // white ends at 235/255 rather than full.
        PointF[] bluePoints = {
                new PointF(0.0f, 0.0f),
                new PointF(174 / 255f, 99 / 255f),
                new PointF(1.0f, 235 / 255f)
        };
        toneCurveFilter.setBlueControlPoints(bluePoints);
        filters.add(toneCurveFilter);

        PointF[] compositPoints = {
                new PointF(0.0f, 0.0f),
                new PointF(55 / 255f, 20 / 255f),
                new PointF(158 / 255f, 191 / 255f),
                new PointF(1.0f, 1.0f)
        };
        // Reassigning the variable leaves the first filter in the list, since add stored its
        // reference. The new instance carries only the composite curve.
        toneCurveFilter = new GPUImageToneCurveFilter();
        toneCurveFilter.setRgbCompositeControlPoints(compositPoints);
        filters.add(toneCurveFilter);

        return new GPUImageFilterGroup(filters);
    }
}
