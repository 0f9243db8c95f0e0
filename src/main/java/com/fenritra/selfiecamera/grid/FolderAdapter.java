/*
 * Adapter for a three-column grid of image folders, where each cell shows a cover image and the
 * folder name. The constructor casts the context to an Activity, measures the screen once and
 * derives a square cell size. getView applies that size to both the image and the label when a
 * cell is first inflated. Each bind starts a Glide load with centre crop, a placeholder and a
 * fade-in, and appends a weak reference to the image view. finish clears Glide's memory cache.
 */
package com.fenritra.selfiecamera.grid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenritra.selfiecamera.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter{

	private ArrayList dataList ;
	private Context mContext ;
	private int width ;
	private Typeface face ;
	
	private DisplayMetrics dm ;
	private Glide glide ;

	private List mRecycleList;

	public FolderAdapter(Context context ,ArrayList dataList ,Glide glide ,Typeface face){
		this.mContext = context ;
		this.dataList = dataList ;
		dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen width minus two spacings, split into three. A 1080 px screen with 6 px
		// spacing gives (1080 − 12) / 3 = 356 px per cell.
		width = (dm.widthPixels-context.getResources().getDimensionPixelSize(R.dimen.image_folder_spacing )*2)/3 ;
		this.glide = glide ;
		this.face = face ;
		mRecycleList = new ArrayList();
	}

	public int dipToPx(int dip) {
		// Adding 0.5 before truncating rounds the result. At density 2.75, 10 dip gives 28.
		return (int)(dip * dm.density + 0.5f);
	}

	public void finish(){
		glide.getImageManager(mContext).clearMemory();
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position) ;
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ; 
		// Sizes are set only when a cell is inflated. Recycled views keep what they were given
		// then.
		if(convertView==null){
			
			holder = new ViewHolder() ;
			convertView = View.inflate(mContext, R.layout.folder_view, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
			ViewGroup.LayoutParams imageLayoutParams = holder.imageView.getLayoutParams();

			imageLayoutParams.height = width;
			holder.imageView.setLayoutParams(imageLayoutParams);
			// The image may be up to three cells wide but only one cell tall.
			holder.imageView.setMaxWidth(width * 3);
			holder.imageView.setMaxHeight(width);
			
			holder.tv_folder = (TextView) convertView.findViewById(R.id.tv_folder);
			ViewGroup.LayoutParams folderLayoutParams = holder.tv_folder.getLayoutParams();

			folderLayoutParams.height = width;
			holder.tv_folder.setLayoutParams(folderLayoutParams);
			
			holder.tv_folder.setTypeface(face);
			
			convertView.setTag(holder);
			
		}else{
			
			holder = (ViewHolder)convertView.getTag();
		}
		// Each list element must be a FolderVO, or this cast throws. Glide replaces any earlier
		// request on the same recycled image view.
		glide.load(((FolderVO)dataList.get(position)).getPath())
				.centerCrop()
				.placeholder(R.drawable.tranparent)
				.animate(R.anim.fade_in)
				.into(holder.imageView);
		holder.tv_folder.setText(((FolderVO)dataList.get(position)).getName());
		// One entry is added on every bind, recycled views included, so the same view can appear
		// many times.
		mRecycleList.add(new WeakReference(holder.imageView));
		return convertView;
	}

	private class ViewHolder{
		public ImageView imageView;
		public TextView tv_folder ;
	}
}
