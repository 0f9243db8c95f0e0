/*
 * Static helpers that release what views hold: they recycle bitmaps inside drawables, detach
 * drawable callbacks and strip children from view groups, recursing into layers and child views.
 * Once a bitmap is recycled it must not be drawn again, so a view must not be shown after cleanup.
 */
package com.fenritra.selfiecamera.grid;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

public class RecycleUtils {

	/**
	 * Private so the class is used only through its static methods.
	 */
	private RecycleUtils() {
	}

	/**
	 * A null drawable is ignored, and drawable types other than bitmap or layer only lose their
	 * callback.
	 */
	public static void cleanupDrawable(Drawable d) {
		if (d == null)
			return;

		d.setCallback(null);

		if (d instanceof BitmapDrawable) {
			Bitmap bmp = ((BitmapDrawable) d).getBitmap();
			if (bmp != null) {
				bmp.recycle();
			}

		} else if (d instanceof LayerDrawable) {
			LayerDrawable layer = (LayerDrawable) d;
			for (int index = 0; index < layer.getNumberOfLayers(); index++) {
				Drawable p = layer.getDrawable(index);
				// Each layer goes through the same cleanup, so bitmaps nested in layers are
				// recycled too.
				cleanupDrawable(p);
			}
		}
	}

	public static void cleanupDrawables(View v) {
		Drawable bg = v.getBackground();
		cleanupDrawable(bg);
		if (v instanceof ImageView) {
			ImageView iv = (ImageView) v;
			Drawable d = iv.getDrawable();
			cleanupDrawable(d);
		} else if (v instanceof TextView) {
			TextView tv = (TextView) v;
			Drawable[] ds = tv.getCompoundDrawables();
			// The four compound drawables may be null, which cleanupDrawable ignores.
			for (int i = 0; i < ds.length; i++) {
				cleanupDrawable(ds[i]);
			}
		} else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			// AdapterView throws on removeAllViews, so its children are neither cleaned nor
			// removed here.
			if (g instanceof AdapterView<?>) {
				return;
			}

			for (int i = 0; i < g.getChildCount(); i++) {
				View p = g.getChildAt(i);
				cleanupDrawables(p);
			}
			g.removeAllViews();
		}

	}

	/**
	 * Recycles only the foreground bitmap of this one view, leaves its background alone, and does
	 * nothing for a null view.
	 */
	public static void recursiveImage(ImageView image) {
		Log.e("TAG", "call recursiveImage");
		if (image != null) {
			Drawable drawable = image.getDrawable();
			if (drawable != null && drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap != null)
					bitmap.recycle();
			}
			if (drawable != null)
				drawable.setCallback(null);

			image.setImageDrawable(null);
		}
	}

	/**
	 * Clears drawables and detaches callbacks without recycling any bitmap; children are handled
	 * first, then removed, except from an AdapterView.
	 */
	public static void recursiveRecycle(View root) {
		if (root == null)
			return;

		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			int count = group.getChildCount();
			for (int i = 0; i < count; ++i) {
				View child = group.getChildAt(i);
				recursiveRecycle(child);
			}
			if ((root instanceof AdapterView<?>) == false) {
				group.removeAllViews();
			}
		}

		if (root instanceof ImageView) {
			if (((ImageView) root).getBackground() != null)
				((ImageView) root).getBackground().setCallback(null);
			((ImageView) root).setImageDrawable(null);
		}

		if (root.getBackground() != null) {
			root.getBackground().setCallback(null);
		}
		root.setBackgroundDrawable(null);
	}

	/**
	 * Views already collected yield null, which recursiveRecycle skips.
	 */
	public static void recursiveRecycle(List<WeakReference<View>> refs) {
		for (WeakReference<View> root : refs) {
			recursiveRecycle(root.get());
		}
	}

}
