/*
 * Lets the user reshape a photo by swiping across it: the picture is drawn through a 50 by 50 cell
 * bitmap mesh, and each swipe pushes mesh vertices inside a circle in the swipe's direction.
 * onCreate takes the shared bitmap from C.imgBitmap, may mirror it, scales it to the requested
 * layout size and only then builds SampleView, which reads that size. Each accepted swipe deforms
 * the vertex array and appends a copy to history. onDraw always renders the newest history entry,
 * so undo only has to pop the list. OK renders the view into a new bitmap stored back in
 * C.imgBitmap.
 */
package com.fenritra.selfiecamera.grid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.fenritra.selfiecamera.R;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.util.WeekRefHandler;

public class ActivityBuety extends NativeOnloadActivity implements View.OnClickListener {
	public static final String TAG = ActivityBuety.class.getSimpleName();

	/**
	 * Mesh cells per axis, so the mesh has 51 by 51 = 2601 vertices, stored as 5202 floats.
	 */
	private static final int WIDTH = 50;
	private static final int HEIGHT = 50;

	// swipe directions used by smudge2
	private static final int RIGHT_UP = 0;
	private static final int RIGHT_DOWN = 1;
	private static final int LEFT_UP = 2;
	private static final int LEFT_DOWN = 3;
	private static final int RIGHT = 4;
	private static final int LEFT = 5;
	private static final int UP = 6;
	private static final int DOWN = 7;

	private Bitmap bitImage;

	/**
	 * Both limits are overwritten with the same value in onCreate, so every clamp in ActionCheck
	 * ends at that one value whatever the swipe length.
	 */
	private float MAX_SMUDGE = 3.5f;
	private float MIN_SMUDGE = 3.5f;

	
	// the value will decide bubble size
	private float bubbleSize = 100;
	private Paint bitPaint;
	private Paint bubblePaint;
	// array of all the vertices in the mesh
	private float[] matrixVertsMoved, matrixOriganal;
	// whether the brush circle is drawn
	private boolean isCircle;

	private WeekRefHandler mHandler = new WeekRefHandler();
	private View imgView;
	private String path;
	private RelativeLayout layout_ad;
	private RoundedImageView iv_iconAd;
	// undo use
	private ArrayList<float[]> history;
	// displacement strength of a smudge
	private float smudgeAmount = 3.5f;
	private int layoutWidth;
	private int layoutHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		bitImage = C.imgBitmap;
		smudgeAmount = DisplayUtil.PixelFromDP(getApplication(), 2);
		MAX_SMUDGE = smudgeAmount;
		MIN_SMUDGE = smudgeAmount;
		
		Log.e("Robin", " !! amount "+DisplayUtil.PixelFromDP(getApplication(), 2));
		
		path = getIntent().getStringExtra("path");
		layoutWidth = getIntent().getIntExtra("layoutWidth", RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutHeight = getIntent().getIntExtra("layoutHeight", RelativeLayout.LayoutParams.WRAP_CONTENT);

		Log.e("Robin", "ref ActivityBuety : "+C.imgBitmap+" "+getIntent().getBooleanExtra("hori", false)+" "+getIntent().getBooleanExtra("isPick", false));
		// Mirrors the picture only when "hori" is set and "isPick" is not.
		if(getIntent().getBooleanExtra("hori", false) && !getIntent().getBooleanExtra("isPick", false)){
			bitImage = flip(bitImage);
		}

		bitPaint = new Paint();
		bitPaint.setAntiAlias(true);
		bitPaint.setDither(true);
		bitPaint.setFilterBitmap(true);

		bubblePaint = new Paint();
		bubblePaint.setAntiAlias(true);
		bubblePaint.setDither(true);
		bubblePaint.setColor(Color.parseColor("#90FFFFFF"));
		bubblePaint.setStrokeWidth(2);
		bubblePaint.setStrokeCap(Paint.Cap.ROUND);
		setContentView(R.layout.activity_buety);
		Typeface reFace = Typeface.createFromAsset(getAssets(), "fonts/AN-Regular.otf");
		((TextView) findViewById(R.id.tv_title)).setTypeface(reFace);
		((Button) findViewById(R.id.btn_ok)).setTypeface(reFace);

		RelativeLayout layout_parent = (RelativeLayout) findViewById(R.id.layout_parent);
		Log.e("Robin", "~~ bitWidth : "+bitImage.getWidth()+" bitheight : "+bitImage.getHeight());
		
		// Scales the picture to the view size so touch coordinates and mesh coordinates share one
		// pixel space. Only the width is compared, so a picture with matching width keeps its own
		// height.
		if(layoutWidth!= bitImage.getWidth()){
			Bitmap tmp = Bitmap.createScaledBitmap(bitImage, layoutWidth, layoutHeight, true);
			bitImage.recycle();
			bitImage = null;
			bitImage = tmp;
			Runtime.getRuntime().gc();
		}
		
		// Must come after the rescale, because the SampleView constructor builds the grid from
		// bitImage's final size.
		imgView = new SampleView(this);
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
		pa.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgView.setLayoutParams(pa);
		// Index 0 places the picture beneath the layout's other children.
		layout_parent.addView(imgView, 0);
		Log.e("Robin", "~~ w : "+imgView.getLayoutParams().width+" h : "+imgView.getLayoutParams().height);

		
		RelativeLayout layout_top = (RelativeLayout) findViewById(R.id.layout_top);
		RelativeLayout.LayoutParams pa_top = (RelativeLayout.LayoutParams) layout_top.getLayoutParams();
		pa_top.height = C.TOP_HIEHGT;
		layout_top.setLayoutParams(pa_top);

		findViewById(R.id.layout_bottom).setMinimumHeight(C.BOTTOM_HIEHGT);

		SeekBar sb_one = (SeekBar) findViewById(R.id.sb_one);
		// The brush circle shows only while the seekbar thumb is held, so the user can preview the
		// radius.
		sb_one.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				isCircle = false;
				imgView.invalidate();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				isCircle = true;
				imgView.invalidate();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				bubbleSize = progress + 100;
				imgView.invalidate();
			}
		});

		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel_one).setOnClickListener(this);

		// Set after the listener is attached, so the listener runs and bubbleSize becomes 170,
		// giving an on-screen circle of radius 100.
		sb_one.setProgress(70);
	}

	private class SampleView extends View {
		private int COUNT = ((WIDTH + 1) * (HEIGHT + 1));
		private float mDownX, mDownY, mUpX, mUpY, GapX, GapY, AbsGapX, AbsGapY, clickX, clickY;
		/**
		 * A swipe must move more than 50 px on at least one axis to deform the picture.
		 */
		private float IgnoreValue = 50;
		private int touchDerection, MAX_WIDTH, MAX_HEIGHT;

		public SampleView(Context context) {
			super(context);
			setFocusable(true);

			MAX_WIDTH = bitImage.getWidth();
			MAX_HEIGHT = bitImage.getHeight();
			history = new ArrayList<float[]>(); //list of meshes for reset & undo

			// Fills both vertex arrays, then copies the original grid as the base history entry,
			// so an undo can return to it.
			initVetex();
			
			float temp[] = new float[COUNT * 2];
			for (int i = 0; i < temp.length; i++)
				temp[i] = matrixOriganal[i];

			history.add(temp);
		}

		public SampleView(Context context, AttributeSet attrs) {
			super(context, attrs);
			setFocusable(true);

			MAX_WIDTH = bitImage.getWidth();
			MAX_HEIGHT = bitImage.getHeight();
			history = new ArrayList<float[]>(); //list of meshes for reset & undo

			initVetex();
			
			float temp[] = new float[COUNT * 2];
			for (int i = 0; i < temp.length; i++)
				temp[i] = matrixOriganal[i];

			history.add(temp);
		}
		
		private void initVetex(){
			matrixVertsMoved = new float[COUNT * 2];
			matrixOriganal = new float[COUNT * 2];
			int index = 0;
			for (int y = 0; y <= HEIGHT; y++) {
				// Integer arithmetic: with a height of 1000, row 1 maps to 1000 * 1 / 50 = 20. The
				// last row gives exactly MAX_HEIGHT, so edge vertices lie on the border that
				// smudge2 keeps fixed.
				float fy = MAX_HEIGHT * y / HEIGHT;
				for (int x = 0; x <= WIDTH; x++) {
					float fx = MAX_WIDTH * x / WIDTH;
					setXY(matrixVertsMoved, index, fx, fy);
					setXY(matrixOriganal, index, fx, fy);
					index += 1;
				}
			}
		}

		private void setXY(float[] array, int index, float x, float y) {
			array[index * 2 + 0] = x;
			array[index * 2 + 1] = y;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawColor(Color.parseColor("#f8f8f8"));

			try{
				// Any exception from drawing the mesh is swallowed, so the background is still
				// painted.
				canvas.drawBitmapMesh(bitImage, WIDTH, HEIGHT, history.get(history.size() - 1), 0, null, 0, bitPaint);
			}catch(Exception e){
				
			}

			if (isCircle) {
				// A clickX of 0 means no touch has set the centre yet, so a circle shown from the
				// seekbar sits in the middle of the view.
				if(clickX==0){
					clickX = layoutWidth/2;
					clickY = layoutHeight/2;
				}
				
				bubblePaint.setStrokeWidth(3);
				bubblePaint.setColor(Color.parseColor("#FFFFFF"));
				bubblePaint.setStyle(Paint.Style.STROKE);
				canvas.drawCircle(clickX, clickY, bubbleSize - 70, bubblePaint);
			}

		}

		@SuppressWarnings("unused")
		private void smudge() {
			for (int i = 0; i < COUNT * 2; i += 2) {
				final float xOriginal = matrixOriganal[i + 0];
				final float yOriginal = matrixOriganal[i + 1];

				if (!(xOriginal == 0 || yOriginal == 0)) {
					final float dist_click_to_origin_x = clickX - xOriginal;
					final float dist_click_to_origin_y = clickY - yOriginal;

					final float distSquared = dist_click_to_origin_x * dist_click_to_origin_x
							+ dist_click_to_origin_y * dist_click_to_origin_y;

					final float pull = (float) (1000000 / distSquared / Math.sqrt(distSquared));

					if (pull >= 1) {
						matrixVertsMoved[i + 0] = clickX;
						matrixVertsMoved[i + 1] = clickY;
					} else {
						matrixVertsMoved[i + 0] = (dist_click_to_origin_x * pull + xOriginal);
						matrixVertsMoved[i + 1] = (dist_click_to_origin_y * pull + yOriginal);
					}
				} else {
					matrixVertsMoved[i + 0] = xOriginal;
					matrixVertsMoved[i + 1] = yOriginal;
				}
			}
		}

		@SuppressWarnings("unused")
		private void bigEye() {
			for (int i = 0; i < COUNT * 2; i += 2) {
				float xOriginal = matrixOriganal[i + 0];
				float yOriginal = matrixOriganal[i + 1];
				float distX = Math.abs(clickX - xOriginal);
				float distY = Math.abs(clickY - yOriginal);
				float dist = (float) Math.sqrt(distX * distX + distY * distY);
				float coof = (bubbleSize - dist) / bubbleSize;

				float oc = (float) -Math.sin(2 * coof * Math.PI) * 0.15f;

				if (dist < bubbleSize) {
					matrixVertsMoved[i + 0] = xOriginal + (coof + oc) * smudgeAmount;
					matrixVertsMoved[i + 1] = yOriginal; 
				} else {
					matrixVertsMoved[i + 0] = xOriginal;
					matrixVertsMoved[i + 1] = yOriginal;
				}
			}

		}

		@SuppressWarnings("unused")
		private void warp(float cx, float cy) {
			final float[] src = matrixOriganal;
			final float[] dst = matrixVertsMoved;

			final int count = COUNT * 2;
			for (int i = 0; i < count; i += 2) {
				float x = src[i + 0];
				float y = src[i + 1];
				float dx = cx - x;
				float dy = cy - y;
				float dd = dx * dx + dy * dy;

				// so for v close to the control point our pull is 1, but as its
				// distance to the control point increases, we want the pull to
				// approach zero, so we use 1/d2
				float pull = 10000 / (dd + 0.000001f);

				pull /= (float) Math.sqrt(dd) + 0.000001f;

				// if: the point is too close to the control point, just set it there
				// else: warp toward the control point
				if (pull >= 1) {
					dst[i + 0] = cx;
					dst[i + 1] = cy;
				} else {
					dst[i + 0] = x + dx * pull;
					dst[i + 1] = y + dy * pull;
				}
			}
		}

		/**
		 * Border vertices are excluded so the image edges never move. Inside the radius the shift
		 * is (coof + oc) * smudgeAmount. With bubbleSize 170: at 85 px coof = 0.5 and oc = 0,
		 * giving 0.5; at 42.5 px oc = +0.15, giving 0.9; at 127.5 px oc = -0.15, giving 0.1.
		 * Diagonal directions move both axes by the same amount.
		 */
		private void smudge2() {
			for (int i = 0; i < COUNT * 2; i += 2) {
				final float xOriginal = matrixOriganal[i + 0];
				final float yOriginal = matrixOriganal[i + 1];

				if (!(xOriginal == 0 || yOriginal == 0 || xOriginal == MAX_WIDTH || yOriginal == MAX_HEIGHT)) {
					float distX = Math.abs(clickX - xOriginal);
					float distY = Math.abs(clickY - yOriginal);
					float dist = (float) Math.sqrt(distX * distX + distY * distY);
					float coof = (bubbleSize - dist) / bubbleSize;

					float oc = (float) -Math.sin(2 * coof * Math.PI) * 0.15f;

					if (dist < bubbleSize) {
						// touchDerection starts at 0, which is RIGHT_UP, and is set by ActionCheck
						// before each use.
						switch (touchDerection) {
						case RIGHT_UP:
							matrixVertsMoved[i + 0] = xOriginal + (coof+oc) * smudgeAmount;
							matrixVertsMoved[i + 1] = yOriginal - (coof+oc) * smudgeAmount;
							break;
						case RIGHT_DOWN:
							matrixVertsMoved[i + 0] = xOriginal + (coof+oc) * smudgeAmount;
							matrixVertsMoved[i + 1] = yOriginal + (coof+oc) * smudgeAmount;
							break;
						case LEFT_UP:
							matrixVertsMoved[i + 0] = xOriginal - (coof+oc) * smudgeAmount;
							matrixVertsMoved[i + 1] = yOriginal - (coof+oc) * smudgeAmount;
							break;
						case LEFT_DOWN:
							matrixVertsMoved[i + 0] = xOriginal - (coof+oc) * smudgeAmount;
							matrixVertsMoved[i + 1] = yOriginal + (coof+oc) * smudgeAmount;
							break;
						case RIGHT:
							matrixVertsMoved[i + 0] = xOriginal + (coof+oc) * smudgeAmount;
							matrixVertsMoved[i + 1] = yOriginal;
							break;
						case LEFT:
							matrixVertsMoved[i + 0] = xOriginal - (coof+oc) * smudgeAmount;
							matrixVertsMoved[i + 1] = yOriginal;
							break;
						case UP:
							matrixVertsMoved[i + 0] = xOriginal;
							matrixVertsMoved[i + 1] = yOriginal - (coof+oc) * smudgeAmount;
							break;
						case DOWN:
							matrixVertsMoved[i + 0] = xOriginal;
							matrixVertsMoved[i + 1] = yOriginal + (coof+oc) * smudgeAmount;
							break;
						}
					} else {
						matrixVertsMoved[i + 0] = xOriginal;
						matrixVertsMoved[i + 1] = yOriginal;
					}
				} else {
					matrixVertsMoved[i + 0] = xOriginal;
					matrixVertsMoved[i + 1] = yOriginal;
				}

			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mDownX = event.getX();
				mDownY = event.getY();
				clickX = mDownX;
				clickY = mDownY;
				isCircle = true;
				invalidate();

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				isCircle = false;

				mUpX = event.getX();
				mUpY = event.getY();

				GapX = mDownX - mUpX;
				GapY = mDownY - mUpY;
				AbsGapX = Math.abs(GapX);
				AbsGapY = Math.abs(GapY);

				// Without this check, a tap or small jitter would add an unchanged snapshot to
				// history.
				if (AbsGapX > IgnoreValue || AbsGapY > IgnoreValue) {
					ActionCheck();

					clickX = mDownX;
					clickY = mDownY;

					smudge2();

					// From here on, both fields share one array, so the next smudge2 reads and
					// writes the same vertices and the swipes add up.
					matrixOriganal = matrixVertsMoved;

					// A copy is stored so that later in-place edits of the shared array don't
					// change this snapshot.
					float temp[] = new float[COUNT * 2];
					for (int i = 0; i < temp.length; i++)
						temp[i] = matrixOriganal[i];

					history.add(temp);

				}

				// The redraw is posted 200 ms later through the handler instead of running at
				// once.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						invalidate();
					}
				}, 200);

			}
			// Returning true keeps this view receiving the gesture, which is needed for ACTION_UP
			// to arrive after ACTION_DOWN.
			return true;
		}

		/**
		 * GapX and GapY are press minus release, so a negative GapX means the finger moved right.
		 * Strength is a gap divided by 10 and then clamped.
		 */
		private void ActionCheck() {
			// If either axis moved less than 50 px, the swipe counts as straight. Example: press
			// (100,100), release (120,300); AbsGapX 20 is below AbsGapY 200 and the finger moved
			// down, so DOWN, with strength 200 / 10 = 20 before clamping.
			if (AbsGapX < IgnoreValue || AbsGapY < IgnoreValue) {
				if (AbsGapX < AbsGapY) {
					// up Down
					if (mDownY < mUpY) {
						// down
						touchDerection = DOWN;
					} else {
						// up
						touchDerection = UP;
					}
					smudgeAmount = Math.abs(GapY / 10f);
					if (smudgeAmount > MAX_SMUDGE) {
						smudgeAmount = MAX_SMUDGE;
					} else if (smudgeAmount < MIN_SMUDGE) {
						smudgeAmount = MIN_SMUDGE;
					}
				} else {
					// Left Right
					if (mDownX < mUpX) {
						// right
						touchDerection = RIGHT;
					} else {
						// left
						touchDerection = LEFT;
					}
					smudgeAmount = Math.abs(GapX / 10f);
					if (smudgeAmount > MAX_SMUDGE) {
						smudgeAmount = MAX_SMUDGE;
					} else if (smudgeAmount < MIN_SMUDGE) {
						smudgeAmount = MIN_SMUDGE;
					}
				}
				return;
			}

			// Both axes moved more than 50 px, so the swipe is diagonal. In this vertical-dominant
			// case the strength comes from the smaller horizontal gap.
			if (AbsGapX < AbsGapY) {
				// up Down
				if (mDownY < mUpY) {
					// right down
					if (GapX < 0) {
						Log.e("Robin", "RIGHT_DOWN -  "+GapX);
						touchDerection = RIGHT_DOWN;
					} else {
						// left down
						Log.e("Robin", "LEFT_DOWN -  "+GapX);
						touchDerection = LEFT_DOWN;
					}
				} else {
					// right up
					if (GapX < 0) {
						Log.e("Robin", "RIGHT_UP -  "+GapX);
						touchDerection = RIGHT_UP;
					} else {
						// left up
						Log.e("Robin", "LEFT_UP -  "+GapX);
						touchDerection = LEFT_UP;
					}
				}
				smudgeAmount = Math.abs(GapX / 10f);
				if (smudgeAmount > MAX_SMUDGE) {
					smudgeAmount = MAX_SMUDGE;
				} else if (smudgeAmount < MIN_SMUDGE) {
					smudgeAmount = MIN_SMUDGE;
				}
			} else {
				// Left Right
				if (mDownX < mUpX) {
					// right
					if (GapY > 0) {
						// right up
						Log.e("Robin", "RIGHT_UP -  "+GapY);
						touchDerection = RIGHT_UP;
					} else {
						// right down
						Log.e("Robin", "RIGHT_DOWN -  "+GapY);
						touchDerection = RIGHT_DOWN;
					}
				} else {
					if (GapY > 0) {
						// left up
						Log.e("Robin", "LEFT_UP -  "+GapY);
						touchDerection = LEFT_UP;

					} else {
						// left down
						Log.e("Robin", "LEFT_DOWN -  "+GapY);
						touchDerection = LEFT_DOWN;
					}

				}
				smudgeAmount = Math.abs(GapY / 10f);
				if (smudgeAmount > MAX_SMUDGE) {
					smudgeAmount = MAX_SMUDGE;
				} else if (smudgeAmount < MIN_SMUDGE) {
					smudgeAmount = MIN_SMUDGE;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			Bitmap tmp = Bitmap.createBitmap(bitImage.getWidth() , bitImage.getHeight() , Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(tmp);
			imgView.draw(canvas);
			C.imgBitmap = tmp;
			if (bitImage != null) {
				bitImage.recycle();
				bitImage = null;
			}
			
			C.ISSAVEED = false;
			Runtime.getRuntime().gc();
			Intent it = new Intent();
			it.putExtra("path", path);
			setResult(RESULT_OK, it);
			finish();
			break;
		case R.id.btn_cancel_one:
			// Keeps the base entry. The restored snapshot becomes matrixOriganal, so the next
			// swipe builds on it.
			if (history.size() > 1) {
				history.remove(history.size() - 1);
				matrixOriganal = history.get(history.size() - 1);
				imgView.invalidate();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving with back recycles both the shared and the working bitmap and finishes without
		// setting a result.
		if(C.imgBitmap!=null && !C.imgBitmap.isRecycled()){
			C.imgBitmap.recycle();
			C.imgBitmap = null;
		}
		if (bitImage != null) {
			bitImage.recycle();
			bitImage = null;
		}
		history.clear();
		Runtime.getRuntime().gc();
		finish();
	}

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
	

	/**
	 * Mirrors the picture horizontally through scale(-1, 1). The input is recycled only when a
	 * separate bitmap came back. On OutOfMemoryError the input is returned unchanged.
	 */
	private Bitmap flip(final Bitmap image) {
		if (image != null) {
			try {
				Matrix matrix = new Matrix();
				matrix.setScale(-1, 1);
				Bitmap b = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
				if (image != b && !image.isRecycled()) {
					image.recycle();	
				}
				Runtime.getRuntime().gc();
				return b;
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
		}
		return image;
	}
}
