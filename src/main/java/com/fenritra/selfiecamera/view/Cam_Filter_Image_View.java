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
	
	LoadImagesFromSDCard loadImagesFromSDCard;
	Cursor cursor;
	 Gallery_Image_View gallery_Image_View;
	 ImageView img;
	 ArrayList<String> imagePaths = new ArrayList<String>();
	 ArrayList<String> selectedPaths = new ArrayList<String>();
	ImageView imageView_Selected;
	public ArrayList<LoadedImage> photos = new ArrayList<LoadedImage>();

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	}
	public void imageInitialise(){
		setContentView(R.layout.images);
		display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		setupViews();
		loadImagesFromSDCard = new LoadImagesFromSDCard();
		setProgressBarIndeterminateVisibility(true);
		loadImages();
	}
	public boolean onCreateOptionsMenu(Menu paramMenu) {
		getMenuInflater().inflate(R.menu.gallery_menu, paramMenu);

		return super.onCreateOptionsMenu(paramMenu);
	}
	public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
		switch (paramMenuItem.getItemId()) {

		case R.id.gallery:
			gallery_Image_View = new Gallery_Image_View();
			Intent in = new Intent(Cam_Filter_Image_View.this,
					Gallery_Image_View.class);

			startActivity(in);
			break;

		}
		return super.onOptionsItemSelected(paramMenuItem);
	}
	protected void onDestroy() {
		super.onDestroy();
		loadImagesFromSDCard.cancel(true);
		GridView localGridView = this.sdcardImages;
		for (int i = 0; i < localGridView.getChildCount(); i++) {
			CheckableLayout localCheckableLayout = (CheckableLayout) localGridView.getChildAt(i);
			ImageView localImageView = (ImageView) localCheckableLayout.getChildAt(0);
			BitmapDrawable localBitmapDrawable = (BitmapDrawable) localImageView.getDrawable();
			localBitmapDrawable.setCallback(null);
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

	private void loadImages()
	{
		Object localObject = getLastNonConfigurationInstance();
		if (localObject == null) {
			loadImagesFromSDCard.execute();
		}
		else {
			LoadedImage[] arrayOfPhoto = (LoadedImage[])localObject;
			if (arrayOfPhoto.length == 0) {
				loadImagesFromSDCard.execute();
			}
			for (LoadedImage photo : arrayOfPhoto) {
				addImage(photo);
			}
		}
	}

	private void addImage(LoadedImage... paramVarArgs)
	{
		for (LoadedImage localPhoto : paramVarArgs){
			this.imageAdapter.addPhoto(localPhoto);
			this.imageAdapter.notifyDataSetChanged();
		}
	}

	public Object onRetainNonConfigurationInstance()
	{
		GridView localGridView = this.sdcardImages;
		int i = localGridView.getChildCount();
		LoadedImage[] arrayOfLoadedImage = new LoadedImage[i];
		for (int j = 0; ; j++)
		{
			if (j >= i) {
				return arrayOfLoadedImage;
			}
			// Grid children are CheckableLayouts wrapping the ImageView
			CheckableLayout localCheckableLayout = (CheckableLayout)localGridView.getChildAt(j);
			ImageView localImageView = (ImageView)localCheckableLayout.getChildAt(0);
			BitmapDrawable localBitmapDrawable = (BitmapDrawable)localImageView.getDrawable();
			Bitmap localBitmap = localBitmapDrawable.getBitmap();
			arrayOfLoadedImage[j] = new LoadedImage(localBitmap);
		}
	}

	public class CheckableLayout extends android.widget.FrameLayout implements Checkable
	{
		private boolean mChecked;

		public CheckableLayout(Context paramContext)
		{
			super(paramContext);
		}

		public void setChecked(boolean paramBoolean)
		{
			this.mChecked = paramBoolean;
			if (paramBoolean) {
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
				String ImagePath = cursor.getString(column_index_data);
				Uri imgUri = Uri.parse(ImagePath);
				Intent intent = new Intent(Cam_Filter_Image_View.this,
						PagerViewActivity.class);
				intent.putExtra("imageUri", imgUri);
				intent.putStringArrayListExtra("key_list", imagePaths);
				intent.putExtra("key_position", position);
				// The pager takes its photos from C, after the placeholder of page 0, as from the album.
				ArrayList<ThumbVO> list = new ArrayList<ThumbVO>();
				list.add(new ThumbVO());
				list.get(0).setId(-99);
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					ThumbVO tvo = new ThumbVO();
					tvo.setId(cursor.getInt(0));
					tvo.setPath(cursor.getString(column_index_data));
					list.add(tvo);
				}
				C.list_C = list;
				C.position_C = position + 1;
				startActivity(intent);
			}
		} finally {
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

		public ImageAdapter(Context paramContext){
			this.mContext = paramContext;
			photos = new ArrayList<LoadedImage>();
		}

		public void addPhoto(LoadedImage paramPhoto){
			photos.add(paramPhoto);
		}

		public int getCount(){
			return photos.size();
		}

		public Object getItem(int paramInt){
			return photos.get(paramInt);
		}

		public long getItemId(int paramInt){
			return paramInt;
		}

		public View getView(final int paramInt, View paramView, ViewGroup paramViewGroup)
		{
			CheckableLayout localCheckableLayout = null;
			ImageView localImageView = null;
			if (paramView == null)
			{
				localImageView = new ImageView(Cam_Filter_Image_View.this);
				localImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				localImageView.setLayoutParams(new ViewGroup.LayoutParams(230, 230));
				localImageView.setPadding(8, 8, 12, 8);
				localCheckableLayout=	new CheckableLayout(Cam_Filter_Image_View.this);
				localCheckableLayout.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				localCheckableLayout.addView(localImageView);
			}else{
				localCheckableLayout = (CheckableLayout)paramView;
				localImageView = (ImageView)localCheckableLayout.getChildAt(0);
			}
			localImageView.setImageBitmap(photos.get(paramInt).getBitmap());
			return localCheckableLayout;
		}
	}


	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public class MultiChoiceModeListener implements AbsListView.MultiChoiceModeListener
	{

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

	class LoadImagesFromSDCard extends AsyncTask<Object, LoadedImage, Object>
	{
		@Override
		protected Object doInBackground(Object... paramVarArgs)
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
			int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);

			// a task cancelled at pause stops, so it adds nothing after the next resume's reload
			for (int i=0;i< cursor.getCount() && !isCancelled();i++)
			{
				cursor.moveToPosition(i);
				int imageID = cursor.getInt(column_index_data);
				Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""+imageID);
				String GetImagePath = GetImagePath(uri, Cam_Filter_Image_View.this);
				InputStream s = null;
				try {
					s = getContentResolver().openInputStream(uri);
					bitmap = BitmapFactory.decodeStream(s);
					if(bitmap!=null){
						Bitmap newBitmap=Bitmap.createScaledBitmap(bitmap, 200, 200, true);
						bitmap.recycle();
						if (newBitmap != null) {
							// only shown photos get a path, so paths and thumbnails keep the same index
							imagePaths.add(GetImagePath);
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

		public void onProgressUpdate(LoadedImage... paramVarArgs)
		{
			addImage(paramVarArgs);
		}

		protected void onPostExecute(Object paramObject)
		{
			setProgressBarIndeterminateVisibility(false);
		}

		protected void onCancelled()
		{
			super.onCancelled();
			cancel(true);
		}
	}

	protected void onPause()
	{
		super.onPause();
		loadImagesFromSDCard.cancel(true);
	}

	protected void onResume()
	{
		super.onResume();
		
		photos.clear();
		imagePaths.clear();
		selectedPaths.clear();
		imageInitialise();
	}
	
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_BACK ) {
		loadImagesFromSDCard.cancel(true);

		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}
	public void tryClose(Cursor cursorToClose){
	    try {
	        cursorToClose.close();
	    }catch(Exception ex){
	        // ignore
	    }
	}
}
