/*
 * Lists the media-store images whose path contains /CamFilter/, newest first, as 200 by 200
 * thumbnails in a multi-select grid. Each resume clears the lists and calls imageInitialise, which
 * inflates the layout, builds a new adapter and starts a background task; the task decodes each
 * image, records its path in imagePaths and publishes the thumbnail to the adapter. Tapping a cell
 * runs the same query again, fills C.list_C with a placeholder followed by the photos, and opens
 * the pager. In action mode, checked paths gather in selectedPaths; delete removes those files,
 * notifies the media scanner and rebuilds the grid. The task is cancelled on pause, on destroy and
 * on back.
 */
package com.fenritra.selfiecamera.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenritra.selfiecamera.R;
import com.fenritra.selfiecamera.gallery.PagerViewActivity;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.grid.ThumbVO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class Cam_Filter_Image_View extends Activity implements
AdapterView.OnItemClickListener {

	private ImageAdapter imageAdapter;
	private GridView sdcardImages;
	private Display display;
	FrameLayout frameLayout;
	
	/**
	 * Replaced by a new task in each imageInitialise, since an AsyncTask can be executed only
	 * once.
	 */
	LoadImagesFromSDCard loadImagesFromSDCard;
	Cursor cursor;
	 Gallery_Image_View gallery_Image_View;
	 ImageView img;
	 /**
	  * The loader adds one path for each thumbnail it publishes, and multi-select looks up a grid
	  * position in this list.
	  */
	 ArrayList<String> imagePaths = new ArrayList<String>();
	 /**
	  * Paths of the checked cells, added and removed by onItemCheckedStateChanged and emptied
	  * after a delete or on resume.
	  */
	 ArrayList<String> selectedPaths = new ArrayList<String>();
	ImageView imageView_Selected;
	/**
	 * Shared with ImageAdapter, whose constructor swaps in a new empty list, so each setupViews
	 * drops the old thumbnails.
	 */
	public ArrayList<LoadedImage> photos = new ArrayList<LoadedImage>();

	/**
	 * Only requests the progress spinner; this must come before setContentView, which happens
	 * later in imageInitialise, called from onResume.
	 */
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	}
	/**
	 * Runs from onResume and after a delete; each call inflates the layout again, builds a new
	 * adapter and a new task, shows the spinner and starts loading.
	 */
	public void imageInitialise(){
		setContentView(R.layout.images);
		display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		setupViews();
		loadImagesFromSDCard = new LoadImagesFromSDCard();
		setProgressBarIndeterminateVisibility(true);
		loadImages();
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.gallery_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.gallery:
			gallery_Image_View = new Gallery_Image_View();
			Intent in = new Intent(Cam_Filter_Image_View.this,
					Gallery_Image_View.class);

			startActivity(in);
			break;

		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * The casts assume that each visible grid child is a CheckableLayout whose first child is an
	 * ImageView holding a BitmapDrawable, as getView builds them.
	 */
	protected void onDestroy() {
		super.onDestroy();
		loadImagesFromSDCard.cancel(true);
		GridView grid = this.sdcardImages;
		for (int i = 0; i < grid.getChildCount(); i++) {
			CheckableLayout checkableLayout = (CheckableLayout) grid.getChildAt(i);
			ImageView imageView = (ImageView) checkableLayout.getChildAt(0);
			BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
			drawable.setCallback(null);
		}
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupViews()
	{
		this.sdcardImages = (GridView)findViewById(R.id.gridview);
		frameLayout=(FrameLayout)findViewById(R.id.frame);
		this.sdcardImages.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
		this.sdcardImages.setMultiChoiceModeListener(new MultiChoiceModeListener());
		this.sdcardImages.setOnItemClickListener(Cam_Filter_Image_View.this);
		this.imageAdapter = new ImageAdapter(getApplicationContext());
		this.sdcardImages.setAdapter(this.imageAdapter);
	}

	/**
	 * A photo array kept across a configuration change is reused; an empty one starts the loader
	 * instead, and the loop then adds nothing.
	 */
	private void loadImages()
	{
		Object retained = getLastNonConfigurationInstance();
		if (retained == null) {
			loadImagesFromSDCard.execute();
		}
		else {
			LoadedImage[] retainedPhotos = (LoadedImage[])retained;
			if (retainedPhotos.length == 0) {
				loadImagesFromSDCard.execute();
			}
			for (LoadedImage photo : retainedPhotos) {
				addImage(photo);
			}
		}
	}

	private void addImage(LoadedImage... images)
	{
		for (LoadedImage photo : images){
			this.imageAdapter.addPhoto(photo);
			// The grid is told of each photo as it arrives, so thumbnails appear one at a time.
			this.imageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only the grid's visible children are saved: with 12 cells on screen out of 40 photos, the
	 * array holds 12 bitmaps, and with none it is empty, which makes loadImages start the loader.
	 */
	public Object onRetainNonConfigurationInstance()
	{
		GridView grid = this.sdcardImages;
		int i = grid.getChildCount();
		LoadedImage[] loadedImages = new LoadedImage[i];
		for (int j = 0; ; j++)
		{
			if (j >= i) {
				return loadedImages;
			}
			// Grid children are CheckableLayouts wrapping the ImageView
			CheckableLayout checkableLayout = (CheckableLayout)grid.getChildAt(j);
			ImageView imageView = (ImageView)checkableLayout.getChildAt(0);
			BitmapDrawable drawable = (BitmapDrawable)imageView.getDrawable();
			Bitmap bitmap = drawable.getBitmap();
			loadedImages[j] = new LoadedImage(bitmap);
		}
	}

	/**
	 * In multi-choice mode the grid checks its cells through Checkable, and a checked cell gets
	 * the selector_image background.
	 */
	public class CheckableLayout extends android.widget.FrameLayout implements Checkable
	{
		private boolean mChecked;

		public CheckableLayout(Context context)
		{
			super(context);
		}

		public void setChecked(boolean checked)
		{
			this.mChecked = checked;
			if (checked) {
				setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_image));
			}
			else {
				setBackgroundDrawable(null);
			}
		}

		public boolean isChecked()
		{
			return this.mChecked;
		}

		public void toggle()
		{
			if (!this.mChecked){
				setChecked(true);
			} else {
				setChecked(false);
			}
		}
	}
	

	/**
	 * Returns the DATA column of the last row the query gives, or null when there are no rows.
	 */
	public static String GetImagePath(Uri contentUri, Context context) {
		Cursor cursor = context.getContentResolver().query 
				(contentUri,  new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		String res = null;
		while (cursor.moveToNext())
		{
			res = cursor.getString(0);
		}
		cursor.close();

		return res;
	} 
	/**
	 * Runs the loader's query with the same filter and newest-first order, reads the path at the
	 * tapped row, and hands it to PagerViewActivity along with the path list and the position.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Cursor cursor = null;
		String[] projection;

		projection = new String[]{
				MediaStore.Images.Media._ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
				MediaStore.Images.ImageColumns.DATE_TAKEN, 
				MediaStore.Images.ImageColumns.DATA
		};
		try{
			cursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
					projection, 
					MediaStore.Images.Media.DATA + " like ? ", 
					new String[] {"%/CamFilter/%"}, 
					MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
			if (cursor != null){
				int column_index_data =  cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToPosition(position);
				String imagePath = cursor.getString(column_index_data);
				Uri imgUri = Uri.parse(imagePath);
				Intent intent = new Intent(Cam_Filter_Image_View.this,
						PagerViewActivity.class);
				intent.putExtra("imageUri", imgUri);
				intent.putStringArrayListExtra("key_list", imagePaths);
				intent.putExtra("key_position", position);
				// The pager takes its photos from C, after the placeholder of page 0, as from the album.
				ArrayList<ThumbVO> list = new ArrayList<ThumbVO>();
				list.add(new ThumbVO());
				list.get(0).setId(-99);
				// Column 0 is _ID, the first column in the projection.
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					ThumbVO tvo = new ThumbVO();
					tvo.setId(cursor.getInt(0));
					tvo.setPath(cursor.getString(column_index_data));
					list.add(tvo);
				}
				C.list_C = list;
				// Shifted past the placeholder, so tapping the first cell, position 0, gives
				// C.position_C 1.
				C.position_C = position + 1;
				startActivity(intent);
			}
		} finally {
			// tryClose also covers a null cursor, since its own catch swallows the exception that
			// calling close throws.
			try {
				tryClose(cursor);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@SuppressLint("ViewHolder")
	class ImageAdapter extends BaseAdapter
	{
		private Context mContext;

		public ImageAdapter(Context context){
			this.mContext = context;
			photos = new ArrayList<LoadedImage>();
		}

		public void addPhoto(LoadedImage photo){
			photos.add(photo);
		}

		public int getCount(){
			return photos.size();
		}

		public Object getItem(int position){
			return photos.get(position);
		}

		public long getItemId(int position){
			return position;
		}

		/**
		 * A new cell is a 230 by 230 ImageView inside a CheckableLayout, and a recycled cell is
		 * reused by taking its first child, so both paths keep the ImageView at index 0.
		 */
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			CheckableLayout checkableLayout = null;
			ImageView imageView = null;
			if (convertView == null)
			{
				imageView = new ImageView(Cam_Filter_Image_View.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(230, 230));
				imageView.setPadding(8, 8, 12, 8);
				checkableLayout=	new CheckableLayout(Cam_Filter_Image_View.this);
				checkableLayout.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				checkableLayout.addView(imageView);
			}else{
				checkableLayout = (CheckableLayout)convertView;
				imageView = (ImageView)checkableLayout.getChildAt(0);
			}
			imageView.setImageBitmap(photos.get(position).getBitmap());
			return checkableLayout;
		}
	}


	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public class MultiChoiceModeListener implements AbsListView.MultiChoiceModeListener
	{

		/**
		 * Delete removes each selected file from last to first and asks the media scanner to
		 * update for it, through ACTION_MEDIA_SCANNER_SCAN_FILE above API 18 and
		 * ACTION_MEDIA_MOUNTED otherwise. It then closes action mode and rebuilds the grid; every
		 * item reports handled.
		 */
		public boolean onActionItemClicked(ActionMode mode, MenuItem item)
		{
			switch (item.getItemId())
			{
			case R.id.menu_delete:
				for(int i=selectedPaths.size()-1;i>=0;i--){
					File filePath = new File(selectedPaths.get(i));
					filePath.delete();
					selectedPaths.remove(i);
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(filePath)));
					} else {
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(filePath)));
					}
				}
				selectedPaths.clear();
				imageAdapter.notifyDataSetChanged();
				mode.finish();
				imagePaths.clear();
				imageInitialise();

			}


			return true;
		}


		public boolean onCreateActionMode(ActionMode mode, Menu menu)
		{
			mode.setTitle("Select Items");
			mode.setSubtitle("1 item selected");
			getMenuInflater().inflate(R.menu.actionmode_delete, menu);
			return true;
		}

		public void onDestroyActionMode(ActionMode mode)
		{
		}

		public boolean onPrepareActionMode(ActionMode mode, Menu menu)
		{
			return true;
		}

		/**
		 * selectedCount comes from the grid, not from selectedPaths; one checked cell shows 1 item
		 * selected, and three show 3 items selected.
		 */
		public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked)
		{
			int selectedCount = sdcardImages.getCheckedItemCount();
			if (checked) {
				selectedPaths.add(imagePaths.get(position));
			} else {
				selectedPaths.remove(imagePaths.get(position));
			}
			switch (selectedCount)
			{       
			case 1:
				mode.setSubtitle("1 item selected");
				break;
			default:
				mode.setSubtitle("" + selectedCount + " items selected");
				break;
			}
		}
	}

	/**
	 * Decodes each matching image into a thumbnail off the UI thread; publishProgress hands it to
	 * onProgressUpdate, which adds it to the adapter on the UI thread.
	 */
	class LoadImagesFromSDCard extends AsyncTask<Object, LoadedImage, Object>
	{
		@Override
		protected Object doInBackground(Object... params)
		{
			Bitmap bitmap;
			String[] projection = {
					MediaStore.Images.Media._ID,
					MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
					MediaStore.Images.ImageColumns.DATE_TAKEN, 
					MediaStore.Images.ImageColumns.DATA
			};
			cursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
					projection, 
					MediaStore.Images.Media.DATA + " like ? ", 
					new String[] {"%/CamFilter/%"}, 
					MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
			int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);

			// a task cancelled at pause stops, so it adds nothing after the next resume's reload
			for (int i=0;i< cursor.getCount() && !isCancelled();i++)
			{
				cursor.moveToPosition(i);
				int imageID = cursor.getInt(idColumn);
				// The row id is appended to the media URI, so id 42 gives the external images URI
				// followed by /42.
				Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""+imageID);
				// A second query per image reads that row's file path.
				String imagePath = GetImagePath(uri, Cam_Filter_Image_View.this);
				InputStream s = null;
				// An IOException while opening or decoding, or a null decode, skips the image, so
				// it adds neither a path nor a thumbnail.
				try {
					s = getContentResolver().openInputStream(uri);
					bitmap = BitmapFactory.decodeStream(s);
					if(bitmap!=null){
						// Squashed to exactly 200 by 200 whatever the aspect ratio; the full-size
						// decode is recycled at once.
						Bitmap newBitmap=Bitmap.createScaledBitmap(bitmap, 200, 200, true);
						bitmap.recycle();
						if (newBitmap != null) {
							// only shown photos get a path, so paths and thumbnails keep the same index
							imagePaths.add(imagePath);
							publishProgress(new LoadedImage(newBitmap));
						}
					} 
				} catch (IOException e) {
				} finally {
					try {
						if (s != null)
							s.close();
					} catch (IOException e) {
					}
				}
			}

			try {
				tryClose(cursor);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		public void onProgressUpdate(LoadedImage... images)
		{
			addImage(images);
		}

		/**
		 * Hides the spinner after a complete run; a cancelled task reaches onCancelled instead.
		 */
		protected void onPostExecute(Object result)
		{
			setProgressBarIndeterminateVisibility(false);
		}

		protected void onCancelled()
		{
			super.onCancelled();
			cancel(true);
		}
	}

	/**
	 * A pause stops the current loader; onResume then clears every list and starts a fresh one.
	 */
	protected void onPause()
	{
		super.onPause();
		loadImagesFromSDCard.cancel(true);
	}

	/**
	 * Clears thumbnails, paths and selection before imageInitialise, so a reload does not add to
	 * what was shown before.
	 */
	protected void onResume()
	{
		super.onResume();
		
		photos.clear();
		imagePaths.clear();
		selectedPaths.clear();
		imageInitialise();
	}
	
	/**
	 * Back cancels the loader before the default key handling runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
		loadImagesFromSDCard.cancel(true);

		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Any exception from close is ignored, including the one a null cursor throws.
	 */
	public void tryClose(Cursor cursorToClose){
	    try {
	        cursorToClose.close();
	    }catch(Exception ex){
	        // ignore
	    }
	}
}
