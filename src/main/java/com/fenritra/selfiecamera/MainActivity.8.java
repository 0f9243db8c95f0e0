package com.fenritra.selfiecamera;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter1;
import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter2;
import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter3;
import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter4;
import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter5;
import com.fenritra.selfiecamera.filters.grayfilter.GPUImageGrayscaleFilter6;
import com.fenritra.selfiecamera.filters.mirrorfilter.GPUImagePinchDistortionFilter;
import com.fenritra.selfiecamera.filters.mirrorfilter.GPUImagePinchDistortionFilter2;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_1;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_2;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_3;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_4;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_5;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_6;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_7;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_8;
import com.fenritra.selfiecamera.filters.sepiafilter.GPUImageSepiaFilter_9;
import com.fenritra.selfiecamera.tools.GPUImageFilterTools;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.Rotation;
import jp.co.cyberagent.android.gpuimage.sample.filter.IF1977Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFAmaroFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFBrannanFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFEarlybirdFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFHudsonFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFInkwellFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFLomoFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFLordKelvinFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFNashvilleFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFValenciaFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFWaldenFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFXprollFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF10Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF15Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF16Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF17Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF18Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF1Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF2Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF3Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF4Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF6Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.neww.IF9Filter;

/**
 * This activity assembles a chain of GPUImage filters for mGPUImage. Each filter is created on
 * first use and stored in a field, so later selections reuse the same object instead of allocating
 * a new one.
 */
@SuppressLint("SimpleDateFormat")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MainActivity extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, GPUImage.OnPictureSavedListener,SeekBar.OnSeekBarChangeListener{

	private GPUImage mGPUImage;

	/**
	 * This group is rebuilt from scratch by every handleFilter call rather than edited in place.
	 */
	private GPUImageFilterGroup gFilter;

	/**
	 * This is replaced on each handleFilter call so that it wraps the brightness filter of the
	 * group built last.
	 */
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster_1;
	/**
	 * This is the vignette colour as RGB in the 0..1 range. Only the baby2 branches change it.
	 */
	private float[] colorPoint={0,0,0};

//  光线
	private GPUImageTwoInputFilter LightFilter;

	// 方向
	private Rotation lightRotation = Rotation.NORMAL;
	/**
	 * This is passed as the vertical-flip flag to LightFilter.setRotation. handleFilter sets it to
	 * false before that call.
	 */
	private boolean vertiLight=false;

	// 亮度
	private GPUImageBrightnessFilter brightnessFilter;

    //大师
private IF1977Filter I_1977Filter;

private IFAmaroFilter amaroFilter;


private IFBrannanFilter brannanFilter;


private IFEarlybirdFilter earlybirdFilter;


private IFHudsonFilter hudsonFilter;


private IFInkwellFilter inkwellFilter;


private IFLomoFilter lomoFilter;


private IFLordKelvinFilter lordKelvinFilter;


private IFNashvilleFilter nasvilleFilter;


private IFValenciaFilter valenciaFilter;


private IFWaldenFilter waldenFilter;


private IFXprollFilter xprollFilter;

	private GPUImageGrayscaleFilter grayFilter;

	private GPUImageBoxBlurFilter boxFilter;

	private GPUImageSketchFilter sketchFilter;

	private GPUImagePosterizeFilter posterFilter;

	private GPUImageSepiaFilter brownFilter;

	private GPUImageEmbossFilter embossFilter;

	private GPUImageColorInvertFilter invertFilter;

	private GPUImageFalseColorFilter falseFilter;


	private GPUImagePinchDistortionFilter Pinch1;

	private GPUImagePinchDistortionFilter2 Pinch2;


	
	private GPUImageSepiaFilter_1 lhtgreenFilter;

	private GPUImageSepiaFilter_2 blueFilter;

	private GPUImageSepiaFilter_3 yellowFilter;

	private GPUImageSepiaFilter_4 drkgreenFilter;

	private GPUImageSepiaFilter_5 orangeFilter;

	private GPUImageSepiaFilter_6 pinkFilter;

	private GPUImageSepiaFilter_7 prtgreenFilter;

	private GPUImageSepiaFilter_8 redFilter;

	private GPUImageSepiaFilter_9 purpleFilter;


private GPUImageFilterGroup groupFilter;


private IF1Filter Wanna;

private IF2Filter threeColors;

private IF3Filter shine;

private IF4Filter grace ;

private IF6Filter moment ;

private IF9Filter origin;

private IF10Filter heaven ;

private IF15Filter bliss;

private IF16Filter heal ;

private IF17Filter lonely ;

private IF18Filter Seattle ;
 
private GPUImageLookupFilter dramatic;

private GPUImageVignetteFilter vfilter;

private GPUImageLookupFilter baby2;

private GPUImageLookupFilter babyFace;

private GPUImageLookupFilter blooming;

private GPUImageLookupFilter blueMoon;

private GPUImageLookupFilter bri2;

private GPUImageLookupFilter caramel;

private GPUImageLookupFilter champagne;

private GPUImageLookupFilter darkNight;

private GPUImageLookupFilter dokodo;

private GPUImageLookupFilter greenRed;

private GPUImageLookupFilter happy;

private GPUImageLookupFilter iceBlue;

private GPUImageLookupFilter kakao;

private GPUImageLookupFilter loveMode;

private GPUImageLookupFilter medical;

private GPUImageLookupFilter midNight;

private GPUImageLookupFilter monogram;

private GPUImageLookupFilter moonRise;

private GPUImageLookupFilter paparazzi;

private GPUImageLookupFilter redHarsh;

private GPUImageLookupFilter smorkey;

private GPUImageLookupFilter spotlight;

private GPUImageLookupFilter surgargold;

private GPUImageLookupFilter vampire;

private PointF centerPoint;

/**
 * This holds only the most recently decoded lookup table, because each lookup branch overwrites
 * it.
 */
private Bitmap lookupBitmap;

private GPUImageDilationFilter dilationFilter;

private GPUImageGrayscaleFilter2 grayFilter2;


	private GPUImageFilter original;


	private GPUImageGrayscaleFilter1 grayFilter1;


	private GPUImageGrayscaleFilter3 grayFilter3;


	private GPUImageGrayscaleFilter4 grayFilter4;


	private GPUImageGrayscaleFilter5 grayFilter5;


	private GPUImageGrayscaleFilter6 grayFilter6;

	
	
	/**
	 * 放滤镜
	 * 
	 */
	public void handleFilter( boolean isSaving ,int f1Type,int f2Type,int f3Type,int f4Type,int f5Type,int f6Type,int f7Type,int f8Type,int f9Type) {
		// Each fNType picks at most one entry of its category, and the picks are chained in this
		// fixed order: f1, f2, f3, f5, f6, f7, f8, f9, then brightness and the light overlay. A
		// value with no matching case adds nothing for that category. Resetting vertiLight here
		// means the overlay is never flipped vertically by this method.
		vertiLight=false;
		// A fresh group is made on every call, so nothing from the previous selection carries over
		// into it. The filter objects themselves are kept in fields and reused, so one instance
		// can sit in successive groups.
		gFilter = new GPUImageFilterGroup();
	    

switch (f1Type) {
	
case 0:
	if(original==null){
		original = new GPUImageFilter();
	}
	// This one pass-through instance is added for every category set to 0 and for f8Type 200. With
	// all of them selected it appears up to eight times in one group.
	gFilter.addFilter(original);
	break;


case 1:
	if(I_1977Filter==null){
		// The IF-prefixed filters receive this activity when they are constructed. This holds in
		// every branch that creates one.
		I_1977Filter = new IF1977Filter(this);
	}
	gFilter.addFilter(I_1977Filter);
	break;


case 2:
	if(amaroFilter==null){
		amaroFilter = new IFAmaroFilter(this);
	}
	gFilter.addFilter(amaroFilter);
	break;

	
case 3:
	if(brannanFilter==null){
		brannanFilter = new IFBrannanFilter(this);
	}
	gFilter.addFilter(brannanFilter);
	break;

	
case 4:
	if(earlybirdFilter==null){
		earlybirdFilter = new IFEarlybirdFilter(this);
	}
	gFilter.addFilter(earlybirdFilter);
	break;

	
case 5:
	if(hudsonFilter==null){
		hudsonFilter = new IFHudsonFilter(this);
	}
	gFilter.addFilter(hudsonFilter);
	break;
	

case 6:
	if(lomoFilter==null){
		lomoFilter = new IFLomoFilter(this);
	}
	gFilter.addFilter(lomoFilter);
	break;

	
case 7:
	if(lordKelvinFilter==null){
		lordKelvinFilter = new IFLordKelvinFilter(this);
	}
	gFilter.addFilter(lordKelvinFilter);
	break;
	

case 8:
	if(nasvilleFilter==null){
		nasvilleFilter = new IFNashvilleFilter(this);
	}
	gFilter.addFilter(nasvilleFilter);
	break;

	
case 9:
	if(valenciaFilter==null){
		valenciaFilter = new IFValenciaFilter(this);
	}
	gFilter.addFilter(valenciaFilter);
	break;
	

case 10:
	if(waldenFilter==null){
		waldenFilter = new IFWaldenFilter(this);
	}
	gFilter.addFilter(waldenFilter);
	break;

	
case 11:
	if(xprollFilter==null){
		xprollFilter = new IFXprollFilter(this);
	}
	gFilter.addFilter(xprollFilter);
	break;

case 12:

	if(dramatic==null){
		dramatic=new GPUImageLookupFilter();
	}	

	// The lookup table is decoded again on every call, even when the filter already exists, and
	// setBitmap gives it to the filter each time. The same pattern holds for every lookup branch
	// below.
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_dramatic);
	dramatic.setBitmap(lookupBitmap);
	gFilter.addFilter(dramatic);

	break;





	default:
	break;
}
    
switch (f2Type) {
case 0:
	if(original==null){
		original = new GPUImageFilter();
	}
	gFilter.addFilter(original);
	break;




case 1:
	if(baby2==null){
		baby2=new GPUImageLookupFilter();
	}	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_baby_2);
	baby2.setBitmap(lookupBitmap);
	
	// The vignette is created anew on every call, not cached like the other filters. It is added
	// before baby2, so the lookup recolours the already darkened image.
	vfilter=new GPUImageVignetteFilter();
	// Darkening starts at a distance of 0.1 from the centre and is complete at 0.5. The centre
	// (0.5, 0.5) is the middle of the image in 0..1 texture coordinates.
	vfilter.setVignetteStart(0.1f);
	vfilter.setVignetteEnd(0.5f);
	centerPoint=new PointF(0.5f, 0.5f);
	// This is a dark grey with 0.2 on each RGB channel in the 0..1 range. It replaces the field's
	// earlier value.
	colorPoint=new float[]{0.2f,0.2f,0.2f};
	vfilter.setVignetteColor(colorPoint);
	vfilter.setVignetteCenter(centerPoint);
	gFilter.addFilter(vfilter);
	gFilter.addFilter(baby2);

	break;


case 2:
	if(babyFace==null){
		babyFace=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_babyface);
	babyFace.setBitmap(lookupBitmap);
	gFilter.addFilter(babyFace);

	break;
	
case 3:

	if(blooming==null){
		blooming=new GPUImageLookupFilter();
	}	

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_blooming);
	blooming.setBitmap(lookupBitmap);	
	gFilter.addFilter(blooming);

	break;
	
	
case 4:
	if(blueMoon==null){
		blueMoon=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_bluemoon);
	blueMoon.setBitmap(lookupBitmap);	
	gFilter.addFilter(blueMoon);

	break;

	
case 5:
	if(bri2==null){
		bri2=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_bri_2);
	bri2.setBitmap(lookupBitmap);	
	gFilter.addFilter(bri2);

	break;
	
	


case 6:
	if(caramel==null){
		caramel=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_caramel);
	caramel.setBitmap(lookupBitmap);
	gFilter.addFilter(caramel);

	break;

	
case 7:

	if(champagne==null){
		champagne=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_champagne);
	champagne.setBitmap(lookupBitmap);
	gFilter.addFilter(champagne);

	break;

	
case 8:
	if(darkNight==null){
		darkNight=new GPUImageLookupFilter();
	}

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_darknight);
	darkNight.setBitmap(lookupBitmap);	
	gFilter.addFilter(darkNight);

	break;


case 9:
	if(dokodo==null){
		dokodo=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.lookup_dokdo);
	dokodo.setBitmap(lookupBitmap);
	gFilter.addFilter(dokodo);

	break;
	



case 10:
	if(greenRed==null){
		greenRed=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_green_red);
	greenRed.setBitmap(lookupBitmap);
	gFilter.addFilter(greenRed);

	break;

	

case 11:
	if(happy==null){
		happy=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_happy);
	happy.setBitmap(lookupBitmap);
	gFilter.addFilter(happy);

	break;



case 12:

	if(iceBlue==null){
		iceBlue=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_iceblue);
	iceBlue.setBitmap(lookupBitmap);
	gFilter.addFilter(iceBlue);

	break;


	
	default:
	break;
}


switch (f3Type) {
case 0:
	if(original==null){
		original = new GPUImageFilter();
	}
	gFilter.addFilter(original);
	break;

	
case 1:
	if(kakao==null){
		kakao=new GPUImageLookupFilter();
	}

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_kakao);
	kakao.setBitmap(lookupBitmap);
	gFilter.addFilter(kakao);

	break;

	
case 2:

	if(loveMode==null){
		loveMode=new GPUImageLookupFilter();
	}

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_lovemode);
	loveMode.setBitmap(lookupBitmap);
	gFilter.addFilter(loveMode);


	break;

	

case 3:
	if(medical==null){
		medical=new GPUImageLookupFilter();
	}

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_medical);
	medical.setBitmap(lookupBitmap);
	gFilter.addFilter(medical);

	break;

	

case 4:
	if(midNight==null){
		midNight=new GPUImageLookupFilter();
	}

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_midnight);
	midNight.setBitmap(lookupBitmap);
	gFilter.addFilter(midNight);

	break;



case 5:
	if(monogram==null){
		monogram=new GPUImageLookupFilter();
	}

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_monogram);
	monogram.setBitmap(lookupBitmap);	
	gFilter.addFilter(monogram);

	break;




case 6:
	if(moonRise==null){
		moonRise=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_moonrise);
	moonRise.setBitmap(lookupBitmap);	
	gFilter.addFilter(moonRise);

	break;

	
case 7:
	if(paparazzi==null){
		paparazzi=new GPUImageLookupFilter();
	}

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_paparazzi);
	paparazzi.setBitmap(lookupBitmap);
	gFilter.addFilter(paparazzi);

	break;

	


case 8:
	if(redHarsh==null){
		redHarsh=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_red_harsh);
	redHarsh.setBitmap(lookupBitmap);
	gFilter.addFilter(redHarsh);

	
	break;

case 9:

	if(smorkey==null){
		smorkey=new GPUImageLookupFilter();
	}
	
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_smorkey);
	smorkey.setBitmap(lookupBitmap);
	gFilter.addFilter(smorkey);


	break;
	

	
case 10:
	if(spotlight==null){
		spotlight=new GPUImageLookupFilter();
	}

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_spotlight);
	spotlight.setBitmap(lookupBitmap);
	gFilter.addFilter(spotlight);

	break;




case 11:

	if(surgargold==null){
		surgargold=new GPUImageLookupFilter();
	}
	

	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_surgargold);
	surgargold.setBitmap(lookupBitmap);
	gFilter.addFilter(surgargold);

	break;





case 12:
	if(vampire==null){
		vampire=new GPUImageLookupFilter();
	}
	 
	lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_vampire);
	vampire.setBitmap(lookupBitmap);
	gFilter.addFilter(vampire);

	break;

	default:
	break;
}

//黑白
switch (f5Type) {

	case 0:
	if(original==null){
		original = new GPUImageFilter();
	}
	gFilter.addFilter(original);
	break;


case 1:
	if(inkwellFilter==null){
		inkwellFilter = new IFInkwellFilter(this);
	}
	gFilter.addFilter(inkwellFilter);
	break;

case 2:

	if(dilationFilter==null){
		dilationFilter = new GPUImageDilationFilter();
	}
	gFilter.addFilter(dilationFilter);

	  
	
	break;

case 3:

	if(grayFilter==null){
	grayFilter =new GPUImageGrayscaleFilter();	
	}
	gFilter.addFilter(grayFilter);
	

	break;

	

case 4:

	if(grayFilter1==null){
	grayFilter1 =new GPUImageGrayscaleFilter1();	
	}
	
	
	gFilter.addFilter(grayFilter1);
	

	break;

case 5:

	if(grayFilter2==null){
	grayFilter2 =new GPUImageGrayscaleFilter2();	
	}


	gFilter.addFilter(grayFilter2);
	

	break;

case 6:

	if(grayFilter3==null){
	grayFilter3 =new GPUImageGrayscaleFilter3();	
	}


	gFilter.addFilter(grayFilter3);
	

	break;

case 7:

	if(grayFilter4==null){
	grayFilter4 =new GPUImageGrayscaleFilter4();	
	}


	gFilter.addFilter(grayFilter4);

	break;

	

case 8:

	if(grayFilter5==null){
	grayFilter5 =new GPUImageGrayscaleFilter5();	
	}


	gFilter.addFilter(grayFilter5);

	break;

	

case 9:

	if(grayFilter6==null){
	grayFilter6 =new GPUImageGrayscaleFilter6();	
	}


	gFilter.addFilter(grayFilter6);
	

	break;


	
	default:
	break;
}
switch (f6Type) {
//魔幻
case 0:
	if(original==null){
		original = new GPUImageFilter();
	}
	gFilter.addFilter(original);
	break;


case 1:
	if(brownFilter==null){
		brownFilter = new GPUImageSepiaFilter();
	}
	gFilter.addFilter(brownFilter);
	break;

case 2:

	if(lhtgreenFilter==null){
	lhtgreenFilter = new GPUImageSepiaFilter_1();
	}
	gFilter.addFilter(lhtgreenFilter);

	break;

case 3:

	if(blueFilter==null){
	blueFilter = new GPUImageSepiaFilter_2();	
	}
	
	gFilter.addFilter(blueFilter);
	

	break;

	

case 4:

	if(yellowFilter==null){
	yellowFilter = new GPUImageSepiaFilter_3();
	}
	
	
	gFilter.addFilter(yellowFilter);
	

	break;

case 5:

	if(drkgreenFilter==null){
	drkgreenFilter = new GPUImageSepiaFilter_4();
	}


	gFilter.addFilter(drkgreenFilter);
	

	break;

case 6:

	if(orangeFilter==null){
	orangeFilter = new GPUImageSepiaFilter_5();
	}


	gFilter.addFilter(orangeFilter);
	

	break;

case 7:

	if(pinkFilter==null){
	pinkFilter = new GPUImageSepiaFilter_6();
	}


	gFilter.addFilter(pinkFilter);

	break;

	

case 8:

	if(prtgreenFilter==null){
	prtgreenFilter = new GPUImageSepiaFilter_7();
	}


	gFilter.addFilter(prtgreenFilter);

	break;

	

case 9:

	if(redFilter==null){
	redFilter = new GPUImageSepiaFilter_8();
	}
	

	gFilter.addFilter(redFilter);
	

	break;



case 10:
	if(purpleFilter==null){
	purpleFilter = new GPUImageSepiaFilter_9();
	}
	gFilter.addFilter(purpleFilter);
break;



	default:
	break;
}
switch (f7Type) {

	case 0:
	if(original==null){
		original = new GPUImageFilter();
	}
	gFilter.addFilter(original);
	break;
	
case 1:

	if(falseFilter==null){
		falseFilter = new GPUImageFalseColorFilter();
	}
	gFilter.addFilter(falseFilter);

	break;
	

case 2:

	if(invertFilter==null){
		invertFilter = new GPUImageColorInvertFilter();
	}
	gFilter.addFilter(invertFilter);

	break;
	
case 3:

	if(embossFilter==null){
		embossFilter = new GPUImageEmbossFilter();
	}
	gFilter.addFilter(embossFilter);
	

	break;


case 4:
	if(posterFilter==null){
		posterFilter = new GPUImagePosterizeFilter();
	}
	gFilter.addFilter(posterFilter);



	break;


case 5:

	if(groupFilter==null){
		  // This nested group is built once and runs in list order: contrast first, then
		  // directional Sobel edges, then grayscale.
		  List<GPUImageFilter> filters = new LinkedList<>();
	        filters.add(new GPUImageContrastFilter());
	        filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
	        filters.add(new GPUImageGrayscaleFilter());
	        groupFilter = new GPUImageFilterGroup(filters);
	}
	gFilter.addFilter(groupFilter);

	break;


case 6:

	if(sketchFilter==null){
		sketchFilter = new GPUImageSketchFilter();
	}
    

	gFilter.addFilter(sketchFilter);

	break;

	

case 7:

	if(boxFilter==null){
		boxFilter = new GPUImageBoxBlurFilter();
	}
	gFilter.addFilter(boxFilter);

	break;

	

case 8:

	// Cases 8 and 9 are the only f7 entries with no f8 counterpart.
	if(Pinch1==null){
		Pinch1 = new GPUImagePinchDistortionFilter();
	}
	gFilter.addFilter(Pinch1);

	break;


	
case 9:

	if(Pinch2==null){
		Pinch2 = new GPUImagePinchDistortionFilter2();
	}
	
	gFilter.addFilter(Pinch2);

	break;


	default:
	break;
}

//收藏

switch (f8Type) {
	// f8Type is tested by four switches in a row, covering 200 to 212, 213 to 224, 225 to 245 and
	// 246 to 262. A value matches at most one of them, so f8Type adds at most one filter. Values
	// outside 200 to 262, including 0, add nothing.
	case 200:
		if(original==null){
			original = new GPUImageFilter();
		}
		gFilter.addFilter(original);
		break;
	
	
	case 201:
		if(I_1977Filter==null){
			I_1977Filter = new IF1977Filter(this);
		}
		gFilter.addFilter(I_1977Filter);
		break;
	
	
	case 202:
		if(amaroFilter==null){
			amaroFilter = new IFAmaroFilter(this);
		}
		gFilter.addFilter(amaroFilter);
		break;
	
		
	case 203:
		if(brannanFilter==null){
			brannanFilter = new IFBrannanFilter(this);
		}
		gFilter.addFilter(brannanFilter);
		break;
	
		
	case 204:
		if(earlybirdFilter==null){
			earlybirdFilter = new IFEarlybirdFilter(this);
		}
		gFilter.addFilter(earlybirdFilter);
		break;
	
		
	case 205:
		if(hudsonFilter==null){
			hudsonFilter = new IFHudsonFilter(this);
		}
		gFilter.addFilter(hudsonFilter);
		break;
		
	
	case 206:
		if(lomoFilter==null){
			lomoFilter = new IFLomoFilter(this);
		}
		gFilter.addFilter(lomoFilter);
		break;
	
		
	case 207:
		if(lordKelvinFilter==null){
			lordKelvinFilter = new IFLordKelvinFilter(this);
		}
		gFilter.addFilter(lordKelvinFilter);
		break;
		
	
	case 208:
		if(nasvilleFilter==null){
			nasvilleFilter = new IFNashvilleFilter(this);
		}
		gFilter.addFilter(nasvilleFilter);
		break;
	
		
	case 209:
		if(valenciaFilter==null){
			valenciaFilter = new IFValenciaFilter(this);
		}
		gFilter.addFilter(valenciaFilter);
		break;
		
	
	case 210:
		if(waldenFilter==null){
			waldenFilter = new IFWaldenFilter(this);
		}
		gFilter.addFilter(waldenFilter);
		break;
	
		
	case 211:
		if(xprollFilter==null){
			xprollFilter = new IFXprollFilter(this);
		}
		gFilter.addFilter(xprollFilter);
		break;
	
	case 212:
	
		if(dramatic==null){
			dramatic=new GPUImageLookupFilter();
		}	
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_dramatic);
		dramatic.setBitmap(lookupBitmap);
	
		gFilter.addFilter(dramatic);
	
		break;
	
	
	
	
	
		
	
	
		default:
		break;
	}

//2
	switch (f8Type) {
	// This switch tests f8Type again. Values already handled by the switch above fall through to
	// default here, so no filter is added twice.
	case 213:
		if(baby2==null){
			baby2=new GPUImageLookupFilter();
		}	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_baby_2);
		baby2.setBitmap(lookupBitmap);
	
		// This is the same vignette setup as f2Type 1, and it writes the same vfilter, centerPoint
		// and colorPoint fields. If both branches run in one call, the field ends up holding the
		// second vignette object.
		vfilter=new GPUImageVignetteFilter();
		vfilter.setVignetteStart(0.1f);
		vfilter.setVignetteEnd(0.5f);
		centerPoint=new PointF(0.5f, 0.5f);
		colorPoint=new float[]{0.2f,0.2f,0.2f};
		vfilter.setVignetteColor(colorPoint);
		vfilter.setVignetteCenter(centerPoint);
		gFilter.addFilter(vfilter);
		gFilter.addFilter(baby2);
		break;
	
	
	case 214:
		if(babyFace==null){
			babyFace=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_babyface);
		babyFace.setBitmap(lookupBitmap);
		gFilter.addFilter(babyFace);
	
		break;
		
	case 215:
	
		if(blooming==null){
			blooming=new GPUImageLookupFilter();
		}	
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_blooming);
		blooming.setBitmap(lookupBitmap);	
		gFilter.addFilter(blooming);
	
		break;
		
		
	case 216:
		if(blueMoon==null){
			blueMoon=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_bluemoon);
		blueMoon.setBitmap(lookupBitmap);	
		gFilter.addFilter(blueMoon);
	
		break;
	
		
	case 217:
		if(bri2==null){
			bri2=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_bri_2);
		bri2.setBitmap(lookupBitmap);	
		gFilter.addFilter(bri2);
	
		break;
		
		
	
	
	case 218:
		if(caramel==null){
			caramel=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_caramel);
		caramel.setBitmap(lookupBitmap);
		gFilter.addFilter(caramel);
	
		break;
	
		
	case 219:
	
		if(champagne==null){
			champagne=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_champagne);
		champagne.setBitmap(lookupBitmap);
		gFilter.addFilter(champagne);
	
		break;
	
		
	case 220:
		if(darkNight==null){
			darkNight=new GPUImageLookupFilter();
		}
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_darknight);
		darkNight.setBitmap(lookupBitmap);	
		gFilter.addFilter(darkNight);
	
		break;
	
	
	case 221:
		if(dokodo==null){
			dokodo=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_dokdo);
		dokodo.setBitmap(lookupBitmap);
		gFilter.addFilter(dokodo);
	
		break;
		
	
	
	
	
	case 222:
		if(greenRed==null){
			greenRed=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_green_red);
		greenRed.setBitmap(lookupBitmap);
		gFilter.addFilter(greenRed);
	
		break;
	
		
	
	case 223:
		if(happy==null){
			happy=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_happy);
		happy.setBitmap(lookupBitmap);
		gFilter.addFilter(happy);
	
		break;
	
	
	
	case 224:
	
		if(iceBlue==null){
			iceBlue=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_iceblue);
		iceBlue.setBitmap(lookupBitmap);
		gFilter.addFilter(iceBlue);
	
		break;
	
	
		
	
		default:
		break;
	}

//3
	switch (f8Type) {
	// This third f8Type switch covers both the f3 lookups (225 to 236) and the f5 black-and-white
	// set (237 to 245).
	case 225:
		if(kakao==null){
			kakao=new GPUImageLookupFilter();
		}
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_kakao);
		kakao.setBitmap(lookupBitmap);
		gFilter.addFilter(kakao);
	
		break;
	
		
	case 226:
	
		if(loveMode==null){
			loveMode=new GPUImageLookupFilter();
		}
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_lovemode);
		loveMode.setBitmap(lookupBitmap);
		gFilter.addFilter(loveMode);
	
	
		break;
	
		
	
	case 227:
		if(medical==null){
			medical=new GPUImageLookupFilter();
		}
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_medical);
		medical.setBitmap(lookupBitmap);
		gFilter.addFilter(medical);
	
		break;
	
		
	
	case 228:
		if(midNight==null){
			midNight=new GPUImageLookupFilter();
		}
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_midnight);
		midNight.setBitmap(lookupBitmap);
		gFilter.addFilter(midNight);
	
		break;
	
	
	
	case 229:
		if(monogram==null){
			monogram=new GPUImageLookupFilter();
		}
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_monogram);
		monogram.setBitmap(lookupBitmap);	
		gFilter.addFilter(monogram);
	
		break;
	
	
	
	
	
	case 230:
		if(moonRise==null){
			moonRise=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_moonrise);
		moonRise.setBitmap(lookupBitmap);	
		gFilter.addFilter(moonRise);
	
		break;
	
		
	case 231:
		if(paparazzi==null){
			paparazzi=new GPUImageLookupFilter();
		}
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_paparazzi);
		paparazzi.setBitmap(lookupBitmap);
		gFilter.addFilter(paparazzi);
	
		break;
	
		
	
	
	
	case 232:
		if(redHarsh==null){
			redHarsh=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_red_harsh);
		redHarsh.setBitmap(lookupBitmap);
		gFilter.addFilter(redHarsh);
	
		
		break;
	
	case 233:
	
		if(smorkey==null){
			smorkey=new GPUImageLookupFilter();
		}
		
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_smorkey);
		smorkey.setBitmap(lookupBitmap);
		gFilter.addFilter(smorkey);
	
	
		break;
		
	
	
		
	case 234:
		if(spotlight==null){
			spotlight=new GPUImageLookupFilter();
		}
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_spotlight);
		spotlight.setBitmap(lookupBitmap);
		gFilter.addFilter(spotlight);
	
		break;
	
	
	
	
	
	case 235:
	
		if(surgargold==null){
			surgargold=new GPUImageLookupFilter();
		}
		
	
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_surgargold);
		surgargold.setBitmap(lookupBitmap);
		gFilter.addFilter(surgargold);
	
		break;
	
	
	
	
	
	
	case 236:
		if(vampire==null){
			vampire=new GPUImageLookupFilter();
		}
		 
		lookupBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.lookup_vampire);
		vampire.setBitmap(lookupBitmap);
		gFilter.addFilter(vampire);
	
		break;
	
	//黑白
	
	
	
		case 237:
		if(inkwellFilter==null){
			inkwellFilter = new IFInkwellFilter(this);
		}
		gFilter.addFilter(inkwellFilter);
		break;
	
	case 238:
	
		if(dilationFilter==null){
			dilationFilter = new GPUImageDilationFilter();
		}
		gFilter.addFilter(dilationFilter);
	
		  
		
		break;
	
	case 239:
	
		if(grayFilter==null){
		grayFilter =new GPUImageGrayscaleFilter();	
		}
		gFilter.addFilter(grayFilter);
		
	
		break;
	
		
	
	case 240:
	
		if(grayFilter1==null){
		grayFilter1 =new GPUImageGrayscaleFilter1();	
		}
		
		
		gFilter.addFilter(grayFilter1);
		
	
		break;
	
	case 241:
	
		if(grayFilter2==null){
		grayFilter2 =new GPUImageGrayscaleFilter2();	
		}
	
	
		gFilter.addFilter(grayFilter2);
		
	
		break;
	
	case 242:
	
		if(grayFilter3==null){
		grayFilter3 =new GPUImageGrayscaleFilter3();	
		}
	
	
		gFilter.addFilter(grayFilter3);
		
	
		break;
	
	case 243:
	
		if(grayFilter4==null){
		grayFilter4 =new GPUImageGrayscaleFilter4();	
		}
	
	
		gFilter.addFilter(grayFilter4);
	
		break;
	
		
	
	case 244:
	
		if(grayFilter5==null){
		grayFilter5 =new GPUImageGrayscaleFilter5();	
		}
	
	
		gFilter.addFilter(grayFilter5);
	
		break;
	
		
	
	case 245:
	
		if(grayFilter6==null){
		grayFilter6 =new GPUImageGrayscaleFilter6();	
		}
	
	
		gFilter.addFilter(grayFilter6);
		
	
		break;
	
	
		
		
		default:
		break;
	
	}

	//收藏2
	switch (f8Type) {
	
	
	//魔幻
	case 246:
		// This last f8Type switch covers the f6 tints (246 to 255) and f7Type 1 to 7 (256 to 262).
		if(brownFilter==null){
			brownFilter = new GPUImageSepiaFilter();
		}
		gFilter.addFilter(brownFilter);
		break;
	
	case 247:
	
		if(lhtgreenFilter==null){
		lhtgreenFilter = new GPUImageSepiaFilter_1();
		}
		gFilter.addFilter(lhtgreenFilter);
	
		break;
	
	case 248:
	
		if(blueFilter==null){
		blueFilter = new GPUImageSepiaFilter_2();	
		}
		
		gFilter.addFilter(blueFilter);
		
	
		break;
	
		
	
	case 249:
	
		if(yellowFilter==null){
		yellowFilter = new GPUImageSepiaFilter_3();
		}
		
		
		gFilter.addFilter(yellowFilter);
		
	
		break;
	
	case 250:
	
		if(drkgreenFilter==null){
		drkgreenFilter = new GPUImageSepiaFilter_4();
		}
	
	
		gFilter.addFilter(drkgreenFilter);
		
	
		break;
	
	case 251:
	
		if(orangeFilter==null){
		orangeFilter = new GPUImageSepiaFilter_5();
		}
	
	
		gFilter.addFilter(orangeFilter);
		
	
		break;
	
	case 252:
	
		if(pinkFilter==null){
		pinkFilter = new GPUImageSepiaFilter_6();
		}
	
	
		gFilter.addFilter(pinkFilter);
	
		break;
	
		
	
	case 253:
	
		if(prtgreenFilter==null){
		prtgreenFilter = new GPUImageSepiaFilter_7();
		}
	
	
		gFilter.addFilter(prtgreenFilter);
	
		break;
	
		
	
	case 254:
	
		if(redFilter==null){
		redFilter = new GPUImageSepiaFilter_8();
		}
		
	
		gFilter.addFilter(redFilter);
		
	
		break;
	
	
	
	case 255:
		if(purpleFilter==null){
		purpleFilter = new GPUImageSepiaFilter_9();
		}
		gFilter.addFilter(purpleFilter);
	break;
		
	
	case 256:
	
		if(falseFilter==null){
			falseFilter = new GPUImageFalseColorFilter();
		}
		gFilter.addFilter(falseFilter);
	
		break;
		
	
	case 257:
	
		if(invertFilter==null){
			invertFilter = new GPUImageColorInvertFilter();
		}
		gFilter.addFilter(invertFilter);
	
		break;
		
	case 258:
	
		if(embossFilter==null){
			embossFilter = new GPUImageEmbossFilter();
		}
		gFilter.addFilter(embossFilter);
		
	
		break;
	
	
	case 259:
		if(posterFilter==null){
			posterFilter = new GPUImagePosterizeFilter();
		}
		gFilter.addFilter(posterFilter);
	
	
	
		break;
	
	
	case 260:
	
		if(groupFilter==null){
			  // This is the same chain as f7Type 5, and it is built only if that branch has not
			  // already created it. Both values share one groupFilter instance.
			  List<GPUImageFilter> filters = new LinkedList<>();
		        filters.add(new GPUImageContrastFilter());
		        filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
		        filters.add(new GPUImageGrayscaleFilter());
		        groupFilter = new GPUImageFilterGroup(filters);
		}
		gFilter.addFilter(groupFilter);
	
		break;
	
	
	case 261:
	
		if(sketchFilter==null){
			sketchFilter = new GPUImageSketchFilter();
		}
	    
	
		gFilter.addFilter(sketchFilter);
	
		break;
	
		
	
	case 262:
	
		if(boxFilter==null){
			boxFilter = new GPUImageBoxBlurFilter();
		}
		gFilter.addFilter(boxFilter);
	
		break;
	
	
		
		
		
		
	
		default:
		break;
	}


	


	// 银河
	switch (f9Type) {
	// Case numbers here run consecutively, while the class numbers skip. For example, case 5 uses
	// IF6Filter and case 6 uses IF9Filter.
	case 0:
		if(original==null){
			original = new GPUImageFilter();
		}
		gFilter.addFilter(original);
		break;

	case 1:
		if (Wanna == null) {
			Wanna = new IF1Filter(this);
		}

		gFilter.addFilter(Wanna);
		break;

	case 2:
		if (threeColors == null) {
			threeColors = new IF2Filter(this);
		}

		gFilter.addFilter(threeColors);
		break;

	case 3:
		if (shine == null) {
			shine = new IF3Filter(this);
		}

		gFilter.addFilter(shine);
		break;

	case 4:
		if (grace == null) {
			grace = new IF4Filter(this);
		}

		gFilter.addFilter(grace);
		break;

	case 5:
		if (moment == null) {
			moment = new IF6Filter(this);
		}

		gFilter.addFilter(moment);
		break;

	case 6:
		if (origin == null) {
			origin = new IF9Filter(this);
		}

		gFilter.addFilter(origin);
		break;

	case 7:
		if (heaven == null) {
			heaven = new IF10Filter(this);
		}

		gFilter.addFilter(heaven);
		break;

	case 8:
		if (bliss == null) {
			bliss = new IF15Filter(this);
		}

		gFilter.addFilter(bliss);
		break;

	case 9:
		if (heal == null) {
			heal = new IF16Filter(this);
		}

		gFilter.addFilter(heal);
		break;

	case 10:
		if (lonely == null) {
			lonely = new IF17Filter(this);
		}

		gFilter.addFilter(lonely);
		break;

	case 11:
		if (Seattle == null) {
			Seattle = new IF18Filter(this);
		}

		gFilter.addFilter(Seattle);
		break;
	// Values above 11 add nothing from this category.
	default:
		break;
	}
	
	
	// A brightness of 0.0 leaves the image unchanged. The filter is created only once, so a level
	// set later through the adjuster carries over into every rebuilt group.
	if (brightnessFilter == null) {
			brightnessFilter = new GPUImageBrightnessFilter(0.0F);
		}
		gFilter.addFilter(brightnessFilter);
		// A new adjuster is made each call, but it always wraps the same brightness filter.
		// Changes made through mFilterAdjuster_1 therefore reach the filter in the current group.
		mFilterAdjuster_1 = new GPUImageFilterTools.FilterAdjuster(
				brightnessFilter);

	 

		// The overlay is built once, as a screen blend with a drawable as its second input. It is
		// added after brightness, so it is blended over the fully filtered image.
		if (LightFilter == null) {
			LightFilter = createBlendFilter(
					GPUImageScreenBlendFilter.class,R.drawable.preview_btn_back_transparent);
		}
		// The overlay's rotation is reapplied from lightRotation on every call. The horizontal
		// flip is always false here, and the vertical flip is false as well because vertiLight was
		// reset at the top.
		LightFilter.setRotation(lightRotation, false, vertiLight);
	 
		gFilter.addFilter(LightFilter);

	// the group is only applied to the preview when not saving
	if (!isSaving) {
		// When isSaving is true, the new group is kept only in gFilter and mGPUImage keeps
		// whatever filter it had before.
		mGPUImage.setFilter(gFilter);
		memoryPanic();
	}
	 
	}

	

}
