/*
 * Fills a GridView with ThumbVO thumbnails in square cells, three per row. The constructor works
 * out the cell width from the screen width. getView reuses each cell's holder, shows the check
 * marker only in selection mode for checked entries, loads the thumbnail with Glide and records
 * the ImageView weakly in mRecycleList. finish() recycles those views and clears Glide's memory
 * cache, so it belongs at the end of the screen's life.
 */
package com.fenritra.selfiecamera.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.fenritra.selfiecamera.R;
import com.fenritra.selfiecamera.grid.AdVO;
import com.fenritra.selfiecamera.grid.RecycleUtils;
import com.fenritra.selfiecamera.grid.Selfme_Application;
import com.fenritra.selfiecamera.grid.ThumbVO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Album_View_Adapter extends BaseAdapter {

	private Activity mContext;
	private Selfme_Application application;
	private int width;

	private ArrayList<ThumbVO> dataList;
	private ArrayList<String> selectedDataList;

	private DisplayMetrics dm;

	private AQuery aq;
	private Glide glide;

	private GridView gridView;

	private Random random;
	private boolean isSelMode;
	private Bitmap trans;

	/**
	 * Grows by one entry on every getView call, reused views included, until finish() empties it.
	 */
	private List<WeakReference<View>> mRecycleList;

	private boolean jicAd;
	/**
	 * Starts at -1 and is only stored and returned by its accessors; getView never reads it.
	 */
	private int nowAdPosi = -1;
	private AdVO ad;
	private int idx;
	public Album_View_Adapter(Activity c, ArrayList<ThumbVO> dataList,
			ArrayList<String> selectedDataList, Glide glide, boolean jicAd,
			GridView gridview) {
		this.jicAd = jicAd;
		this.mContext = c;
		this.aq = new AQuery(mContext);
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;

		random = new Random();
		dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Two spacings sit between three columns. For example, a width of 1080 px and a spacing of
		// 12 px give (1080 - 24) / 3 = 352 px per cell.
		width = (dm.widthPixels - c
				.getResources()
				.getDimensionPixelSize(R.dimen.image_image_spacing) * 2) / 3;

		this.glide = glide;
		mRecycleList = new ArrayList<WeakReference<View>>();
		trans = BitmapFactory.decodeResource(c.getResources(),
				R.drawable.transparent);

		gridView = gridview;
		application = (Selfme_Application) c.getApplication();

	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	/**
	 * Every item reports id 0, so ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			viewHolder.root = (FrameLayout) LayoutInflater.from(mContext)
					.inflate(R.layout.select_imageview_en, parent, false);
			// The cell needs AbsListView.LayoutParams because its parent is the grid; width by
			// width makes it square.
			viewHolder.root.setLayoutParams(new AbsListView.LayoutParams(width,
					width));
			convertView = viewHolder.root;
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imgShow);

			ViewGroup.LayoutParams para;
			// The ImageView is forced to the same square, so images of any aspect ratio fill one
			// uniform cell.
			para = viewHolder.imageView.getLayoutParams();
			para.width = width;
			para.height = width;
			viewHolder.imageView.setMaxHeight(width);
			viewHolder.imageView.setMaxWidth(width);

			viewHolder.btn_checked = convertView
					.findViewById(R.id.btn_checked);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Any exception, such as a position beyond dataList, is dropped, and the cell is returned
		// without a new image load.
		try {
			String path = "";
			// A recycled cell may still show the marker from an earlier item, so every branch sets
			// visibility explicitly.
			if (!isSelMode) {

				viewHolder.btn_checked.setVisibility(View.INVISIBLE);

			} else {
				if (dataList.get(position).isChecked()) {
					viewHolder.btn_checked.setVisibility(View.VISIBLE);
				} else {
					viewHolder.btn_checked.setVisibility(View.INVISIBLE);
				}
			}

			// Position 0 never reads its ThumbVO path; path keeps its initial value.
			if (position == 0) {

			} else
				path = dataList.get(position).getPath();
			if(position == 0){

				Glide.load(path).centerCrop()
						.placeholder(R.drawable.mark_13)
						.animate(R.anim.fade_in)
						.into(viewHolder.imageView);
			}

			// Every position, including 0, reaches this load with the left_in animation and the
			// mark_13 placeholder.
			Glide.load(path).centerCrop()
					.placeholder(R.drawable.mark_13)
					.animate(R.anim.left_in)
					.into(viewHolder.imageView);

			mRecycleList.add(new WeakReference<View>(viewHolder.imageView));
		} catch (Exception e) {
		}

		return convertView;
	}

	private class ViewHolder {
		public FrameLayout root;
		public ImageView imageView;
		public View btn_checked;
	}

	/**
	 * Scans selectedDataList in order with equals and returns true at the first match, or false
	 * for an empty list.
	 */
	private boolean isInSelectedDataList(String selectedString) {
		for (int i = 0; i < selectedDataList.size(); i++) {
			if (selectedDataList.get(i).equals(selectedString)) {
				return true;
			}
		}
		return false;
	}

	public int dipToPx(int dip) {
		int pix = 0;
		// Adding 0.5 rounds to the nearest pixel. For example, 10 dip at density 2.75 gives 27.5 +
		// 0.5 = 28.
		pix = (int) (dip * dm.density + 0.5F);
		return pix;
	}

	/**
	 * Recycles the tracked views first, then drops the references, then clears Glide's in-memory
	 * images.
	 */
	public void finish() {
		RecycleUtils.recursiveRecycle(mRecycleList);
		mRecycleList.clear();
		Glide.get().getImageManager(mContext).clearMemory();
	}

	public boolean isSelMode() {
		return isSelMode;
	}

	/**
	 * getView reads this flag, so cells already on screen keep their old marker state until they
	 * are bound again.
	 */
	public void setSelMode(boolean isSelMode) {
		this.isSelMode = isSelMode;
	}


	public int getNowAdPosi() {
		return nowAdPosi;
	}

	public void setNowAdPosi(int nowAdPosi) {
		this.nowAdPosi = nowAdPosi;
	}

	public int getIdx() {
		return idx;
	}
	
	public AdVO getAd() {
		return ad;
	}

	public void setAd(AdVO ad) {
		this.ad = ad;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}
}
