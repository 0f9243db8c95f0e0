/*
 * Checks that each GPUImageFilterTools category method turns an index into a filter and hands it
 * to the listener. It also checks that the name arrays in C match the indexes each category
 * accepts. pick clears the last choice before every call, so a null result means that index
 * reached no listener call.
 */
package com.fenritra.selfiecamera.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter1;
import com.fenritra.selfiecamera.filters.mirrorfilter.GPUImagePinchDistortionFilter;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter;
import com.fenritra.selfiecamera.grid.C;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IF1977Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF1Filter;

@RunWith(RobolectricTestRunner.class)
public class GPUImageFilterToolsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private GPUImageFilter chosen;
	/**
	 * Records only the most recent filter handed over.
	 */
	private final GPUImageFilterTools.OnGpuImageFilterChosenListener listener = filter -> chosen = filter;

	interface Category {
		void apply(int index);
	}

	private Class<?> pick(Category category, int index) {
		// Clearing first keeps a filter from the previous pick from being read as this one's
		// result.
		chosen = null;
		category.apply(index);
		return chosen == null ? null : chosen.getClass();
	}

	@Test
	public void eachCategoryHandsItsFilterToTheListener() {
		Category effects = i -> GPUImageFilterTools.Applyeffects_effects(i, context, listener);
		Category adjust = i -> GPUImageFilterTools.Applyadjustments(i, context, listener);
		Category special = i -> GPUImageFilterTools.Applyspecialeffects(i, context, listener);
		Category retouch = i -> GPUImageFilterTools.Applyretouch(i, context, listener);
		Category gray = i -> GPUImageFilterTools.ApplyGray(i, context, listener);
		Category sepia = i -> GPUImageFilterTools.ApplySepia(i, context, listener);
		Category mirror = i -> GPUImageFilterTools.ApplyMirror(i, context, listener);
		Category galaxy = i -> GPUImageFilterTools.ApplyNew(i, context, listener);

		assertEquals(IF1977Filter.class, pick(effects, 1));
		assertEquals(GPUImageToneCurveFilter.class, pick(effects, 21));
		assertEquals(GPUImageBrightnessFilter.class, pick(adjust, 1));
		assertEquals(GPUImageSketchFilter.class, pick(special, 1));
		assertEquals(GPUImageFilterGroup.class, pick(retouch, 3));
		assertEquals(GPUImageGrayscaleFilter1.class, pick(gray, 4));
		assertEquals(GPUImageSepiaFilter.class, pick(sepia, 1));
		assertEquals(GPUImagePinchDistortionFilter.class, pick(mirror, 1));
		assertEquals(IF1Filter.class, pick(galaxy, 1));
		// Index 0 of ApplyNew, like ApplyNoFilter, must give the plain base class itself;
		// comparing classes rejects subclasses.
		assertEquals(GPUImageFilter.class, pick(galaxy, 0));
		assertEquals(GPUImageFilter.class, pick(i -> GPUImageFilterTools.ApplyNoFilter(i, context, listener), 5));
		// The random category must never fall back to the plain filter, at least for index 0.
		assertNotEquals(GPUImageFilter.class, pick(i -> GPUImageFilterTools.ApplyRandomFilter(i, context, listener), 0));

		// the gallery's names cover each category: every named index has a filter, the next none
		Category[] categories = { effects, adjust, special, gray, sepia };
		// Only these five categories have name arrays in C to check against.
		String[][] names = { C.arrEffect, C.arrAdjust, C.arrSpecial, C.arrGray, C.arrSepia };
		for (int c = 0; c < categories.length; c++) {
			// Every named index must give a filter, and the index one past the last name must give
			// none. A name added without a filter, or a filter without a name, fails here.
			for (int i = 0; i < names[c].length; i++)
				assertNotNull(names[c][i], pick(categories[c], i));
			assertNull(pick(categories[c], names[c].length));
		}
	}
}
