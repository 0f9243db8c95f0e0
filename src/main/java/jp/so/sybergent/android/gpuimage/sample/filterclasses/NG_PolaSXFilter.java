/*
 * Builds a filter group that runs three stages in list order: per-channel tone curves, then a
 * contrast boost, then a saturation cut. Each call to getFilter creates new filter objects, so
 * every caller gets its own group.
 */
package jp.so.sybergent.android.gpuimage.sample.filterclasses;

import android.graphics.PointF;

import java.util.LinkedList;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * PolaSX
 */
public class NG_PolaSXFilter {

    public NG_PolaSXFilter() {
    }

    public GPUImageFilter getFilter(){

        LinkedList<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();

        GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
        // Control points use 0–1 coordinates, hence the division by 255. Here 94/255 (about 0.37)
        // maps to 74/255 (about 0.29), which darkens red shadows, while 181 maps up to 205, which
        // lifts highlights.
        PointF[] redPoints = {
                new PointF(0.0f, 0.0f),
                new PointF(94 / 255f, 74 / 255f),
                new PointF(181 / 255f, 205 / 255f),
                new PointF(1.0f, 1.0f)
        };
        toneCurve.setRedControlPoints(redPoints);
        PointF[] greenPoints = {
                new PointF(0.0f, 0.0f),
                new PointF(34 / 255f, 34 / 255f),
                new PointF(99 / 255f, 76 / 255f),
                new PointF(176 / 255f, 190 / 255f),
                new PointF(1.0f, 1.0f)
        };
        toneCurve.setGreenControlPoints(greenPoints);
        PointF[] bluePoints = {
                new PointF(0.0f, 0.0f),
                new PointF(102 / 255f, 73 / 255f),
                new PointF(227 / 255f, 213 / 255f),
                new PointF(1.0f, 1.0f)
        };
        toneCurve.setBlueControlPoints(bluePoints);
        filters.add(toneCurve);

        // 1.5 is above the neutral 1.0, so contrast rises. Because it runs after the curves, it
        // acts on the already remapped colors.
        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(1.5f);
        filters.add(contrastFilter);

        // 0.8 is below the neutral 1.0, so colors are slightly muted as the last step.
        GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter(0.8f);
        filters.add(saturationFilter);

        return new GPUImageFilterGroup(filters);

    }
}
