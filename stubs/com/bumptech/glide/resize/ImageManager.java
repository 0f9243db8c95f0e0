// Stand-in for the old Glide's ImageManager: says whether loaded images may stay in the memory
// cache (universal-image-loader's, which does the loading) and clears that cache.
package com.bumptech.glide.resize;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageManager {
	private final boolean mMemoryCache;

	private ImageManager(boolean memoryCache) {
		mMemoryCache = memoryCache;
	}

	public boolean isMemoryCacheEnabled() {
		return mMemoryCache;
	}

	public void clearMemory() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
	}

	public static class Builder {
		private boolean mMemoryCache = true;

		public Builder(Context context) {
		}

		public Builder disableMemoryCache() {
			mMemoryCache = false;
			return this;
		}

		/** Universal-image-loader reuses no bitmaps, so there is nothing to disable. */
		public Builder disableBitmapRecycling() {
			return this;
		}

		public ImageManager build() {
			return new ImageManager(mMemoryCache);
		}
	}
}
