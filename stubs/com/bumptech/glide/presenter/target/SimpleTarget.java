// Stand-in for the old Glide's SimpleTarget: a Target of a fixed size that shows nothing itself.
package com.bumptech.glide.presenter.target;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.bumptech.glide.presenter.ImagePresenter;

public abstract class SimpleTarget implements Target {
	private ImagePresenter mPresenter;

	/** Width and height to decode at. */
	protected abstract int[] getSize();

	@Override
	public void getSize(SizeReadyCallback cb) {
		int[] size = getSize();
		cb.onSizeReady(size[0], size[1]);
	}

	@Override
	public void setPlaceholder(Drawable placeholder) {
	}

	@Override
	public void startAnimation(Animation animation) {
	}

	@Override
	public void setImagePresenter(ImagePresenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public ImagePresenter getImagePresenter() {
		return mPresenter;
	}
}
