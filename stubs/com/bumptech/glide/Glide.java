// Stand-in for the old Glide image loader (Glide.load(...) API): hands the loading on to
// universal-image-loader. A file path, content:// or http(s) URL goes into an ImageView (placeholder
// first, centre-cropped if asked, animated when shown), or, through into(Target).with(context),
// decoded at the target's size and handed to Target.onImageReady.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.presenter.target.Target;
import com.bumptech.glide.resize.ImageManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class Glide {
	private static final Glide GLIDE = new Glide();
	private ImageManager mImageManager;

	public static Glide get() {
		return GLIDE;
	}

	public void setImageManager(ImageManager imageManager) {
		mImageManager = imageManager;
	}

	public ImageManager getImageManager(Context context) {
		if (mImageManager == null) {
			mImageManager = new ImageManager.Builder(context).build();
		}
		return mImageManager;
	}

	public static Request load(String model) {
		return new Request(model);
	}

	public static class Request {
		private final String mUri;
		private boolean mCenterCrop;
		private int mPlaceholder, mAnimation;

		Request(String model) {
			mUri = model != null && model.startsWith("/") ? "file://" + model : model;
		}

		public Request centerCrop() {
			mCenterCrop = true;
			return this;
		}

		public Request placeholder(int resId) {
			mPlaceholder = resId;
			return this;
		}

		public Request animate(int animId) {
			mAnimation = animId;
			return this;
		}

		public void into(ImageView view) {
			if (mCenterCrop) {
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			loader(view.getContext()).displayImage(mUri, view, options(view.getContext()), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String uri, View v, Bitmap bitmap) {
					if (mAnimation != 0) {
						v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), mAnimation));
					}
				}
			});
		}

		public ContextRequest into(Target target) {
			return new ContextRequest(this, target);
		}

		private DisplayImageOptions options(Context context) {
			return new DisplayImageOptions.Builder().showImageOnLoading(mPlaceholder).showImageForEmptyUri(mPlaceholder)
					.showImageOnFail(mPlaceholder).cacheInMemory(Glide.get().getImageManager(context).isMemoryCacheEnabled())
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
	}

	public static class ContextRequest {
		private final Request mRequest;
		private final Target mTarget;

		ContextRequest(Request request, Target target) {
			mRequest = request;
			mTarget = target;
		}

		public void with(final Context context) {
			if (mRequest.mPlaceholder != 0) {
				mTarget.setPlaceholder(context.getResources().getDrawable(mRequest.mPlaceholder, null));
			}
			mTarget.getSize(new Target.SizeReadyCallback() {
				@Override
				public void onSizeReady(int width, int height) {
					loader(context).loadImage(mRequest.mUri, new ImageSize(width, height), mRequest.options(context),
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String uri, View v, Bitmap bitmap) {
									mTarget.onImageReady(bitmap, false);
								}
							});
				}
			});
		}
	}

	private static ImageLoader loader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return loader;
	}
}
