/*
 * Edits a copy of the shared image from C.imgBitmap with mirror and 90-degree rotation buttons.
 * onCreate copies the image into bitImage, sizes the image view from the layout extras, and
 * mirrors the copy if the intent asks. Each edit builds a new bitmap, puts it in bitImage and
 * shows it again in the view. Matrix flips recycle the old bitmap; rotations go through a reused
 * JniBitmapHolder. OK stores a copy in C.imgBitmap and returns the "path" extra. Back either hands
 * over the unedited copy or discards the edits, depending on isChange.
 */
package com.fenritra.selfiecamera.grid;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.jni.bitmap_operations.JniBitmapHolder;
import com.fenritra.selfiecamera.R;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.Rotation;

import org.json.JSONObject;

public class ActivityRotate extends NativeOnloadActivity implements
		OnClickListener {
	private JSONObject adList;
	
	private JniBitmapHolder bitmapHolder;
	private ImageButton btn_rotate_ccw;
	private ImageButton btn_rotate_cw;
	private ImageButton btn_flip_left;
	private ImageButton btn_flip_top;
	private RelativeLayout layout_ad;
	private DynamicImageView imgView;
	Bitmap bitImage;
	Bitmap croppedImage;
	private Bitmap trans;
	private int rotation;
	private int layoutWidth;
	private int layoutHeight;
	private String path;

	/**
	 * Always names the same hidden file in a ".sk5" folder under the public Pictures directory, so
	 * each call points at the same file. Returns null if that folder cannot be created.
	 */
	private static File getOutputMediaFile() {
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				".sk5");
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(C.FOLDERNAME, "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		return new File(mediaStorageDir.getPath() + File.separator
				+ ".TMPEdit" + ".jpg");
	}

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
	 * true mirrors left to right; false turns the image upside down. The view is cleared before
	 * the old bitmap is recycled, so it never holds a recycled bitmap.
	 */
	public void flip(boolean left) {
		isChange = true;
		Matrix matrix = new Matrix();
		if (left){
			matrix.setScale(-1, 1);}
		else
			matrix.setScale(1, -1);

		Bitmap flippedBitmap = Bitmap.createBitmap(bitImage, 0, 0,
				bitImage.getWidth(), bitImage.getHeight(),
				matrix, true);
		
		if (flippedBitmap != bitImage) {
			Log.e("Nilo", " !!! ok ");
			imgView.setImageBitmap(null);
			imgView.setImageDrawable(null);
			bitImage.recycle();
			bitImage = null;
			bitImage = flippedBitmap;
		}
		imgView.setImageBitmap(bitImage);
	}

	/**
	 * Unlike flip, this neither marks a change nor touches the view. rotateImage rebinds the view
	 * after calling it.
	 */
	public void flipHoriImage() {
		Matrix matrix = new Matrix();
		matrix.setScale(-1, 1);

		Bitmap flippedBitmap = Bitmap.createBitmap(bitImage, 0, 0,
				bitImage.getWidth(), bitImage.getHeight(),
				matrix, true);
		bitImage.recycle();
		bitImage = null;
		bitImage = flippedBitmap;
	}

	/**
	 * Set by every flip and 90-degree rotation, including the mirror onCreate may apply.
	 */
	private boolean isChange;

	/**
	 * Called on Back Press
	 */
	@Override
	public void onBackPressed() {
		
		// With no edits, bitImage is an identical copy, so it replaces the original in
		// C.imgBitmap. After edits, the edited bitmap is dropped and C.imgBitmap keeps the
		// original.
		if (!isChange) {
			if (C.imgBitmap != null) {
				C.imgBitmap.recycle();
				C.imgBitmap = null;
			}
			C.imgBitmap = bitImage;
		} else {
			if (bitImage != null) {
				bitImage.recycle();
				bitImage = null;
			}
		}

		finish();
	}

	/**
	 * on Click Method
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
		case R.id.btn_flip_top:
			flip(false);
			break;
		case R.id.btn_flip_left:
			flip(true);
			break;
		case R.id.btn_rotate_cw:

			rotateNativeCw();
			break;
		case R.id.btn_rotate_ccw:

			rotateNativeCCw();
			break;
		case R.id.btn_ok:

				// A copy is needed because onExit recycles bitImage right after.
				C.imgBitmap = bitImage.copy(Config.ARGB_8888,
						true);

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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rotate);
		Typeface tf = Typeface.createFromAsset(this.getAssets(),
				"fonts/AN-Regular.otf");

		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setTypeface(tf);
		Button btn = (Button) findViewById(R.id.btn_ok);
		btn.setTypeface(tf);
		imgView = (DynamicImageView) findViewById(R.id.cropImageView);
		
		bitImage = C.imgBitmap.copy(Config.ARGB_8888,
				true);

	path=	this.getIntent().getStringExtra("path");
		layoutWidth = getIntent().getIntExtra("layoutWidth",
				LayoutParams.WRAP_CONTENT);
		layoutHeight = getIntent().getIntExtra("layoutHeight",
				LayoutParams.WRAP_CONTENT);
		// The view's own params are changed before its first layout pass, so the new size applies
		// without calling setLayoutParams.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgView
				.getLayoutParams();
		params.width = layoutWidth;
		params.height = layoutHeight;

		// The intent must carry a Rotation extra, because switching on a null enum throws
		// NullPointerException.
		Rotation r = (Rotation) getIntent().getSerializableExtra("rotation");
		rotation = 0;
		switch (r) {
		case NORMAL:
			break;
		case ROTATION_90:
			rotation = 90;
			break;
		case ROTATION_180:
			rotation = 180;
			break;
		case ROTATION_270:
			rotation = 270;
			break;
		default:
			break;
		}
		
	if (this.getIntent().getBooleanExtra("hori", false)
				&& !this.getIntent().getBooleanExtra("isPick", false)) {
			// Runs only after imgView is found, since flip updates the view. It also sets
			// isChange.
			flip(true);
		}

		RelativeLayout layout_top = (RelativeLayout) findViewById(R.id.layout_top);
		LayoutParams layoutParams = (LayoutParams) layout_top
				.getLayoutParams();
		layoutParams.height = C.TOP_HIEHGT;
		layout_top.setLayoutParams(layoutParams);

		LinearLayout layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
		LayoutParams bottomLayoutParams = (LayoutParams) layout_bottom
				.getLayoutParams();
		bottomLayoutParams.height = C.BOTTOM_HIEHGT;
		layout_bottom.setLayoutParams(bottomLayoutParams);

		btn_rotate_ccw = (ImageButton) findViewById(R.id.btn_rotate_ccw);
		btn_rotate_ccw.setOnClickListener(this);
		btn_rotate_cw = (ImageButton) findViewById(R.id.btn_rotate_cw);
		btn_rotate_cw.setOnClickListener(this);
		btn_flip_left = (ImageButton)findViewById(R.id.btn_flip_left);
		btn_flip_left.setOnClickListener(this);
		btn_flip_top =  (ImageButton)findViewById(R.id.btn_flip_top);
		btn_flip_top.setOnClickListener(this);
		btn.setOnClickListener(this);
		imgView.setImageBitmap(bitImage);
		trans = BitmapFactory.decodeResource(getResources(),
				R.drawable.tranparent);
	}

	
	/**
	 * Activity onExit Method
	 */
	public void onExit() {
		if(bitImage!=null){
			bitImage.recycle();
			bitImage=null;
		}
		finish();
	}

	/**
	 * on Start Method
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * On Stop Method
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Rotates about the origin; createBitmap moves the result back into view, so a 90-degree turn
	 * of 400x300 gives 300x400.
	 */
	public void rotate(int degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);

		Bitmap rotatedBitmap = Bitmap.createBitmap(bitImage, 0, 0,
				bitImage.getWidth(), bitImage.getHeight(),
				matrix, true);
		if (rotatedBitmap != bitImage) {
			Log.e("Pell", " !!! ok ");
			imgView.setImageBitmap(null);
			imgView.setImageDrawable(null);
			bitImage.recycle();
			bitImage = null;
			bitImage = rotatedBitmap;
		}

		imgView.setImageBitmap(bitImage);
	
	}

	/**
	 * Rotates, then optionally mirrors the rotated result, and shows the image once both steps are
	 * done.
	 */
	public void rotateImage(int degree, boolean flip) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);

		Bitmap rotatedBitmap = Bitmap.createBitmap(bitImage, 0, 0,
				bitImage.getWidth(), bitImage.getHeight(),
				matrix, true);
		bitImage.recycle();
		bitImage = null;
		bitImage = rotatedBitmap;
		if (flip) {
			flipHoriImage();
		}
		imgView.setImageBitmap(bitImage);

	}

	public void rotateNativeCCw() {
		isChange = true;
		// The holder is created on the first rotation and reused for later ones.
		if (bitmapHolder == null) {
			bitmapHolder = new JniBitmapHolder();
		}

		bitmapHolder.storeBitmap(bitImage);
		bitmapHolder.rotateBitmapCcw90();

		// bitImage becomes whatever bitmap the holder returns, and that bitmap is shown.
		bitImage = bitmapHolder.getBitmapAndFree();
		imgView.setImageBitmap(bitImage);

	}

	public void rotateNativeCw() {
		isChange = true;
		if (bitmapHolder == null) {
			bitmapHolder = new JniBitmapHolder();
		}

		bitmapHolder.storeBitmap(bitImage);
		bitmapHolder.rotateBitmapCw90();

		bitImage = bitmapHolder.getBitmapAndFree();
		imgView.setImageBitmap(bitImage);

	}

	/**
	 * Walks the view tree depth first. EditText and Button both extend TextView, so the first test
	 * matches all three.
	 */
	public void setFont(ViewGroup group, Typeface font) {
		int count = group.getChildCount();
		View v;
		for (int i = 0; i < count; i++) {
			v = group.getChildAt(i);
			if (v instanceof TextView || v instanceof EditText
					|| v instanceof Button)
				((TextView) v).setTypeface(font);
			else if (v instanceof ViewGroup)
				setFont((ViewGroup) v, font);
		}
	}



}
