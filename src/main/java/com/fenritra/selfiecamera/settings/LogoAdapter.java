/*
 * Supplies a fixed list of fifteen logo images, each row inflated from line_logo and filled with
 * the drawable whose name is built from its position. Every bound ImageView is also recorded
 * through a weak reference so that finish can drop the whole list when the screen is done with it.
 */
package com.fenritra.selfiecamera.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenritra.selfiecamera.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LogoAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Grows by one weak reference on every getView call, rebinds of recycled rows included; only
	 * finish empties it.
	 */
	private List mRecycleList;

	public void finish() {
		mRecycleList.clear();
	}

	public LogoAdapter(Context mContext) {
		this.mContext = mContext;
		mRecycleList = new ArrayList();
	}

	@Override
	public int getCount() {
		return 15;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.line_logo, null);
			holder.imageView=(ImageView)convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// logo drawables are named mark_0, mark_1, ...
			int resId=mContext.getResources().getIdentifier("mark_" + position, "drawable", mContext.getPackageName());
			holder.imageView.setImageResource(resId);
			mRecycleList.add(new WeakReference(holder.imageView));
		} catch (Exception e) {
			
		}
		return convertView;
	}
	private class ViewHolder {
		public ImageView imageView;
	}
}
