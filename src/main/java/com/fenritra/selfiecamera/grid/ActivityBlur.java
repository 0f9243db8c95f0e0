/*
 * Lets the user blur chosen spots of a photo by erasing holes in a sharp copy that lies over a
 * blurred version of it. onCreate takes the image from C.imgBitmap, may mirror it, scales it to
 * the view size passed in the intent, and runs a GPU Gaussian blur into blurImage; onResume then
 * builds the erasable copy, bitmap. DrawView paints blurImage first and bitmap over it, so each
 * spot cleared in onTouch shows the blur beneath, and while a finger or the size slider is held it
 * adds a magnifier box. OK flattens the view into C.imgBitmap and returns the path; back recycles
 * every bitmap and finishes without a result.
 */
package com.fenritra.selfiecamera.grid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.fenritra.selfiecamera.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

public class ActivityBlur extends NativeOnloadActivity implements View.OnClickListener, View.OnTouchListener {


    public static final String TAG = ActivityBlur.class.getSimpleName();

    /**
     * Radius in view pixels of both the eraser circle and the white guide rings; set from the
     * slider as (progress + 2) * 2.
     */
    private float bubbleSize = 10f;

    /**
     * Erasable ARGB copy of bitImage, drawn over blurImage; pixels cleared here let the blur show
     * through.
     */
    private Bitmap bitmap;


    private Paint bitPaint;

    private Paint eraserPaint;

    private Canvas baseCanvas;


    private Paint bubblePaint;

    /**
     * Sharp source image, scaled so one bitmap pixel maps to one view pixel.
     */
    private Bitmap bitImage;

    private int layoutWidth;
    private int layoutHeight;
    /**
     * True while a finger is down on the image or the size slider is being dragged; turns on the
     * magnifier and rings in onDraw.
     */
    private boolean isCircle;
    private GPUImage mGPUImage;
    /**
     * Blurred copy of bitImage; stays null if the GPU pass returns nothing, in which case only the
     * sharp layer is drawn.
     */
    private Bitmap blurImage;

    private Rect mRect = new Rect();

    /**
     * Side of the square magnifier box; RECT_SIZE is half of it, the distance from the touch point
     * to each edge of the sampled area.
     */
    private final static int VIEW_RECT_SIZE = 300;
    private final static int RECT_SIZE = VIEW_RECT_SIZE / 2;
    private Rect mRect2 = new Rect();
    /**
     * Last touch position in view coordinates; 0 for x before any touch, which onDraw reads as the
     * view centre.
     */
    private int x = 0;
    private int y = 0;


    private String path;
    private boolean isHori;
    Canvas bitmapCanvas;
    private RelativeLayout layout_ad;
    private RoundedImageView iv_iconAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);


        setContentView(R.layout.activity_blur);


        Log.e("BlurDebug", "ref ref blur : " + C.imgBitmap + " " + getIntent().getBooleanExtra("hori", false) + " " + getIntent().getBooleanExtra("isPick", false));

        bitImage = C.imgBitmap;
        path = getIntent().getStringExtra("path");
        layoutWidth = getIntent().getIntExtra("layoutWidth", RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutHeight = getIntent().getIntExtra("layoutHeight", RelativeLayout.LayoutParams.WRAP_CONTENT);
        isHori = getIntent().getBooleanExtra("hori", false);

        if (isHori && !getIntent().getBooleanExtra("isPick", false)) {
            bitImage = flip(bitImage);
        }

        // Scaling to the layout size lets touch coordinates be used directly on bitmapCanvas with
        // no mapping; the old bitmap is recycled once the scaled copy exists.
        if (layoutWidth != bitImage.getWidth()) {

            Bitmap tmp = Bitmap.createScaledBitmap(bitImage, layoutWidth, layoutHeight, true);
            bitImage.recycle();
            bitImage = null;
            bitImage = tmp;

            Runtime.getRuntime().gc();
        }


        bitPaint = new Paint();
        bitPaint.setAntiAlias(true); // 設置畫筆的鋸齒效果
        bitPaint.setFilterBitmap(true);
        bitPaint.setDither(true);

        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);//消除鋸齒
        bubblePaint.setDither(true);

        Typeface reFace = Typeface.createFromAsset(getAssets(), "fonts/AN-Regular.otf");
        ((TextView) findViewById(R.id.tv_title)).setTypeface(reFace);
        ((Button) findViewById(R.id.btn_ok)).setTypeface(reFace);


        RelativeLayout layout_parent = (RelativeLayout) findViewById(R.id.layout_parent);
        imgView = new DrawView(this);


        RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);


        pa.addRule(RelativeLayout.CENTER_IN_PARENT);

        imgView.setLayoutParams(pa);
        imgView.setOnTouchListener(this);
        layout_parent.addView(imgView, 0);

        RelativeLayout layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        RelativeLayout.LayoutParams pa_top = (RelativeLayout.LayoutParams) layout_top.getLayoutParams();
        pa_top.height = C.TOP_HIEHGT;
        layout_top.setLayoutParams(pa_top);


        RelativeLayout layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        layout_bottom.setMinimumHeight(C.BOTTOM_HIEHGT);


        SeekBar sb_one = (SeekBar) findViewById(R.id.sb_one);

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

                // Worked number: the initial setProgress(5) gives (5 + 2) * 2 = 14 pixels of
                // radius; progress 0 still gives 4.
                bubbleSize = progress + 2;
                bubbleSize = bubbleSize * 2;
                imgView.invalidate();
            }

        });


        mGPUImage = new GPUImage(ActivityBlur.this);
        // Blur is rendered offscreen by getBitmapWithoutPreview, and the GPUImage is released
        // right after since it is used only once.
        mGPUImage.setFilter(new GPUImageGaussianBlurFilter(5));
        Bitmap tmpBit = mGPUImage.getBitmapWithoutPreview(bitImage);

        if (tmpBit != null) {
            blurImage = tmpBit;
        }

        mGPUImage.release();


        findViewById(R.id.btn_ok).setOnClickListener(this);

        // Set after the listener is attached so onProgressChanged runs and bubbleSize starts at
        // 14.
        sb_one.setProgress(5);

    }

    private Bitmap flip(Bitmap image) {
        if (image != null) {
            try {
                Matrix matrix = new Matrix();
                // A scale of -1 on x mirrors the image left to right; createBitmap shifts the
                // result back into positive coordinates.
                matrix.setScale(-1, 1);

                Bitmap b = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);

                // The source is recycled only when a new bitmap came back; on OutOfMemoryError the
                // unflipped image is returned as is.
                if (image != b && !image.isRecycled()) {
                    image.recycle();
                }

                image = b;
                Runtime.getRuntime().gc();
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
        }

        return image;
    }




    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (imgView == view) {
            // Position is stored on every event, including moves, so the magnifier follows the
            // finger.
            x = (int) event.getX();
            y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isCircle = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                isCircle = false;
                // Erasing happens once, at the point where the finger lifts, as a soft-edged
                // circle of radius bubbleSize.
                bitmapCanvas.drawCircle(x, y, bubbleSize, eraserPaint);
            }
            // 重新繪制
            imgView.invalidate();
        }

        // Returning true consumes the down event, which is needed for the move and up events to
        // keep arriving here.
        return true;
    }

    private class DrawView extends View {

        public DrawView(Context context) {

            super(context);
            setFocusable(true);
            setFocusableInTouchMode(true);

            /**
             * 設置橡皮擦的畫筆屬性
             */
            eraserPaint = new Paint();
            // CLEAR mode sets covered pixels to fully transparent, and the 10 px normal blur mask
            // feathers the edge of each hole.
            eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            eraserPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
            eraserPaint.setAntiAlias(true);// 设置画笔的锯齿效果
            eraserPaint.setAlpha(0);
        }

        @Override
        public void onDraw(Canvas canvas) {

            // Kept in a field because onDraw also runs on the canvas that onClick passes to draw,
            // not only the screen's.
            baseCanvas = canvas;

            if (blurImage != null) {
                mRect.set(0, 0, layoutWidth, layoutHeight);
                // Full-size blurred layer first; the erasable sharp layer is drawn over it with
                // the same rectangle.
                baseCanvas.drawBitmap(blurImage, mRect, mRect, bitPaint); // 繪製圖片
            }

            if (bitmap != null) {
                baseCanvas.drawBitmap(bitmap, mRect, mRect, bitPaint);
            }

            // Magnifier: copy the area around the touch point into a box in the opposite top corner
            if (isCircle) {
                // Before any touch, for example while only the slider is dragged, the magnifier
                // centres on the middle of the view.
                if (x == 0) {
                    y = layoutHeight / 2;
                    x = layoutWidth / 2;
                }

                int x1 = x - RECT_SIZE;
                int y1 = y - RECT_SIZE;
                int x2 = x + RECT_SIZE;
                int y2 = y + RECT_SIZE;

                // The 300 px source square is pushed back inside the image near an edge, so it
                // keeps its full size instead of sampling outside the bitmap.
                if (x < RECT_SIZE) {
                    x1 = 0;
                    x2 = VIEW_RECT_SIZE;
                } else if (layoutWidth - RECT_SIZE < x) {
                    x1 = layoutWidth - VIEW_RECT_SIZE;
                    x2 = layoutWidth;
                }
                if (y < RECT_SIZE) {
                    y1 = 0;
                    y2 = VIEW_RECT_SIZE;
                } else if (layoutHeight - RECT_SIZE < y) {
                    y1 = layoutHeight - VIEW_RECT_SIZE;
                    y2 = layoutHeight;
                }

                mRect.set(x1, y1, x2, y2);
                // The box goes in the top corner opposite the finger so it is not hidden under it:
                // left half of the view uses the top-right corner, right half the top-left.
                if (x < layoutWidth / 2) {
                    mRect2.set(layoutWidth - VIEW_RECT_SIZE, 0, layoutWidth, VIEW_RECT_SIZE);
                } else {
                    mRect2.set(0, 0, VIEW_RECT_SIZE, VIEW_RECT_SIZE);
                }
                int targetX = mRect2.centerX();
                int targetY = mRect2.centerY();

                // Moves the ring in the box to where the touch point really lands after clamping.
                // Example, width 1080 and x 100: the source spans 0 to 300, the box spans 780 to
                // 1080 with centre 930, and 930 + (100 - 150) = 880, which is 780 + 100.
                if (x < RECT_SIZE) {
                    targetX += x - RECT_SIZE;
                } else if (layoutWidth - RECT_SIZE < x) {
                    targetX -= layoutWidth - RECT_SIZE - x;
                }
                if (y < RECT_SIZE) {
                    targetY += y - RECT_SIZE;
                } else if (layoutHeight - RECT_SIZE < y) {
                    targetY -= layoutHeight - RECT_SIZE - y;
                }

                // Both layers are copied 1:1 into the box, so it shows the blurred and erased
                // state under the finger rather than an enlargement.
                if (blurImage != null)
                    baseCanvas.drawBitmap(blurImage, mRect, mRect2, null); // 繪製圖片
                baseCanvas.drawBitmap(bitmap, mRect, mRect2, null);

                bubblePaint.setStrokeWidth(2.5f);
                bubblePaint.setColor(Color.parseColor("#FFFFFF"));
                bubblePaint.setStyle(Paint.Style.STROKE);
                baseCanvas.drawCircle(targetX, targetY, bubbleSize, bubblePaint);
                baseCanvas.drawCircle(x, y, bubbleSize, bubblePaint);
                baseCanvas.drawRect(mRect2, bubblePaint);

            }
        }
    }

    private DrawView imgView;

    @Override
    protected void onResume() {
        super.onResume();

        // Built from bitImage on the first resume only, at the same size, so erase coordinates
        // stay aligned with the view and erasing outlasts leaving the screen.
        if (bitmap == null) {
            // ARGB_8888 gives the copy an alpha channel, which the CLEAR eraser needs to make
            // holes.
            bitmap = Bitmap.createBitmap(bitImage.getWidth(), bitImage.getHeight(), Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawBitmap(bitImage, 0, 0, null);
        }

    }

    @Override
    public void onBackPressed() {

        // Every bitmap is recycled before leaving, and finish is called with no setResult, so the
        // caller receives RESULT_CANCELED.
        if (C.imgBitmap != null && !C.imgBitmap.isRecycled()) {
            C.imgBitmap.recycle();
            C.imgBitmap = null;
        }

        if (bitImage != null && !bitImage.isRecycled()) {
            bitImage.recycle();
            bitImage = null;
        }

        if (blurImage != null && !blurImage.isRecycled()) {
            blurImage.recycle();
            blurImage = null;
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        bitmapCanvas = null;
        Runtime.getRuntime().gc();
        ActivityBlur.this.finish();
    }

    @Override
    public void onLoadAd() {

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_ok:

                // Same size as bitImage, which matches the view, so drawing the view into it
                // captures the blurred layer and the erased sharp layer pixel for pixel.
                Bitmap tmp = Bitmap.createBitmap(bitImage.getWidth(), bitImage.getHeight(), Bitmap.Config.ARGB_8888);
                imgView.draw(new Canvas(tmp));
                // The flattened image replaces C.imgBitmap; the working bitmaps are recycled only
                // after draw has finished with them.
                C.imgBitmap = tmp;


                if (blurImage != null && !blurImage.isRecycled()) {
                    blurImage.recycle();
                    blurImage = null;
                }

                if (bitImage != null && !bitImage.isRecycled()) {
                    bitImage.recycle();
                    bitImage = null;
                }

                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }

                C.ISSAVEED = false;
                Runtime.getRuntime().gc();

                Intent it = new Intent();
                // The path from the incoming intent is passed back unchanged with RESULT_OK.
                it.putExtra("path", path);
                setResult(RESULT_OK, it);
                ActivityBlur.this.finish();

                break;
            default:
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();


    }

}
