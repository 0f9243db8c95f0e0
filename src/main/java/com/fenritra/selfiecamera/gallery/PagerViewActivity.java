/*
 * Shows the album images in a swipeable pager, starting from a shared list and start index, and
 * lets the user share, edit or delete the image on the visible page. The inner adapter inflates
 * one page per list entry and loads its file through the image loader, keeping each page's image
 * view in arrays indexed by page so it can be released later. setPrimaryItem records the visible
 * page in currentPos, and the share, edit and delete handlers build a media-store content URI from
 * that entry's id. Deleting goes through a confirm dialog whose positive listener removes the
 * media-store row and then the page. Leaving through back or edit calls finishAct, which releases
 * the adapter's views before finishing.
 */
package com.fenritra.selfiecamera.gallery;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.fenritra.selfiecamera.MainActivity;
import com.fenritra.selfiecamera.R;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.grid.CustomDialog;
import com.fenritra.selfiecamera.grid.RecycleUtils;
import com.fenritra.selfiecamera.grid.ThumbVO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over C.list_C that opens at C.position_C. Page 0 is special: it never
 * shows an album entry, the menu is hidden on it, and share, edit and delete do nothing there.
 */
public class PagerViewActivity extends Activity implements View.OnClickListener,
		InterstitialAdListener {

	private ViewPager viewPager;
	private RelativeLayout layout_menu;
	private boolean isRatioOne;
	private boolean isPick;
	private int layoutWidth;
	private int layoutHeight;
	private boolean isFront;
	private PagerViewAdapter adapter;
	/**
	 * Shared by onCreate, clickFx and the delete listener, so it holds whichever URI was built
	 * last.
	 */
	Uri uri;
	String path = null;
	/**
	 * Opening index from C.position_C; nothing here updates it on swipe, so the page-0 checks in
	 * clickShare, clickFx and removePage test the opening page, not the visible one.
	 */
	int position = -1;
	/**
	 * Index of the page the pager shows, set only in setPrimaryItem; it is -1 until the pager sets
	 * its first primary page.
	 */
	private int currentPos = -1;
	private AdView adViewbanner;
	private InterstitialAd interstitialAd;


	/**
	 * The same ArrayList object as C.list_C and the adapter's _imagePaths, so a removal here
	 * changes all three.
	 */
	ArrayList<ThumbVO> list;
	CustomDialog dialog;
	MainActivity.CameraLoader mainCam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_item_view);
		this.getActionBar().hide();

		viewPager = (ViewPager) findViewById(R.id.pager);
		list = C.list_C;
		position = C.position_C;


		// The adapter sizes its arrays from list.size() in its constructor, so list must be
		// assigned before this line.
		adapter = new PagerViewAdapter(PagerViewActivity.this, list);
		Intent i = getIntent();

		layoutWidth = i.getIntExtra("layoutWidth", 0);
		layoutHeight = i.getIntExtra("layoutHeight", 0);
		isFront = i.getBooleanExtra("isFront", false);
		isRatioOne = i.getBooleanExtra("isRatioOne", false);
		// isPick defaults to true when the extra is absent, unlike the other flags.
		isPick = i.getBooleanExtra("isPick", true);

		RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

		adViewbanner = new AdView(this, getResources().getString(R.string.ad_banner_pager), AdSize.BANNER_320_50);

		// Add the ad view to the activity layout
		adViewContainer.addView(adViewbanner);

		// Request an ad
		adViewbanner.loadAd();

		// Page 0 holds no album entry, so opening on it finishes the activity; finish() only
		// schedules teardown, so the pager below is still set up.
		if (position != 0) {

			uri = Uri.parse(list.get(position).getPath());

		}else{

			finish();

		}

		viewPager.setAdapter(adapter);

		// displaying selected image first
		viewPager.setPageMargin(10);

		// ViewPager raises limits below 1 to its default of 1, so the pages next to the current
		// one are still created and loaded.
		viewPager.setOffscreenPageLimit(0);

		// Set after the adapter is attached so the index falls within getCount().
		viewPager.setCurrentItem(position);



		layout_menu = (RelativeLayout) findViewById(R.id.layout_menu);


	}

	@Override
	public void onDestroy() {
		// The banner is torn down and released before the superclass destroys the activity.
		adViewbanner.destroy();
		adViewbanner = null;

		super.onDestroy();
	}

	/**
	 * Returns the DATA column of the last row the query yields, or null when the cursor has no
	 * rows.
	 */
	public static String GetImagePath(Uri _uri, Context context) {
		String[] projection = { MediaStore.Images.Media.DATA };

		Cursor cur = context.getContentResolver().query(_uri, projection, null, null, null);
		String path = null;
		while (cur.moveToNext()) {
			path = cur.getString(0);
		}

		return path;
	}



	@Override
	public void onClick(View v) {

		v.getId();

	}

	/**
	 * The shared URI is built from the visible entry's media-store id, not its file path; any
	 * exception while building or launching the chooser is swallowed.
	 */
	public void clickShare(View view) {
		if (position != 0) {

			try {


				Intent share = new Intent(Intent.ACTION_SEND);

				share.setType("image/jpg");
				share.putExtra(Intent.EXTRA_STREAM, ContentUris.withAppendedId(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						list.get(currentPos).getId()));
				startActivity(Intent.createChooser(share, "Choose"));

			} catch (Exception e) {
			}
		}else{
			Toast.makeText(getApplicationContext(), "this is my Toast message!!! =)", Toast.LENGTH_LONG).show();
		}


	}



	/**
	 * Only asks for confirmation; the deletion runs in posi when the positive button is pressed.
	 */
	public void clickDel(View view) {

		dialog = new CustomDialog(PagerViewActivity.this, "",getString(R.string.are_you_sure),
				getString(R.string.del),getString(R.string.no),
				posi, // Positive button
				nega);// Negative button
		dialog.show();

	}


	/**
	 * Opens View_Image for the visible entry with the layout extras this activity received,
	 * forcing isPick to true, then releases the pager's views and finishes.
	 */
	public void clickFx(View view) {

		if (position != 0) {

			uri = ContentUris.withAppendedId(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					list.get(currentPos).getId());


			Intent newact = new Intent(getApplicationContext(), View_Image.class);
			newact.putExtra("layoutHeight", layoutHeight);
			newact.putExtra("layoutWidth", layoutWidth);
			newact.putExtra("isFront", isFront);
			newact.putExtra("isRatioOne", isRatioOne);
			newact.putExtra("isPick", true);
			newact.putExtra("imageUri", uri);
			startActivity(newact);
			finishAct();
		}

	}

	//Click on positive button in custom dialog
			View.OnClickListener posi= new View.OnClickListener() {
			    // Deletes the visible entry's media-store row, notifies observers of that URI,
			    // drops the page and sets the album refresh flag; with an empty list the dialog
			    // stays open.
			    public void onClick(View v) {
					if (list.size() != 0) {

						 uri = ContentUris.withAppendedId(
				     				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				     				list.get(currentPos).getId());

						 getContentResolver().delete(uri, null, null);
						 // refresh
				     	 getContentResolver().notifyChange(uri, null);


								removePage(currentPos);
								C.REFRESH_ABLUM =true;


						dialog.dismiss();
					}

				}
			};


	//Click on negative button in custom dialog
	 View.OnClickListener nega= new View.OnClickListener() {
	    public void onClick(View v) {
	    	dialog.dismiss();
	    }
	 };


	// remove the page at the given position from the pager
	public void removePage(int position) {

		// The outer field is named explicitly because the parameter shadows it.
		if (PagerViewActivity.this.position != 0) {
			Log.e("TAG", "!!! delete : " + position);
		// Ignores indexes outside the list so recycleItem and list.remove are never reached with a
		// bad index.
		if (position < 0 || position >= list.size()
				|| list.size() < 1) {
			return;
		}

		try {

			// A size of 2 means page 0 plus one image, so deleting it empties the folder and its
			// entry is dropped from Album_View.folderList by matching Album_View.folderName.
			if (list.size() == 2 && Album_View.folderList != null) {
				for (int i = 0; i < Album_View.folderList.size(); i++) {

                    if (i < Album_View.folderList.size()) {

                        if (Album_View.folderList.get(i).getName()
                                .equals(Album_View.folderName)) {
                            Album_View.folderList.remove(i);

                        }
                    }

				}
			}


			// Drawables are released before the list shifts, because imageviews is indexed by page
			// and slot indexes would no longer match entries afterwards.
			adapter.recycleItem(position);

			list.remove(currentPos);
			// getCount returns DATA_SIZE rather than list.size(), so the count must be lowered by
			// hand alongside the removal.
			adapter.DATA_SIZE = adapter.DATA_SIZE-1;
			adapter.notifyDataSetChanged();

		} catch (Exception e) {
		}

		}else{
			Toast.makeText(getApplicationContext(), "this is my Toast message!!! =)", Toast.LENGTH_LONG).show();
		}
	}





	/**
	 * Pages for the shared list: instantiateItem inflates and loads a page and records its view,
	 * destroyItem and recycleItem release one slot, and finish releases every slot still marked
	 * instantiated.
	 */
	public class PagerViewAdapter extends PagerAdapter {

		Album_View al;
		private ImageView[] imageviews;
		private boolean[] isInstantiated;
		private Activity _activity;
		private ArrayList<ThumbVO> _imagePaths;
		private LayoutInflater inflater;
		/**
		 * Weak references to every image view created, handed to RecycleUtils in finish without
		 * keeping the views reachable.
		 */
		private List mRecycleList;
		public int DATA_SIZE;
		ImageLoader imageLoader ;
		DisplayImageOptions options;

		// constructor
		public PagerViewAdapter(Activity activity, ArrayList<ThumbVO> imagePaths) {

			this._activity = activity;
			_imagePaths = imagePaths;
			mRecycleList = new ArrayList();
			// Both arrays are sized once from the list here and never resized, so later removals
			// leave trailing slots unused rather than shrinking them.
			isInstantiated = new boolean[list.size()];
			imageviews = new ImageView[list.size()];
			DATA_SIZE = list.size();
			 imageLoader = ImageLoader.getInstance();
			 // Images are neither cached in memory nor on disk, are scaled exactly, follow EXIF
			 // orientation and fade in over 300 ms; empty or failed loads show blank_new.
			 options = new DisplayImageOptions.Builder()
	        .showImageForEmptyUri(R.drawable.blank_new)
	        .showImageOnFail(R.drawable.blank_new)
	        .resetViewBeforeLoading(true)
	        .cacheInMemory(false)
	        .cacheOnDisc(false)
	        .imageScaleType(ImageScaleType.EXACTLY)
	        .bitmapConfig(Bitmap.Config.ARGB_8888)
	        .considerExifParams(true)
	        .displayer(new FadeInBitmapDisplayer(300))
	        .build();

		}


		/**
		 * Walks every slot marked instantiated, detaches background callbacks and clears image and
		 * background drawables, then clears the loader's memory cache.
		 */
		public void finish(){

			for (int i = 0; i < imageviews.length; i++) {


				if (isInstantiated[i]) {
					// destroy the view

					 Log.d("DESTROY", "destroying finish "+i);
				if (imageviews[i] != null) {

					if (imageviews[i] != null && imageviews[i].getBackground() != null) {
						imageviews[i].getBackground().setCallback(null);
					}

					imageviews[i].setImageDrawable(null);

				}

				if (imageviews[i].getBackground() != null) {
					imageviews[i].getBackground().setCallback(null);
				}

				imageviews[i].setBackgroundDrawable(null);
				imageviews[i] = null;
				isInstantiated[i] = false;

				}

		}


			imageLoader.clearMemoryCache();
			RecycleUtils.recursiveRecycle(mRecycleList);
		}


		@Override
		public int getCount() {
				return DATA_SIZE;

		}

		@Override
		public int getItemPosition(Object object) {

				// Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all
				// pages, which keeps pages aligned with entries after a deletion shifts indexes.
				return POSITION_NONE;

		}


		@Override
		public boolean isViewFromObject(View view, Object object) {

			// instantiateItem returns the inflated layout itself as the page key, so the key and
			// the view are the same object.
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final View viewLayout;
			final TouchImageView imgDisplay;

			inflater = (LayoutInflater) _activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			viewLayout = inflater.inflate(R.layout.item_pager_image, container,
					false);

			final ProgressBar spinner = (ProgressBar) viewLayout
					.findViewById(R.id.loading);

			imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.saved_image_view_cam);

		viewLayout.setTag(imgDisplay); // set tag for recycling bitmap

			// Page 0 does not read the album list; it shows the launcher icon.
			if(position == 0){
				Integer[] thumbIds = {
						R.drawable.ic_launcher
				};

				String drawableUri = "drawable://" + thumbIds[0];
				imageLoader.displayImage(drawableUri,imgDisplay,options, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						spinner.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

						spinner.setVisibility(View.GONE);



					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

						spinner.setVisibility(View.GONE);

					}
				});
			}else{

				imageLoader.displayImage("file://" + list.get(position).getPath() ,imgDisplay,options, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						spinner.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						String message = null;
						switch (failReason.getType()) {
						case IO_ERROR:
							message = "Input/Output error";
							break;
						case DECODING_ERROR:
							message = "Image can't be decoded";
							break;
						case NETWORK_DENIED:
							message = "Downloads are denied";
							break;
						case OUT_OF_MEMORY:
							message = "Out Of Memory error";
							break;
						case UNKNOWN:
							message = "Unknown error";
							break;
						default:
							break;
						}
						Toast.makeText(_activity, message, Toast.LENGTH_SHORT).show();

						spinner.setVisibility(View.GONE);



					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

						// Runs for whichever page finishes loading last, which with neighbours
						// preloaded may be a page beside the visible one.
						C.gallery_uri = Uri
								.parse(list.get(position).getPath());

						spinner.setVisibility(View.GONE);

					}
				});
			}





			spinner.setVisibility(View.VISIBLE);

			// Recorded so recycleItem and finish can release this page's drawables by index.
			imageviews[position] = imgDisplay;
			isInstantiated[position] = true;
			mRecycleList.add(new WeakReference(imgDisplay));

			((ViewPager) container).addView(viewLayout, 0);

			return viewLayout;
		}

		/**
		 * Detaches the background callback and clears image and background drawables for one slot;
		 * an already empty slot only has its flag and entry reset.
		 */
		public void recycleItem(int position) {


			if (imageviews[position] != null) {

				if (imageviews[position] != null && imageviews[position].getBackground() != null) {
					imageviews[position].getBackground().setCallback(null);
				}

				imageviews[position].setImageDrawable(null);

			}

			if (imageviews[position] != null && imageviews[position].getBackground() != null) {
				imageviews[position].getBackground().setCallback(null);
			}

			if (imageviews[position] != null) {
				imageviews[position].setBackgroundDrawable(null);
				imageviews[position] = null;
				isInstantiated[position] = false;
			}
		isInstantiated[position] = false;
			imageviews[position] = null;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		Log.d("DESTROY", "destroying view at position " + position);

		View view = (View) object;

			// The slot is released before the view leaves the pager, while imageviews still holds
			// it.
			recycleItem(position);
			((ViewPager) container).removeView(view);

		}



		/**
		 * Called each time the pager settles on a page; currentPos changes only when the index
		 * differs and both arguments are non-null, then the menu is hidden on page 0 and shown on
		 * any other page.
		 */
		@Override
		public void setPrimaryItem(View container, int position, Object object) {

			Log.e("Zevi", "setPrimaryItem : "+position);

			if (position != currentPos) {

				if (object != null && container != null) {
					currentPos = position;

				}

			}

			if (currentPos == 0) {
				layout_menu.setVisibility(View.GONE);

			} else if (currentPos != 0) {

				layout_menu.setVisibility(View.VISIBLE);

			}

		}

	}

	@Override
	public void onBackPressed() {
		// Back goes through finishAct so the pager's views are released before the activity ends.
		finishAct();

	}

	/**
	 * Releases every instantiated page and clears the loader's memory cache, then finishes;
	 * clickFx and onBackPressed both end the activity this way.
	 */
	public void finishAct(){

		adapter.finish();
		finish();

	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onAdLoaded(Ad ad) {

	}

	@Override
	public void onError(Ad ad, AdError error) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}



}
