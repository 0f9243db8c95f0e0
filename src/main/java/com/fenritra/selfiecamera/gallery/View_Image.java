package com.fenritra.selfiecamera.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenritra.selfiecamera.MainActivity;
import com.fenritra.selfiecamera.R;
import com.fenritra.selfiecamera.grid.ActivityBlur;
import com.fenritra.selfiecamera.grid.ActivityBuety;
import com.fenritra.selfiecamera.grid.ActivityCrop;
import com.fenritra.selfiecamera.grid.ActivityGaussian;
import com.fenritra.selfiecamera.grid.ActivityMosaic;
import com.fenritra.selfiecamera.grid.ActivityRotate;
import com.fenritra.selfiecamera.grid.ActivityWhitenning;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.sticker.ActivitySticker;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.Rotation;

/**
 * The photo editor. Shows the photo it is started with: "imageUri" (a content:// or file:// Uri, or a
 * bare path parsed as a Uri), else "data" (the same, as a Uri or a String), turned by "orientation"
 * degrees. Each editor button starts that editor on a copy of the photo in C.imgBitmap; an editor's
 * OK hands the edited photo back there. Save writes it into Pictures/C.FOLDERNAME, an edit as "_e.jpg",
 * with the logo and location the settings ask for; for another app's request it leaves the file in
 * C.mSaveUri for MainActivity.onResume to return. A shot is saved on opening when "isAutoSave" is set;
 * with "isSaveOrig", saving an edit also keeps the photo as it came, unless that is saved already.
 */
public class View_Image extends Activity {

	private ImageView iv_image;
	private Bitmap bitmap;
	private String path;
	private int layoutWidth;
	private int layoutHeight;
	private boolean isPick;
	// A front camera shot is mirrored when the user chose to flip it. The editors apply the mirror to
	// what they return; until one has, it is shown here and applied on save.
	private boolean hori;
	// the photo as it came, mirrored when hori: what auto save and save original keep
	private Bitmap received;
	private boolean isOrigSaved;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_image);
		iv_image = (ImageView) findViewById(R.id.iv_image);

		Object photo = getIntent().getExtras() == null ? null : getIntent().getExtras().get("imageUri");
		if (photo == null && getIntent().getExtras() != null)
			photo = getIntent().getExtras().get("data");
		if (photo != null) {
			path = photo.toString();
			bitmap = loadBitmap(photo instanceof Uri ? (Uri) photo : Uri.parse(path));
		}
		int orientation = getIntent().getIntExtra("orientation", 0);
		if (bitmap != null && orientation % 360 != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(orientation);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		layoutWidth = getIntent().getIntExtra("layoutWidth", 0);
		layoutHeight = getIntent().getIntExtra("layoutHeight", 0);
		isPick = getIntent().getBooleanExtra("isPick", false);
		hori = getIntent().getBooleanExtra("isFront", false) && C.isFlipLeft && !isPick;
		show();
		if (bitmap == null)
			return;
		received = hori ? mirror(bitmap) : bitmap;
		if (getIntent().getBooleanExtra("isAutoSave", false) && !isPick && !C.mIsImageCaptureIntent) {
			save(received, C.FOLDERNAME, name(""), null);
			isOrigSaved = true;
		}
	}

	private static Bitmap mirror(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.preScale(-1, 1);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	private static String name(String suffix) {
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + suffix + ".jpg";
	}

	/** Saves as the camera screen does: with the chosen logo, and the location when geo-tagging is on. */
	private void save(Bitmap photo, String folder, String name, GPUImage.OnPictureSavedListener listener) {
		C.REFRESH_ABLUM = true;
		new GPUImage(this).saveToConshot(getApplicationContext(), photo, false, getContentResolver(), name,
				System.currentTimeMillis(), C.isGeoTag ? C.LOACTION : null, folder, name, listener, false, false,
				false, C.isWaterMark ? C.isWaterMarkIndex : -1, false, 0, false);
	}

	private void show() {
		iv_image.setImageBitmap(bitmap);
		iv_image.setScaleX(hori ? -1 : 1);
	}

	private Bitmap loadBitmap(Uri uri) {
		try {
			InputStream in = uri.getScheme() == null ? new FileInputStream(uri.getPath())
					: getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public void clickEditor(View v) {
		String editor;
		switch (v.getId()) {
		case R.id.btn_blur:
			editor = ActivityBlur.class.getName();
			break;
		case R.id.btn_buety:
			editor = ActivityBuety.class.getName();
			break;
		case R.id.btn_crop:
			editor = ActivityCrop.class.getName();
			break;
		case R.id.btn_gaussian:
			editor = ActivityGaussian.class.getName();
			break;
		case R.id.btn_mosaic:
			editor = ActivityMosaic.class.getName();
			break;
		case R.id.btn_rotate:
			editor = ActivityRotate.class.getName();
			break;
		case R.id.btn_whitenning:
			editor = ActivityWhitenning.class.getName();
			break;
		default:
			editor = ActivitySticker.class.getName();
			break;
		}
		// Blur, Buety and Gaussian recycle the bitmap they are given, so they get a copy.
		C.imgBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		// The editors show the photo at layoutWidth x layoutHeight: the photo fitted into this
		// screen's image area.
		float scale = Math.min((float) layoutWidth / bitmap.getWidth(), (float) layoutHeight / bitmap.getHeight());
		Intent intent = new Intent().setClassName(this, editor);
		intent.putExtra("path", path);
		intent.putExtra("layoutWidth", Math.round(bitmap.getWidth() * scale));
		intent.putExtra("layoutHeight", Math.round(bitmap.getHeight() * scale));
		intent.putExtra("hori", hori);
		intent.putExtra("isPick", isPick);
		intent.putExtra("rotation", Rotation.NORMAL);
		startActivityForResult(intent, v.getId());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On cancel the editor may have recycled or replaced C.imgBitmap; the photo here stays.
		if (resultCode == RESULT_OK && C.imgBitmap != null) {
			bitmap = C.imgBitmap;
			hori = false;
			show();
		}
		C.imgBitmap = null;
	}

	public void clickSave(View v) {
		Bitmap photo = hori ? received : bitmap;
		if (photo == received && isOrigSaved) {
			finish();
			return;
		}
		if (photo != received && getIntent().getBooleanExtra("isSaveOrig", false) && !isOrigSaved)
			save(received, C.FOLDERNAME, name(""), null);
		// MainActivity hands an edit request back the name of the photo it was sent, with ".jpg"
		// turned into "_e.jpg": the edit is saved under that name. Another app's capture goes to
		// the Uri it gave.
		final String sentName = C.mIsImageEditIntent ? new File(C.mSaveUri.getPath()).getName() : null;
		String name = sentName != null ? sentName.replace(".jpg", "_e.jpg")
				: C.mIsImageCaptureIntent ? "" : name(photo == received ? "" : "_e");
		save(photo, C.mIsImageCaptureIntent ? C.mSaveUri.toString() : C.FOLDERNAME, name, new GPUImage.OnPictureSavedListener() {
			@Override
			public void onPictureSaved(Uri uri) {
				if (sentName != null) {
					C.mSaveUri = Uri.fromFile(new File(new File(uri.getPath()).getParentFile(), sentName));
					C.IS_CALL_OTHER_APP = true;
				} else if (C.mIsImageGetIntent) {
					C.mSaveUri = uri;
					C.IS_CALL_PICK_APP = true;
				} else if (C.mIsImageCaptureIntent) {
					C.IS_CALL_OTHER_APP = true;
				}
				// MainActivity answers the other app; the gallery may lie between it and here.
				if (C.IS_CALL_OTHER_APP || C.IS_CALL_PICK_APP) {
					Intent main = new Intent(View_Image.this, MainActivity.class);
					main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(main);
				}
				finish();
			}

			@Override
			public void onProgress(int percent) {
			}

			@Override
			public void onCallSaved() {
			}
		});
	}

	public void clickBack(View v) {
		onBackPressed();
	}

	/** Leaves without saving; MainActivity then answers an edit request, as cancelled when the app asked for the edit. */
	@Override
	public void onBackPressed() {
		if (C.mIsImageEditIntent) {
			C.IS_CALL_OTHER_APP = true;
			C.IS_CANCEL_FBM = C.isFromFBM;
		}
		super.onBackPressed();
	}
}
