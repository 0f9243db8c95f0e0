/*
 * Builds the rows of a settings list from one line_setting layout, applies the given typeface to
 * both text views, and then chooses the label by position and whether the row shows a checkbox or
 * an image. The adapter holds no setting values and never sets a checkbox's checked state.
 */
package com.fenritra.selfiecamera.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenritra.selfiecamera.R;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends BaseAdapter {
	private Typeface face;
	private Context mContext;
	private List mRecycleList;
	public SettingAdapter(Context mContext, Typeface f) {
		this.mContext = mContext;
		this.face = f;
		mRecycleList = new ArrayList();

	}

	@Override
	public int getCount() {
		return 8;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so a click listener's id argument names the row the same way the
		// switch in getView does.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.line_setting, null);
			holder.iv=(ImageView)convertView.findViewById(R.id.iv);
			holder.tv=(TextView)convertView.findViewById(R.id.tv);
			// The typeface is set only when a row is inflated; recycled rows keep it, so rebinding
			// does not set it again.
			holder.tv.setTypeface(face);
			holder.tv_desc=(TextView)convertView.findViewById(R.id.tv_desc);
			holder.tv_desc.setTypeface(face);
			holder.cb=(CheckBox)convertView.findViewById(R.id.cb);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Every case sets the label and switches checkbox and image visibility together, because a
		// recycled row may still carry the opposite setup from another position.
		switch (position) {
		case 0:
			// Only this label comes from string resources; the others are literal text.
			holder.tv.setText(mContext.getString(R.string.setting_save_original));
			holder.cb.setVisibility(View.VISIBLE);
			holder.tv_desc.setVisibility(View.GONE);
			holder.iv.setVisibility(View.GONE);
			break;
		case 1:
			holder.tv.setText("Reversing camera, front left");
			holder.cb.setVisibility(View.VISIBLE);
			holder.tv_desc.setVisibility(View.GONE);
			holder.iv.setVisibility(View.GONE);
			break;
		case 2:
			holder.tv.setText("HD Pics");
			holder.cb.setVisibility(View.VISIBLE);
			holder.tv_desc.setVisibility(View.GONE);
			holder.iv.setVisibility(View.GONE);
			break;
		case 3:
			holder.tv.setText("Save location information");
			holder.cb.setVisibility(View.VISIBLE);
			holder.tv_desc.setVisibility(View.GONE);
			holder.iv.setVisibility(View.GONE);
			break;
		case 4:
			holder.tv.setText("Logo imprinted");
			holder.cb.setVisibility(View.VISIBLE);
			holder.tv_desc.setVisibility(View.GONE);
			holder.iv.setVisibility(View.GONE);
			break;
		case 5:
			holder.tv.setText("Select logo");
			// From this row on the image is shown and the checkbox is hidden.
			holder.cb.setVisibility(View.GONE);
			holder.iv.setVisibility(View.VISIBLE);
			break;
		case 6:
			holder.tv.setText("Questions and suggestions");
			holder.cb.setVisibility(View.GONE);
			holder.iv.setVisibility(View.VISIBLE);
			break;
		case 7:
			holder.tv.setText("To assess");
			holder.cb.setVisibility(View.GONE);
			holder.iv.setVisibility(View.VISIBLE);
			break;
		case 8:
			holder.tv.setText("Touch Shots");
			holder.cb.setVisibility(View.VISIBLE);
			holder.tv_desc.setVisibility(View.GONE);
			holder.iv.setVisibility(View.GONE);
			break;
		case 9:
			holder.tv.setText("Recommend to a friend");
			holder.cb.setVisibility(View.GONE);
			holder.iv.setVisibility(View.VISIBLE);
			break;
		default:

			// Any other position leaves the recycled row as it was last bound.
			break;
		}
		return convertView;
	}
	private class ViewHolder {
		public ImageView iv;
		public TextView tv;
		public TextView tv_desc;
		public CheckBox cb;
	}
}
