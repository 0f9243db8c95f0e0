/*
 * Supplies list rows that each show one filter name, drawn from the name array picked by
 * CATE_MODE, and tints the row whose index equals that category's stored selected position.
 * Callers switch category with setCATE_MODE and move each category's selection with its setter;
 * neither setter asks the list to redraw. getCount, getFilterName and getView all branch on the
 * same CATE_MODE, so they always agree on which array is in use.
 */
package com.fenritra.selfiecamera.grid;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenritra.selfiecamera.R;

public class GalleryFilterAdapter extends BaseAdapter {
	private Context context;
	private Handler mHandler;
	private Typeface face;
	private AQuery aq;
	private Resources res;
	private int rectWidth;

	ImageOptions opt;

	// category mode: 44 effect, 45 adjust, 46 special, 47 gray, otherwise sepia
	private int CATE_MODE = 44;
	/**
	 * Each category keeps its own selected index, so switching categories and back restores that
	 * category's highlight; the default 0 highlights the first row.
	 */
	private int effect_SelPosition = 0;
	private int adjust_SelPosition = 0;
	private int special_SelPosition = 0;
    private int gray_SelPosition = 0;
    private int sepia_SelPosition = 0;

	/**
	 * The font is loaded from assets once here and shared by every row, rather than once per
	 * getView call.
	 */
	public GalleryFilterAdapter(Context ct, Handler handler) {
		super();
		this.context = ct;
		this.mHandler = handler;
		this.face = Typeface.createFromAsset(context.getAssets(),
				"fonts/AN-Regular.otf");
		aq = new AQuery(ct);

		opt = new ImageOptions();
		opt.fileCache = true;
		opt.memCache = true;
		opt.round = 50;
		this.res = ct.getResources();

	}

	/**
	 * Stored as the row's tag so the findViewById lookups run only when a row is first inflated,
	 * not each time it is reused.
	 */
	class ViewHolder {
		RoundedImageView img_filter;
		TextView tv_filter;
	}

	public int getCATE_MODE() {
		return CATE_MODE;
	}

	public int getEffect_SelPosition() {
		return effect_SelPosition;
	}

	@Override
	public int getCount() {
		// Only 44 to 47 pick a named array; any other mode value, such as 0 or 48, falls through
		// to arrSepia.
		return CATE_MODE == 44 ? C.arrEffect.length
				: CATE_MODE == 45 ? C.arrAdjust.length
						: CATE_MODE == 46 ? C.arrSpecial.length
                            : CATE_MODE == 47 ? C.arrGray.length : C.arrSepia.length;
	}

	/**
	 * realPosition must be a valid index into the current mode's array, or the array access throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getFilterName(int realPosition) {
		return CATE_MODE == 44 ? C.arrEffect[realPosition]
				: CATE_MODE == 45 ? C.arrAdjust[realPosition]
						: CATE_MODE == 46 ? C.arrSpecial[realPosition]
                            : CATE_MODE == 47 ? C.arrGray[realPosition] :C.arrSepia[realPosition];
	}

	/**
	 * Returns the boxed index, not the name; use getFilterName for the label.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getRectWidth() {
		return rectWidth;
	}

	public int getAdjust_SelPosition() {
		return adjust_SelPosition;
	}

	public int getSpecial_SelPosition() {
		return special_SelPosition;
	}

    public int getGray_SelPosition() {
        return gray_SelPosition;
    }

    public int getSepia_SelPosition() {
        return sepia_SelPosition;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final int pos = position;
		// A fresh row is inflated without a parent and gets its holder; a reused row brings its
		// holder back through getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.line_gallery, null);
			holder.img_filter = (RoundedImageView) convertView
					.findViewById(R.id.img_filter);
			holder.tv_filter = (TextView) convertView
					.findViewById(R.id.tv_filter);

			holder.tv_filter.setTypeface(face);

			convertView.setTag(holder);

		} else
			holder = (ViewHolder) convertView.getTag();

		// The width is read from the row on each call until it is nonzero, then kept;
		// setRectWidth(0) makes the next getView read it again.
		if (rectWidth == 0) {
			rectWidth = convertView.getWidth();
		}

		// Both outcomes must be set because a reused row may still carry the highlight from the
		// position it showed before.
		if (CATE_MODE == 44) {
			if (pos == effect_SelPosition)
				convertView
						.setBackgroundColor(Color.parseColor("#9055c0bb"));
			else
				convertView.setBackgroundColor(Color.TRANSPARENT);

		} else if (CATE_MODE == 45) {
			if (pos == adjust_SelPosition)
				convertView
						.setBackgroundColor(Color.parseColor("#9055c0bb"));
			else
				convertView.setBackgroundColor(Color.TRANSPARENT);
		} else if (CATE_MODE == 46) {
			if (pos == special_SelPosition)
				convertView
						.setBackgroundColor(Color.parseColor("#9055c0bb"));
			else
				convertView.setBackgroundColor(Color.TRANSPARENT);
		} else if (CATE_MODE == 47) {
			if (pos == gray_SelPosition)
				convertView
						.setBackgroundColor(Color.parseColor("#9055c0bb"));
			else
				convertView.setBackgroundColor(Color.TRANSPARENT);
		} else {
            if (pos == sepia_SelPosition)
                convertView
                        .setBackgroundColor(Color.parseColor("#9055c0bb"));
            else
                convertView.setBackgroundColor(Color.TRANSPARENT);
        }

		 holder.tv_filter.setText(getFilterName(pos));

		return convertView;
	}

	/**
	 * Selections are not reset here, so each category's stored index still applies when it is
	 * shown again.
	 */
	public void setCATE_MODE(int cATE_MODE) {
		CATE_MODE = cATE_MODE;
	}

	public void setEffect_SelPosition(int effect_SelPosition) {
		this.effect_SelPosition = effect_SelPosition;
	}

	public void setRectWidth(int rectWidth) {
		this.rectWidth = rectWidth;
	}

	public void setAdjust_SelPosition(int adjust_SelPosition) {
		this.adjust_SelPosition = adjust_SelPosition;
	}

	public void setSpecial_SelPosition(int special_SelPosition) {
		this.special_SelPosition = special_SelPosition;
	}

    public void setGray_SelPosition(int gray_SelPosition) {
        this.gray_SelPosition = gray_SelPosition;
    }

    public void setSepia_SelPosition(int sepia_SelPosition) {
        this.sepia_SelPosition = sepia_SelPosition;
    }
}
