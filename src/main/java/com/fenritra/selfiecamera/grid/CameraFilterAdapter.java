/*
 * Adapter whose row count is whatever CATE_MODE holds, 44 by default. Items and IDs are just their
 * positions, getFilterName always returns null, getFilterImage echoes its index, and getView
 * returns the recycled view it is given. The two selected positions and rectWidth are only stored
 * and read back here.
 */
package com.fenritra.selfiecamera.grid;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public class CameraFilterAdapter extends BaseAdapter {

    /**
     * Doubles as the row count returned by getCount, so setCATE_MODE changes how many rows the
     * list asks for.
     */
    private int CATE_MODE = 44;
    /**
     * Both selections start at 200, beyond the default 44 rows, so no row position matches them
     * until a setter changes them.
     */
    private int classic_SelPosition = 200;
    private int selfie_SelPosition = 200;
    private Context c;
    private Resources res;
    private Typeface face;
    private int rectWidth;
    private Handler mHandler;

    public CameraFilterAdapter(Context c, Handler mHandler) {
        this.c = c;
        this.mHandler = mHandler;
        this.res = c.getResources();
    }

    public int getCATE_MODE() {
        return CATE_MODE;
    }

    public void setCATE_MODE(int cATE_MODE) {
        CATE_MODE = cATE_MODE;
    }

    public int getClassic_SelPosition() {
        return classic_SelPosition;
    }

    public void setClassic_SelPosition(int classic_SelPosition) {
        this.classic_SelPosition = classic_SelPosition;
    }

    public int getSelfie_SelPosition() {
        return selfie_SelPosition;
    }

    public void setSelfie_SelPosition(int selfie_SelPosition) {
        this.selfie_SelPosition = selfie_SelPosition;
    }

    public int getRectWidth() {
        return rectWidth;
    }

    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
    }

    @Override
    public int getCount() {
        return CATE_MODE;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getFilterName(int index) {
        return null;
    }

    public int getFilterImage(int index) {
        return index;
    }

    /**
     * The convertView is returned as received, which is null for a row that has no recycled view
     * yet.
     */
    @Override
    public View getView(final int position, View root, ViewGroup parent) {
        return root;
    }

    class ViewHolder {
        RoundedImageView img_filter;
        TextView tv_filter;
    }

}
