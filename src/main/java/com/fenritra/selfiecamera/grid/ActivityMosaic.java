/*
 * Lets the user brush a pixelated mosaic onto parts of the shared image in C.imgBitmap. onCreate
 * copies C.imgBitmap into bitImage, mirrors it if asked, and scales it to the layout size.
 * onResume builds two layers: a blocky low-resolution copy underneath and a full-resolution copy
 * on top. Touches cut soft transparent circles into the top layer so the blocks show through. The
 * seek bar sets the brush radius, and the OK button flattens the view into C.imgBitmap and returns
 * the "path" extra. DrawView's constructor reads bitImage and onTouch draws into the top layer, so
 * onCreate and onResume must both run before the first touch.
 */
package com.fenritra.selfiecamera.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.fenritra.selfiecamera.R;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class ActivityMosaic extends NativeOnloadActivity implements
		OnClickListener, OnTouchListener {

	/**
	 * Mirrors left to right. createBitmap shifts the scaled bounds back to the origin, so the
	 * result keeps the source size. When a new bitmap is produced the source is recycled, so
	 * callers must use only the returned bitmap. On OutOfMemoryError the source comes back
	 * unchanged.
	 */
	public static Bitmap flip(Bitmap src) {
		if (src != null) {
			// create new matrix for transformation
			try {
				Matrix matrix = new Matrix();
				matrix.setScale(-1f, 1);

				// create new bitmap object and draw bitmap with matrix
				int width = src.getWidth();
				int height = src.getHeight();

				Bitmap flippedBitmap = Bitmap.createBitmap(src, 0, 0, width,
						height, matrix, true);

				if (src != flippedBitmap) {
					src.recycle();
					src = flippedBitmap;
				}
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
		}
		return src;
	}
	/**
	 * createBitmap maps the source bounds through the matrix and moves them back to the origin, so
	 * the pivot does not change the output. A 400x300 bitmap rotated by 90 comes back 300x400.
	 * Degree 0 or a null source returns the input untouched.
	 */
	public static Bitmap rotate(Bitmap src, int degree) {

		if (degree != 0 && src != null) {
			Matrix matrix = new Matrix();

			matrix.setRotate(degree, src.getWidth(),
					src.getHeight());

			try {

				int width = src.getWidth();
				int height = src.getHeight();

				Bitmap rotatedBitmap = Bitmap.createBitmap(src, 0, 0, width,
						height, matrix, true);

				if (src != rotatedBitmap) {
					src.recycle();
					src = rotatedBitmap;
				}
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
		}
		return src;
	}

	/**
	 * Wraps the top layer so onTouch can cut circles into it.
	 */
	Canvas bitmapCanvas;
	Canvas pathCanvas;
	private boolean isRecover;
	private Bitmap bitmap;
	private Bitmap recoverBitmap;
	private Path pathLine = new Path();
	private ArrayList<float[]> history;
	float[] matrixOriganal;
	float[] matrixVertsMoved;
	/**
	 * The static paints, view and bitmaps below are shared by every instance of this activity.
	 */
	float smudgeAmount = 5.5f;
	static Paint bitPaint;
	static Paint blurPaint;
	static DrawView imgView;
	static Paint bubblePaint;
	static Bitmap bitImage;
	static Bitmap blurImage;
	private JSONObject adList;
	static int WIDTH = 50;
	static int HEIGHT = 50;
	private RelativeLayout layout_ad;
	private int layoutWidth;
	private int layoutHeight;
	int rotation;
	static BlurMaskFilter blurFilter;
	private Paint eraserPaint;
	private Paint recoverPaint;
	private int x;
	private int y;
	float bubbleSize = 50;
	String path;

	/**
	 * Returns true when the package manager finds the package. Any exception, such as an unknown
	 * name, yields false.
	 */
	public boolean checkInstall(String packageName) {
		boolean isInstalled = false;
		try {
			getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			isInstalled = true;
		} catch (Exception ex) {
			isInstalled = false;
		}
		return isInstalled;
	}

	/**
	 * Called on Back Pressed
	 */
	@Override
	public void onBackPressed() {
	
			// Leaves without setting a result, so C.imgBitmap keeps the image it had before this
			// screen opened.
			if (bitImage != null) {
				bitImage.recycle();
				bitImage = null;
			}

			if (blurImage != null) {
				blurImage.recycle();
				blurImage = null;
			}

			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			finish();
		
	}

	/**
	 * on Click events
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:

			// The target must be sized from bitImage before bitImage is recycled below. When
			// onCreate rescaled it, that size matches the rectangles DrawView draws into.
			Bitmap tmp = Bitmap.createBitmap(bitImage.getWidth(),
					bitImage.getHeight(), Config.ARGB_8888);
			Canvas canvas = new Canvas(tmp);

			// Renders both layers and any preview circle exactly as they appear on screen.
			imgView.draw(canvas);
			if (blurImage != null) {
				blurImage.recycle();
				blurImage = null;
			}

			if (bitImage != null) {
				bitImage.recycle();
				bitImage = null;
			}
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			// C.imgBitmap receives a mutable ARGB_8888 copy, so tmp can be recycled straight away.
			C.imgBitmap = Bitmap.createBitmap(tmp).copy(Config.ARGB_8888, true);
			if (tmp != null) {
				tmp.recycle();
			}
			C.ISSAVEED = false;
			Intent returnIntent = new Intent();
			returnIntent.putExtra("path", path);
			setResult(RESULT_OK, returnIntent);
			onExit();

			break;
		default:
			break;
		}
	}

	/**
	 * On Create Method
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		path = this.getIntent().getStringExtra("path");
		// Missing extras fall back to WRAP_CONTENT.
		layoutWidth = getIntent().getIntExtra("layoutWidth",
				LayoutParams.WRAP_CONTENT);
		layoutHeight = getIntent().getIntExtra("layoutHeight",
				LayoutParams.WRAP_CONTENT);
		bitImage = Bitmap.createBitmap(C.imgBitmap).copy(Config.ARGB_8888, true);
		
		
		if (this.getIntent().getBooleanExtra("hori", false)
				&& !this.getIntent().getBooleanExtra("isPick", false)) {
			
			bitImage = flip(bitImage);
		}
		layoutWidth = getIntent().getIntExtra("layoutWidth",
				LayoutParams.WRAP_CONTENT);
		layoutHeight = getIntent().getIntExtra("layoutHeight",
				LayoutParams.WRAP_CONTENT);
		
		// Only the width is compared. For example, a 1080-wide image with layoutWidth 720 becomes
		// 720 x layoutHeight, so touch coordinates match bitmap pixels.
		if (layoutWidth != bitImage.getWidth()) {
			Bitmap newBMP = Bitmap.createScaledBitmap(bitImage, layoutWidth,
					layoutHeight, true);
			bitImage.recycle();
			bitImage = null;
			bitImage = newBMP;

		}
		bitPaint = new Paint();
		bitPaint.setAntiAlias(true);
		bitPaint.setFilterBitmap(true);
		bitPaint.setDither(true);
		blurPaint = new Paint();
		blurPaint.setAntiAlias(false);
		blurPaint.setDither(false);
		// a new Paint filters bitmaps since Android 9, which would smooth the blocks away
		blurPaint.setFilterBitmap(false);
		bubblePaint = new Paint();
		bubblePaint.setAntiAlias(true);
		bubblePaint.setDither(true);
		bubblePaint.setColor(Color.parseColor("#80f8f8f8"));
		bubblePaint.setStyle(Paint.Style.FILL);
		setContentView(R.layout.activity_mosic);
		Typeface tf = Typeface.createFromAsset(this.getAssets(),
				"fonts/AN-Regular.otf");

		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setTypeface(tf);
		Button btn = (Button) findViewById(R.id.btn_ok);
		btn.setTypeface(tf);
		
			RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.layout_parent);
			// Must come after bitImage is ready, because the DrawView constructor centres the
			// preview circle on it.
			imgView = new DrawView(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					layoutWidth, layoutHeight);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			imgView.setLayoutParams(params);
			imgView.setOnTouchListener(this);
			mainLayout.addView(imgView, 0);

			RelativeLayout layout_top = (RelativeLayout) findViewById(R.id.layout_top);
			LayoutParams layoutParams = (LayoutParams) layout_top
					.getLayoutParams();
			layoutParams.height = C.TOP_HIEHGT;
			layout_top.setLayoutParams(layoutParams);

			RelativeLayout layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
			layout_bottom.setMinimumHeight(C.BOTTOM_HIEHGT);

			SeekBar sb = (SeekBar) findViewById(R.id.sb_one);
			sb.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// The radius is (progress + 10) * 8. Progress 5 gives 120.
					bubbleSize = progress + 10;
					bubbleSize = bubbleSize * 8;

					imgView.invalidate();
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					// Shows the radius preview while the thumb is being dragged.
					isCircle = true;
					imgView.invalidate();

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					isCircle = false;
					imgView.invalidate();
				}
			});

			btn.setOnClickListener(this);
			// The listener is already attached, so this call sets bubbleSize to (5 + 10) * 8 = 120
			// through onProgressChanged.
			sb.setProgress(WIDTH / 10);
		
			trans = BitmapFactory.decodeResource(getResources(),
					R.drawable.tranparent);
			
		
	}

	
	private Bitmap trans;

	/**
	 * Activity onExit Method
	 */
	public void onExit() {
		this.finish();
	}

	/**
	 * on Resume Method
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Both layers are built on the first resume only, so earlier erasing outlasts leaving the
		// screen.
		if (bitmap == null) {
			// a heavily downscaled copy, stretched back up underneath, gives the mosaic look
			blurImage = Bitmap.createScaledBitmap(bitImage,
					bitImage.getWidth() / 20, bitImage.getHeight() / 20, false);
			// Widths or heights under 20 scale to 0 above, which createScaledBitmap rejects.
			bitmap = Bitmap.createBitmap(bitImage.getWidth(),
					bitImage.getHeight(), Config.ARGB_8888);

			// Kept as a field so onTouch can draw into the top layer.
			bitmapCanvas = new Canvas(bitmap);
			// The top layer is a separate mutable copy, so erasing never alters bitImage.
			bitmapCanvas
					.drawBitmap(bitImage, 0, 0, null);
		}
	
	}

	/**
	 * On Start Method
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * onStop Method
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * onTouch Method
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// View coordinates are used directly as bitmap coordinates, which only holds while the
		// bitmap has the view's size.
		if (imgView == v) {
			x = (int) event.getX();
			y = (int) event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// getPixel throws IllegalArgumentException for points outside the bitmap.
				int pixel = bitmap.getPixel(x, y);

				// get RGB components
				int redValue = (pixel >> 16) & 0xff;
				int greenValue = (pixel >> 8) & 0xff;
				int blueValue = (pixel) & 0xff;

				String rgbString = "R : " + redValue + ", G : " + greenValue
						+ ", B : " + blueValue;
				Log.e("TAG",
						"pi color : "
								+ Color.argb(255, (pixel >> 16) & 0xff,
										(pixel >> 8) & 0xff, pixel & 0xff));

				// Each event stamps one circle at the reported point; successive points are not
				// joined into a stroke.
				if (isRecover) {
					bitmapCanvas.drawCircle(x, y, bubbleSize, recoverPaint);
				}
				bitmapCanvas.drawCircle(x, y, bubbleSize, eraserPaint);
				// Makes onDraw show the brush outline under the finger until ACTION_UP.
				isCircle = true;

			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

				if (isRecover) {
					bitmapCanvas.drawCircle(x, y, bubbleSize, recoverPaint);
				}
				bitmapCanvas.drawCircle(x, y, bubbleSize, eraserPaint);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				
				if (isRecover) {
					bitmapCanvas.drawCircle(x, y, bubbleSize, recoverPaint);
				}
				bitmapCanvas.drawCircle(x, y, bubbleSize, eraserPaint);
				isCircle = false;
			}

			imgView.invalidate();

		}

		// Consuming every event keeps the MOVE and UP events of the gesture coming to this
		// listener.
		return true;
	}

	@SuppressLint("DrawAllocation")
	public class DrawView extends View {
		public DrawView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);

			eraserPaint = new Paint();
		// CLEAR sets the covered pixels of the top layer to transparent whatever the paint colour
		// is.
		eraserPaint.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.CLEAR));

			// The blur mask feathers the circle's edge over about 10 pixels, so the mosaic fades
			// in rather than starting at a hard rim.
			eraserPaint.setMaskFilter(new BlurMaskFilter(10,
					BlurMaskFilter.Blur.NORMAL));
			eraserPaint.setAntiAlias(true);

			eraserPaint.setAlpha(0);
			// Starts the preview circle at the image centre before any touch.
			x = bitImage.getWidth() / 2;
			y = bitImage.getHeight() / 2;

		}

		@Override
		public void onDraw(Canvas canvas) {
			// Stretches the 1/20-size copy over the whole view. Because filtering is off, each
			// source pixel becomes a block about 20 pixels wide: a 720-wide image gives 36 pixels,
			// each drawn 20 wide.
			if (blurImage != null)
				canvas.drawBitmap(blurImage, new Rect(0, 0,
						blurImage.getWidth(), blurImage.getHeight()),
						new Rect(0, 0, layoutWidth, layoutHeight), blurPaint);

			// Drawn over the blocks, so they show only where touches have cleared this layer.
			if (bitmap != null)
				canvas.drawBitmap(bitmap,
						new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
						new Rect(0, 0, layoutWidth, layoutHeight), bitPaint);

		

			// The preview is drawn last so it sits above both layers.
			if (isCircle) {
				canvas.drawCircle(x, y, bubbleSize, bubblePaint);
			}
		}

	}

	/**
	 * True during a touch gesture or a seek-bar drag. It controls whether onDraw paints the brush
	 * circle.
	 */
	private boolean isCircle;

}
