/*
 * Turns a category and a position within it into a new GPUImage filter and passes that filter to a
 * callback. Each public Apply method fixes a category and goes through apply. apply checks the
 * position against COUNTS, gives a plain pass-through filter for position 0, and otherwise builds
 * the filter in createFilter. ApplyRandomFilter picks both numbers itself. FilterAdjuster sets a
 * level on a filter that has already been built.
 */
package com.fenritra.selfiecamera.tools;

import android.content.Context;

import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter1;
import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter2;
import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter3;
import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter4;
import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter5;
import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter6;
import com.fenritra.selfiecamera.filters.mirrorfilter.GPUImageMirrorHorizontalStretchedInsideFilter;
import com.fenritra.selfiecamera.filters.mirrorfilter.GPUImagePinchDistortionFilter;
import com.fenritra.selfiecamera.filters.mirrorfilter.GPUImagePinchDistortionFilter2;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_1;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_2;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_3;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_4;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_5;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_6;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_7;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_8;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_9;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IF1977Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFAmaroFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFBrannanFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFEarlybirdFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFHudsonFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFInkwellFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFLomoFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFLordKelvinFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFNashvilleFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFValenciaFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFWaldenFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFXprollFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF10Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF15Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF16Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF17Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF18Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF1Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF2Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF3Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF4Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF6Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF9Filter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_15Filter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_FridgeFilter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_FrontFilter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_GlamFilter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_MellowFilter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_Pola669Filter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_PolaSXFilter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_QuoziFilter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_SunnyFilter;
import jp.so.sybergent.android.gpuimage.sample.filterclasses.NG_TexasFilter;

/**
 * The filters of each category, by their index in the category (0 is the original picture; the
 * names are grid.C's arrays). Each Apply* hands the chosen filter to the listener; an index past
 * the category's end hands nothing.
 */
public class GPUImageFilterTools {

	/**
	 * Receives the built filter synchronously on the caller's thread, at most once per Apply call.
	 * ApplyNoFilter and ApplyRandomFilter always call it; the other Apply methods skip it when the
	 * index is out of range.
	 */
	public interface OnGpuImageFilterChosenListener {
		void onGpuImageFilterChosenListener(GPUImageFilter filter);
	}

	/**
	 * Each category number is both an index into COUNTS and a case of createFilter's outer switch;
	 * NEW is handled by that switch's default.
	 */
	private static final int EFFECTS = 0, ADJUSTMENTS = 1, SPECIAL = 2, RETOUCH = 3, GRAY = 4, SEPIA = 5,
			MIRROR = 6, NEW = 7;
	// the number of filters of each category
	private static final int[] COUNTS = { 22, 9, 8, 4, 10, 11, 4, 12 };

	/**
	 * Effects: index 0 is the original, and 1 to 21 are built in createFilter.
	 */
	public static void Applyeffects_effects(int index, Context context, OnGpuImageFilterChosenListener listener) {
		apply(EFFECTS, index, context, listener);
	}

	/**
	 * Adjustments: fixed brightness, contrast, saturation, vignette and blur settings at 1 to 8.
	 */
	public static void Applyadjustments(int index, Context context, OnGpuImageFilterChosenListener listener) {
		apply(ADJUSTMENTS, index, context, listener);
	}

	/**
	 * Special effects: library filters with their default settings at 1 to 7.
	 */
	public static void Applyspecialeffects(int index, Context context, OnGpuImageFilterChosenListener listener) {
		apply(SPECIAL, index, context, listener);
	}

	/**
	 * Retouch: a blur at 1, a brightness change at 2, and both together at 3.
	 */
	public static void Applyretouch(int index, Context context, OnGpuImageFilterChosenListener listener) {
		apply(RETOUCH, index, context, listener);
	}

	/**
	 * Gray: 1 to 9.
	 */
	public static void ApplyGray(int index, Context context, OnGpuImageFilterChosenListener listener) {
		apply(GRAY, index, context, listener);
	}

	/**
	 * Sepia: 1 to 10.
	 */
	public static void ApplySepia(int index, Context context, OnGpuImageFilterChosenListener listener) {
		apply(SEPIA, index, context, listener);
	}

	/**
	 * Mirror: 1 to 3.
	 */
	public static void ApplyMirror(int index, Context context, OnGpuImageFilterChosenListener listener) {
		apply(MIRROR, index, context, listener);
	}

	/**
	 * New: 1 to 11.
	 */
	public static void ApplyNew(int index, Context context, OnGpuImageFilterChosenListener listener) {
		apply(NEW, index, context, listener);
	}

	/** The original picture, whatever the index. */
	public static void ApplyNoFilter(int index, Context context, OnGpuImageFilterChosenListener listener) {
		// A new pass-through filter on every call; the context is not read.
		listener.onGpuImageFilterChosenListener(new GPUImageFilter());
	}

	/** A filter of any category but the original, picked at random; the index is not used. */
	public static void ApplyRandomFilter(int index, Context context, OnGpuImageFilterChosenListener listener) {
		Random random = new Random();
		// Every category is equally likely, so a filter in a small category comes up more often:
		// each of Mirror's three filters has a chance of 1/24, and each of Effects' twenty-one has
		// 1/168.
		int category = random.nextInt(COUNTS.length);
		// Index 0 is left out by drawing from COUNTS - 1 and adding 1. For Mirror, with a count of
		// 4, nextInt(3) gives 0 to 2, so the index is 1 to 3 and always valid.
		apply(category, 1 + random.nextInt(COUNTS[category] - 1), context, listener);
	}

	private static void apply(int category, int index, Context context, OnGpuImageFilterChosenListener listener) {
		// An index below 0, or at or past the count, gives null and no callback. Gray has a count
		// of 10, so 9 is its last valid index and 10 is ignored.
		GPUImageFilter filter = index < 0 || index >= COUNTS[category] ? null
				: index == 0 ? new GPUImageFilter() : createFilter(category, index, context);
		if (filter != null)
			listener.onGpuImageFilterChosenListener(filter);
	}

	/**
	 * Builds a new filter on every call, never shared between calls. In each category the inner
	 * default stands for the last index, COUNTS[category] - 1, and only that index reaches it
	 * because apply rejects larger ones. Adding a filter therefore means raising its count and
	 * adding a case before the default; otherwise the old last filter is built for the new index.
	 */
	private static GPUImageFilter createFilter(int category, int index, Context context) {
		switch (category) {
		case EFFECTS:
			switch (index) {
			// Cases 1 to 11 build classes that take the context. Cases 12 to 21 build an NG object
			// and use the filter returned by its getFilter().
			case 1: return new IF1977Filter(context);
			case 2: return new IFAmaroFilter(context);
			case 3: return new IFBrannanFilter(context);
			case 4: return new IFEarlybirdFilter(context);
			case 5: return new IFHudsonFilter(context);
			case 6: return new IFLomoFilter(context);
			case 7: return new IFLordKelvinFilter(context);
			case 8: return new IFNashvilleFilter(context);
			case 9: return new IFValenciaFilter(context);
			case 10: return new IFWaldenFilter(context);
			case 11: return new IFXprollFilter(context);
			case 12: return new NG_15Filter().getFilter();
			case 13: return new NG_FridgeFilter().getFilter();
			case 14: return new NG_FrontFilter().getFilter();
			case 15: return new NG_GlamFilter().getFilter();
			case 16: return new NG_MellowFilter().getFilter();
			case 17: return new NG_Pola669Filter().getFilter();
			case 18: return new NG_PolaSXFilter().getFilter();
			case 19: return new NG_QuoziFilter().getFilter();
			case 20: return new NG_SunnyFilter().getFilter();
			default: return new NG_TexasFilter().getFilter();
			}
		case ADJUSTMENTS:
			switch (index) {
			// Brightness is an offset for which 0 leaves the picture unchanged, so 0.15 and -0.15
			// lighten and darken it slightly.
			case 1: return new GPUImageBrightnessFilter(0.15f);
			case 2: return new GPUImageBrightnessFilter(-0.15f);
			// For contrast and saturation a value of 1 leaves the picture unchanged: 1.5 and 1.6
			// raise them, while 0.7 and 0.5 lower them.
			case 3: return new GPUImageContrastFilter(1.5f);
			case 4: return new GPUImageContrastFilter(0.7f);
			case 5: return new GPUImageSaturationFilter(1.6f);
			case 6: return new GPUImageSaturationFilter(0.5f);
			case 7: return new GPUImageVignetteFilter();
			// Index 8, the last adjustment, is a Gaussian blur with a blur size of 2.
			default: return new GPUImageGaussianBlurFilter(2f);
			}
		case SPECIAL:
			switch (index) {
			case 1: return new GPUImageSketchFilter();
			case 2: return new GPUImageEmbossFilter();
			case 3: return new GPUImagePosterizeFilter();
			case 4: return new GPUImageColorInvertFilter();
			case 5: return new GPUImageFalseColorFilter();
			case 6: return new GPUImageBoxBlurFilter();
			default: return new GPUImageDirectionalSobelEdgeDetectionFilter();
			}
		case RETOUCH:
			switch (index) {
			// a soft blur smooths the skin, a little light brightens it
			case 1: return new GPUImageGaussianBlurFilter(1f);
			case 2: return new GPUImageBrightnessFilter(0.1f);
			// Index 3 runs the blur of case 1 and then the brightness of case 2 as one group,
			// using new instances of both; the group applies them in list order.
			default: return new GPUImageFilterGroup(new LinkedList<GPUImageFilter>(Arrays.asList(
					new GPUImageGaussianBlurFilter(1f), new GPUImageBrightnessFilter(0.1f))));
			}
		case GRAY:
			switch (index) {
			// Case 1 is the only one that needs the context; the rest are built without arguments.
			case 1: return new IFInkwellFilter(context);
			case 2: return new GPUImageDilationFilter();
			case 3: return new GPUImageGrayscaleFilter();
			case 4: return new GPUImageGrayscaleFilter1();
			case 5: return new GPUImageGrayscaleFilter2();
			case 6: return new GPUImageGrayscaleFilter3();
			case 7: return new GPUImageGrayscaleFilter4();
			case 8: return new GPUImageGrayscaleFilter5();
			default: return new GPUImageGrayscaleFilter6();
			}
		case SEPIA:
			switch (index) {
			case 1: return new GPUImageSepiaFilter();
			case 2: return new GPUImageSepiaFilter_1();
			case 3: return new GPUImageSepiaFilter_2();
			case 4: return new GPUImageSepiaFilter_3();
			case 5: return new GPUImageSepiaFilter_4();
			case 6: return new GPUImageSepiaFilter_5();
			case 7: return new GPUImageSepiaFilter_6();
			case 8: return new GPUImageSepiaFilter_7();
			case 9: return new GPUImageSepiaFilter_8();
			default: return new GPUImageSepiaFilter_9();
			}
		case MIRROR:
			switch (index) {
			case 1: return new GPUImagePinchDistortionFilter();
			case 2: return new GPUImagePinchDistortionFilter2();
			default: return new GPUImageMirrorHorizontalStretchedInsideFilter();
			}
		// Category NEW lands here, as would any other number. Positions follow their order in the
		// list, not the digits in the class names: index 5 builds IF6Filter and index 11 builds
		// IF18Filter.
		default:
			switch (index) {
			case 1: return new IF1Filter(context);
			case 2: return new IF2Filter(context);
			case 3: return new IF3Filter(context);
			case 4: return new IF4Filter(context);
			case 5: return new IF6Filter(context);
			case 6: return new IF9Filter(context);
			case 7: return new IF10Filter(context);
			case 8: return new IF15Filter(context);
			case 9: return new IF16Filter(context);
			case 10: return new IF17Filter(context);
			default: return new IF18Filter(context);
			}
		}
	}

	/**
	 * Sets a filter's level from a percentage: the brightness filter from half black at 0 through
	 * unchanged at 50 to half white at 100. Other filters have no level here.
	 */
	public static class FilterAdjuster {
		/**
		 * Any filter may be passed in, but adjust changes only a brightness filter; other filters
		 * are left untouched, with no error.
		 */
		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		public void adjust(int percent) {
			if (filter instanceof GPUImageBrightnessFilter)
				((GPUImageBrightnessFilter) filter).setBrightness((percent - 50) / 100f);
		}
	}
}
