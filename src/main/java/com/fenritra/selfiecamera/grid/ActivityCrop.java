/*
 * Runs a crop screen for the bitmap held in the static field C.imgBitmap. onCreate takes a mutable
 * copy of that bitmap, enlarges it to the layout size passed in the intent when the layout is
 * wider, and hands it to a CropImageView. The ratio buttons switch the view between free and
 * fixed-ratio cropping and highlight the chosen button. OK writes a copy of the cropped image back
 * to C.imgBitmap, clears C.ISSAVEED and returns the incoming "path" extra as the result. Back
 * instead stores a copy of the view's current bitmap in C.imgBitmap and finishes without setting a
 * result.
 */
package com.fenritra.selfiecamera.grid;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.fenritra.selfiecamera.R;

import org.json.JSONObject;

/**
 * A single onClick serves all eight ratio buttons and the OK button, told apart by view id.
 */
public class ActivityCrop extends NativeOnloadActivity implements View.OnClickListener {
	
	// 크롭 비율 로드 저장
	private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
	private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
 
	// 기본 크롭 비율 값
	private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
	private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
	private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;
 
	
	
	private static final int ROTATE_NINETY_DEGREES = 90;
	private CropImageView imgView;
	/**
	 * bitImage is first the working copy shown in the crop view; on OK it is reassigned to the
	 * cropped result, which onExit then recycles.
	 */
	Bitmap bitImage, croppedImage;
	private static final int ON_TOUCH = 1;
	
	

	// ---返回给调用者的路径
	private String path;

	private Bitmap trans;
	

	// 자르기 비율 단추
	private ImageButton btn_ratio_free, btn_ratio_1x1, btn_ratio_3x2, btn_ratio_4x3, btn_ratio_16x9, btn_ratio_4x6, btn_ratio_5x7, btn_ratio_8x10;

	private JSONObject adList;

	/**
	 * Returns true when the package manager finds the package; any exception, such as an unknown
	 * name, gives false.
	 */
	public boolean checkInstall(String packageName) {
		try {
			this.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			return  false;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// The old shared bitmap is recycled before its reference is replaced, so its pixel memory
		// is released right away.
		if (C.imgBitmap != null) {

			C.imgBitmap.recycle();
			C.imgBitmap = null;
		}
		// An immutable ARGB_8888 copy is stored, so the shared field holds its own bitmap after
		// this activity and its view are gone. No setResult is called, so the caller receives the
		// default RESULT_CANCELED.
		C.imgBitmap = imgView.getmBitmap().copy(Bitmap.Config.ARGB_8888, false);
		finish();

	}

	@Override
	public void onClick(View view) {
		// Each ratio case follows one pattern: set fixed or free mode, set the ratio, then reset
		// all eight button images so that only the pressed one shows its "_sel" image.
		switch (view.getId()) {

		
		case R.id.btn_ratio_free:
			// Free mode only unlocks the ratio; whatever ratio was set before is not changed here.
			imgView.setFixedAspectRatio(false);
			btn_ratio_free.setImageResource(R.drawable.btn_ratio_free_sel);
			btn_ratio_1x1.setImageResource(R.drawable.btn_ratio_1x1);
			btn_ratio_3x2.setImageResource(R.drawable.btn_ratio_3x2);
			btn_ratio_4x3.setImageResource(R.drawable.btn_ratio_4x3);
			btn_ratio_16x9.setImageResource(R.drawable.btn_ratio_16x9);
			btn_ratio_4x6.setImageResource(R.drawable.btn_ratio_4x6);
			btn_ratio_5x7.setImageResource(R.drawable.btn_ratio_5x7);
			btn_ratio_8x10.setImageResource(R.drawable.btn_ratio_8x10);
			break;
		case R.id.btn_ratio_1x1:
			imgView.setFixedAspectRatio(true);
			// ---正方形
			imgView.setAspectRatio(10, 10);

			btn_ratio_free.setImageResource(R.drawable.btn_ratio_free);
			btn_ratio_1x1.setImageResource(R.drawable.btn_ratio_1x1_sel);
			btn_ratio_3x2.setImageResource(R.drawable.btn_ratio_3x2);
			btn_ratio_4x3.setImageResource(R.drawable.btn_ratio_4x3);
			btn_ratio_16x9.setImageResource(R.drawable.btn_ratio_16x9);
			btn_ratio_4x6.setImageResource(R.drawable.btn_ratio_4x6);
			btn_ratio_5x7.setImageResource(R.drawable.btn_ratio_5x7);
			btn_ratio_8x10.setImageResource(R.drawable.btn_ratio_8x10);
			break;

		case R.id.btn_ratio_3x2:
			imgView.setFixedAspectRatio(true);
			// Only the proportion counts, so 30:20 crops the same shape as 3:2; the other fixed
			// cases scale by ten the same way.
			imgView.setAspectRatio(30, 20);

			btn_ratio_free.setImageResource(R.drawable.btn_ratio_free);
			btn_ratio_1x1.setImageResource(R.drawable.btn_ratio_1x1);
			btn_ratio_3x2.setImageResource(R.drawable.btn_ratio_3x2_sel);
			btn_ratio_4x3.setImageResource(R.drawable.btn_ratio_4x3);
			btn_ratio_16x9.setImageResource(R.drawable.btn_ratio_16x9);
			btn_ratio_4x6.setImageResource(R.drawable.btn_ratio_4x6);
			btn_ratio_5x7.setImageResource(R.drawable.btn_ratio_5x7);
			btn_ratio_8x10.setImageResource(R.drawable.btn_ratio_8x10);
			break;
		case R.id.btn_ratio_4x3:
			imgView.setFixedAspectRatio(true);
			imgView.setAspectRatio(40, 30);

			btn_ratio_free.setImageResource(R.drawable.btn_ratio_free);
			btn_ratio_1x1.setImageResource(R.drawable.btn_ratio_1x1);
			btn_ratio_3x2.setImageResource(R.drawable.btn_ratio_3x2);
			btn_ratio_4x3.setImageResource(R.drawable.btn_ratio_4x3_sel);
			btn_ratio_16x9.setImageResource(R.drawable.btn_ratio_16x9);
			btn_ratio_4x6.setImageResource(R.drawable.btn_ratio_4x6);
			btn_ratio_5x7.setImageResource(R.drawable.btn_ratio_5x7);
			btn_ratio_8x10.setImageResource(R.drawable.btn_ratio_8x10);
			break;
		case R.id.btn_ratio_16x9:
			imgView.setFixedAspectRatio(true);
			imgView.setAspectRatio(160, 90);

			btn_ratio_free.setImageResource(R.drawable.btn_ratio_free);
			btn_ratio_1x1.setImageResource(R.drawable.btn_ratio_1x1);
			btn_ratio_3x2.setImageResource(R.drawable.btn_ratio_3x2);
			btn_ratio_4x3.setImageResource(R.drawable.btn_ratio_4x3);
			btn_ratio_16x9.setImageResource(R.drawable.btn_ratio_16x9_sel);
			btn_ratio_4x6.setImageResource(R.drawable.btn_ratio_4x6);
			btn_ratio_5x7.setImageResource(R.drawable.btn_ratio_5x7);
			btn_ratio_8x10.setImageResource(R.drawable.btn_ratio_8x10);
			break;
		case R.id.btn_ratio_4x6:
			imgView.setFixedAspectRatio(true);
			// 40:60 gives a portrait box, taller than wide, unlike the landscape 3:2 and 4:3
			// cases.
			imgView.setAspectRatio(40, 60);

			btn_ratio_free.setImageResource(R.drawable.btn_ratio_free);
			btn_ratio_1x1.setImageResource(R.drawable.btn_ratio_1x1);
			btn_ratio_3x2.setImageResource(R.drawable.btn_ratio_3x2);
			btn_ratio_4x3.setImageResource(R.drawable.btn_ratio_4x3);
			btn_ratio_16x9.setImageResource(R.drawable.btn_ratio_16x9);
			btn_ratio_4x6.setImageResource(R.drawable.btn_ratio_4x6_sel);
			btn_ratio_5x7.setImageResource(R.drawable.btn_ratio_5x7);
			btn_ratio_8x10.setImageResource(R.drawable.btn_ratio_8x10);
			break;
		case R.id.btn_ratio_5x7:
			imgView.setFixedAspectRatio(true);
			imgView.setAspectRatio(50, 70);

			btn_ratio_free.setImageResource(R.drawable.btn_ratio_free);
			btn_ratio_1x1.setImageResource(R.drawable.btn_ratio_1x1);
			btn_ratio_3x2.setImageResource(R.drawable.btn_ratio_3x2);
			btn_ratio_4x3.setImageResource(R.drawable.btn_ratio_4x3);
			btn_ratio_16x9.setImageResource(R.drawable.btn_ratio_16x9);
			btn_ratio_4x6.setImageResource(R.drawable.btn_ratio_4x6);
			btn_ratio_5x7.setImageResource(R.drawable.btn_ratio_5x7_sel);
			btn_ratio_8x10.setImageResource(R.drawable.btn_ratio_8x10);
			break;
		case R.id.btn_ratio_8x10:
			imgView.setFixedAspectRatio(true);
			// Given unscaled, yet 8:10 is the same proportion as 80:100.
			imgView.setAspectRatio(8, 10);

			btn_ratio_free.setImageResource(R.drawable.btn_ratio_free);
			btn_ratio_1x1.setImageResource(R.drawable.btn_ratio_1x1);
			btn_ratio_3x2.setImageResource(R.drawable.btn_ratio_3x2);
			btn_ratio_4x3.setImageResource(R.drawable.btn_ratio_4x3);
			btn_ratio_16x9.setImageResource(R.drawable.btn_ratio_16x9);
			btn_ratio_4x6.setImageResource(R.drawable.btn_ratio_4x6);
			btn_ratio_5x7.setImageResource(R.drawable.btn_ratio_5x7);
			btn_ratio_8x10.setImageResource(R.drawable.btn_ratio_8x10_sel);
			break;

		case R.id.btn_ok:
			{
				// The cropped region is copied into a new mutable ARGB_8888 bitmap before onExit
				// recycles bitImage; without this copy the shared field could point at recycled
				// pixels.
				bitImage = imgView.getCroppedImage();
				C.imgBitmap = Bitmap.createBitmap(bitImage).copy(Bitmap.Config.ARGB_8888, true);
				C.ISSAVEED = false;
				Intent i = new Intent();
				// The path received in the start intent is returned to the caller unchanged.
				i.putExtra("path", path);

				setResult(RESULT_OK, i);
				onExit();
				

			}

			break;
		}
		

	}

	/**
	 * Layout size from the intent; when an extra is missing it defaults to WRAP_CONTENT, which is
	 * negative, so the upscale check in onCreate is false.
	 */
	private int layoutWidth;
	private int layoutHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_crop);

		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/AN-Regular.otf");
		((TextView) findViewById(R.id.tv_title)).setTypeface(face);
		((Button) findViewById(R.id.btn_ok)).setTypeface(face);

		imgView = (CropImageView) findViewById(R.id.cropImageView);
		imgView.setGuidelines(2);

		// Copying leaves C.imgBitmap untouched while cropping, so Back and OK can still replace
		// it. C.imgBitmap must be non-null here or this line throws.
		bitImage = C.imgBitmap.copy(Bitmap.Config.ARGB_8888, true);
		path = getIntent().getStringExtra("path");

		layoutWidth = getIntent().getIntExtra("layoutWidth",
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutHeight = getIntent().getIntExtra("layoutHeight",
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// 레이아웃보다 작은 이미지는 레이아웃 크기로 확대
		if (layoutWidth > bitImage.getWidth()) {

			// Only the width is compared, but both sides are set to the layout size, so the aspect
			// ratio can change: a 400-wide image with a 720 by 900 layout becomes exactly 720 by
			// 900. The scaled bitmap is created first because the source must not be recycled
			// until then.
			Bitmap tempBitmap = Bitmap.createScaledBitmap(bitImage,
					layoutWidth, layoutHeight, true);
			bitImage.recycle();
			bitImage = null;
			bitImage = tempBitmap;
		}
		
		// The "hori" and "isPick" extras default to false when the caller leaves them out.
		imgView.setImageBitmap(bitImage,
				getIntent().getBooleanExtra("hori", false),
				getIntent().getBooleanExtra("isPick", false)
                );

		RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.layout_top)
				.getLayoutParams();
		// The top and bottom bar heights come from constants on C rather than from the layout
		// file.
		topLayoutParams.height = C.TOP_HIEHGT;
		findViewById(R.id.layout_top)
				.setLayoutParams(topLayoutParams);

		RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.layout_bottom)
				.getLayoutParams();
		bottomLayoutParams.height = C.BOTTOM_HIEHGT;
		findViewById(R.id.layout_bottom)
				.setLayoutParams(bottomLayoutParams);

		/**
		 * -----自由按钮和固定比例按钮----
		 */
		btn_ratio_free = (ImageButton) findViewById(R.id.btn_ratio_free);
		btn_ratio_free.setOnClickListener(this);

		btn_ratio_1x1 = (ImageButton) findViewById(R.id.btn_ratio_1x1);
		btn_ratio_1x1.setOnClickListener(this);

		btn_ratio_3x2 = (ImageButton) findViewById(R.id.btn_ratio_3x2);
		btn_ratio_3x2.setOnClickListener(this);

		btn_ratio_4x3 = (ImageButton) findViewById(R.id.btn_ratio_4x3);
		btn_ratio_4x3.setOnClickListener(this);

		btn_ratio_16x9 = (ImageButton) findViewById(R.id.btn_ratio_16x9);
		btn_ratio_16x9.setOnClickListener(this);

		btn_ratio_4x6 = (ImageButton) findViewById(R.id.btn_ratio_4x6);
		btn_ratio_4x6.setOnClickListener(this);
		btn_ratio_5x7 = (ImageButton) findViewById(R.id.btn_ratio_5x7);
		btn_ratio_5x7.setOnClickListener(this);
		btn_ratio_8x10 = (ImageButton) findViewById(R.id.btn_ratio_8x10);
		btn_ratio_8x10.setOnClickListener(this);
		/**
		 * ----------保存按钮----------
		 * 
		 */
		findViewById(R.id.btn_ok).setOnClickListener(this);
		trans = BitmapFactory
				.decodeResource(ActivityCrop.this.getResources(),
						R.drawable.tranparent);

	}

	/**
	 * Frees the working bitmap and closes the screen; the OK path calls this only after setResult,
	 * so the result is already set.
	 */
	public void onExit() {
		if (bitImage != null) {
			bitImage.recycle();
			bitImage = null;
		}
		finish();
	}

	// ----------활동 상태 저장 / 복원
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getInt returns 0 for a missing key, but onSaveInstanceState always writes both keys, so
		// a restored bundle has real values.
		mAspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
		mAspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(ASPECT_RATIO_X, mAspectRatioX);
		outState.putInt(ASPECT_RATIO_Y, mAspectRatioY);
	}

	@Override
	public void onStart() {
		super.onStart();
	
		
	}

	@Override
	public void onStop() {
		super.onStop();
		
	
	}
	
	/**
	 * Walks the view tree depth first and applies the font to every TextView; EditText and Button
	 * both extend TextView, so the cast holds. Views that are neither a TextView nor a ViewGroup
	 * are skipped.
	 */
	public void setFont(ViewGroup group, Typeface font) {
		int count = group.getChildCount();
		View v;
		for (int i = 0; i < count; i++) {
			v = group.getChildAt(i);
			if (v instanceof TextView || v instanceof EditText
					|| v instanceof Button) {
				((TextView) v).setTypeface(font);
			} else if (v instanceof ViewGroup)
				setFont((ViewGroup) v, font);
		}
	}

}
