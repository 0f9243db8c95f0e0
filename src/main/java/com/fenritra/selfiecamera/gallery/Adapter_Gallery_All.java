/*
 * Feeds a grid with images from a list of file paths. getView inflates album_view_adapter once per
 * cell, keeps its ImageView in a ViewHolder stored as the view's tag, and lets Glide load the file
 * at that position into it.
 */
package com.fenritra.selfiecamera.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.fenritra.selfiecamera.R;

import java.util.ArrayList;

public class Adapter_Gallery_All extends BaseAdapter
{
	Button button;
	private LayoutInflater mInflater;
	private ArrayList<String> mList = new ArrayList<String>();
	private ImageLoader imageLoader;
	private int mode;

	private ArrayList<GalleryModel> galleryModels;
	private Activity activity;
	String uri,imagePath;
	private Context context;

	String DefaultFolderName="Temp";
	Bitmap bitmap;

	/**
	 * mList becomes the caller's own list object, so entries the caller adds later are shown once
	 * the grid is refreshed.
	 */
	public Adapter_Gallery_All(Activity act, ArrayList<String> imagePathList,
							   ArrayList<GalleryModel> list)
	{
		this.imageLoader = ImageLoader.getInstance();
		new ImageLoaderConfiguration.Builder(
				act).build();
		this.activity = act;
		this.mInflater = LayoutInflater.from(act);
		mList = new ArrayList<String>();
		mList = imagePathList;
		this.galleryModels = list;

	}

	@Override
	public int getCount()
	{

		// Nothing in this class assigns mode, so it stays at its default 0, which matches
		// Helper.TAG_MODE_FILES, and the count is the size of the path list.
		return mode == Helper.TAG_MODE_DIRECTORY ? galleryModels.size() : mList
				.size();
	}

	@Override
	public Object getItem(int position)
	{

		return null;
	}

	@Override
	public long getItemId(int position)
	{

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.album_view_adapter, null);
			holder.imgShow = (ImageView) convertView
					.findViewById(R.id.imgShow);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		Glide.load("file://" + mList.get(position)).into(holder.imgShow);

		return convertView;
	}

	public void stopImageLoader() {
		this.imageLoader.stop();

	}

	/**
	 * Caches the cell's ImageView so a recycled cell skips findViewById.
	 */
	private class ViewHolder {

		ImageView imgShow;

	}
}
