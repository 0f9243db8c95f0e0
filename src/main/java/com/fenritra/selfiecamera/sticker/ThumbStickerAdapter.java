/*
 * Shows one thumbnail per sticker category, loading each one from the remote sticker folder
 * through AQuery with file caching on and memory caching off. The position set through
 * setFilterSelPosition gets a tinted background, every other thumbnail is reset to transparent,
 * and the lock icon is hidden on every row. A static helper walks a view tree and recycles the
 * bitmap of each BitmapDrawable it finds in an ImageView.
 */
package com.fenritra.selfiecamera.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.fenritra.selfiecamera.R;
import com.fenritra.selfiecamera.grid.StickerVO;

import java.util.ArrayList;

public class ThumbStickerAdapter extends BaseAdapter
{
    private AQuery aq;
    private Context c;
    Resources res;
    Resources stickerRes;
    private Typeface face;
    private Handler mHandler;
    ImageOptions opt;
    DisplayImageOptions options;
    /**
     * -1 means no thumbnail is highlighted, since positions start at 0.
     */
    private int filterSelPosition = -1;
    private ArrayList<StickerVO> arrSticker;

    public ThumbStickerAdapter(Context c, Handler mHandler,AQuery aq, ArrayList<StickerVO> arrSticker)
    {
        this.res = c.getResources();
        this.c = c;
        this.mHandler = mHandler;
        this.face = Typeface.createFromAsset(c.getAssets(), "fonts/AN-Regular.otf");

        this.aq = aq;
        opt = new ImageOptions();
        // Thumbnails are cached on disk but not in memory, so scrolling back reloads them from
        // file rather than from the network.
        opt.fileCache = true;
        opt.memCache = false;

        this.arrSticker = arrSticker;

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                // Set caches images in memory or not
                .cacheOnDisc(true)
                // Set caches images on disc or not
                .showImageOnLoading(R.drawable.transparent)
                .showImageForEmptyUri(R.drawable.transparent)
                .showImageOnFail(R.drawable.transparent).resetViewBeforeLoading(true).build();

    }

    /**
    * recycles bitmap resources of imageViews within a given view 
    * @param view 
    */
    public static void recycleImagesFromView(View view)
    {
        // The recursion handles both cases: an ImageView's bitmap is recycled, and a ViewGroup's
        // children are visited in order, so a whole row or screen can be passed in. A recycled
        // bitmap cannot be drawn again, so call this only once the views are no longer shown.
        if (view instanceof ImageView)
        {
            Drawable drawable = ((ImageView)view).getDrawable();
            if ((drawable instanceof BitmapDrawable) && (drawable != null))
            {
                ((BitmapDrawable)drawable).getBitmap().recycle();
            }
        }
        if ((view instanceof ViewGroup) && (view != null))
        {
            ViewGroup group = (ViewGroup)view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                recycleImagesFromView(group.getChildAt(i));
            }
        }
    }

    public int getCount()
    {
        // One thumbnail per StickerVO entry.
        return arrSticker.size();
    }

    public int getFilterSelPosition()
    {
        return filterSelPosition;
    }

    public Object getItem(int position)
    {
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public Resources getStickerRes()
    {
        return stickerRes;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
       
            if (convertView == null)
            {
                holder = new ViewHolder();

                convertView = View.inflate(c, R.layout.line_thumb_sticker, null);

                holder.img_filter = (ImageView) convertView.findViewById(R.id.img_filter);
                holder.img_lock = (ImageView) convertView.findViewById(R.id.img_lock);
                convertView.setTag(holder);

            }
            else
                holder = (ViewHolder) convertView.getTag();
            
            
            // Reuses the shared AQuery with this row as its root instead of creating a new one on
            // each bind.
            AQuery aQuery = this.aq.recycle(convertView);
            // highlight the selected thumbnail
            if (position == filterSelPosition)
                holder.img_filter.setBackgroundColor(Color.parseColor("#902e82c7"));
            else
                holder.img_filter.setBackgroundColor(Color.TRANSPARENT);

            try
            {         
                    // The thumb name is appended to the server folder; if this throws, the trace
                    // is printed and the row is still returned.
                    aQuery.id(holder.img_filter).image("http://sticker-host.example/selfmestickers/" + arrSticker.get(position).getThumb(),opt);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            holder.img_lock.setVisibility(View.INVISIBLE);

         
   

        return convertView;
    }

    public void setFilterSelPosition(int filterSelPosition)
    {
        // Takes effect only when getView next binds the rows.
        this.filterSelPosition = filterSelPosition;
    }

    public void setStickerRes(Resources stickerRes)
    {
        this.stickerRes = stickerRes;
    }

    class ViewHolder
    {
        ImageView img_filter;
        ImageView img_lock;
    }

}
