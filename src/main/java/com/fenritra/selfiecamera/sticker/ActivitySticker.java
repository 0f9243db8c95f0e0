/*
 * Lets the user lay sticker bitmaps over a base photo, move, scale and rotate them by touch, fade
 * the top one with a seek bar, and on confirm render everything into one bitmap. The sticker
 * catalog comes from JSON, either the bundled asset or a cached or downloaded copy, and is parsed
 * into one StickerVO list that both the thumbnail strip adapter and the sticker grid adapter read.
 * Picking a category in the strip opens the grid, and picking a grid item loads that sticker
 * through Glide into the inner PhotoSortrView. PhotoSortrView keeps its stickers in a list whose
 * order is the drawing order; the last element is drawn on top, carries the selection frame, and
 * is the one that delete, alpha and duplicate act on.
 */
package com.fenritra.selfiecamera.sticker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.ImageOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.presenter.ImagePresenter;
import com.bumptech.glide.presenter.target.SimpleTarget;
import com.bumptech.glide.presenter.target.Target;
import com.bumptech.glide.resize.ImageManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fenritra.selfiecamera.R;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.grid.MultiTouchController;
import com.fenritra.selfiecamera.grid.NativeOnloadActivity;
import com.fenritra.selfiecamera.grid.StickerVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the OK button and as the listener for the alpha seek bar; all
 * sticker editing happens in the inner PhotoSortrView placed in the layout by onCreate.
 */
public class ActivitySticker extends NativeOnloadActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private static final String TAG = "ActivityGaussian";

	private PhotoSortrView imgView;
	/**
	 * Mutable copy of the incoming photo, drawn stretched over the whole view in
	 * PhotoSortrView.onDraw and released by recycleBit.
	 */
	private Bitmap bitImage;
	private String path;
	private Paint bitPaint;
	/**
	 * Taken from the intent extras, with RelativeLayout WRAP_CONTENT as the fallback; they size
	 * both the editing view and the bitmap produced on OK.
	 */
	private int layoutWidth, layoutHeight;
	/**
	 * Screen size adjusted for orientation, used for the on-screen bounds check in Img.setPos and
	 * for the first-load sticker scale.
	 */
	private int displayWidth, displayHeight;
	private Glide glide;
	/**
	 * Set just before the final capture so that Img.draw leaves out the white selection frame.
	 */
	private boolean isLast = false;

	/**
	 * Shared by both adapters; getJson clears and refills this same instance, so the adapters see
	 * new entries without being given a new list.
	 */
	private ArrayList arrSticker;
	private StickerAdapter stickerAdapter;
	private ThumbStickerAdapter thumbAdapter;

	private JSONObject adList;
	private boolean isRect = true;

	/**
	 * Cached copy of the "isInvitate" preference, set to true by the posi and downGmarket dialog
	 * buttons.
	 */
	private boolean isInvitate;

	private SharedPreferences pref;
	private SharedPreferences.Editor editor;

	// JSON Object
	private JSONObject sticker;

	// Image View
	private RoundedImageView iv_iconAd;
	private ImageView header_sticker, iv_guide;

	// Grid View
	private GridView gv_sticker;

	private AQuery aq;
	private ImageOptions opt;

	// Button
	private ImageButton btn_del;

	private SeekBar sb_one;
	private RelativeLayout layout_ad;
	private HorizontalListView lv_sticker;

	private PackageManager pm;

	/**
	 * URL of the last sticker requested; tapping the same one again copies the current top sticker
	 * instead of loading it again.
	 */
	private String preUrl = "";
	private int x = 0, y = 0;

	/**
	 * Has no overridden methods; it is only passed into both adapters.
	 */
	@SuppressLint("HandlerLeak") Handler mHandler = new Handler() {
	};
	private int rotation;

	/**
	 * Rebuilds arrSticker from the "sticker" array of the current JSON. Each entry must have name,
	 * thumb and array, while ref is read with optString and does not throw when absent. On a
	 * JSONException midway, the entries parsed so far stay in the list and the thumbnail adapter
	 * is not notified, because notification comes after the loop.
	 */
	public void getJson() {

		arrSticker.clear();
		try {
			JSONArray arrJson = sticker.getJSONArray("sticker");
			for (int i = 0; i < arrJson.length(); i++) {
				StickerVO vo = new StickerVO();
				ArrayList<String> voArray = new ArrayList<String>();
				vo.setName(arrJson.getJSONObject(i).getString("name"));
				vo.setThumb(arrJson.getJSONObject(i).getString("thumb"));
				vo.setRef(arrJson.getJSONObject(i).optString("ref"));

				JSONArray temp = arrJson.getJSONObject(i).getJSONArray("array");
				for (int j = 0; j < temp.length(); j++) {
					voArray.add(temp.getString(j));
				}
				vo.setArray(voArray);

				arrSticker.add(vo);
			}

			// Null during the first call from onCreate, because the adapters are built later; they
			// are built on this same list, so they still show the parsed entries.
			if (thumbAdapter != null) {
				thumbAdapter.notifyDataSetChanged();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean checkInstall() {
		boolean isInstalled = false;
		try {
			@SuppressWarnings("unused") Resources res = pm.getResourcesForApplication("");
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			isInstalled = false;
		}
		return isInstalled;
	}

	/**
	 * True when the package manager returns info for the given package name; any exception, not
	 * only NameNotFoundException, gives false.
	 */
	public boolean checkInstall(String name) {
		try {
			PackageManager pm = this.getPackageManager();
			pm.getPackageInfo(name, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Reloads the flag from preferences every call, so a change committed by the dialog buttons is
	 * seen on the next tap.
	 */
	public boolean checkInvitate() {
		isInvitate = pref.getBoolean("isInvitate", false);
		return isInvitate;
	}

	/**
	 * Returns true unconditionally; onResume calls it and ignores the result.
	 */
	public boolean checkSticker() {
		return true;
	}

	/**
	 * Removes the last sticker in the list, which selectObject keeps as the most recently touched
	 * one.
	 */
	public void clickDel(View v) {
		imgView.removeImage();
	}

	/**
	 * The first back press only closes the open sticker grid and its header; a press with the grid
	 * closed releases the base bitmap and leaves.
	 */
	@Override public void onBackPressed() {
		if (gv_sticker.getVisibility() == View.VISIBLE) {
			gv_sticker.setVisibility(View.GONE);
			header_sticker.setVisibility(View.GONE);
		} else {
			recycleBit();
			finish();
		}

	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:

			// Must come before draw below; otherwise the selection frame around the top sticker
			// would be burned into the result.
			isLast = true;
			imgView.invalidate();
			// The output is exactly layoutWidth by layoutHeight, so both extras must be positive;
			// Bitmap.createBitmap rejects zero or negative sizes.
			Bitmap bit = Bitmap.createBitmap(layoutWidth, layoutHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bit);
			imgView.draw(canvas);
			// The composed bitmap is stored before recycleBit runs, so only the local bitImage
			// copy is recycled and the result survives.
			C.imgBitmap = bit;
			recycleBit();
			C.ISSAVEED = false;
			Runtime.getRuntime().gc();

			// The result hands back the same path that came in.
			Intent it = new Intent();
			it.putExtra("path", path);
			setResult(RESULT_OK, it);
			finish();

			break;
		}
	}

	Dialog dialog;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

		pref = getSharedPreferences("s_lumera", Context.MODE_PRIVATE);
		editor = pref.edit();

		aq = new AQuery(getApplicationContext());

		// Copying gives an independent mutable bitmap, so the flip and recycle done later in this
		// activity leave the source untouched.
		if (C.imgBitmap != null) {
			bitImage = C.imgBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}

		arrSticker = new ArrayList();

		// With no cached catalog, the bundled asset is parsed right away and a request goes out
		// whose callback does nothing, so this launch keeps the bundled stickers.
		if (aq.getCachedFile(C.stickerUrl) == null) {

			try {
				sticker = new JSONObject(loadJSONFromAsset(this, "sticker.json"));
				getJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			aq.ajax(C.stickerUrl, JSONObject.class, 0L, new AjaxCallback<JSONObject>() {

				@Override public void callback(String url, JSONObject json, AjaxStatus status) {
				}
			});
		} else {
			// A cached catalog is shown first; while refreshSticker is true (its default), the
			// cache file is deleted and fetched again.
			try {
				sticker = new JSONObject(loadJSONFromFile(this, aq.getCachedFile(C.stickerUrl)));
				getJson();

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (pref.getBoolean("refreshSticker", true)) {
				aq.getCachedFile(C.stickerUrl).delete();

				aq.ajax(C.stickerUrl, JSONObject.class, 0L, new AjaxCallback<JSONObject>() {

					@Override public void callback(String url, JSONObject json, AjaxStatus status) {
						// A fetched catalog replaces the current one and is re-parsed into the
						// shared list. The flag is cleared even when json is null; it stays set
						// only when this block throws.
						if (json != null) {
							try {

								sticker = json;
								getJson();
							} catch (Exception e) {
								e.printStackTrace();
								return;
							}
						}
						editor.putBoolean("refreshSticker", false);
						editor.commit();
					}
				});
			}
		}

		path = getIntent().getStringExtra("path");
		layoutWidth = getIntent().getIntExtra("layoutWidth", RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutHeight = getIntent().getIntExtra("layoutHeight", RelativeLayout.LayoutParams.WRAP_CONTENT);

		pm = getPackageManager();
		isInvitate = pref.getBoolean("isInvitate", false);

		// The photo is mirrored only when the caller marks it horizontal and it did not come from
		// the picker.
		if (getIntent().getBooleanExtra("hori", false) && !getIntent().getBooleanExtra("isPick", false)) {
			if (bitImage != null) bitImage = flip(bitImage);
		}

		// Shadows the field but opens the same preferences file.
		SharedPreferences pref = getSharedPreferences("s_lumera", Context.MODE_PRIVATE);

		bitPaint = new Paint();
		bitPaint.setAntiAlias(true);
		bitPaint.setFilterBitmap(true);
		bitPaint.setDither(true);

		Resources res = getResources();
		DisplayMetrics dMetrics = res.getDisplayMetrics();

		// For a 1080x1920 panel in portrait this gives displayWidth 1080 and displayHeight 1920;
		// in landscape the two swap, to 1920 and 1080.
		displayWidth = (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? Math.max(dMetrics.widthPixels, dMetrics.heightPixels)
				: Math.min(dMetrics.widthPixels, dMetrics.heightPixels);

		displayHeight = (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? Math.min(dMetrics.widthPixels, dMetrics.heightPixels)
				: Math.max(dMetrics.widthPixels, dMetrics.heightPixels);

		glide = Glide.get();
		glide.setImageManager(new ImageManager.Builder(this).disableMemoryCache().disableBitmapRecycling().build());

		// x is half the window width and y half the layout height.
		x = getWindowManager().getDefaultDisplay().getWidth() / 2;
		y = layoutHeight / 2;

		setContentView(R.layout.activity_sticker);

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/AN-Regular.otf");

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setTypeface(tf);

		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setTypeface(tf);

		iv_guide = (ImageView) findViewById(R.id.iv_guide);
		// The guide overlay is shown only on the first visit; the flag is committed at once, so
		// later launches skip it even if the user never touched it.
		if (!pref.getBoolean("isStickerGuide", false)) {
			iv_guide.setVisibility(View.VISIBLE);
			SharedPreferences.Editor ed = pref.edit();
			ed.putBoolean("isStickerGuide", true);
			ed.commit();
		}

		RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.layout_parent);

		imgView = new PhotoSortrView(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgView.setLayoutParams(layoutParams);

		// Index 0 puts the editing view beneath every child already declared in the layout, so the
		// buttons and panels draw over it.
		parentLayout.addView(imgView, 0);

		RelativeLayout layout_top = (RelativeLayout) findViewById(R.id.layout_top);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_top.getLayoutParams();
		params.height = C.TOP_HIEHGT;
		layout_top.setLayoutParams(params);

		opt = new ImageOptions();
		opt.ratio = Float.MAX_VALUE;
		opt.fileCache = true;
		opt.animation = AQuery.FADE_IN;

		pb = (ProgressBar) findViewById(R.id.pb);
		header_sticker = (ImageView) findViewById(R.id.header_sticker);

		// set Button
		btn_del = (ImageButton) findViewById(R.id.btn_del);
		sb_one = (SeekBar) findViewById(R.id.sb_one);
		sb_one.setOnSeekBarChangeListener(this);

		lv_sticker = (HorizontalListView) findViewById(R.id.lv_sticker);

		RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) lv_sticker.getLayoutParams();
		bottomParams.height = C.BOTTOM_HIEHGT;
		lv_sticker.setLayoutParams(bottomParams);

		// Both adapters take the same arrSticker and handler, so one catalog refresh updates the
		// strip and the grid.
		thumbAdapter = new ThumbStickerAdapter(this, mHandler, aq, arrSticker);
		lv_sticker.setAdapter(thumbAdapter);

		stickerAdapter = new StickerAdapter(this, mHandler, glide, arrSticker);

		gv_sticker = (GridView) findViewById(R.id.gv_sticker);
		gv_sticker.setAdapter(stickerAdapter);

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).build();

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);

		// In the builder the later cacheInMemory(false) overrides the earlier true, so header
		// images are cached on disc only.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).showImageOnLoading(R.drawable.transparent)
				.showImageForEmptyUri(R.drawable.transparent).showImageOnFail(R.drawable.transparent).resetViewBeforeLoading(true).cacheInMemory(false)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

		// mImages is still empty here, so this call loads nothing.
		imgView.loadImages();

		aq = new AQuery(getApplicationContext());
		trans = BitmapFactory.decodeResource(getResources(), R.drawable.transparent);

		lv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Any strip tap dismisses the first-run guide.
				if (iv_guide.isShown()) {
					iv_guide.setVisibility(View.GONE);
				}
				if (parent.getId() == R.id.lv_sticker) {
					gv_sticker.setVisibility(View.VISIBLE);
					header_sticker.setVisibility(View.VISIBLE);

					thumbAdapter.setFilterSelPosition(position);
					thumbAdapter.notifyDataSetChanged();

					// preCate starts at -1, so the first tap always loads; tapping the open
					// category again only reshows the grid.
					if (preCate != position) {
						preCate = position;
						try {
							// The "makeup" category shows no header; every other category loads
							// its header from ref, and any failure, such as a bad index, is
							// swallowed.
							if (((StickerVO) arrSticker.get(position)).getName().equals("makeup")) {
								header_sticker.setVisibility(View.GONE);
							} else {
								ImageLoader.getInstance().displayImage("http://sticker-host.example/stickers/" + ((StickerVO) arrSticker.get(position)).getRef(),
										header_sticker, options, headerListener);
							}
						} catch (Exception e) {
						}

						// Scrolls the grid back to the first sticker for the newly chosen
						// category.
						gv_sticker.setSelection(0);
						gv_sticker.requestFocusFromTouch();
						gv_sticker.setSelection(0);

						// Tells the grid adapter which category's array to show before it is
						// redrawn.
						stickerAdapter.setCATE_MODE(position);
						stickerAdapter.finish();
						stickerAdapter.notifyDataSetChanged();
					}
				} else {
					if (checkInvitate()) {
						String url = ((StickerVO) arrSticker.get(stickerAdapter.getCATE_MODE())).getArray().get(position);
						try {

							if (!((StickerVO) arrSticker.get(stickerAdapter.getCATE_MODE())).getName().equals("baby"))
								url = "http://sticker-host.example/stickers/" + url;
						} catch (Exception e) {
						}
						gv_sticker.setVisibility(View.GONE);
						header_sticker.setVisibility(View.GONE);
						pb.setVisibility(View.VISIBLE);
						Log.e(TAG, preUrl + " - " + url);

						if (preUrl.equals(url)) {
							pb.setVisibility(View.INVISIBLE);

							imgView.addImageLast();
							imgView.invalidate();
						} else {
							Target target = new SimpleTarget() {

								@Override protected int[] getSize() {
									return new int[] { stickerAdapter.getSize(), stickerAdapter.getSize() };
								}

								public void onImageReady(Bitmap bitmap) {
									pb.setVisibility(View.INVISIBLE);
									if (bitmap != null) {
										Log.e(TAG, "sticker Size : " + bitmap.getWidth() + " - " + bitmap.getHeight());
										imgView.addImages(bitmap);
										imgView.invalidate();
									}
								}

								@Override public void onImageReady(Bitmap bitmap, boolean fromCache) {
								}

							};

							Glide.load(url).into(target);

						}
						preUrl = url;
					}

				}

			}
		});

		gv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {

					String url = null;
					// The grid and header are hidden and the spinner shown before the load starts;
					// the Glide callback hides the spinner again.
					gv_sticker.setVisibility(View.GONE);
					header_sticker.setVisibility(View.GONE);
					pb.setVisibility(View.VISIBLE);

					Log.e(TAG, preUrl + " - " + url);

					if (preUrl.equals(url)) {
						pb.setVisibility(View.INVISIBLE);

						imgView.addImageLast();
						imgView.invalidate();
					} else {
						// The file name comes from the current category's array at the tapped
						// position. Entries in the "baby" category are used as given, while all
						// other entries get the sticker host prefix.
						url = ((StickerVO) arrSticker.get(stickerAdapter.getCATE_MODE())).getArray().get(position);
						try {

							if (!((StickerVO) arrSticker.get(stickerAdapter.getCATE_MODE())).getName().equals("baby"))
								url = "http://sticker-host.example/stickers/" + url;
						} catch (Exception e) {
						}

						// Requests a square bitmap whose side is the grid adapter's cell size.
						Target target = new SimpleTarget() {

							@Override protected int[] getSize() {
								return new int[] { stickerAdapter.getSize(), stickerAdapter.getSize() };
							}

							// A non-null bitmap becomes a new top sticker and is drawn at once; a
							// null one only hides the spinner.
							@Override public void onImageReady(Bitmap bitmap, boolean fromCache) {
								pb.setVisibility(View.INVISIBLE);
								if (bitmap != null) {
									Log.e(TAG, "sticker Size : " + bitmap.getWidth() + " - " + bitmap.getHeight());
									imgView.addImages(bitmap);
									imgView.invalidate();
								}
							}

						};

						Glide.load(url).into(target).with(ActivitySticker.this);

					}
					preUrl = url;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Mirrors a bitmap left to right using a scale of -1 on x; in a 100-pixel-wide image, column 0
	 * ends up at column 99. When a new bitmap is made, the source is recycled, so callers must use
	 * only the returned value. On OutOfMemoryError the source comes back unchanged.
	 */
	public static Bitmap flip(Bitmap src) {
		try {
			if (src == null) {
				return null;
			}

			Matrix matrix = new Matrix();
			matrix.setScale(-1, 1);// 좌우

			int width = src.getWidth();
			int height = src.getHeight();

			Bitmap dst = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);

			if (src == dst) {
				return dst;
			}

			src.recycle();
			src = null;

			return dst;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return src;
		}
	}

	private Target gTarget = new Target() {

		@Override public void setPlaceholder(Drawable placeholderDrawable) {

		}

		@Override public ImagePresenter getImagePresenter() {
			return null;
		}

		@Override public void getSize(Target.SizeReadyCallback cb) {

		}

		@Override public void setImagePresenter(ImagePresenter presenter) {

		}

		@Override public void startAnimation(Animation animation) {

		}

		@Override public void onImageReady(Bitmap image, boolean isGif) {

			if (image != null) {
				imgView.addImages(image);
				imgView.invalidate();
				gv_sticker.setVisibility(View.GONE);
				header_sticker.setVisibility(View.GONE);
			}

		}

	};

	/**
	 * Recycles the bitmaps owned by every placed sticker once the activity is torn down.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();

		imgView.unloadImages();
		Runtime.getRuntime().gc();
	}

	@Override public void onLowMemory() {
		super.onLowMemory();
	}

	@Override protected void onPause() {
		super.onPause();
	}

	/**
	 * Each seek bar step changes the top sticker's alpha by 25; see setAlphaImage.
	 */
	@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		imgView.setAlphaImage(progress);
	}

	@Override protected void onResume() {
		super.onResume();

		checkSticker();
	}

	@Override public void onStart() {
		super.onStart();

	}

	@Override public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override public void onStop() {
		super.onStop();

	}

	@Override public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Releases the base photo copy and finishes the sticker adapter; back and OK both call it
	 * before finish.
	 */
	public void recycleBit() {
		if (bitImage != null) {
			bitImage.recycle();
			bitImage = null;
		}

		stickerAdapter.finish();

	}

	/**
	 * Opens a plain-text share with the app name as title and a store link in the body.
	 */
	void sendLink() {
		Intent sendMail = new Intent();
		sendMail.setAction(Intent.ACTION_SEND);
		sendMail.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
		sendMail.putExtra(Intent.EXTRA_TEXT, "[" + getString(R.string.share_msg) + "]" + "\n https://play.google.com/store/apps/details?id=com.fenritra.selfiecamera");
		sendMail.setType("text/plain");
		startActivity(sendMail);
	}

	/**
	 * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; returns
	 * null on IOException.
	 */
	public static String loadJSONFromAsset(Context context, String filepath) {
		String json = null;
		try {

			InputStream is = context.getAssets().open(filepath);

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;

	}

	/**
	 * Same as loadJSONFromAsset, but reads a file such as the cached catalog.
	 */
	public static String loadJSONFromFile(Context context, File filepath) {
		String json = null;
		try {

			FileInputStream fis = new FileInputStream(filepath);

			int size = fis.available();

			byte[] buffer = new byte[size];

			fis.read(buffer);

			fis.close();

			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;

	}

	/**
	 * Returns the input unchanged for 0 degrees or a null bitmap. Otherwise it builds a rotated,
	 * filtered copy, recycles the source when the copy is a different object, and returns the
	 * source untouched on OutOfMemoryError.
	 */
	public static Bitmap rotate(Bitmap src, int degree) {

		if (degree == 0 || src == null) {
			return src;
		}

		Matrix matrix = new Matrix();

		matrix.setRotate(degree, src.getWidth(), src.getHeight());

		try {
			int width = src.getWidth();
			int height = src.getHeight();

			Bitmap dst = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);

			if (src == dst) {
				return dst;
			}

			src.recycle();
			src = null;

			return dst;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return src;
		}
	}

	ProgressBar pb;
	private DisplayImageOptions options;
	private Resources stickerRes;
	/**
	 * -1 matches no list position, so the first category tap always counts as a change.
	 */
	private int preCate = -1;

	/**
	 * The header stays hidden while loading and appears only on a successful load, so a failed
	 * load leaves it hidden.
	 */
	ImageLoadingListener headerListener = new ImageLoadingListener() {

		@Override public void onLoadingStarted(String imageUri, View view) {
			header_sticker.setVisibility(View.GONE);
		}

		@Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

		}

		@Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			header_sticker.setVisibility(View.VISIBLE);
		}

		@Override public void onLoadingCancelled(String imageUri, View view) {

		}
	};
	private Bitmap trans;

	/**
	 * Marks the invitation as done in preferences and in the field, closes the dialog, then opens
	 * the share sheet.
	 */
	View.OnClickListener posi = new View.OnClickListener() {
		@Override public void onClick(View v) {

			editor.putBoolean("isInvitate", true);
			editor.commit();
			isInvitate = true;
			dialog.dismiss();
			sendLink();

		}
	};
	/**
	 * Marks the invitation as done like posi, closes the dialog, and opens a store listing through
	 * a market URI.
	 */
	View.OnClickListener downGmarket = new View.OnClickListener() {
		@Override public void onClick(View v) {

			editor.putBoolean("isInvitate", true);
			editor.commit();
			isInvitate = true;
			dialog.dismiss();

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.ebay.kr.gmarket"));
			startActivity(intent);
			HashMap msg = new HashMap();
			msg.put("gmarket", "click");
		}
	};
	/**
	 * Closes the dialog without changing the invitation flag.
	 */
	View.OnClickListener nega = new View.OnClickListener() {
		@Override public void onClick(View v) {

			dialog.dismiss();
		}
	};

	/**
	 * The drawing surface that implements the MultiTouchController callbacks. mImages holds the
	 * stickers in z-order: the controller hit-tests from the end, and selectObject moves a touched
	 * sticker to the end, making it the top and the one that gets the selection frame.
	 */
	public class PhotoSortrView extends ImageView implements MultiTouchController.MultiTouchObjectCanvas<PhotoSortrView.Img> {

		/**
		 * One placed sticker, stored as center, scales and angle, plus the cached bounds of its
		 * unrotated rectangle used for hit tests and drawing.
		 */
		class Img {
			/**
			 * At least this many pixels of a sticker must stay inside the display; see setPos.
			 */
			private static final float SCREEN_MARGIN = 10.0f;
			private float centerX, centerY; // center coordinates
			private float scaleX, scaleY;
			private float minX, minY, maxX, maxY;
			private float angle;
			private Drawable drawable;
			private Bitmap bitmap;
			private int resId;
			private int width, height;
			private boolean firstLoad = true;

			/**
			 * Keeps the bitmap so unload can recycle it and addImageLast can reuse it; the
			 * BitmapDrawable constructor below leaves bitmap null.
			 */
			public Img(PhotoSortrView photoSortrView, Bitmap bitmap) {
				this.bitmap = bitmap;
				drawable = new BitmapDrawable(bitmap);
			}

			public Img(PhotoSortrView photoSortrView, BitmapDrawable bitdr) {
				drawable = bitdr;
			}

			/**
			 * Rejects any pose that would push the sticker fully off screen and otherwise stores
			 * it with new bounds. The half-width is an integer division before scaling: width 201
			 * at scale 0.5 gives ws 50. With that ws, a center x of 5 gives maxX 55 and is
			 * accepted, while a center x of -45 gives maxX 5, which is under the margin of 10, and
			 * returns false with the old pose kept.
			 */
			private boolean setPos(float centerX, float centerY, float scaleX, float scaleY, float angle) {

				float ws = (width / 2) * scaleX;
				float hs = (height / 2) * scaleY;

				float minX = centerX - ws;
				float minY = centerY - hs;
				float maxX = centerX + ws;
				float maxY = centerY + hs;
				if ((minX > displayWidth - SCREEN_MARGIN) // Image left edge < screen right
						|| (maxX < SCREEN_MARGIN) // Image right < screen left
						|| (minY > displayHeight - SCREEN_MARGIN) // Image top < screen
						// bottom
						|| (maxY < SCREEN_MARGIN)) // Image bottom < screen top
				{
					return false;
				}

				this.centerX = centerX;
				this.centerY = centerY;
				this.scaleX = scaleX;
				this.scaleY = scaleY;
				this.angle = angle;
				this.minX = minX;
				this.minY = minY;
				this.maxX = maxX;
				this.maxY = maxY;

				return true;
			}

			/**
			 * Tests the unrotated bounds, so a rotated sticker is hit within its pre-rotation
			 * rectangle.
			 */
			public boolean containsPoint(float x, float y) {
				return (x >= minX) && (x <= maxX) && (y >= minY) && (y <= maxY);
			}

			/**
			 * A 120-pixel square centered on the top-left corner of the bounds.
			 */
			public boolean containsPointTopBtn(float x, float y) {
				float dis = 60f;
				Log.e(TAG, "containsPointTopBtn  " + x + " " + minX + " - " + y + " " + minY);
				return (x >= minX - dis) && (x <= minX + dis) && (y >= minY - dis) && (y <= minY + dis);
			}

			/**
			 * A 200-pixel square centered on the bottom-right corner of the bounds.
			 */
			public boolean containsPointBottomBtn(float x, float y) {
				float dis = 100f;
				return (x >= maxX - dis) && (x <= maxX + dis) && (y >= maxY - dis) && (y <= maxY + dis);
			}

			/**
			 * Rotates the canvas about the sticker's center, converting angle from radians to
			 * degrees, so the selection frame drawn inside the save/restore pair rotates with the
			 * sticker. Exceptions while drawing, such as a drawable nulled by unload, are
			 * swallowed.
			 */
			public void draw(Canvas canvas, boolean lastSelected) {

				canvas.save();

				try {
					float cx = (maxX + minX) / 2;
					float cy = (maxY + minY) / 2;

					drawable.setBounds((int) minX, (int) minY, (int) maxX, (int) maxY);

					canvas.translate(cx, cy);
					canvas.rotate((180 * angle) / 3.141593f);
					canvas.translate(-cx, -cy);

					drawable.draw(canvas);
				} catch (Exception e) {

				}

				if (lastSelected && !isLast) {

					canvas.drawRect((int) minX, (int) minY, (int) maxX, (int) maxY, selRectPaint);
				}

				canvas.restore();

			}

			public float getAngle() {
				return angle;
			}

			public float getCenterX() {
				return centerX;
			}

			public float getCenterY() {
				return centerY;
			}

			public Drawable getDrawable() {
				return drawable;
			}

			public int getHeight() {
				return height;
			}

			public float getMaxX() {
				return maxX;
			}

			public float getMaxY() {
				return maxY;
			}

			public float getMinX() {
				return minX;
			}

			public float getMinY() {
				return minY;
			}

			public float getScaleX() {
				return scaleX;
			}

			public float getScaleY() {
				return scaleY;
			}

			public int getWidth() {
				return width;
			}

			/**
			 * Takes the drawable's intrinsic size, then places the sticker. On the first load it
			 * is centered in the layout and scaled so its longer side is one fifth of the longer
			 * display side: on a 1080x1920 display, a 400x300 sticker gets sc = 0.2 * 1920 / 400 =
			 * 0.96 and shows at 384x288. On later loads a sticker that has drifted off screen has
			 * its center pulled back to the margin. Each load resets the angle to 0.
			 */
			public void load() {
				this.width = drawable.getIntrinsicWidth();
				this.height = drawable.getIntrinsicHeight();
				float cx = this.centerX;
				float cy = this.centerY;
				float scaleX = this.scaleX;
				float scaleY = this.scaleY;

				if (firstLoad) {
					cx = layoutWidth / 2;
					cy = layoutHeight / 2;
					float sc = (float) (0.2 * ((float) Math.max(displayWidth, displayHeight) / (float) Math.max(width, height)));
					Log.e("ActivityGaussian", "sc : " + sc + "width : " + width + " height : " + height);
					scaleX = scaleY = sc;
					firstLoad = false;
				} else {
					if (maxX < SCREEN_MARGIN) {
						cx = SCREEN_MARGIN;
					} else if (minX > displayWidth - SCREEN_MARGIN) {
						cx = displayWidth - SCREEN_MARGIN;
					}

					if (maxY < SCREEN_MARGIN) {
						cy = SCREEN_MARGIN;
					} else if (minY > displayHeight - SCREEN_MARGIN) {
						cy = displayHeight - SCREEN_MARGIN;
					}
				}

				setPos(cx, cy, scaleX, scaleY, 0.0f);
				drawable.setFilterBitmap(true);
				drawable.setDither(true);
			}

			/**
			 * Unless the anisotropic bit is set in mUIMode, both axes take the uniform getScale
			 * value; with the bit set, X and Y come from their own values.
			 */
			public boolean setPos(MultiTouchController.PositionAndScale newImgPosAndScale) {
				float diffScaleX, diffScaleY = 0.0f;
				float newCenterX = newImgPosAndScale.getXOff();
				float newCenterY = newImgPosAndScale.getYOff();
				if ((mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0) {
					diffScaleX = newImgPosAndScale.getScaleX();
				} else {
					diffScaleX = diffScaleY = newImgPosAndScale.getScale();
				}
				boolean ret = false;
				if ((mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0) {
					diffScaleY = newImgPosAndScale.getScaleY();
					ret = setPos(newCenterX, newCenterY, diffScaleX, diffScaleY, newImgPosAndScale.getAngle());
				} else {
					diffScaleY = newImgPosAndScale.getScale();
					ret = setPos(newCenterX, newCenterY, diffScaleX, diffScaleY, newImgPosAndScale.getAngle());
				}

				return ret;
			}

			/**
			 * Drops the drawable and recycles the owned bitmap; the Img cannot be drawn or loaded
			 * again after this.
			 */
			public void unload() {
				this.drawable.setCallback(null);
				drawable = null;
				if (bitmap != null) {
					bitmap.recycle();
					bitmap = null;
				}
			}
		}

		/**
		 * Mode bits: mUIMode starts at rotate-only, and trackballClicked cycles it.
		 */
		private static final int UI_MODE_ROTATE = 1;
		private static final int UI_MODE_ANISOTROPIC_SCALE = 2;
		/**
		 * Draw order: index 0 is drawn first, and the last element is on top and counts as
		 * selected.
		 */
		public ArrayList mImages = new ArrayList();
		private MultiTouchController<Img> multiTouchController = new MultiTouchController<Img>(this);
		private MultiTouchController.PointInfo currTouchPoint = new MultiTouchController.PointInfo();
		private boolean mShowDebugInfo = false;
		private int mUIMode = UI_MODE_ROTATE;
		private Paint mLinePaintTouchPointCircle = new Paint();
		private Paint selRectPaint;

		private Context context;

		public PhotoSortrView(Context context) {
			this(context, null);
		}

		public PhotoSortrView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public PhotoSortrView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init(context);
		}

		/**
		 * Adds a second Img over the top sticker's bitmap. Being a new Img, it is placed by a
		 * first load at the layout center with the default scale, not at the original's spot. With
		 * no stickers it adds nothing.
		 */
		public void addImageLast() {
			if (mImages.size() > 0) {
				mImages.add(new Img(this, ((Img) mImages.get(mImages.size() - 1)).bitmap));
				((Img) mImages.get(mImages.size() - 1)).load();
			}
			checkDel();
		}

		/**
		 * A null bitmap is ignored; otherwise the new sticker becomes the top one and gets its
		 * first-load placement.
		 */
		public void addImages(Bitmap bit) {
			if (bit != null) {
				mImages.add(new Img(this, bit));
				((Img) mImages.get(mImages.size() - 1)).load();
				checkDel();
			}
		}

		public void addImages(BitmapDrawable bitdr) {
			if (bitdr != null) {
				mImages.add(new Img(this, bitdr));
				((Img) mImages.get(mImages.size() - 1)).load();
				checkDel();
			}
		}

		/**
		 * The delete button and alpha bar are shown only while at least one sticker exists.
		 */
		public void checkDel() {
			if (mImages.size() > 0) {
				btn_del.setVisibility(View.VISIBLE);
				sb_one.setVisibility(View.VISIBLE);
			} else {
				btn_del.setVisibility(View.GONE);
				sb_one.setVisibility(View.GONE);
			}
		}

		private void drawMultitouchDebugMarks(Canvas canvas) {
			if (currTouchPoint.isDown()) {
				float[] xs = currTouchPoint.getXs();
				float[] ys = currTouchPoint.getYs();
				float[] pressures = currTouchPoint.getPressures();
				int numPoints = Math.min(currTouchPoint.getNumTouchPoints(), 2);
				for (int i = 0; i < numPoints; i++) {
					canvas.drawCircle(xs[i], ys[i], 50 + pressures[i] * 80, mLinePaintTouchPointCircle);
				}
				if (numPoints == 2) {
					canvas.drawLine(xs[0], ys[0], xs[1], ys[1], mLinePaintTouchPointCircle);
				}
			}
		}

		private void init(Context context) {
			this.context = context;
			final Resources res = context.getResources();

			mLinePaintTouchPointCircle.setColor(Color.YELLOW);
			mLinePaintTouchPointCircle.setStrokeWidth(5);
			mLinePaintTouchPointCircle.setStyle(Paint.Style.STROKE);
			mLinePaintTouchPointCircle.setAntiAlias(true);

			this.setBackgroundColor(Color.BLACK);

			selRectPaint = new Paint();
			selRectPaint.setColor(Color.WHITE);
			selRectPaint.setStrokeWidth(3);
			selRectPaint.setStyle(Paint.Style.STROKE);
		}

		public boolean containsPointBottomBtn(Object obj, float x, float y) {
			return ((Img) obj).containsPointBottomBtn(x, y);
		}

		public boolean containsPointTopBtn(Object obj, float x, float y) {
			return ((Img) obj).containsPointTopBtn(x, y);
		}

		/**
		 * Searches from the end so that, where stickers overlap, the topmost one under the finger
		 * is grabbed.
		 */
		@Override public Img getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
			float x = touchPoint.getX(), y = touchPoint.getY();
			int n = mImages.size();
			for (int i = n - 1; i >= 0; i--) {
				Img im = (Img) mImages.get(i);
				if (im.containsPoint(x, y)) return im;
			}
			return null;
		}

		/**
		 * Reports the sticker's pose to the controller, using the mean of its X and Y scales as
		 * the uniform scale. Rotation is allowed only while the rotate bit is set.
		 */
		@Override public void getPositionAndScale(Img img, MultiTouchController.PositionAndScale objPosAndScaleOut) {
			float centerX = img.getCenterX(), centerY = img.getCenterY();

			boolean posXYUpdatable = ((mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0);

			float userFixedScale = (img.getScaleX() + img.getScaleY()) / 2;

			boolean scaleCanChangeUniformly = (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0;

			float currScaleX = img.getScaleX();
			float currScaleY = img.getScaleY();

			objPosAndScaleOut.set(centerX, centerY, posXYUpdatable, userFixedScale, scaleCanChangeUniformly, currScaleX, currScaleY,
					(mUIMode & UI_MODE_ROTATE) != 0, img.getAngle());
		}

		public void loadImages() {
			final int n = mImages.size();
			for (int i = 0; i < n; i++) {
				((Img) mImages.get(i)).load();
			}
		}

		/**
		 * The base photo is stretched to the full layout size first, then stickers follow in list
		 * order, with only the last drawn as selected.
		 */
		@Override protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			if (bitImage != null) canvas.drawBitmap(bitImage, new Rect(0, 0, bitImage.getWidth(), bitImage.getHeight()), new Rect(0, 0, layoutWidth, layoutHeight),
					bitPaint);

			final int n = mImages.size();
			for (int i = 0; i < n; i++) {
				if (n - 1 == i) {
					((Img) mImages.get(i)).draw(canvas, true);
				} else {
					((Img) mImages.get(i)).draw(canvas, false);
				}

			}

			if (mShowDebugInfo) drawMultitouchDebugMarks(canvas);
		}

		/**
		 * Any touch dismisses the guide. While the sticker grid is showing, the event is not
		 * consumed, so stickers cannot be moved under it.
		 */
		@Override public boolean onTouchEvent(MotionEvent event) {
			if (iv_guide.isShown()) {
				iv_guide.setVisibility(View.GONE);
			}

			if (gv_sticker.isShown()) {
				return false;
			}

			return multiTouchController.onTouchEvent(event);
		}

		public void removeImage() {
			mImages.remove(mImages.get(mImages.size() - 1));
			invalidate();
			checkDel();
		}

		public void removeSelObj(Object img) {
			selectedRemove((Img) img);
		}

		// ------ MultiTouchObjectCanvas implementation--------------------------

		@Override public void selectObject(Img img, MultiTouchController.PointInfo touchPoint) {
			// Moving the touched sticker to the end makes it the top and selected one, which
			// removeImage, setAlphaImage and addImageLast act on.
			currTouchPoint.set(touchPoint);
			if (img != null) {
				mImages.remove(img);
				mImages.add(img);
			}
			invalidate();
		}

		public void selectedRemove(Img img) {
			Log.e(TAG, "!!! Remove Img : " + img);
			mImages.remove(img);
			invalidate();
		}

		/**
		 * Alpha is the seek bar progress times 25; progress 4 gives 100 out of the drawable's
		 * 0-255 range. Only the top sticker is affected.
		 */
		public void setAlphaImage(int alpha) {
			Log.e(TAG, "alpha : " + (alpha * 25));
			((Img) mImages.get(mImages.size() - 1)).getDrawable().setAlpha(alpha * 25);
			invalidate();
			checkDel();
		}

		/**
		 * Bitmaps set on this view become stickers instead of the view's own image.
		 */
		@Override public void setImageBitmap(Bitmap bitmap) {
			addImages(bitmap);
			invalidate();
		}

		@Override public void setImageDrawable(Drawable drawable) {
		}

		/**
		 * The view redraws only when setPos accepts the pose; the result is returned to the
		 * controller.
		 */
		@Override public boolean setPositionAndScale(Img img, MultiTouchController.PositionAndScale newImgPosAndScale, MultiTouchController.PointInfo touchPoint) {

			currTouchPoint.set(touchPoint);

			boolean ok = img.setPos(newImgPosAndScale);
			if (ok) invalidate();
			return ok;
		}

		@Override public void startAnimation(Animation animation) {
		}

		/**
		 * Cycles the mode as 1 (rotate) to 2 (anisotropic scale) to 0 (neither) and back to 1.
		 */
		public void trackballClicked() {
			mUIMode = (mUIMode + 1) % 3;
			invalidate();
		}

		/**
		 * Recycles the bitmaps of all stickers but leaves them in the list.
		 */
		public void unloadImages() {
			final int n = mImages.size();
			for (int i = 0; i < n; i++) {
				((Img) mImages.get(i)).unload();
			}
		}

		/**
		 * Always reports no grab area, so only getDraggableObjectAtPoint decides what a touch
		 * picks.
		 */
		@Override public boolean pointInObjectGrabArea(MultiTouchController.PointInfo touchPoint, Img obj) {

			return false;
		}
	}
}
