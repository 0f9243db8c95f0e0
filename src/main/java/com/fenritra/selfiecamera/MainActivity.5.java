package com.fenritra.selfiecamera;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.flurry.android.FlurryAgent;
import com.fenritra.selfiecamera.grid.CameraFilterAdapter;
import com.fenritra.selfiecamera.grid.CollagueView;
import com.fenritra.selfiecamera.grid.Product;
import com.fenritra.selfiecamera.grid.RotateImageView;
import com.fenritra.selfiecamera.grid.SharedPreference;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

@SuppressLint("SimpleDateFormat")
@TargetApi(14)
public class MainActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, GPUImage.OnPictureSavedListener, SeekBar.OnSeekBarChangeListener {
	View viewSelected;
	private static int e = 0;
	private int TIMER_TIME;
	
	int smileFilter, fantasyFilter, eternityFilter, galaxyFilter,
	bnwFilter, rythmFilter, restFilter, favFilter = 0, fav_Filter = 0 ;
	int new_galaxy;

	
	int drawable, idfav;
	String name;
	long l;

	/********************************
	 * GPUFILTER
	 ********************************/
	private CameraFilterAdapter fAdapter;

	/********************************
	 * ANIMATION
	 ********************************/
	private Animation aniDownRense_1,
	aniDownRense_2;
	private TextView btn_favnew;

	
	/************************
	 *COLLAGE 
	*************************/
private LinearLayout layout_rense;
private RelativeLayout layout_rense_bottom;
private CollagueView layout_collagueView;



LinearLayout smile_gallery, fantasy_gallery;



private RotateImageView captureButton;


private boolean isWithClose, isCloseWithPic, isRatioOne;
private int COLLAGE_MODE = 0, COLLAGE_COUNT = 0;
public int isCollMode;


private HorizontalScrollView lv_filter;
private int FILTER_CATE_MODE = 44;
private ImageButton btn_hide_Filter;

private ImageButton backpress;



	LinearLayout fav_gallery;
	LinearLayout pic_btn_gallery; 
	

	SharedPreference sharedPreference;
	List<Product> fav_list;

	@Override
	protected void onStart()
	{
		super.onStart();

		FlurryAgent.onStartSession(MainActivity.this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	protected void onStop()
	{
		super.onStop();

		FlurryAgent.onEndSession(MainActivity.this);
	}

	/**
	 * True when no front camera is reported, or when at least two cameras exist. For example, a
	 * front camera and one camera in total gives false.
	 */
	private boolean backCameraExists() {
		boolean isFrontExists = getApplicationContext().getPackageManager()
				.hasSystemFeature("android.hardware.camera.front");
		return !isFrontExists || Camera.getNumberOfCameras() >= 2;
	}

	/**
	 * The swing animation always plays. The capture only fires at once when the filter panel is
	 * hidden; otherwise the open panel is animated away first.
	 */
	private void capture_button() {
		YoYo.with(Techniques.Swing).duration(1000L).delay(100L).playOn(captureButton);
		if (!layout_rense.isShown()) {
			TIMER_TIME = 0;
			actionPic();
		} else if (layout_rense_bottom.isShown()) {
			isWithClose = true;
			isCloseWithPic = true;
			layout_rense_bottom.startAnimation(aniDownRense_2);
		} else {
			isCloseWithPic = true;
			layout_rense.startAnimation(aniDownRense_1);
		}
	}

	public void scrollToNow() {
		if (lv_filter.isShown()) {
			lv_filter.post(new Runnable() {
				@Override
				public void run() {
					// the scroll offset is computed but not applied
					int cateMode = FILTER_CATE_MODE;
					int scrollX = (fAdapter.getClassic_SelPosition() - 200)
							* fAdapter.getRectWidth();
				}
			});
		}
	}

			/**
			 * Builds one category button per entry of mString, in array order, into
			 * pic_btn_gallery. Each matching branch also fills that category's own gallery through
			 * its setIcon_ method.
			 */
			private void stringMatching(Context mContext){
				try {


					String[] mString = {"SMILE",
							"FANTASY", "ETERNITY","NEW", "B&W","RYTHM","REST",  "OVERLAY","OVERLAY2","OVERLAY3" };

					// No entry matches "GALAXY", so that branch is never taken here.
					for( String mstr  : mString){
						final View listView3 = getLayoutInflater().inflate(R.layout.pic_amainfilter_layout,
								null);
						final ImageButton pic_imagebtn = (ImageButton)listView3.findViewById(R.id.btn_image);
						final TextView pic_txtbtn = (TextView)listView3.findViewById(R.id.btn_txt);

						pic_imagebtn.setOnClickListener(this);
						pic_txtbtn.setOnClickListener(this);

						if ("SMILE".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_smile));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.smile_main));

							pic_imagebtn.setImageResource(R.drawable.smile_lemonade); 
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.smile_main));

							// The image and the label get the same id and share this activity as
							// listener, so a tap on either one reaches the same case in onClick.
							pic_imagebtn.setId(2);
							pic_txtbtn.setId(2);
							setIcon_Smile();

						}
						if ("FANTASY".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_fantasy));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.fantasy_main));

							pic_imagebtn.setImageResource(R.drawable.fastasy_king);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.fantasy_main));

							pic_imagebtn.setId(3);
							pic_txtbtn.setId(3);
							setIcon_Fantasy();

						}
						if ("ETERNITY".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_eternity));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.eternity_main));

							pic_imagebtn.setImageResource(R.drawable.enternity_alice);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.eternity_main));

							pic_imagebtn.setId(4);
							pic_txtbtn.setId(4);
							setIcon_Eternity();

						}
						if ("GALAXY".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_galaxy));


							pic_imagebtn.setImageResource(R.drawable.galaxy_3colors);
							pic_imagebtn.setId(5);
							pic_txtbtn.setId(5);
							setIcon_Galaxy();

						}
						if ("B&W".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_bnw));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.bnw_main));

							pic_imagebtn.setImageResource(R.drawable.bnw_again);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.bnw_main));

							pic_imagebtn.setId(6);
							pic_txtbtn.setId(6);
							setIcon_BnW();


						}
						if ("RYTHM".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_rythm));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.rythm_main));

							pic_imagebtn.setImageResource(R.drawable.rythm_jazz);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.rythm_main));

							pic_imagebtn.setId(7);
							pic_txtbtn.setId(7);
							setIcon_Rythm();

						}
						if ("REST".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_rest));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.fusion_main));

							pic_imagebtn.setImageResource(R.drawable.fusion_emboss);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.fusion_main));

							pic_imagebtn.setId(8);
							pic_txtbtn.setId(8);
							setIcon_Rest();

						}
						if ("OVERLAY".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_overlay));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.iris_main));

							pic_imagebtn.setImageResource(R.drawable.ol1_7);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.iris_main));

							pic_imagebtn.setId(9);
							pic_txtbtn.setId(9);
							setIcon_Overlay();

						}
						// The "NEW" entry reuses the galaxy text and image but has its own colour
						// and id 11.
						if ("NEW".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_galaxy));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.galaxynew_main));

							pic_imagebtn.setImageResource(R.drawable.galaxy_3colors);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.galaxynew_main));

							pic_imagebtn.setId(11);
							pic_txtbtn.setId(11);
							setIcon_New();
						}
						if (  "OVERLAY2".equalsIgnoreCase(mstr)) {
							pic_txtbtn.setText(getString(R.string.edt_overlay2));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.twinkle_main));
							pic_imagebtn.setImageResource(R.drawable.ol2_8);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.twinkle_main));
							pic_imagebtn.setId(12);
							pic_txtbtn.setId(12);
							setIcon_Overlay2();
						}

						if ( "OVERLAY3".equalsIgnoreCase(mstr)) {

							pic_txtbtn.setText(getString(R.string.edt_overlay3));
							pic_txtbtn.setBackgroundColor(getResources().getColor(R.color.fab_main));
							pic_imagebtn.setImageResource(R.drawable.ol3_12);
							pic_imagebtn.setBackgroundColor(getResources().getColor(R.color.fab_main));

							pic_imagebtn.setId(13);
							pic_txtbtn.setId(13);
							setIcon_Overlay3();
						}
						
						pic_btn_gallery.addView(listView3);

					} 

				} catch (Exception e) {
				}
			}
			/**
			 * Maps COLLAGE_MODE to the number of cells: 0 to 0, 1 to 2, 2, 3 and 5 to 4, and 4 to
			 * 9. Any other mode leaves COLLAGE_COUNT unchanged but is still passed to the collage
			 * view.
			 */
			public void switchCollague(){
				switch( COLLAGE_MODE ){
				case 0:
					COLLAGE_COUNT = 0;
					break;

				case 1:
					COLLAGE_COUNT = 2;
					break;

				case 2:
					COLLAGE_COUNT = 4;
					break;
				case 3:
					COLLAGE_COUNT = 4;
					break;

				case 4:
					COLLAGE_COUNT = 9;
					break;

				case 5:
					COLLAGE_COUNT = 4;
					break;
				}

				// The view is given the mode before invalidate so the redraw uses it. setRatio
				// runs last and reads the same mode.
				layout_collagueView.setCOLLAGEMODE(COLLAGE_MODE);
				layout_collagueView.invalidate();

				setRatio();
			}
			/**
			 * isRatioOne is true only for collage mode 0 with isCollMode 6 or 7; every other
			 * combination clears it.
			 */
			public void setRatio(){
				if( ( COLLAGE_MODE == 0 && isCollMode == 6 ) ||
						( COLLAGE_MODE == 0 && isCollMode == 7) ) {
						isRatioOne = true;
				} 
					else {
					isRatioOne = false;
				}
			}

			public void handleCollague() {
				switchCollague();
			}

			/**
			 * Stored under "delayCaptureSeconds". commit writes synchronously, so a read right
			 * after this call sees the new value.
			 */
			public void setDelayCaptureSeconds( final int seconds ){
				final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( this );
				if( preferences != null ){
					preferences.edit().putInt( "delayCaptureSeconds", seconds ).commit();
				}
			}


			/**
			 * Rebuilds the favourites strip from fav_list. Each image's view id equals its
			 * position in the list, and iconIds_forFav holds the filter for that position.
			 */
			private void setIcon_Fav() {
				fav_gallery.removeAllViews();

				// filter ids of the favourites, indexed by the view id
				final int[] iconIds_forFav = new int[fav_list.size()];
				int index = 0;

				// With an empty list the array has length 0 and no views are added.
				for(int i=0;i<fav_list.size();i++) {
					
					idfav = i;
					
					drawable = fav_list.get(i).getdrawable();
					name = fav_list.get(i).getName();
					iconIds_forFav[index] = fav_list.get(i).getFilter();

					final View listView3 = getLayoutInflater().inflate(R.layout.pic_favourites_layout,
							null);
					final ImageView imageView = (ImageView) listView3
							.findViewById(R.id.image_favourite);
					TextView textView = (TextView) listView3
							.findViewById(R.id.txt_view_favourite);
					imageView.setId(idfav);
					imageView.setImageResource(drawable);
					imageView.setTag("clearfav");
					imageView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

					textView.setText(name);
					fav_gallery.addView(listView3);
					index++;

					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							// Only ids 0 to 13 are mapped. A higher position leaves favFilter at
							// its previous value.
							if (imageView.getId()==0) {
								 favFilter = iconIds_forFav[0];
								
							} else if (imageView.getId()==1) {
								favFilter = iconIds_forFav[1];
								
							} else if (imageView.getId()==2) {
								favFilter = iconIds_forFav[2];
								
							} else if (imageView.getId()==3) {
								favFilter = iconIds_forFav[3];
								
							} else if (imageView.getId()==4) {
								favFilter = iconIds_forFav[4];
								
							} else if (imageView.getId()==5) {
								favFilter = iconIds_forFav[5];
								
							} else if (imageView.getId()==6) {
								favFilter = iconIds_forFav[6];
								
							} else if (imageView.getId()==7) {
								favFilter = iconIds_forFav[7];
								
							} else if (imageView.getId()==8) {
								favFilter = iconIds_forFav[8];
								
							} else if (imageView.getId()==9) {
								favFilter = iconIds_forFav[9];
								
							} else if (imageView.getId()==10) {
								favFilter = iconIds_forFav[10];
								
							} else if (imageView.getId()==11) {
								favFilter = iconIds_forFav[11];
								
							} else if (imageView.getId()==12) {
								favFilter = iconIds_forFav[12];
								
							} else if (imageView.getId()==13) {
								favFilter = iconIds_forFav[13];
								
							}

							// Every category selection is reset to -1, so only the favourite
							// filter applies. fav_Filter is left as it is here.
							smileFilter = -1;
							fantasyFilter = -1;
							eternityFilter = -1;
							galaxyFilter = -1;
							bnwFilter = -1;
							rythmFilter = -1;
							restFilter = -1;
							new_galaxy = -1;

							handleFilter(false, -1000, -100, 23,24, 25, 34,45,favFilter,55);

							if (viewSelected != null) {
								try {
									// 0x000 is colour 0, which is fully transparent, so this
									// removes the previous highlight.
									viewSelected.setBackgroundColor(0x000);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Alpha 0x90 makes the highlight partly see-through over the
							// thumbnail.
							v.setBackgroundColor(Color.parseColor("#900e9454"));
							viewSelected = v;

						}
					});

					imageView.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {

							imageView.getId();
							// setIcon_Fav tags every image "clearfav", so a long press normally
							// takes the removal branch.
							String m_Text = imageView.getTag().toString();
							Product product = null;
							if (m_Text.equalsIgnoreCase("fav")) {
								v.setBackgroundColor(Color.parseColor("#ff3300"));
								
								fav_list  = sharedPreference.getFavorites(MainActivity.this);
								imageView.setTag("clearfav");
								v.setTag(fav_list.size());
							} else {
								sharedPreference.removeFavorite(MainActivity.this, product);
								
								
								 fav_list = sharedPreference.getFavorites(MainActivity.this);
								imageView.setTag("fav");
								// Rebuilding calls removeAllViews, which detaches the pressed view
								// itself. Its listeners are not used after this point.
								setIcon_Fav();
								 if(fav_list.size()==0) {
									 fav_gallery.setVisibility(View.GONE); 
									 // 8 is View.GONE, so when the last favourite is removed the
									 // strip and its controls are all hidden.
									 backpress.setVisibility(8);
										btn_favnew.setVisibility(8);
										
										btn_hide_Filter.setVisibility(8);
									 
								 }
								

							}
							// Returning false lets a normal click event follow the long press.
							return false;
						}
					});
				}
			}

			/**
			 * tv2 and iconIds run in parallel. Each view id is its index, so tv2[id] in the
			 * listener gives the label of the tapped thumbnail.
			 */
			private void setIcon_Smile() {
				smile_gallery.removeAllViews();

				final int[] iconIds = { 
						R.drawable.smile_original ,
						R.drawable.smile_hope, 
						R.drawable.smile_sunrise, 
						R.drawable.smile_gum,
						R.drawable.smile_passion,
						R.drawable.smile_kiwi,
						R.drawable.smile_piece,
						R.drawable.smile_lemonade,
						R.drawable.smile_nash,
						R.drawable.smile_brief,
						R.drawable.smile_vivid,
						R.drawable.smile_zora,
						R.drawable.smile_dramatic
				};

				final int[] iconIds_longPress = { 
						200, 
						201, 
						202,
						203,
						204,
						205,
						206,
						207,
						208,
						209,
						210,
						211,
						212}; 

				final String[] tv2 = {"Original", "Hope", "Sunrise", "Gum","Passion","Kiwi","Piece","Lemonade","Nash","Brief",
				"Vivid","Zora","Dramatic"};		

				// Favourites are reloaded before building, so fav_list reflects the stored state
				// whenever this gallery is rebuilt.
				fav_list = sharedPreference.getFavorites(MainActivity.this);
				for(int i=0;i<iconIds.length;i++) {
					final View listView3 = getLayoutInflater().inflate(R.layout.pic_smile_layout,
							null);

					LinearLayout linearValue = (LinearLayout)listView3.findViewById(R.id.LinearLayout01);
					final ImageView imageView = (ImageView) listView3
							.findViewById(R.id.image_12);

					TextView textView = (TextView) listView3
							.findViewById(R.id.txt_view_12);

					imageView.setId(i);
					imageView.setImageResource(iconIds[i]);

					
					// Thumbnails start tagged "fav". That tag is what the favourites long-press
					// handler checks for.
					imageView.setTag("fav");
					
					imageView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

					textView.setText(tv2[i]);
					smile_gallery.addView(listView3);

					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {


							smileFilter = imageView.getId();
							fantasyFilter = -1;
							eternityFilter = -1;
							galaxyFilter = -1;
							bnwFilter = -1;
							rythmFilter = -1;
							restFilter = -1;
							fav_Filter = -1;
							new_galaxy = -1;
							
							
							// The smile index goes in the second argument. The other slots get the
							// same fixed values the other galleries pass, with -1 in the favourite
							// slot.
							handleFilter(false, imageView.getId(), -100, 23,24, 25, 34,45,-1,55);
							if (viewSelected != null) {
								try {
									viewSelected.setBackgroundColor(0x000);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							v.setBackgroundColor(getResources().getColor(R.color.smile_main));
							viewSelected = v;

							int id = imageView.getId();
							String edt_text = tv2[id];
							alertFilterAnimation(edt_text);

						}
					});
				}
			}

			/**
			 * Built the same way as the smile gallery. The index is used for the fantasy
			 * selection, and tv2 lines up with iconIds.
			 */
			private void setIcon_Fantasy() {
				fantasy_gallery.removeAllViews();

				int[] iconIds = { 
						R.drawable.fastasy_original, 
						R.drawable.fastasy_if, 
						R.drawable.fastasy_superstar,
						R.drawable.fastasy_moonlight,
						R.drawable.fastasy_fridge, 
						R.drawable.fastasy_navi,
						R.drawable.fastasy_blossom,
						R.drawable.fastasy_forever,
						R.drawable.fastasy_sky,
						R.drawable.fastasy_king,
						R.drawable.fastasy_tender,
						R.drawable.fastasy_zak,
						R.drawable.fastasy_ic
				};

				final String[] tv2 = {"Original", "If", "Superstar", "Moonlight", 
					"Fridge", "Navi", "Blossom", "Forever", "Sky", "King", "Tender", "Zak", "Ice"};			
				
				final int[] iconIds_longPress = { 
						200, 
						213, 
						214,
						215,
						216,
						217,
						218,
						219,
						220, 
						221,
						222,
						223,
						0
					}; 
			
				for(int i=0;i<iconIds.length;i++) {
					final View listView3 = getLayoutInflater().inflate(R.layout.pic_fantasy_layout,
							null);
					final ImageView imageView = (ImageView) listView3
							.findViewById(R.id.image_fantasy);
					TextView textView = (TextView) listView3
							.findViewById(R.id.txt_view_fantasy);
					imageView.setId(i);
					imageView.setTag("fav");

					imageView.setImageResource(iconIds[i]);
					imageView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
					textView.setText(tv2[i]);
					fantasy_gallery.addView(listView3);

					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {



							smileFilter = -1;
							fantasyFilter = imageView.getId();
							eternityFilter = -1;
							galaxyFilter = -1;
							bnwFilter = -1;
							rythmFilter = -1;
							restFilter = -1;
							fav_Filter = -1;
							new_galaxy = -1;
							
							// The fantasy index goes in the third argument, and the second gets
							// -45 instead of a smile index.
							handleFilter(false, -45, imageView.getId(), 23,24, 25, 34,45,-1,55);

							if (viewSelected != null) {
								try {
									viewSelected.setBackgroundColor(0x000);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							v.setBackgroundColor(getResources().getColor(R.color.fantasy_main));
							viewSelected = v;

							int id = imageView.getId();
							String edt_text = tv2[id];
							alertFilterAnimation(edt_text);

						}
					});
				}
			}
}
