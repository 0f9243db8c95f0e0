/*
 * Supplies thumbnails for an effect picker. EFFECT_CATE_MODE picks the family: 5 means the light
 * effects and any other value means the frames. Within a family, LIGHT_CATE_MODE or
 * FRAME_CATE_MODE picks one of three sub-categories. getCount returns a fixed size for each
 * sub-category. getView builds a drawable name from a prefix and position minus one, resolves it
 * through Util.getResDrawableId, and highlights the cell that matches that sub-category's stored
 * selection. The setters only assign fields, so after changing a mode or a selection the caller
 * must refresh the list.
 */
package com.fenritra.selfiecamera.grid;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenritra.selfiecamera.R;

public class EffectAdapter extends BaseAdapter {
	
	/**
	 * Each sub-category keeps its own selected position, so switching categories and back restores
	 * its highlight.
	 */
	private int frameOneSelPosi = 0 ;
	private int frameTwoSelPosi = 0 ;
	private int frameThreeSelPosi = 0 ;
	private int lightOneSelPosi = 0 ;
	private int lightTwoSelPosi = 0 ;
	private int lightThreeSelPosi = 0 ;
	
	// 当前分类状态
	private int EFFECT_CATE_MODE = 5 ;
	private int LIGHT_CATE_MODE = 6 ;
	private int FRAME_CATE_MODE = 6 ;
	
	/**
	 * These are only stored and returned through the accessors.
	 */
	private Resources lightRes = null ;
	private Resources frameRes = null ;
	
	private Context context ;
	private Handler mHandler ;
	private AQuery aq ;
	/**
	 * resId and selPosition are fields that every getView call overwrites, not values kept per
	 * item.
	 */
	private int resId ;
	private Resources res ; 

	private int selPosition ;
	public EffectAdapter(Context context ,Handler handler ){
		this.context = context ;
		mHandler = handler ;
		aq = new AQuery(context);
		res = context.getResources();
	}

	@Override
	public int getCount() {

		// Counts are light 6→9, 7→25, 8→11 and frame 6→11, 7→40, 8→31. Any other sub-mode value
		// gives 0 items. getView, by contrast, treats any value other than 6 or 7 like 8.
		int cnt = 0 ;
		
		if(EFFECT_CATE_MODE==5){
			switch (LIGHT_CATE_MODE) {
				case 6 :
					cnt = 9 ;
					break;
				case 7 :
					cnt = 25;
					break;					
				case 8 :
					cnt = 11;
					break;
				default:
					break;
			}
		}else{
			
			switch (FRAME_CATE_MODE) {
				case 6 :
					cnt = 11 ;
					break;
				case 7 :
						cnt = 40 ;
					break;					
				case 8 :
						cnt = 31 ;
					break;
				default:
					break;
			}
			
		}
		return cnt;
	}
	public int getDrawable(String name) {  
	    return Util.getResDrawableId(name) ; 
	} 

	public int getEFFECT_CATE_MODE() {
		return EFFECT_CATE_MODE;
	}
	public int getFRAME_CATE_MODE() {
		return FRAME_CATE_MODE;
	}
	public int getFrameOneSelPosi() {
		return frameOneSelPosi;
	}
	public Resources getFrameRes() {
		return frameRes;
	}
	public int getFrameThreeSelPosi() {
		return frameThreeSelPosi;
	}
	public int getFrameTwoSelPosi() {
		return frameTwoSelPosi;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not a data object.
		return position ;
	}

	public int getLIGHT_CATE_MODE() {
		return LIGHT_CATE_MODE;
	}
	public int getLightOneSelPosi() {
		return lightOneSelPosi;
	}
	public Resources getLightRes() {
		return lightRes;
	}
	public int getLightThreeSelPosi() {
		return lightThreeSelPosi;
	}
	public int getLightTwoSelPosi() {
		return lightTwoSelPosi;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder ; 
		// Views are inflated once and then recycled. The holder caches the image view so
		// findViewById is not repeated on every bind.
		if(convertView==null){
			
			holder = new ViewHolder() ;
			convertView = View.inflate(context, R.layout.line_effect, null) ;
			holder.img_filter = (RoundedImageView) convertView.findViewById(R.id.img_filter);
			convertView.setTag(holder); 
			
		}else{
			
			holder = (ViewHolder)convertView.getTag();
		}
		if(EFFECT_CATE_MODE == 5){
			
			if(LIGHT_CATE_MODE == 6){
				
				selPosition = lightOneSelPosi ;
				// Slot 0 is the original image, so thumbnails are numbered from position minus
				// one, zero-padded to two digits. Position 4 gives "thumb_new_lens_03" and
				// position 12 gives "thumb_new_lens_11". Position 0 gives "thumb_new_lens_0-1",
				// which is replaced further down.
				if((position-1) < 10){
					resId = getDrawable("thumb_new_lens_0"+(position-1)) ;
				}else{
					resId = getDrawable("thumb_new_lens_"+(position-1)) ;
				}
				
			}else if(LIGHT_CATE_MODE == 7){
				
				selPosition = lightTwoSelPosi ;
				// The same naming scheme applies here, with the thumb_edit_ prefix.
				if((position-1) < 10){
					resId = getDrawable("thumb_edit_0"+(position-1)) ;
				}else{
					resId = getDrawable("thumb_edit_"+(position-1)) ;
				}
				
			}else{

				selPosition = lightThreeSelPosi ;
				// Any light sub-mode other than 6 or 7 uses the thumb_new_s_ prefix.
				if((position-1) < 10){
					resId = getDrawable("thumb_new_s_0"+(position-1)) ;
				}else{
					resId = getDrawable("thumb_new_s_"+(position-1)) ;
				}
			}
		}else{
			
			if(FRAME_CATE_MODE == 6){
				selPosition = frameOneSelPosi ;
				// The frame family uses the same zero-padding rule with its own prefixes.
				if((position-1) < 10){
					resId = getDrawable("thumb_new_pframe_0"+(position-1)) ;
				}else{
					resId = getDrawable("thumb_new_pframe_"+(position-1)) ;
				}
			}else if(FRAME_CATE_MODE == 7){
				
				selPosition = frameTwoSelPosi ;
				if((position-1) < 10){
					resId = getDrawable("thumb_cutframe_0"+(position-1)) ;
				}else{
					resId = getDrawable("thumb_cutframe_"+(position-1)) ;
				}
			}else{
				// Any frame sub-mode other than 6 or 7 uses the thumb_new_bframe_ prefix.
				selPosition = frameThreeSelPosi ;
				if((position-1) < 10){
					resId = getDrawable("thumb_new_bframe_0"+(position-1)) ;
				}else{
					resId = getDrawable("thumb_new_bframe_"+(position-1)) ;
				}
			}
			
		}
		// Recycled views keep their old background, so each bind must set it one way or the other.
		// The colour is an ARGB string with partial alpha.
		if(position == selPosition ){
			convertView.setBackgroundColor(Color.parseColor("#900e9454"));
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		Log.e("Zevi", "resID : "+resId);
		// Position 0 always shows smile_original in every category. This runs after the log line,
		// so the log shows the looked-up id rather than this one.
		if(position == 0){
			resId = R.drawable.smile_original;
		}
		holder.img_filter.setImageResource(resId);
		return convertView;
	}

	/**
	 * None of these setters notifies the adapter of a change.
	 */
	public void setEFFECT_CATE_MODE(int eFFECT_CATE_MODE) {
		EFFECT_CATE_MODE = eFFECT_CATE_MODE;
	}
	public void setFRAME_CATE_MODE(int fRAME_CATE_MODE) {
		FRAME_CATE_MODE = fRAME_CATE_MODE;
	}

	public void setFrameOneSelPosi(int frameOneSelPosi) {
		this.frameOneSelPosi = frameOneSelPosi;
	}
	public void setFrameRes(Resources frameRes) {
		this.frameRes = frameRes;
	}
	public void setFrameThreeSelPosi(int frameThreeSelPosi) {
		this.frameThreeSelPosi = frameThreeSelPosi;
	}
	public void setFrameTwoSelPosi(int frameTwoSelPosi) {
		this.frameTwoSelPosi = frameTwoSelPosi;
	}
	public void setLIGHT_CATE_MODE(int lIGHT_CATE_MODE) {
		LIGHT_CATE_MODE = lIGHT_CATE_MODE;
	}
	public void setLightOneSelPosi(int lightOneSelPosi) {
		this.lightOneSelPosi = lightOneSelPosi;
	}
	public void setLightRes(Resources lightRes) {
		this.lightRes = lightRes;
	}
	public void setLightThreeSelPosi(int lightThreeSelPosi) {
		this.lightThreeSelPosi = lightThreeSelPosi;
	}
	public void setLightTwoSelPosi(int lightTwoSelPosi) {
		this.lightTwoSelPosi = lightTwoSelPosi;
	}

	class ViewHolder{
		RoundedImageView img_filter ;
	}
}
