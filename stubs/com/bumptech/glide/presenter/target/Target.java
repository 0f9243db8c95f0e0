// Stand-in for the old Glide's Target: what an image is loaded into.
package com.bumptech.glide.presenter.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.bumptech.glide.presenter.ImagePresenter;

public interface Target {
	interface SizeReadyCallback {
		void onSizeReady(int width, int height);
	}

	void onImageReady(Bitmap bitmap, boolean fromCache);

	void setPlaceholder(Drawable placeholder);

	void getSize(SizeReadyCallback cb);

	void startAnimation(Animation animation);

	void setImagePresenter(ImagePresenter presenter);

	ImagePresenter getImagePresenter();
}
