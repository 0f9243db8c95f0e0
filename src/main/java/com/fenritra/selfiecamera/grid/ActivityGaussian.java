/*
 * Lets the user choose a sharp focus area on a photo while the rest shows blurred, then returns
 * the blended image to the caller. The photo comes from C.imgBitmap. GPUImage makes a
 * Gaussian-blurred copy of it. An overlay bitmap is refilled with that copy, and a CLEAR-mode
 * paint cuts a soft-edged circle or rotated band out of it, so the sharp photo beneath shows
 * through. Drag and pinch gestures move and resize the cut-out, twisting turns the band, and a
 * seek bar sets how soft its edge is. While a finger is down the overlay also gets a translucent
 * white wash as a guide.
 */
package com.fenritra.selfiecamera.grid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.fenritra.selfiecamera.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

/**
 * Handles its own OK button, touches on the drawing view and changes in the shape radio group.
 */
public class ActivityGaussian extends NativeOnloadActivity implements
		OnClickListener, OnTouchListener, OnCheckedChangeListener {
	public static final String TAG = ActivityGaussian.class.getSimpleName();
	private String path;
	private RoundedImageView iv_iconAd;

	// bitmap
	private Bitmap bitImage;

	// view
	private DrawView imgView;
	private Paint bubblePaint;
	/**
	 * Overlay drawn over the photo, the same size as blurImage; each redraw refills it with the
	 * blurred copy before clearing the focus shape.
	 */
	private Bitmap bitmap;
	/**
	 * Blurred copy of bitImage, the fixed starting point of every overlay redraw.
	 */
	private Bitmap blurImage;
	private Canvas bitmapCanvas;
	private Paint bitPaint;
	/**
	 * CLEAR-mode paint with a blur mask, so the shape it draws makes overlay pixels transparent
	 * with a feathered edge instead of painting colour.
	 */
	private Paint eraserPaint;
	/**
	 * Radius of the circle, or half the band's thickness, in photo pixels; pinching keeps it
	 * within 100 to 700.
	 */
	private float bubbleSize = 200;
	private RadioGroup rg_shape;
	private RadioButtonCenter rbtn_cate_circle;
	/**
	 * True when the band shape is selected; it also decides whether onTouch feeds the rotate
	 * detector.
	 */
	private boolean isRect = false;

	private boolean isHori;

	/**
	 * Size the view is laid out at, and the size onDraw stretches the photo to; falls back to
	 * WRAP_CONTENT when the extras are absent.
	 */
	private int layoutWidth, layoutHeight;


	private RelativeLayout layout_ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		path = getIntent().getStringExtra("path");
		layoutWidth = getIntent().getIntExtra("layoutWidth", LayoutParams.WRAP_CONTENT);
		layoutHeight = getIntent().getIntExtra("layoutHeight", LayoutParams.WRAP_CONTENT);
		bitImage = C.imgBitmap;
		Log.e("Joe", "ref ActivityGaussian : " + C.imgBitmap + " "
				+ getIntent().getBooleanExtra("hori", false) + " "
				+ getIntent().getBooleanExtra("isPick", false));
		isHori = getIntent().getBooleanExtra("hori", false);
		// The photo is mirrored only when hori is set, isPick is not, and
		// GPUImage.ENABLE_NOA_ENGINE is off.
		if (isHori && !getIntent().getBooleanExtra("isPick", false)
				&& !GPUImage.ENABLE_NOA_ENGINE) {
			bitImage = flip(bitImage);
		}
		bitPaint = new Paint();
		bitPaint.setAntiAlias(true);
		bitPaint.setFilterBitmap(true);
		bitPaint.setDither(true);
		bubblePaint = new Paint();
		bubblePaint.setAntiAlias(true);
		bubblePaint.setDither(true);

		setContentView(R.layout.activity_gaussian);
		Typeface reFace = Typeface.createFromAsset(getAssets(),
				"fonts/AN-Regular.otf");
		((TextView) findViewById(R.id.tv_title)).setTypeface(reFace);
		((Button) findViewById(R.id.btn_ok)).setTypeface(reFace);
		RelativeLayout layout_parent = (RelativeLayout) findViewById(R.id.layout_parent);
		// The DrawView constructor needs bitImage and the layout size already set: it blurs the
		// photo, creates the overlay and eraserPaint, and draws the first shape.
		imgView = new DrawView(this);
		LayoutParams pa = new LayoutParams(
				layoutWidth, layoutHeight);
		pa.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgView.setLayoutParams(pa);
		imgView.setOnTouchListener(this);
		// Index 0 places the drawing view beneath the layout's other children.
		layout_parent.addView(imgView, 0);
		RelativeLayout layout_top = (RelativeLayout) findViewById(R.id.layout_top);
		RelativeLayout.LayoutParams pa_top = (RelativeLayout.LayoutParams) layout_top
				.getLayoutParams();
		pa_top.height = C.TOP_HIEHGT;
		layout_top.setLayoutParams(pa_top);

		((SeekBar) findViewById(R.id.sb_one))
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						drawFadeCircle();
						imgView.invalidate();
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						imgView.invalidate();
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Feather radius is progress plus 30, so progress 0 gives the same 30 the
						// DrawView starts with and progress 50 gives 80; eraserPaint exists only
						// once the DrawView has been built above.
						eraserPaint.setMaskFilter(new BlurMaskFilter(
								progress + 30, Blur.NORMAL));
						drawFadeGuide();
						imgView.invalidate();
					}
				});
		this.findViewById(R.id.btn_ok).setOnClickListener(this);
		rbtn_cate_circle = (RadioButtonCenter) findViewById(R.id.rbtn_cate_circle);
		rg_shape = (RadioGroup) findViewById(R.id.rg_shape);
		rg_shape.setOnCheckedChangeListener(this);
		// Checking the button after the listener is attached may call onCheckedChanged, which
		// draws into bitmapCanvas, so this must come after the DrawView is created.
		rbtn_cate_circle.setChecked(true);
		rg_shape.setMinimumHeight(C.BOTTOM_HIEHGT);

		mScaleDetector = new ScaleGestureDetector(getApplicationContext(),
				new ScaleListener());
		mMoveDetector = new MoveGestureDetector(getApplicationContext(),
				new MoveListener());
		mRotateDetector = new RotateGestureDetector(getApplicationContext(),
				new RotateListener());
	}

	private Bitmap flip(Bitmap image) {
		if (image != null) {
			try {
				// Matrix about transforming
				Matrix matrix = new Matrix();
				// flip processing (negative number represents left and right
				// flip)
				matrix.setScale(-1, 1);

				Bitmap b = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
						image.getHeight(), matrix, true);

				// The original is recycled only when createBitmap returned a different object from
				// the one passed in.
				if (image != b) {
					if (!image.isRecycled()) {
						image.recycle();
					}
				}

				image = b;
				Runtime.getRuntime().gc();
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
		}
		return image;
	}

	private class DrawView extends View {

		public DrawView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
			eraserPaint = new Paint();
			eraserPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
			eraserPaint
					.setMaskFilter(new BlurMaskFilter(30, Blur.NORMAL));
			eraserPaint.setAntiAlias(true);
			eraserPaint.setDither(true);
			eraserPaint.setAlpha(0);
			eraserPaint.setStrokeCap(Cap.ROUND);
			eraserPaint.setStrokeJoin(Join.ROUND);
			eraserPaint.setStrokeWidth(bubbleSize);
			// Blurs off screen with GPUImageGaussianBlurFilter(1f) and releases the GPUImage right
			// away; blurImage is set only when a bitmap comes back.
			GPUImage gpuImage = new GPUImage(ActivityGaussian.this);
			gpuImage.setFilter(new GPUImageGaussianBlurFilter(1f));
			Bitmap tmpBit = gpuImage.getBitmapWithoutPreview(bitImage);
			if (tmpBit != null) {
				blurImage = tmpBit;
			}
			gpuImage.release();

			Log.e("dd", "test " + layoutWidth + " " + layoutHeight + " "
					+ blurImage.getWidth() + " " + blurImage.getHeight() + " "
					+ bitImage.getWidth() + " " + bitImage.getHeight());

			bitmap = Bitmap.createBitmap(blurImage.getWidth(),
					blurImage.getHeight(), Bitmap.Config.ARGB_8888);
			bitmapCanvas = new Canvas(bitmap);
			// The focus centre starts at the middle of the photo in photo pixels; a 1080 by 1440
			// photo starts at 540, 720.
			x = bitImage.getWidth() / 2;
			y = bitImage.getHeight() / 2;
			drawFadeCircle();
			// The guide is drawn last, so the first frame shows the washed overlay.
			drawFadeGuide();
		}

		@Override
		public void onDraw(Canvas canvas) {
			if (bitImage != null) {
				mRect.set(0, 0, bitImage.getWidth(), bitImage.getHeight());
				mRect2.set(0, 0, layoutWidth, layoutHeight);
				canvas.drawBitmap(bitImage, mRect, mRect2, bitPaint);
			}
			if (bitmap != null && bitImage != null) {
				mRect.set(0, 0, bitImage.getWidth(), bitImage.getHeight());
				mRect2.set(0, 0, layoutWidth, layoutHeight);
				canvas.drawBitmap(bitmap, mRect, mRect2, bitPaint);
			}
		}
		
		/**
		 * Uses the same layering as onDraw but keeps the photo's own size; the OK button uses it
		 * to export at full resolution rather than at view size.
		 */
		public void onDrawBit(Canvas canvas) {
			if (bitImage != null) {
				mRect.set(0, 0, bitImage.getWidth(), bitImage.getHeight());
				mRect2.set(0, 0, bitImage.getWidth(), bitImage.getHeight());
				canvas.drawBitmap(bitImage, mRect, mRect2, bitPaint);
			}
			if (bitmap != null && bitImage != null) {
				mRect.set(0, 0, bitImage.getWidth(), bitImage.getHeight());
				mRect2.set(0, 0, bitImage.getWidth(), bitImage.getHeight());
				canvas.drawBitmap(bitmap, mRect, mRect2, bitPaint);
			}
		}
	}

	/**
	 * Centre of the focus shape in photo pixels, shared by the draw methods and moved by
	 * MoveListener.
	 */
	private int x = 0, y = 0;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		mMoveDetector.onTouchEvent(event);
		mScaleDetector.onTouchEvent(event);
		// Rotation is only tracked for the band, since a circle looks the same at any angle.
		if (isRect) {
			mRotateDetector.onTouchEvent(event);
		}

		if (imgView == view) {
			// Down and move show the washed guide; up redraws the plain overlay.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				drawFadeGuide();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				drawFadeGuide();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				drawFadeCircle();
			}

			imgView.invalidate();
		}

		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}

	/**
	 * Reused by both draw methods so drawing allocates no rectangles.
	 */
	private Rect mRect = new Rect();	
	private Rect mRect2 = new Rect();	

	private void drawFadeGuide() {
		bitmapCanvas.drawBitmap(blurImage, 0, 0, null);
		Paint paint = new Paint();
		// White at alpha 0x90 (144 of 255) lightens the blurred area, so the cleared shape stands
		// out while the user adjusts it.
		paint.setColor(Color.parseColor("#90ffffff"));
		bitmapCanvas.drawRect(0, 0, blurImage.getWidth(), blurImage.getHeight(), paint);
		if (isRect) {
			bitmapCanvas.save();
			bitmapCanvas.rotate(mRotationDegrees, x, y);
			// The band is centred on x, y and reaches the photo's height to each side and
			// bubbleSize up and down before rotating; a 1440-high photo with bubbleSize 200 gives
			// a 2880 by 400 band.
			bitmapCanvas.drawRect(x - bitImage.getHeight(), y - bubbleSize, x
					+ bitImage.getHeight(), y + bubbleSize, eraserPaint);
			bitmapCanvas.restore();
		} else {
			bitmapCanvas.drawCircle(x, y, bubbleSize, eraserPaint);
		}
	}

	private void drawFadeCircle() {
		// Refilling with the blurred copy first paints over the previous cut-out; without it,
		// holes from earlier positions would build up.
		bitmapCanvas.drawBitmap(blurImage, 0, 0, null);
		if (isRect) {
			bitmapCanvas.save();
			bitmapCanvas.rotate(mRotationDegrees, x, y);
			bitmapCanvas.drawRect(x - bitImage.getHeight(), y - bubbleSize, x
					+ bitImage.getHeight(), y + bubbleSize, eraserPaint);
			bitmapCanvas.restore();
		} else {
			bitmapCanvas.drawCircle(x, y, bubbleSize, eraserPaint);
		}
	}

	

	@Override
	public void onBackPressed() {
		// Back discards the edit: the shared bitmap is recycled and cleared, and since no result
		// is set the caller gets RESULT_CANCELED.
		if (C.imgBitmap != null && !C.imgBitmap.isRecycled()) {
			C.imgBitmap.recycle();
			C.imgBitmap = null;
		}
		recycleBit();
		Runtime.getRuntime().gc();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok: {
			// Redrawing without the wash first means the export holds only the blurred surround
			// and the clear shape.
			drawFadeCircle();
			imgView.invalidate();
			Bitmap tmp = Bitmap.createBitmap(bitImage.getWidth(),
					bitImage.getHeight(), Config.ARGB_8888);
			imgView.onDrawBit(new Canvas(tmp));

			// The blended image replaces C.imgBitmap as the handoff to the caller; only path goes
			// back in the intent.
			C.imgBitmap = tmp;
			recycleBit();
			C.ISSAVEED = false;
			Runtime.getRuntime().gc();
			Intent it = new Intent();
			it.putExtra("path", path);
			setResult(Activity.RESULT_OK, it);
			finish();
		}
			break;

		default:
			break;
		}
	}

	/**
	 * Frees the photo and the blurred copy and nulls both fields; once bitImage is null, onDraw
	 * draws nothing.
	 */
	private void recycleBit() {
		if (bitImage != null) {
			bitImage.recycle();
			bitImage = null;
		}
		if (blurImage != null) {
			blurImage.recycle();
			blurImage = null;
		}
		if (bitImage != null) {
			bitImage.recycle();
			bitImage = null;
		}
		Runtime.getRuntime().gc();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rbtn_cate_circle:
			isRect = false;
			break;
		case R.id.rbtn_cate_rect:
			isRect = true;
			break;
		default:
			break;
		}
		// After a shape switch the guide is drawn last, so the new shape appears with the wash.
		drawFadeCircle();
		drawFadeGuide();
		imgView.invalidate();
	}

	private ScaleGestureDetector mScaleDetector;
	private MoveGestureDetector mMoveDetector;
	private RotateGestureDetector mRotateDetector;

	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// The pinch factor multiplies the current size, then the size is clamped: 200 times
			// 1.5 gives 300, while 200 times 4 gives 800, which is cut to 700.
			bubbleSize *= detector.getScaleFactor();
			bubbleSize = Math.max(100, Math.min(bubbleSize, 700));
			Log.e(TAG, "mScaleFactor : " + bubbleSize);
			return true;
		}
	}

	private class MoveListener extends
			MoveGestureDetector.SimpleOnMoveGestureListener {
		@Override
		public boolean onMove(MoveGestureDetector detector) {
			// For a photo 1080 wide shown 540 wide, a 10-pixel drag moves x by 20.
			PointF d = detector.getFocusDelta();
			// the view shows the bitmap stretched to the layout size: view pixels to bitmap pixels
			x += d.x * bitImage.getWidth() / layoutWidth;
			y += d.y * bitImage.getHeight() / layoutHeight;
			return true;
		}
	}

	private class RotateListener extends
			RotateGestureDetector.SimpleOnRotateGestureListener {
		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			// The detector's delta is subtracted, and the running total is passed in degrees to
			// rotate in both draw methods.
			mRotationDegrees -= detector.getRotationDegreesDelta();
			return true;
		}
	}

	private float mRotationDegrees = 0.f;
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onLoadAd() {
	}

}
