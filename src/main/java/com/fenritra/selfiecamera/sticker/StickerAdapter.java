/*
 * Feeds a sticker grid with the images of one category at a time: CATE_MODE indexes into the
 * StickerVO list, and getCount and getView both read that category's array of names. Each cell is
 * forced to a square of Size pixels and loaded through Glide. The URL is the stored string as-is
 * for the category named baby, or a remote folder path for every other category. Bound image views
 * are tracked weakly so that finish can pass them to RecycleUtils and then forget them.
 */
package com.fenritra.selfiecamera.sticker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.fenritra.selfiecamera.R;
import com.fenritra.selfiecamera.grid.DisplayUtil;
import com.fenritra.selfiecamera.grid.RecycleUtils;
import com.fenritra.selfiecamera.grid.StickerVO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends BaseAdapter {

	private Context c;

	private ArrayList<StickerVO> arrSticker;
	private List<WeakReference<View>> mRecycleList;
	AQuery aq;

	DisplayImageOptions options;
	Resources res;
	Resources stickerRes;
	private int CATE_MODE = 0;
	private Glide glide;
	private int Size;

	public StickerAdapter(Context c, Handler mHandler,Glide glide,
			ArrayList<StickerVO> arrSticker) {
		this.c = c;
		this.arrSticker = arrSticker;
		aq = new AQuery(c);
		// Edge length for every cell; setSize affects only rows inflated afterwards.
		Size=DisplayUtil.PixelFromDP(c, 70);
		
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				// Set caches images in memory or not
				.cacheOnDisc(false)
				// Set caches images on disc or not
				.showImageOnLoading(R.drawable.transparent).showImageForEmptyUri(R.drawable.transparent)
				.showImageOnFail(R.drawable.transparent).resetViewBeforeLoading(true).build();
		res=c.getResources();
		this.glide=glide;
		mRecycleList=new ArrayList();
	}

	@Override
	public int getCount() {

		// An empty category list gives zero cells; otherwise CATE_MODE must be a valid index, or
		// this throws.
		return arrSticker.size() > 0 ? arrSticker.get(CATE_MODE).getArray().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(c, R.layout.line_sticker, null);
			// The inflated view has no parent, so its square size is given here as list layout
			// params, and the padding is cleared.
			convertView.setLayoutParams(new AbsListView.LayoutParams(Size, Size));  
			convertView.setPadding(0, 0, 0, 0);
			
			holder.img_sticker = (ImageView) convertView
					.findViewById(R.id.img_sticker);
			holder.pb_sticker = (ProgressBar) convertView
					.findViewById(R.id.pb_sticker);
			convertView.setTag(holder);

		} else
			holder = (ViewHolder) convertView.getTag();
		String url = arrSticker.get(CATE_MODE).getArray().get(position);
		// For the baby category the stored string reaches Glide unchanged; for every other
		// category the entry is appended to the server path.
		if(arrSticker.get(CATE_MODE).getName().equals("baby"))
		{
			
		}
		else
		{
				// stickers of other categories are loaded from the server
				url = "http://sticker-host.example/selfmestickers/" + url;
		}
	
		
		Glide.load(url).placeholder(R.drawable.transparent).into(holder.img_sticker);
		// Added on every bind, so the list grows while scrolling until finish runs.
		mRecycleList.add(new WeakReference(holder.img_sticker));
		return convertView;

	}

	public void finish() {
		RecycleUtils.recursiveRecycle(mRecycleList);
		mRecycleList.clear();
	}

	class ViewHolder {
		ImageView img_sticker;
		ProgressBar pb_sticker;

	}

	public void checkRes() {
		try {
			// Looks up the resources of a separately installed package; if that package is
			// missing, the trace is printed and stickerRes keeps its previous value.
			stickerRes = c.getPackageManager().getResourcesForApplication( "com.fenritra.selfiecamera.res.sticker");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public Resources getStickerRes() {
		return stickerRes;
	}

	public void setStickerRes(Resources stickerRes) {
		this.stickerRes = stickerRes;
	}

	public int getCATE_MODE() {
		return CATE_MODE;
	}

	public void setCATE_MODE(int cATE_MODE) {
		CATE_MODE = cATE_MODE;
	}

	public int getSize() {
		return Size;
	}

	public void setSize(int size) {
		Size = size;
	}

}
