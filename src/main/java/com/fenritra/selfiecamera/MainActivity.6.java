package com.fenritra.selfiecamera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.fenritra.selfiecamera.grid.Util;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.Rotation;

/**
 * Activity that builds the filter galleries and applies the chosen filter or overlay through
 * GPUImage; the clicked entry gets a highlight colour.
 */
@TargetApi(14)
@SuppressLint("SimpleDateFormat")
public class MainActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, GPUImage.OnPictureSavedListener, SeekBar.OnSeekBarChangeListener{

	long l;
	int drawable;
	/**
	 * Each field holds the selected index within its category; the click handlers set every other
	 * category to -1, so at most one is non-negative.
	 */
	int smileFilter, fantasyFilter, galaxyFilter, eternityFilter, bnwFilter, rythmFilter, restFilter;
	
	private GPUImageFilterGroup gFilter;
	private GPUImageTwoInputFilter LightFilter;
	private Bitmap LightBitmap;
	private int layoutWidth, layoutHeight; 
	private boolean vertiLight;	
	private Rotation lightRotation = Rotation.NORMAL;
	
	private GPUImage mGPUImage;
	int LIGHT_ONE_MODE = 0;
	int LIGHT_TWO_MODE = 0;
	int LIGHT_THREE_MODE = 0;
	
	// ---- Filter galleries
	LinearLayout mirror_gallery;
	LinearLayout eternity_gallery;
	LinearLayout galaxy_gallery;
	LinearLayout bnw_gallery;
	LinearLayout rythm_gallery;
	LinearLayout rest_gallery;
	LinearLayout overlay_gallery;
	int fav_Filter;
	int new_galaxy;

	View viewSelected;
	private static int e = 0;
	
	/**
	 * A raw list of Bitmaps, cast on read in setIcon_Mirror; 7 is only the starting capacity, not
	 * a limit.
	 */
	public ArrayList gray_images_small = new ArrayList(7);
	
	/**
	 * Runs Image_SpecialEffects off the UI thread; params[0] is the gallery index taken from the
	 * clicked view's id.
	 */
	public class EffectAsnyTask_SpecialEffects extends AsyncTask< Integer,Void, Void> {
		Bitmap eff;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Integer ...params) {
			Image_SpecialEffects(params[0]);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Recycles eff only if it is set and not yet recycled, so a bitmap is never recycled
			// twice.
			if (eff != null && !eff.isRecycled())
            {
                eff.recycle();
                System.gc();
            }
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Same pattern as the special effects task, running Image_Mirror with the mirror gallery
	 * index.
	 */
	public class EffectAsnyTask_Mirror extends AsyncTask< Integer,Void, Void> {
		Bitmap eff;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Integer ...params) {
			Image_Mirror(params[0]);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if (eff != null && !eff.isRecycled())
            {
                eff.recycle();
                System.gc();
            }
			super.onPostExecute(result);
		}
	}
	
	private void setIcon_Eternity() {
		// Clearing first lets the gallery be rebuilt without duplicating entries.
		eternity_gallery.removeAllViews();
		int[] icon = { 
				R.drawable.enternity_original, 
				R.drawable.enternity_lord, 
				R.drawable.enternity_space, 
				R.drawable.enternity_cookie,
				R.drawable.enternity_alice, 
				R.drawable.enternity_liberty, 
				R.drawable.enternity_scarlet, 
				R.drawable.enternity_luna, 
				R.drawable.enternity_cold,
				R.drawable.enternity_shadow, 
				R.drawable.enternity_frontpage,
				R.drawable.enternity_plum,
				R.drawable.enternity_vampire,
				};

		String[] name = { 
				"Original", 
				"Lord", 
				"Space", 
				"Cookie",
				"Alice", 
				"Liberty", 
				"Scarlet",
				"Luna",
				"Cold",
				"Shadow",
				"Frontpage",
				"Plum",
				"Vampire",
				};
		int[] icon_no = { 
				200, 
				224, 
				225, 
				226,
				227, 
				228, 
				229, 
				230,
				231,
				232,
				233,
				234,
				234,
				};
		for (int l = 0; l < icon.length; l++) {
			final View view = getLayoutInflater().inflate(
					R.layout.pic_eternity_layout, null);
			ImageView image_eternity = (ImageView) view
					.findViewById(R.id.image_eternity);
			TextView textview = (TextView) view
					.findViewById(R.id.txt_view_eternity);

			// The loop index is reused as the view id so the listener can read its position back;
			// icon and name must keep the same length and order. Every gallery numbers its ids
			// from 0.
			image_eternity.setId(l);
			image_eternity.setTag("fav");
			image_eternity.setImageResource(icon[l]);
			image_eternity.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			textview.setText(name[l]);  
			eternity_gallery.addView(view);
			
			final String filtername = name[l];
			image_eternity.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Clears every other category so only the eternity selection stays active.
					smileFilter = -1;
					fantasyFilter = -1;
					eternityFilter = image_eternity.getId();
					galaxyFilter = -1;
					bnwFilter = -1;
					rythmFilter = -1;
					restFilter = -1;
					fav_Filter = -1;
					new_galaxy = -1;
					
					// Each category passes its own index in a different argument slot, here the
					// fourth; the other slots keep the same fixed values in every gallery.
					handleFilter(false, -45, 
							23, 
							image_eternity.getId(), 
							24, 
							25, 34, 45, -1, 55);
					
					// The previous highlight is cleared to fully transparent before the new view
					// is marked, so only one entry looks selected across all galleries.
					if (viewSelected != null){
					    try{
					      viewSelected.setBackgroundColor(Color.argb(00, 00, 00, 00));
					    } catch (Exception e){
					      e.printStackTrace();
					    }
					}
					v.setBackgroundColor(getResources().getColor(R.color.eternity_main));
					viewSelected = v;
					
					alertFilterAnimation(filtername);
					
				}
			});
		}
	}

	/**
	 * Unlike the other galleries this one leaves the category fields alone and only swaps the
	 * bitmap fed to LightFilter.
	 */
	private void setIcon_Overlay() {
		overlay_gallery.removeAllViews();
		int[] icon = { 
				R.drawable.ol1_original, 
				R.drawable.ol1_0, 
				R.drawable.ol1_1, 
				R.drawable.ol1_2,
				R.drawable.ol1_3, 
				R.drawable.ol1_4, 
				R.drawable.ol1_5, 
				R.drawable.ol1_6, 
				R.drawable.ol1_7,
				R.drawable.ol1_8, 
				R.drawable.ol1_9 };

		String[] name = { "Original", "Propus", "Pew", "Cold", "Rainy",
				"Stars", "Sola", "Rigel", "Zosma", "Jelly", "Universe" };

		for (int k = 0; k < icon.length; k++) {
			final View view = getLayoutInflater().inflate(
					R.layout.pic_overlay1_layout, null);
			ImageView image_overlay1 = (ImageView) view
					.findViewById(R.id.image_overlay1);
			TextView textview = (TextView) view
					.findViewById(R.id.txt_view_overlay1);

			image_overlay1.setId(k);
			image_overlay1.setImageResource(icon[k]);
			image_overlay1.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			textview.setText(name[k]);
			overlay_gallery.addView(view);
			image_overlay1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					
					LIGHT_ONE_MODE = image_overlay1.getId();
					
					if (LIGHT_ONE_MODE > 11){
						LIGHT_TWO_MODE = LIGHT_ONE_MODE - 11 ;
					}
					if(LIGHT_ONE_MODE > 38){
						LIGHT_THREE_MODE = LIGHT_ONE_MODE - 38 ;
					}
					
					// The first entry uses a transparent overlay, the others the matching mz_0* drawable
					int LIGHT_MODE = R.drawable.preview_btn_back_transparent;
					
					if (LIGHT_ONE_MODE - 1 == -1) {
						LIGHT_MODE = R.drawable.preview_btn_back_transparent;
					}else if (LIGHT_ONE_MODE - 1 < 11) {
						// Entry k maps to the drawable named "mz_0" plus (k - 1), e.g. k = 3 gives
						// "mz_02" and k = 10 gives "mz_09".
						LIGHT_MODE = Util.getResDrawableId("mz_0"+
								(LIGHT_ONE_MODE - 1));
					}
			
					if (viewSelected != null){
					    try{
					      viewSelected.setBackgroundColor(Color.argb(00, 00, 00, 00));
					    } catch (Exception e){
					      e.printStackTrace();
					    }
					}
					v.setBackgroundColor(getResources().getColor(R.color.iris_main));
					viewSelected = v;
					
					
					// If decoding yields null the filter is left as it was, though the highlight
					// has already moved to this entry.
					LightBitmap = BitmapFactory.decodeResource(getResources(), LIGHT_MODE);
					// Reset on every click so an earlier landscape rotation does not carry over.
					lightRotation = Rotation.NORMAL;
					if (LightBitmap != null) {
						LightFilter.setBitmap(LightBitmap);
						// A layout wider than it is tall turns the overlay by 180 degrees;
						// otherwise NORMAL applies.
						if (layoutWidth > layoutHeight) {
							lightRotation = Rotation.ROTATION_180;
						}
						LightFilter.setRotation(lightRotation, false, vertiLight);
						// The group holding LightFilter is set again so the new bitmap and
						// rotation take effect.
						mGPUImage.setFilter(gFilter);
					}
				}
			});
		}
	}

	private void setIcon_Galaxy() {
		galaxy_gallery.removeAllViews();
		// Every entry shows the launcher icon; only the label tells them apart.
		int[] icon = { 
				R.drawable.ic_launcher, 
				R.drawable.ic_launcher, 
				R.drawable.ic_launcher, 
				R.drawable.ic_launcher,
				R.drawable.ic_launcher, 
				R.drawable.ic_launcher, 
				R.drawable.ic_launcher, 
				R.drawable.ic_launcher, 
				R.drawable.ic_launcher,
				R.drawable.ic_launcher, 
				R.drawable.ic_launcher,
				};

		String[] name = { 
				"Original", 
				"Wanna", 
				"Shine", 
				"Moment", 
				"Grace",
				"Origin", 
				"Heaven", 
				"Heal", 
				"Lonely",
				"Bliss",
				"Seattle",
				};

		for (int k = 0; k < icon.length; k++) {
			final View view = getLayoutInflater().inflate(
					R.layout.pic_oldgalaxy_layout, null);
			ImageView image_specialeffects = (ImageView) view
					.findViewById(R.id.image_specialeffects);
			TextView textview = (TextView) view
					.findViewById(R.id.txt_view_specialeffects);

			image_specialeffects.setId(k);
			image_specialeffects.setImageResource(icon[k]);
			image_specialeffects.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			textview.setText(name[k]);
			galaxy_gallery.addView(view);

			final String filtername = name[k];
			image_specialeffects.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The effect runs asynchronously; the highlight and the alert below happen
					// right away without waiting for it.
					new EffectAsnyTask_SpecialEffects().execute(image_specialeffects.getId());
					
					if (viewSelected != null){
					    try{
					      viewSelected.setBackgroundColor(Color.argb(00, 00, 00, 00));
					    } catch (Exception e){
					      e.printStackTrace();
					    }
					}
					// ARGB hex: alpha 0x90 over the colour 0e9454.
					v.setBackgroundColor(Color.parseColor("#900e9454"));
					viewSelected = v;
					
					alertFilterAnimation(filtername);
				}
				
			});
		}
	}
	
	private void setIcon_BnW(){
		bnw_gallery.removeAllViews();
		int[] icon = { 
				R.drawable.bnw_original, 
				R.drawable.bnw_ink, 
				R.drawable.bnw_dilation, 
				R.drawable.bnw_gray, 
				R.drawable.bnw_feel, 
				R.drawable.bnw_tear, 
				R.drawable.bnw_whity, 
				R.drawable.bnw_sad, 
				R.drawable.bnw_again,
				R.drawable.bnw_endless,
				};

		String[] name = { 
				"Original", 
				"Ink", 
				"Dilation",
				"Gray", 
				"Feel", 
				"Tear", 
				"Whity",
				"Sad",
				"Again",
				"Endless",
				};
		
		for (int i = 0; i < icon.length; i++) {
			final View view = getLayoutInflater().inflate(
					R.layout.pic_gray_layout, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.image_gray);
			TextView textview = (TextView) view
					.findViewById(R.id.txt_view_gray);

			imageView.setId(i);
			imageView.setImageResource(icon[i]);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			textview.setText(name[i]);
			
			bnw_gallery.addView(view);
			
			final String filtername = name[i];
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					smileFilter = -1;
					fantasyFilter = -1;
					eternityFilter = -1;
					galaxyFilter = -1;
					bnwFilter = imageView.getId();
					rythmFilter = -1;
					restFilter = -1;
					fav_Filter = -1;
					new_galaxy = -1;

					handleFilter(false, -45, 
							23, 
							25, 24, 
							imageView.getId(), 
							34, 45, -1, 55);
					
					if (viewSelected != null){
					    try{
					      viewSelected.setBackgroundColor(Color.argb(00, 00, 00, 00));
					    } catch (Exception e){
					      e.printStackTrace();
					    }
					}
					v.setBackgroundColor(getResources().getColor(R.color.bnw_main));
					viewSelected = v;
					
					alertFilterAnimation(filtername);
					
				}
			});
		}
	}
	
	private void setIcon_Rythm(){
		rythm_gallery.removeAllViews();
		int[] icon = { 
				R.drawable.rythm_original, 
				R.drawable.rythm_jazz, 
				R.drawable.rythm_folk, 
				R.drawable.rythm_blues, 
				R.drawable.rythm_electronic, 
				R.drawable.rythm_treble, 
				R.drawable.rythm_unique, 
				R.drawable.rythm_soul, 
				R.drawable.rythm_samba,
				R.drawable.rythm_pop,
				R.drawable.rythm_gypsy,
				};

		String[] name = { 
				"Original", 
				"Jazz", 
				"Folk",
				"Blues", 
				"Electronic", 
				"Treble", 
				"Unique",
				"Soul",
				"Samba",
				"Pop",
				"Gypsy",
				};
		
		for (int i = 0; i < icon.length; i++) {
			final View view = getLayoutInflater().inflate(
					R.layout.pic_rythm_layout, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.image_fusion);
			TextView textview = (TextView) view
					.findViewById(R.id.txt_view_fusion);

			imageView.setId(i);
			imageView.setImageResource(icon[i]);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			textview.setText(name[i]);
			
			rythm_gallery.addView(view);
			
			final String filtername = name[i];
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					smileFilter = -1;
					fantasyFilter = -1;
					eternityFilter = -1;
					galaxyFilter = -1;
					bnwFilter = -1;
					rythmFilter = imageView.getId();
					restFilter = -1;
					fav_Filter = -1;
					new_galaxy = -1;

					handleFilter(false, -45, 
							23, 
							25, 24, 34, 
							imageView.getId(), 
							45, -1, 55);
					
					if (viewSelected != null){
					    try{
					      viewSelected.setBackgroundColor(Color.argb(00, 00, 00, 00));
					    } catch (Exception e){
					      e.printStackTrace();
					    }
					}
					v.setBackgroundColor(getResources().getColor(R.color.rythm_main));
					viewSelected = v;
					
					alertFilterAnimation(filtername);
					
				}
			});
		}
	}
	
	private void setIcon_Rest(){
		rest_gallery.removeAllViews();
		int[] icon = { 
				R.drawable.fusion_original, 
				R.drawable.fusion_false, 
				R.drawable.fusion_negative, 
				R.drawable.fusion_emboss, 
				R.drawable.fusion_posture, 
				R.drawable.fusion_mix, 
				R.drawable.fusion_sketch, 
				R.drawable.fusion_blur, 
				R.drawable.fusion_pinchin,
				R.drawable.fusion_pinchout,
				};

		String[] name = { 
				"Original", 
				"False", 
				"Negative",
				"Emboss", 
				"Posture", 
				"Mix", 
				"Sketch",
				"Blur",
				"Pinch-In",
				"Pinch-Out",
				};
		
		for (int i = 0; i < icon.length; i++) {
			final View view = getLayoutInflater().inflate(
					R.layout.pic_fusion_layout, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.image_fusion);
			TextView textview = (TextView) view
					.findViewById(R.id.txt_view_fusion);

			imageView.setId(i);
			imageView.setImageResource(icon[i]);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			textview.setText(name[i]);
			
			rest_gallery.addView(view);
			
			final String filtername = name[i];
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					smileFilter = -1;
					fantasyFilter = -1;
					eternityFilter = -1;
					galaxyFilter = -1;
					bnwFilter = -1;
					rythmFilter = -1;
					restFilter = imageView.getId();
					fav_Filter = -1;
					new_galaxy = -1;

					handleFilter(false, -45, 
							23, 
							25, 24, 34, 
							45, 
							imageView.getId(), 
							-1, 55);
					
					if (viewSelected != null){
					    try{
					      viewSelected.setBackgroundColor(Color.argb(00, 00, 00, 00));
					    } catch (Exception e){
					      e.printStackTrace();
					    }
					}
					v.setBackgroundColor(getResources().getColor(R.color.fusion_main));
					viewSelected = v;
					
					alertFilterAnimation(filtername);
					
				}
			});
		}
	}
	
	private void setIcon_Mirror(){
		mirror_gallery.removeAllViews();
		
		String[] name = { 
				"Original", 
				"Mirror1", 
				"Mirror2",
				"Mirror3", 
				"Mirror4", 
				"Mirror5", 
				"Mirror6",
				"Mirror7",
				"Mirror8",
				"Blue Tone",
				"Green Tone",
				"Pinch Distortion",
				"Pinch Distortion 2",
				"Red Tone",
				};
		
		for (int i = 0; i < name.length; i++) {
			// Entries exist only for indices present in gray_images_small; the loop stops at the
			// first missing one, so a shorter list shows fewer than the 14 names.
			if(i<gray_images_small.size()){
			final View view = getLayoutInflater().inflate(
					R.layout.pic_mirror_layout, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.image_mirror);
			TextView textview = (TextView) view
					.findViewById(R.id.txt_view_mirror);

			imageView.setId(i);
			
			imageView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			Bitmap bTemp = (Bitmap)gray_images_small.get(i);
			
    		// Called for every thumbnail each time the gallery is rebuilt.
    		storeImage(bTemp, name[i]);
			
			textview.setText(name[i]);
			imageView.setImageBitmap(bTemp);
			
			mirror_gallery.addView(view);
			
			final String filtername = name[i];
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The view id equals the position in name, so it picks the matching mirror
					// effect.
					int filterIndex = imageView.getId();
					
					new EffectAsnyTask_Mirror().execute(filterIndex);
					
					if (viewSelected != null){
					    try{
					      viewSelected.setBackgroundColor(Color.argb(00, 00, 00, 00));
					    } catch (Exception e){
					      e.printStackTrace();
					    }
					}
					v.setBackgroundColor(Color.parseColor("#900e9454"));
					viewSelected = v;
					
					alertFilterAnimation(filtername);
				}
			});
			}else{
				break;	
			}
		}
	}
	
}
