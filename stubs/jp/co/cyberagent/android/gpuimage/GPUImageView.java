// Stand-in for the modified GPUImage library's GPUImageView: no GL here, so it shows the image
// unfiltered and captures it back as it is.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GPUImageView extends FrameLayout {
	private final ImageView mImageView;
	private Bitmap mBitmap;
	private GPUImageFilter mFilter;
	private Handler mHandler;

	public GPUImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mImageView = new ImageView(context);
		mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setmHandler(Handler handler) {
		mHandler = handler;
	}

	public void setImage(Bitmap bitmap) {
		mBitmap = bitmap;
		mImageView.setImageBitmap(bitmap);
	}

	public void setFilter(GPUImageFilter filter) {
		mFilter = filter;
	}

	public Bitmap capture2(boolean flip) throws InterruptedException {
		return mBitmap == null ? null : mBitmap.copy(Bitmap.Config.ARGB_8888, true);
	}
}
