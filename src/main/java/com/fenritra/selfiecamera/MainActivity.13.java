package com.fenritra.selfiecamera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import com.fenritra.selfiecamera.grid.CollagueView;
import com.fenritra.selfiecamera.grid.RadioButtonCenter;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Listens for clicks, radio group changes, saved GPUImage pictures and seek bar moves.
 */
@SuppressLint("SimpleDateFormat")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MainActivity extends Activity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,GPUImage.OnPictureSavedListener, SeekBar.OnSeekBarChangeListener{
 
	/**
	 * The five collage choice buttons whose weights and centre drawables change with the mode.
	 */
	private RadioButtonCenter rbtn_c1,rbtn_c2,rbtn_c3,rbtn_c4,rbtn_c5;
	
	
	/**
	 * colPadding is compared against these three values; they are not set in this code.
	 */
	private int PADDING_NONE;
	private int PADDING_LIGHT;
	private int PADDING_BOLD;
	
	/**
	 * Holds one of the PADDING_ values and picks the padding family in changeRadioButton.
	 */
	private int colPadding;
	
	/*
	 * Collbackground color
	 */
	private int COLLBACKCOLOR;
	private CollagueView layout_collagueView;
	
	/**
	 * 0 leaves the collage view untouched in changeRadioButton; 1 to 4 choose which name reaches
	 * it.
	 */
	private int COLLAGE_MODE = 0;
	/**
	 * Only 5, 6 and 7 change the buttons; other values leave c1 to c5 as they were.
	 */
	public int isCollMode;
	
	/**
	 * Drawable ids last chosen for buttons 1 to 5; they keep their value between calls.
	 */
	int c1;
	int c2;
	int c3;
	int c4;
	int c5;
	/**
	 * Resource names matching c1 to c5; s2 to s5 carry a "_1" suffix that s1 lacks.
	 */
	String s1;
	String s2;
	String s3;
	String s4;
	String s5;
	
	/*
	 * Re-weights the five collage buttons and picks the drawable and name set
	 * for the current collage mode, padding and background colour.
	 */
	public void changeRadioButton(){
		if(isCollMode==5){

			// Weights 0.2, 0.3, 0.4, 0.2 and 0.2 add up to 1.3, so button 3 gets 0.4/1.3, about 31
			// percent, of the spare row width.
			RadioGroup.LayoutParams c1Params=(RadioGroup.LayoutParams) rbtn_c1.getLayoutParams();
			c1Params.weight=0.2f;
			// Setting the params back makes the button request a new layout; changing the weight
			// field alone does not.
			rbtn_c1.setLayoutParams(c1Params);

			RadioGroup.LayoutParams c2Params=(RadioGroup.LayoutParams) rbtn_c2.getLayoutParams();
			c2Params.weight=0.3f;
			rbtn_c2.setLayoutParams(c2Params);
			
			RadioGroup.LayoutParams c3Params=(RadioGroup.LayoutParams) rbtn_c3.getLayoutParams();
			c3Params.weight=0.4f;
			rbtn_c3.setLayoutParams(c3Params);
			
			RadioGroup.LayoutParams c4Params=(RadioGroup.LayoutParams) rbtn_c4.getLayoutParams();
			c4Params.weight=0.2f;
			rbtn_c4.setLayoutParams(c4Params);
			
			RadioGroup.LayoutParams c5Params=(RadioGroup.LayoutParams) rbtn_c5.getLayoutParams();
			c5Params.weight=0.2f;
			rbtn_c5.setLayoutParams(c5Params);

			
			// The padding fields are plain ints compared in order, so if two of them hold the same
			// value the earlier branch always wins.
			if(colPadding == PADDING_NONE){
				switch (COLLBACKCOLOR) {
				// All three background colours share one set when there is no padding.
				case 0:
				case 1:
				case 2:
					c1 = R.drawable.c1_4_n;
					c2 = R.drawable.c2_4_n;
					c3 = R.drawable.c3_4_n;
					c4 = R.drawable.c4_4_n;
					c5 = R.drawable.c5_4_n;
					s1 = "c1_4_n";
					s2 = "c2_4_n_1";
					s3 = "c3_4_n_1";
					s4 = "c4_4_n_1";
					s5 = "c5_4_n_1";
					break;
				// An unmatched colour keeps the previous drawables and names, so they can belong
				// to an earlier mode or padding.
				default:
					break;
				}
			}else if(colPadding == PADDING_LIGHT){
				switch (COLLBACKCOLOR) {
				case 0:
					c1 = R.drawable.c1_4_l_w;
					c2 = R.drawable.c2_4_l_w;
					c3 = R.drawable.c3_4_l_w;
					c4 = R.drawable.c4_4_l_w;
					c5 = R.drawable.c5_4_l_w;
					s1 = "c1_4_l_w";
					s2 = "c2_4_l_w_1";
					s3 = "c3_4_l_w_1";
					s4 = "c4_4_l_w_1";
					s5 = "c5_4_l_w_1";
					break;
				case 1:
					c1 = R.drawable.c1_4_l_b;
					c2 = R.drawable.c2_4_l_b;
					c3 = R.drawable.c3_4_l_b;
					c4 = R.drawable.c4_4_l_b;
					c5 = R.drawable.c5_4_l_b;
					s1 = "c1_4_l_b";
					s2 = "c2_4_l_b_1";
					s3 = "c3_4_l_b_1";
					s4 = "c4_4_l_b_1";
					s5 = "c5_4_l_b_1";
					break;
				case 2:
					c1 = R.drawable.c1_4_l_g;
					c2 = R.drawable.c2_4_l_g;
					c3 = R.drawable.c3_4_l_g;
					c4 = R.drawable.c4_4_l_g;
					c5 = R.drawable.c5_4_l_g;
					s1 = "c1_4_l_g";
					s2 = "c2_4_l_g_1";
					s3 = "c3_4_l_g_1";
					s4 = "c4_4_l_g_1";
					s5 = "c5_4_l_g_1";
					break;
				default:
					break;
				}
			}else if(colPadding == PADDING_BOLD){
				switch (COLLBACKCOLOR) {
				case 0:
					c1 = R.drawable.c1_4_b_w;
					c2 = R.drawable.c2_4_b_w;
					c3 = R.drawable.c3_4_b_w;
					c4 = R.drawable.c4_4_b_w;
					c5 = R.drawable.c5_4_b_w;
					s1 = "c1_4_b_w";
					s2 = "c2_4_b_w_1";
					s3 = "c3_4_b_w_1";
					s4 = "c4_4_b_w_1";
					s5 = "c5_4_b_w_1";
					break;
				case 1:
					c1 = R.drawable.c1_4_b_b;
					c2 = R.drawable.c2_4_b_b;
					c3 = R.drawable.c3_4_b_b;
					c4 = R.drawable.c4_4_b_b;
					c5 = R.drawable.c5_4_b_b;
					s1 = "c1_4_b_b";
					s2 = "c2_4_b_b_1";
					s3 = "c3_4_b_b_1";
					s4 = "c4_4_b_b_1";
					s5 = "c5_4_b_b_1";
					break;
				case 2:
					c1 = R.drawable.c1_4_b_g;
					c2 = R.drawable.c2_4_b_g;
					c3 = R.drawable.c3_4_b_g;
					c4 = R.drawable.c4_4_b_g;
					c5 = R.drawable.c5_4_b_g;
					s1 = "c1_4_b_g";
					s2 = "c2_4_b_g_1";
					s3 = "c3_4_b_g_1";
					s4 = "c4_4_b_g_1";
					s5 = "c5_4_b_g_1";
					break;
				default:
					break;
				}
			}
			
			// COLLAGE_MODE 1 to 4 passes s2 to s5 to the collage view; 0 or any other value leaves
			// the view as it was, and s1 is never passed here.
			switch(COLLAGE_MODE){
			case 1:
				layout_collagueView.setDraw(s2);
				break;
			case 2:
				layout_collagueView.setDraw(s3);
				break;
			case 3:
				layout_collagueView.setDraw(s4);
				break;
			case 4:
				layout_collagueView.setDraw(s5);
				break;
			default:
				break;
			}
		}
		
		
		// The button weights match mode 5; only the drawable and name sets differ.
		if(isCollMode==6){

			RadioGroup.LayoutParams c1Params=(RadioGroup.LayoutParams) rbtn_c1.getLayoutParams();
			c1Params.weight=0.2f;
			rbtn_c1.setLayoutParams(c1Params);

			RadioGroup.LayoutParams c2Params=(RadioGroup.LayoutParams) rbtn_c2.getLayoutParams();
			c2Params.weight=0.3f;
			rbtn_c2.setLayoutParams(c2Params);
			
			RadioGroup.LayoutParams c3Params=(RadioGroup.LayoutParams) rbtn_c3.getLayoutParams();
			c3Params.weight=0.4f;
			rbtn_c3.setLayoutParams(c3Params);
			
			RadioGroup.LayoutParams c4Params=(RadioGroup.LayoutParams) rbtn_c4.getLayoutParams();
			c4Params.weight=0.2f;
			rbtn_c4.setLayoutParams(c4Params);
			
			RadioGroup.LayoutParams c5Params=(RadioGroup.LayoutParams) rbtn_c5.getLayoutParams();
			c5Params.weight=0.2f;
			rbtn_c5.setLayoutParams(c5Params);
			
			if(colPadding == PADDING_NONE){
				switch (COLLBACKCOLOR) {
				case 0:
				case 1:
				case 2:
					c1 = R.drawable.c1_1_n;
					c2 = R.drawable.c2_1_n;
					c3 = R.drawable.c3_1_n;
					c4 = R.drawable.c4_1_n;
					c5 = R.drawable.c5_1_n;
					s1 = "c1_1_n";
					s2 = "c2_1_n_1";
					s3 = "c3_1_n_1";
					s4 = "c4_1_n_1";
					s5 = "c5_1_n_1";
					break;
				default:
					break;
				}
			}else if(colPadding == PADDING_LIGHT){
				switch (COLLBACKCOLOR) {
				case 0:
					c1 = R.drawable.c1_1_l_w;
					c2 = R.drawable.c2_1_l_w;
					c3 = R.drawable.c3_1_l_w;
					c4 = R.drawable.c4_1_l_w;
					c5 = R.drawable.c5_1_l_w;
					s1 = "c1_1_l_w";
					s2 = "c2_1_l_w_1";
					s3 = "c3_1_l_w_1";
					s4 = "c4_1_l_w_1";
					s5 = "c5_1_l_w_1";
					break;
				case 1:
					c1 = R.drawable.c1_1_l_b;
					c2 = R.drawable.c2_1_l_b;
					c3 = R.drawable.c3_1_l_b;
					c4 = R.drawable.c4_1_l_b;
					c5 = R.drawable.c5_1_l_b;
					s1 = "c1_1_l_b";
					s2 = "c2_1_l_b_1";
					s3 = "c3_1_l_b_1";
					s4 = "c4_1_l_b_1";
					s5 = "c5_1_l_b_1";
					break;
				case 2:
					c1 = R.drawable.c1_1_l_g;
					c2 = R.drawable.c2_1_l_g;
					c3 = R.drawable.c3_1_l_g;
					c4 = R.drawable.c4_1_l_g;
					c5 = R.drawable.c5_1_l_g;
					s1 = "c1_1_l_g";
					s2 = "c2_1_l_g_1";
					s3 = "c3_1_l_g_1";
					s4 = "c4_1_l_g_1";
					s5 = "c5_1_l_g_1";
					break;
				default:
					break;
				}
			}else if(colPadding == PADDING_BOLD){
				switch (COLLBACKCOLOR) {
				case 0:
					c1 = R.drawable.c1_1_b_w;
					c2 = R.drawable.c2_1_b_w;
					c3 = R.drawable.c3_1_b_w;
					c4 = R.drawable.c4_1_b_w;
					c5 = R.drawable.c5_1_b_w;
					s1 = "c1_1_b_w";
					s2 = "c2_1_b_w_1";
					s3 = "c3_1_b_w_1";
					s4 = "c4_1_b_w_1";
					s5 = "c5_1_b_w_1";
					break;
				case 1:
					c1 = R.drawable.c1_1_b_b;
					c2 = R.drawable.c2_1_b_b;
					c3 = R.drawable.c3_1_b_b;
					c4 = R.drawable.c4_1_b_b;
					c5 = R.drawable.c5_1_b_b;
					s1 = "c1_1_b_b";
					s2 = "c2_1_b_b_1";
					s3 = "c3_1_b_b_1";
					s4 = "c4_1_b_b_1";
					s5 = "c5_1_b_b_1";
					break;
				case 2:
					c1 = R.drawable.c1_1_b_g;
					c2 = R.drawable.c2_1_b_g;
					c3 = R.drawable.c3_1_b_g;
					c4 = R.drawable.c4_1_b_g;
					c5 = R.drawable.c5_1_b_g;
					s1 = "c1_1_b_g";
					s2 = "c2_1_b_g_1";
					s3 = "c3_1_b_g_1";
					s4 = "c4_1_b_g_1";
					s5 = "c5_1_b_g_1";
					break;
				default:
					break;
				}
			}
			
			switch(COLLAGE_MODE){
			case 1:
				layout_collagueView.setDraw(s2);
				break;
			case 2:
				layout_collagueView.setDraw(s3);
				break;
			case 3:
				layout_collagueView.setDraw(s4);
				break;
			case 4:
				layout_collagueView.setDraw(s5);
				break;
			default:
				break;
			}
		}
		
		if(isCollMode==7){
			// Five equal weights of 0.26 also add up to 1.3, so the row keeps the same total as
			// modes 5 and 6 but splits it evenly.
			RadioGroup.LayoutParams c1Params=(RadioGroup.LayoutParams) rbtn_c1.getLayoutParams();
			c1Params.weight=0.26f;
			rbtn_c1.setLayoutParams(c1Params);

			RadioGroup.LayoutParams c2Params=(RadioGroup.LayoutParams) rbtn_c2.getLayoutParams();
			c2Params.weight=0.26f;
			rbtn_c2.setLayoutParams(c2Params);
			
			RadioGroup.LayoutParams c3Params=(RadioGroup.LayoutParams) rbtn_c3.getLayoutParams();
			c3Params.weight=0.26f;
			rbtn_c3.setLayoutParams(c3Params);
			
			RadioGroup.LayoutParams c4Params=(RadioGroup.LayoutParams) rbtn_c4.getLayoutParams();
			c4Params.weight=0.26f;
			rbtn_c4.setLayoutParams(c4Params);
			
			RadioGroup.LayoutParams c5Params=(RadioGroup.LayoutParams) rbtn_c5.getLayoutParams();
			c5Params.weight=0.26f;
			rbtn_c5.setLayoutParams(c5Params);
			
			if(colPadding == PADDING_NONE){
				switch (COLLBACKCOLOR) {
				case 0:
				case 1:
				case 2:
					// Button 1 reuses the drawable and name of mode 6 here; only buttons 2 to 5
					// take the "s" sets.
					c1 = R.drawable.c1_1_n;
					c2 = R.drawable.c2_s_n;
					c3 = R.drawable.c3_s_n;
					c4 = R.drawable.c4_s_n;
					c5 = R.drawable.c5_s_n;
					s1 = "c1_1_n";
					s2 = "c2_s_n_1";
					s3 = "c3_s_n_1";
					s4 = "c4_1_n_1";
					s5 = "c5_s_n_1";
					break;
				default:
					break;
				}
			}else if(colPadding == PADDING_LIGHT){
				switch (COLLBACKCOLOR) {
				case 1:
					c1 = R.drawable.c1_1_l_b;
					c2 = R.drawable.c2_s_l_b;
					c3 = R.drawable.c3_s_l_b;
					c4 = R.drawable.c4_s_l_b;
					c5 = R.drawable.c5_s_l_b;
					s1 = "c1_1_l_b";
					s2 = "c2_s_l_b_1";
					s3 = "c3_s_l_b_1";
					s4 = "c4_s_l_b_1";
					s5 = "c5_s_l_b_1";
					break;
				case 2:
					c1 = R.drawable.c1_1_l_g;
					c2 = R.drawable.c2_s_l_g;
					c3 = R.drawable.c3_s_l_g;
					c4 = R.drawable.c4_s_l_g;
					c5 = R.drawable.c5_s_l_g;
					s1 = "c1_1_l_g";
					s2 = "c2_s_l_g_1";
					s3 = "c3_s_l_g_1";
					s4 = "c4_s_l_g_1";
					s5 = "c5_s_l_g_1";
					break;
				// Unlike the other blocks, this default also covers colour 0 and any value out of
				// range, so light padding in mode 7 always picks a set.
				default:
					c1 = R.drawable.c1_1_l_w;
					c2 = R.drawable.c2_s_l_w;
					c3 = R.drawable.c3_s_l_w;
					c4 = R.drawable.c4_s_l_w;
					c5 = R.drawable.c5_s_l_w;
					s1 = "c1_1_l_w";
					s2 = "c2_s_l_w_1";
					s3 = "c3_s_l_w_1";
					s4 = "c4_s_l_w_1";
					s5 = "c5_s_l_w_1";
					break;
				}
			}else if(colPadding == PADDING_BOLD){
				switch (COLLBACKCOLOR) {
				case 0:
					c1 = R.drawable.c1_1_b_w;
					c2 = R.drawable.c2_s_b_w;
					c3 = R.drawable.c3_s_b_w;
					c4 = R.drawable.c4_s_b_w;
					c5 = R.drawable.c5_s_b_w;
					s1 = "c1_1_b_w";
					s2 = "c2_s_b_w_1";
					s3 = "c3_s_b_w_1";
					s4 = "c4_s_b_w_1";
					s5 = "c5_s_b_w_1";
					break;
				case 1:
					c1 = R.drawable.c1_1_b_b;
					c2 = R.drawable.c2_s_b_b;
					c3 = R.drawable.c3_s_b_b;
					c4 = R.drawable.c4_s_b_b;
					c5 = R.drawable.c5_s_b_b;
					s1 = "c1_1_b_b";
					s2 = "c2_s_b_b_1";
					s3 = "c3_s_b_b_1";
					s4 = "c4_s_b_b_1";
					s5 = "c5_s_b_b_1";
					break;
				case 2:
					c1 = R.drawable.c1_1_b_g;
					c2 = R.drawable.c2_s_b_g;
					c3 = R.drawable.c3_s_b_g;
					c4 = R.drawable.c4_s_b_g;
					c5 = R.drawable.c5_s_b_g;
					s1 = "c1_1_b_g";
					s2 = "c2_s_b_g_1";
					s3 = "c3_s_b_g_1";
					s4 = "c4_s_b_g_1";
					s5 = "c5_s_b_g_1";
					break;
				default:
					break;
				}
			}
			
			switch(COLLAGE_MODE){
			case 1:
				layout_collagueView.setDraw(s2);
				break;
			case 2:
				layout_collagueView.setDraw(s3);
				break;
			case 3:
				layout_collagueView.setDraw(s4);
				break;
			case 4:
				layout_collagueView.setDraw(s5);
				break;
			default:
				break;
			}
		}
		// This runs for every isCollMode, so when it is not 5, 6 or 7, or no padding and colour
		// case matched, the buttons get whatever c1 to c5 last held.
		rbtn_c1.setCenterDrawable(c1);
		rbtn_c2.setCenterDrawable(c2);
		rbtn_c3.setCenterDrawable(c3);
		rbtn_c4.setCenterDrawable(c4);
		rbtn_c5.setCenterDrawable(c5);
	}

}
