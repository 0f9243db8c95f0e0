package com.fenritra.selfiecamera;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.fenritra.selfiecamera.gallery.Album_View;
import com.fenritra.selfiecamera.gallery.View_Image;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.grid.CollagueView;
import com.fenritra.selfiecamera.grid.RotateImageView;
import com.fenritra.selfiecamera.grid.Util;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

@SuppressLint("SimpleDateFormat")
@TargetApi(14)
@SuppressWarnings({ "ResultOfMethodCallIgnored", "deprecation" })
public class MainActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, GPUImage.OnPictureSavedListener,SeekBar.OnSeekBarChangeListener {
	RelativeLayout layout_top; 
	LinearLayout layout_bottom;
	private boolean isFront;
	private boolean isRatioOne;
	private int colWidth;
	private int colHeight;
	private int collagueWidth;
	private int collagueHeight;
	private CollagueView layout_collagueView;
	private int layoutWidth;
	private int layoutHeight;
	private int COLLAGE_MODE = 0; 
	private int COLLAGE_COUNT = 0; 
	private boolean isIngCapture = false;
	public int isCollMode;
	private RotateImageView buttonAlbum;

	// Reuses the overlay from the last resource-based call. If none has been decoded yet, the
	// filter gets no second input. Returns null if the class cannot be instantiated; newInstance
	// needs an accessible no-argument constructor.
	private GPUImageTwoInputFilter createBlendFilter(Class<? extends GPUImageTwoInputFilter> filterClass) {
		GPUImageTwoInputFilter filter = null;
		try {
			 filter = filterClass.newInstance();
			if (LightBitmap != null)
				filter.setBitmap(LightBitmap);
		} catch (Exception e) {
			e.printStackTrace();
			filter = null;
		}
		return filter;
	}
	   

	private Bitmap LightBitmap;
	private GPUImageTwoInputFilter createBlendFilter(Class<? extends GPUImageTwoInputFilter> filterClass, int resId) {
		GPUImageTwoInputFilter filter = null;
		try {
			filter = filterClass.newInstance();
			// Replaces LightBitmap, which later one-argument calls reuse.
			LightBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
			if (LightBitmap != null)
				filter.setBitmap(LightBitmap);
		} catch (Exception e) {
			e.printStackTrace();
			filter = null;
		}
		return filter;
	}

	public ImageLoader imageLoader;
	private int colPadding;
	DisplayImageOptions options; 
	private boolean isFocusing;
	private boolean isIngKeyEvent;
	private boolean isIngFilterSwitch;
	boolean isIngshot;

	private class BackCollaugeTask extends AsyncTask<Void, Void, Void> {
		private int port_div_count;
		private int land_div_count;
		private int targetHeight=0;
		private int targetWidth=0;
		private File mData;
		private boolean isInit;
		private int idx;
		Bitmap bp;
		File file;

		public BackCollaugeTask(File data, boolean init, int index) {
			mData = data;
			isInit = init;
			idx = index;
			// Hides the collage view when the task for the last cell is created. This runs on the
			// thread that constructs the task, not in doInBackground.
			if (idx == COLLAGE_COUNT - 1) {
				layout_collagueView.setVisible(false);
			}

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Work out cell and collage sizes for the current collage layout.
			switch (COLLAGE_MODE) {
				case 1:
					land_div_count = 3;
					port_div_count = 2;
					targetWidth = layoutWidth;
					targetHeight = layoutHeight;
					if (isCollMode != 6 && isCollMode != 7) {
						// land_div_count counts horizontal padding gaps and port_div_count counts
						// vertical ones. Each is one more than the number of cells along that
						// axis. For example, with layoutWidth 1080 and colPadding 10, (1080 - 30)
						// / 2 = 525 per cell.
						colWidth = (layoutWidth - colPadding * land_div_count) / 2;
						colHeight = (layoutHeight - colPadding * port_div_count) / 2;
						collagueWidth = layoutWidth;
						// The collage is one row high: one cell plus top and bottom padding.
						collagueHeight = colHeight + colPadding * port_div_count;
					} else if (isCollMode == 6) {
						colWidth = (layoutWidth - colPadding * land_div_count) / 2;
						// Mode 6 takes the cell height from the width, so cells come out square.
						colHeight = (layoutWidth - colPadding * port_div_count) / 2;
						collagueWidth = layoutWidth;
						collagueHeight = colHeight + colPadding * port_div_count;
					} else if (isCollMode == 7) {
						colWidth = (layoutWidth - colPadding * land_div_count) / 2;
						// Mode 7 gives a square collage whose cells span its full height.
						colHeight = layoutWidth - colPadding * port_div_count;
						collagueWidth = layoutWidth;
						collagueHeight = layoutWidth;
					}
					break;

				case 2:
					port_div_count = 2;
					land_div_count = 5;
					targetWidth = layoutWidth;
					targetHeight = layoutHeight;
					if(isCollMode == 6){
						// Four cells share one row with five gaps. With layoutWidth 1080 and
						// colPadding 8, colWidth is (1080 - 40) / 4 = 260.
						colWidth = (layoutWidth - colPadding * land_div_count) / 4;
						colHeight = colWidth;
						collagueWidth = layoutWidth;
						collagueHeight = colHeight + colPadding * port_div_count;
					}else if(isCollMode == 7){
						colWidth = (layoutWidth - colPadding * land_div_count) / 4;
						colHeight = layoutWidth - colPadding * port_div_count;
						collagueWidth = layoutWidth;
						collagueHeight = layoutWidth;
					}else{
						colWidth = (layoutWidth - colPadding * land_div_count) / 4;
						colHeight = (layoutHeight - colPadding * port_div_count) / 4;
						collagueWidth = layoutWidth;
						collagueHeight = colHeight + colPadding * port_div_count;
					}
					break;

				case 3:
					port_div_count = 3;
					land_div_count = 3;
					// Two by two grid. The decode target is halved because each shot fills a
					// quarter of the frame.
					targetWidth = layoutWidth /2;
					targetHeight = layoutHeight/2;
					if (isCollMode != 6 && isCollMode != 7) {
						colWidth = (layoutWidth - colPadding * land_div_count) / 2;
						colHeight = (layoutHeight - colPadding * port_div_count) / 2;
						collagueWidth = layoutWidth;
						collagueHeight = layoutHeight;
					} else {
						colWidth = (layoutWidth - colPadding * land_div_count) / 2;
						colHeight = (layoutWidth - colPadding * port_div_count) / 2;
						collagueWidth = layoutWidth;
						collagueHeight = layoutWidth;
					}					
					break;

				case 4:
					port_div_count = 4;
					land_div_count = 4;
					targetWidth = layoutWidth;
					targetHeight = layoutHeight;
					if (isCollMode != 6 && isCollMode != 7) {
						// Three by three grid with four gaps each way.
						colWidth = (layoutWidth - colPadding * land_div_count) / 3;
						colHeight = (layoutHeight - colPadding * port_div_count) / 3;
						collagueWidth = layoutWidth;
						collagueHeight = layoutHeight;
					} else {
						colWidth = (layoutWidth - colPadding * land_div_count) / 3;
						colHeight = (layoutWidth - colPadding * port_div_count) / 3;
						collagueWidth = layoutWidth;
						collagueHeight = layoutWidth;
					}
					break;
			}
			
			// The larger target side bounds the decode in both dimensions. A COLLAGE_MODE outside
			// 1 to 4 leaves both targets at 0. The cell and collage sizes above are written to
			// activity fields from the background thread.
			int targetSize = Math.max(targetWidth, targetHeight);

			Bitmap capImage = imageLoader.loadImageSync("file://" + mData.getAbsolutePath(), new ImageSize(targetSize, targetSize), options);
			drawBitmap(capImage);
			return null;
		}

	}
	private void setupCaptureParams() {
		Bundle photoData = getIntent().getExtras();
		// A capture request without extras has no output Uri. The activity falls back to normal
		// mode and re-enables the album button that isImageCaptureIntent disabled.
		if (C.mIsImageCaptureIntent) {

			if (photoData != null) {
				C.mSaveUri = (Uri) photoData.getParcelable(MediaStore.EXTRA_OUTPUT);
			} else {
				C.mIsImageCaptureIntent = false;
				buttonAlbum.setEnabled(true);
			}
			FlurryAgent.logEvent("other_capture");
		} else if (C.mIsImageEditIntent) {
			if (photoData != null) {
				C.isFromFBM = getIntent().getBooleanExtra("isFromFBM", false);
				C.mSaveUri = (Uri) photoData.getParcelable(Intent.EXTRA_STREAM);
				Log.e("ActivityCamera", "C.mSaveUri : " + C.mSaveUri);

				// A bare file root is kept as it is. Any other Uri is resolved to a file path, and
				// on failure the original Uri stays.
				if (!C.mSaveUri.toString().equals("file://") && !C.mSaveUri.toString().equals("file:///")) {
					try {
						C.mSaveUri = Uri.parse(Util.getRealPathFromURI(this, C.mSaveUri));
					} catch (Exception ex) {}
				}

				Log.e("ActivityCamera", "C.mSaveUri : " + C.mSaveUri);
				Intent intent = new Intent(getApplicationContext(), View_Image.class);
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);

				// measure(0, 0) passes UNSPECIFIED specs, so both bars have measured heights
				// before the first layout pass.
				layout_top.measure(0, 0);
				layout_bottom.measure(0, 0);

				int left_title_width = dm.widthPixels;
				// This is the height left for the image. For example, 1920 - 150 - 250 = 1520 px.
				int left_title_height = dm.heightPixels-layout_top.getMeasuredHeight()-layout_bottom.getMeasuredHeight();

				intent.putExtra("layoutHeight", left_title_height);
				intent.putExtra("layoutWidth", left_title_width);
				
				intent.putExtra("isFront", isFront);
				intent.putExtra("isRatioOne", isRatioOne);
				intent.putExtra("isPick", true);
				intent.putExtra("data", C.mSaveUri.getPath());

				startActivity(intent);
			} else {
				C.mIsImageEditIntent = false;
				buttonAlbum.setEnabled(true);
			}
		} else if (C.mIsImageGetIntent) {
			Intent intent = new Intent(this, Album_View.class);
			intent.putExtra("layoutHeight", layoutHeight);
			intent.putExtra("layoutWidth", layoutWidth);
			intent.putExtra("isFront", isFront);
			intent.putExtra("isRatioOne", isRatioOne);
			intent.putExtra("isPick", true);
			// Clears the busy flags so the camera screen accepts input again when the picker
			// returns.
			isIngKeyEvent = isIngFilterSwitch = isFocusing = isIngCapture = isIngshot = false;
			startActivity(intent);
		}
	}

	private void isImageCaptureIntent() {
		String action = getIntent().getAction();
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
			C.mIsImageCaptureIntent = true;
			// Disabled before setup so that setupCaptureParams can re-enable it when the request
			// has no extras.
			buttonAlbum.setEnabled(false);
			setupCaptureParams();
		} else if (Intent.ACTION_SEND.equals(action) && getIntent().hasExtra(Intent.EXTRA_STREAM)) {
			C.mIsImageEditIntent = true;
			setupCaptureParams();
		} else if ("android.intent.action.GET_CONTENT".equals(action)) {
			C.mIsImageGetIntent = true;
			setupCaptureParams();
		}
	}
	private GPUImageTwoInputFilter createBlendFilter(Class<? extends GPUImageTwoInputFilter> filterClass, Resources res, int resId) {
		   GPUImageTwoInputFilter filter = null;
		   try {   
		    filter = filterClass.newInstance();
		    LightBitmap = BitmapFactory.decodeResource(res, resId);
		    if(LightBitmap != null)
		     filter.setBitmap(LightBitmap);   
		   } catch (Exception e) {
		    e.printStackTrace();
		    filter = null;
		   }
		   return filter;
		  }


		  @SuppressLint("Override")
		  @NonNull
		  public ActionBar getSupportActionBar() {
		    return null;
		  }


	private void setupDemoScreen() {

	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(final Integer color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Integer c = color;
            if (c == null) {
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(android.R.attr.statusBarColor, typedValue, true);
                c = typedValue.data;
            }
            getWindow().setStatusBarColor(c);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setNavBarColor(final Integer color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Integer c = color;
            if (c == null) {
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(android.R.attr.navigationBarColor, typedValue, true);
                c = typedValue.data;
            }
            getWindow().setNavigationBarColor(c);
        }
    }
}
