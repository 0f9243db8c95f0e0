/*
 * Lets the user whiten a photo with a GPU filter chain whose strength comes from a seek bar.
 * onCreate takes a mutable copy of the shared C.imgBitmap, may mirror it, scales it to the
 * requested layout width and height, and shows it in the GPUImageView. It then builds a tone-curve
 * filter and an overlay-blend filter fed with a drawable. Every seek bar change rebuilds the chain
 * as the tone curve followed by the overlay repeated once per step. The OK button writes the
 * rendered result back to C.imgBitmap and returns the original path, while both exits recycle the
 * bitmaps this screen owns.
 */
package com.fenritra.selfiecamera.grid;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenritra.selfiecamera.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ActivityWhitenning extends NativeOnloadActivity implements View.OnClickListener {

    private String path;

    private RelativeLayout layout_ad;

    private int layoutWidth;
    private int layoutHeight;

    private SeekBar sb_one;

    static Bitmap bitImage;
    private GPUImageView mGPUImageView;
    /* number of overlay passes applied on top of the tone curve */
    private int density;

    private GPUImageToneCurveFilter tFilter;
    private Bitmap screenBitmap;
    private Bitmap trans;
    private GPUImageOverlayBlendFilter oFilter;
    private GPUImageFilterGroup gFilter;

    static Paint bitPaint;
    static Paint screenPaint;
    static Paint overlayPaint;

    int rotation;

    static int WIDTH = 50;
    static int HEIGHT = 50;

    float bubbleSize = 10.0f;
    float smudgeAmount = 5.5f;

    private Handler mHandler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * Mirrors left to right with a -1 horizontal scale, so a 400x300 bitmap comes back as a
     * mirrored 400x300 bitmap. After a successful flip the source is recycled, so callers must use
     * only the returned bitmap. On null input, or if OutOfMemoryError is caught, the original
     * bitmap is returned untouched.
     */
    public static Bitmap flip(Bitmap src) {
    	if (src == null) return src;
    	Bitmap flipedBitmap = src;
        Matrix m = new Matrix();
        try {
	        m.setScale(-1, 1);
	        int w = src.getWidth();
	        int h = src.getHeight();
	        flipedBitmap = Bitmap.createBitmap(src, 0, 0, w, h, m, true);
	        // If createBitmap hands back the very same object, recycling it would destroy the
	        // result, so it is returned as is.
	        if (src == flipedBitmap) return src;
	        src.recycle();
	        src = null;
        } catch (OutOfMemoryError e) {
        	e.printStackTrace();
        }
        
        return flipedBitmap;
    }
    
    /**
     * createBitmap fits its output to the rotated bounds, so rotating a 400x300 bitmap by 90 gives
     * 300x400. A degree of 0 or a null source returns the input unchanged, and on success the
     * source is recycled just as in flip.
     */
    public static Bitmap rotate(Bitmap src, int degree) {
        if (degree == 0 || src == null) return src;
        Matrix m = new Matrix();
        m.setRotate(degree, src.getWidth(), src.getHeight());
        
        Bitmap rotatedBitmap = src;
        try {
	        int w = src.getWidth();
	        int h = src.getHeight();
	        rotatedBitmap = Bitmap.createBitmap(src, 0, 0, w, h, m, true);
	        if (src == rotatedBitmap) return src;
	        src.recycle();
	        src = null;
	    } catch (OutOfMemoryError e) {
	    	e.printStackTrace();
	    }
	    
        return rotatedBitmap;
    }

    /**
     * Returns true when the package manager can resolve the package, and false when the lookup
     * throws for any reason, such as the package not being installed.
     */
    public boolean checkInstall(String packageName) {

        boolean bRet = true;
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {

            bRet = false;
        }
        return bRet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        getWindow().setFormat(PixelFormat.RGBA_8888);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

        path = getIntent().getStringExtra("path");


        // The copy is a separate mutable ARGB_8888 bitmap, so recycling bitImage later leaves the
        // shared C.imgBitmap intact.
        bitImage = Bitmap.createBitmap(C.imgBitmap).copy(Bitmap.Config.ARGB_8888, true);


        boolean isHori = getIntent().getBooleanExtra("hori", false);
        boolean isPick = getIntent().getBooleanExtra("isPick", false);

        // The image is mirrored only when "hori" is true and "isPick" is false.
        if (!isPick && isHori) {
            bitImage = flip(bitImage);
        }


        layoutWidth = getIntent().getIntExtra("layoutWidth", ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutHeight = getIntent().getIntExtra("layoutHeight", ViewGroup.LayoutParams.WRAP_CONTENT);

        // Only the width is compared, so a bitmap whose width already equals layoutWidth is kept
        // even if its height differs.
        if (layoutWidth != bitImage.getWidth()) {

            Bitmap temBitmp = Bitmap.createScaledBitmap(bitImage, layoutWidth, layoutHeight, true);

            // The widths differ, so the scaled bitmap is a new object and recycling the old one
            // does not free the image that will be shown.
            bitImage.recycle();
            bitImage = null;
            bitImage = temBitmp;
        }


        bitPaint = new Paint();

        bitPaint.setAntiAlias(true);
        bitPaint.setFilterBitmap(true);
        bitPaint.setDither(true);


        screenPaint = new Paint();

        screenPaint.setAntiAlias(true);
        screenPaint.setFilterBitmap(true);
        screenPaint.setDither(true);
        screenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));


        setContentView(R.layout.activity_whitenning);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/AN-Regular.otf");


        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setTypeface(face);


        Button btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setTypeface(face);

        mGPUImageView = (GPUImageView) findViewById(R.id.gpuimage);
        mGPUImageView.setmHandler(mHandler);

        // The view is sized to the same width and height the bitmap was scaled to, so the GPU
        // surface and the image match pixel for pixel.
        RelativeLayout.LayoutParams gPU_param = (RelativeLayout.LayoutParams) mGPUImageView.getLayoutParams();
        gPU_param.width = layoutWidth;
        gPU_param.height = layoutHeight;

        mGPUImageView.setLayoutParams(gPU_param);

        mGPUImageView.setImage(bitImage);


        RelativeLayout layout_top = (RelativeLayout) findViewById(R.id.layout_top);

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) layout_top.getLayoutParams();
        param.height = C.TOP_HIEHGT;

        layout_top.setLayoutParams(param);


        RelativeLayout layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        layout_bottom.setMinimumHeight(C.BOTTOM_HIEHGT);


        sb_one = (SeekBar) findViewById(R.id.sb_one);
        sb_one.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Each step adds one overlay pass: progress 3 gives the tone curve plus three
                // overlays.
                density = progress;
                handleFilter();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        btn_ok.setOnClickListener(this);
        //初始化滤镜
        gFilter = new GPUImageFilterGroup();

        // The tone curve is loaded from a curve file in raw resources, and the overlay filter
        // blends the whitenning_20 drawable over its input. Both must exist before onResume sets
        // the seek bar, since handleFilter reads them.
        if (tFilter == null) {

            tFilter = new GPUImageToneCurveFilter();
            tFilter.setFromCurveFileInputStream(
                    getResources().openRawResource(R.raw.contrast2));
        }

        if (oFilter == null) {

            oFilter = new GPUImageOverlayBlendFilter();
            screenBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.whitenning_20);
            oFilter.setBitmap(screenBitmap);
        }

        trans = BitmapFactory.decodeResource(getResources(), R.drawable.tranparent);
    }

    /**
     * A fresh group is built on every call so passes never pile up from earlier calls. The same
     * oFilter instance is added density times, so density 2 gives [tFilter, oFilter, oFilter].
     * Density 0 sets a plain GPUImageFilter, which shows the image unchanged.
     */
    public void handleFilter() {

        gFilter = new GPUImageFilterGroup();

        if (density != 0) {

            gFilter.addFilter(tFilter);
            for (int i = 0; i < density; i++) {

                gFilter.addFilter(oFilter);
            }

            mGPUImageView.setFilter(gFilter);
        } else {

            mGPUImageView.setFilter(new GPUImageFilter());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // setProgress fires onProgressChanged when the value differs from the current one, which
        // applies a default strength of 2 through handleFilter.
        sb_one.setProgress(2);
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
    public void onBackPressed() {

        // No result is set on this path, so the caller receives the default RESULT_CANCELED.
        if (bitImage != null) {
            bitImage.recycle();
            bitImage = null;
        }

        if (screenBitmap != null) {
            screenBitmap.recycle();
            screenBitmap = null;
        }


        finish();
    }

    public void onExit() {

        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_ok:

                Bitmap imgBitmap = null;
                try {
                    imgBitmap = mGPUImageView.capture2(false);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The captured bitmap is copied into a new mutable ARGB_8888 bitmap for
                // C.imgBitmap, so the capture itself can be recycled right after.
                C.imgBitmap = Bitmap.createBitmap(imgBitmap).copy(Bitmap.Config.ARGB_8888, true);


                if (imgBitmap != null) {
                    imgBitmap.recycle();
                    imgBitmap = null;
                }

                // Clearing C.ISSAVEED marks the shared image as edited since it was last saved.
                C.ISSAVEED = false;

                Intent data = new Intent();
                // The path received in the launching intent is returned unchanged with RESULT_OK.
                data.putExtra("path", path);

                ActivityWhitenning.this.setResult(RESULT_OK, data);

                if (bitImage != null) {
                    bitImage.recycle();
                    bitImage = null;
                }

                if (screenBitmap != null) {
                    screenBitmap.recycle();
                    screenBitmap = null;
                }

                onExit();

                break;
        }
    }
}
