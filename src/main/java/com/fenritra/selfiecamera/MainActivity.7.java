package com.fenritra.selfiecamera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.fenritra.selfiecamera.grid.Product;
import com.fenritra.selfiecamera.grid.SharedPreference;
import com.fenritra.selfiecamera.grid.Util;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.Rotation;

@SuppressLint("SimpleDateFormat")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MainActivity extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, GPUImage.OnPictureSavedListener,
		SeekBar.OnSeekBarChangeListener {

	private int layoutWidth;
	private int layoutHeight;
	private Bitmap LightBitmap;
	private boolean vertiLight;
	private static int e = 0;
	private Rotation lightRotation = Rotation.NORMAL;
	private GPUImageFilterGroup gFilter;
	private GPUImageTwoInputFilter LightFilter;
	private GPUImage mGPUImage;
	LinearLayout overlay_gallery2, galaxynew, overlay_gallery3;
	SharedPreference sharedPreference;
	List<Product> fav_list;
	int smileFilter;
	int bnwFilter;
	int fantasyFilter;
	int rythmFilter;
	int eternityFilter;
	int galaxyFilter;
	int drawable;
	int restFilter;
	int fav_Filter;
	int new_galaxy;
	int LIGHT_ONE_MODE = 0;
	int LIGHT_TWO_MODE = 0;
	int LIGHT_THREE_MODE = 0;
	View viewSelected;



	/* ------------------------------------------------ methods ----------------------------------------------- */	
	
	private void setIcon_New(){
		// The gallery is cleared first so that calling this again does not append a second set of
		// thumbnails.
		galaxynew.removeAllViews(); 
		int[] image_id = {
				R.drawable.galaxy_original,
				R.drawable.galaxy_wanna,
				R.drawable.galaxy_3colors,
				R.drawable.galaxy_shine,
				R.drawable.galaxy_grace,
				R.drawable.galaxy_moment,
				R.drawable.galaxy_origin,
				R.drawable.galaxy_heaven,
				R.drawable.galaxy_bliss,
				R.drawable.galaxy_heal,
				R.drawable.galaxy_lonely,
				R.drawable.galaxy_seattle
				}; 
		int[] image_sequence ={ 200,201,202,203,204,205,206,207,208,209,210,211,212};
		String[] mTitle = {"Original", "Wanna", "3 Colors", "Shine", "Grace", "Moment", "Origin", "Heaven", "Bliss", "Heal", "Lonely", "Seattle"};

		// The favourites are reloaded each time the gallery is rebuilt.
		fav_list = sharedPreference.getFavorites(MainActivity.this);

		for (int i = 0; i < image_id.length; i++) {
			View v = (View) getLayoutInflater().inflate(R.layout.pic_newgalaxy_layout,null);
			LinearLayout layout = (LinearLayout) v.findViewById(R.id.LinearLayout01);
			final ImageView imageView = (ImageView) v.findViewById(R.id.image_newgalaxy);
			final TextView textview = (TextView) v.findViewById(R.id.txt_view_newgalaxy);
			// The view id is the index into image_id and mTitle, and the click handler reads it
			// back to pick the filter and title. Both arrays must keep the same order and length.
			imageView.setId(i);
			imageView.setImageResource(image_id[i]);
			imageView.setTag("fav");
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			imageView.setLayoutParams(params);
			textview.setText(mTitle[i]);
			galaxynew.addView(v);

			imageView.setOnClickListener(new android.view.View.OnClickListener() {			
				@Override
				public void onClick(View v) {

					// Every other filter slot is set to -1 so that only the galaxy selection in
					// new_galaxy stays active.
					smileFilter = -1;
					fantasyFilter = -1;
					eternityFilter =-1;
					galaxyFilter = -1;
					bnwFilter = -1;
					rythmFilter = -1;
					restFilter = -1;
					fav_Filter = -1;
					new_galaxy= imageView.getId();
					handleFilter(false, 45, 100*-1, 23, 24 ,25, 34, 45, -1, imageView.getId());


					// viewSelected is shared by all three galleries, so picking a thumbnail in one
					// gallery also clears the highlight in another. Colour 0 is fully transparent.
					if(viewSelected != null){
						try {
							viewSelected.setBackgroundColor(0);
						} catch (Exception e) {
							e.printStackTrace();
						}  
					}
					v.setBackgroundColor(getResources().getColor(R.color.galaxynew_main));
					viewSelected = v;

					int itemback = imageView.getId();
					// The title lookup relies on the view id matching the mTitle index.
					String filtername = mTitle[itemback];
					alertFilterAnimation(filtername);
				}
			});
		}
	}

	private void setIcon_Overlay2(){
		// The gallery is cleared first so that repeated calls do not duplicate its entries.
		overlay_gallery2.removeAllViews();
		int[] image_id = { 
				R.drawable.ol2_original,
				R.drawable.ol2_1,
				R.drawable.ol2_2,
				R.drawable.ol2_3,
				R.drawable.ol2_4,
				R.drawable.ol2_5,
				R.drawable.ol2_6,
				R.drawable.ol2_7,
				R.drawable.ol2_8,
				R.drawable.ol2_9,
				R.drawable.ol2_10};
		String[] mTitle = { "Original", "Hack", "Hacker",
				"Twist", "Spark", "Foggy", "Jete", "Sweet", "Rose", "Tulip",
				"Theone"};

		for (int i = 0; i < image_id.length; i++) {
			View v = (View) getLayoutInflater().inflate(R.layout.pic_overlay2_layout,null);
			final ImageView imageView = (ImageView) v.findViewById(R.id.image_overlay2);
			final TextView textview = (TextView) v.findViewById(R.id.txt_view_overlay2);
			imageView.setId(i);
			imageView.setImageResource(image_id[i]);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(params);
			textview.setText(mTitle[i]);
			overlay_gallery2.addView(v);

			imageView.setOnClickListener(new android.view.View.OnClickListener() {			
				@Override
				public void onClick(View v) { 
					LIGHT_ONE_MODE = imageView.getId();

					if (LIGHT_ONE_MODE > 15)
						LIGHT_TWO_MODE = LIGHT_ONE_MODE - 15;
					if (LIGHT_ONE_MODE > 38)
						LIGHT_THREE_MODE = LIGHT_ONE_MODE - 38;

					// Index 0 ("Original") and any index whose offset reaches 15 fall back to the
					// transparent drawable, which clears the overlay.
					int resid = R.drawable.preview_btn_back_transparent;

					if ((LIGHT_ONE_MODE - 1) == -1)
						resid = R.drawable.preview_btn_back_transparent;
					else if ((LIGHT_ONE_MODE - 1) < 15) {
						// The drawable name is built from the thumbnail index minus one, so index
						// 3 gives "new_02" and index 10 gives "new_09". Reordering image_id
						// changes which overlay each thumbnail loads.
						String result = "new_0" + (LIGHT_ONE_MODE - 1);
						resid = Util.getResDrawableId(result);
					} 

					if(viewSelected != null){
						try {
							viewSelected.setBackgroundColor(0);
						} catch (Exception e) {
							e.printStackTrace();
						}  
					}
					v.setBackgroundColor(getResources().getColor(R.color.twinkle_main));
					viewSelected = v;
					LightBitmap = BitmapFactory.decodeResource(
							MainActivity.this.getResources(), resid);
					// The rotation is reset on every click so that an earlier landscape flip does
					// not carry over.
					lightRotation = Rotation.NORMAL;
					// If decoding returns null, the previous overlay bitmap and filter are kept
					// unchanged.
					if (LightBitmap != null) {
						LightFilter.setBitmap(LightBitmap);

						// Landscape layouts, where width exceeds height, turn the overlay by 180
						// degrees.
						if (layoutWidth > layoutHeight) {
							lightRotation = Rotation.ROTATION_180;
						}

						LightFilter.setRotation(lightRotation, false,
								vertiLight);
						// The group filter is set again so the new overlay bitmap and rotation
						// take effect in the rendered image.
						mGPUImage.setFilter(gFilter);
					}			
				}
			});
		}
	}

	private void setIcon_Overlay3(){
		// The gallery is cleared first so that repeated calls do not duplicate its entries.
		overlay_gallery3.removeAllViews();
		int[] image_id = {
				R.drawable.ol3_original,
				R.drawable.ol3_1,
				R.drawable.ol3_2,
				R.drawable.ol3_3,
				R.drawable.ol3_4,
				R.drawable.ol3_5,
				R.drawable.ol3_6,
				R.drawable.ol3_7,
				R.drawable.ol3_8,
				R.drawable.ol3_9,
				R.drawable.ol3_10,
				R.drawable.ol3_11,
				R.drawable.ol3_12};
		String[] mTitle = { "Original", "Peony", "Crazy",
				"Maggie", "Gill", "Flash", "Lemon", "Legend", "Jewel", "Rio",
				"70s", "Flame", "Surprise"};

		for (int i = 0; i < image_id.length; i++) {
			View v = (View) getLayoutInflater().inflate(R.layout.pic_overlay3_layout,null);
			final ImageView imageView = (ImageView) v.findViewById(R.id.image_overlay3);
			final TextView textview = (TextView) v.findViewById(R.id.txt_view_overlay3);

			imageView.setId(i);
			imageView.setImageResource(image_id[i]);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(params);
			textview.setText(mTitle[i]);
			overlay_gallery3.addView(v);

			imageView.setOnClickListener(new android.view.View.OnClickListener() {			
				@Override
				public void onClick(View v) {


					LIGHT_ONE_MODE = imageView.getId();

					if (LIGHT_ONE_MODE > 15)
						LIGHT_TWO_MODE = LIGHT_ONE_MODE - 15;
					if (LIGHT_ONE_MODE > 38)
						LIGHT_THREE_MODE = LIGHT_ONE_MODE - 38;

					int resid = R.drawable.preview_btn_back_transparent;

					if ((LIGHT_ONE_MODE - 1) == -1)
						resid = R.drawable.preview_btn_back_transparent;
					else if ((LIGHT_ONE_MODE - 1) < 15) {
						// Same scheme as the second overlay gallery with an "over_0" prefix: index
						// 1 gives "over_00" and index 12 gives "over_011".
						String result = "over_0" + (LIGHT_ONE_MODE - 1);
						resid = Util.getResDrawableId(result);
					} 

					if(viewSelected != null){
						try {
							viewSelected.setBackgroundColor(0);
						} catch (Exception e) {
							e.printStackTrace();
						}  
					}
					v.setBackgroundColor(getResources().getColor(R.color.fab_main));
					viewSelected = v;
					LightBitmap = BitmapFactory.decodeResource(
							MainActivity.this.getResources(), resid);
					lightRotation = Rotation.NORMAL;
					if (LightBitmap != null) {
						LightFilter.setBitmap(LightBitmap);

						if (layoutWidth > layoutHeight) {
							lightRotation = Rotation.ROTATION_180;
						}

						LightFilter.setRotation(lightRotation, false,
								vertiLight);
						mGPUImage.setFilter(gFilter);
					}			
				}
			});
		}
	}

}
