package com.fenritra.selfiecamera;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.grid.CollagueView;
import com.fenritra.selfiecamera.grid.FocusRectangle;
import com.fenritra.selfiecamera.grid.Product;
import com.fenritra.selfiecamera.grid.RecycleUtils;
import com.fenritra.selfiecamera.grid.Selfme_Application;
import com.fenritra.selfiecamera.grid.SettingDialog;
import com.fenritra.selfiecamera.grid.SharedPreference;
import com.fenritra.selfiecamera.tools.GPUImageFilterTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

@SuppressLint("SimpleDateFormat")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
public class MainActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,GPUImage.OnPictureSavedListener,SeekBar.OnSeekBarChangeListener
{
	
	private static Object brightLock = new Object();
	private CollagueView layout_collagueView;
	/**
	 * Static capture buffer shared across instances; onResume clears it.
	 */
	public static byte[] data  = null;
	private GLSurfaceView glSurfaceView;
	int smileFilter,fantasyFilter,eternityFilter,galaxyFilter,bnwFilter,rythmFilter,restFilter,fav_Filter,new_galaxy;
	boolean isIngshot = false;
	
	private GPUImage mGPUImage;
	private CameraLoader mCamera;
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster_1;

	
	
	
	public boolean flash;
	public int bright;
	
	
	private LinearLayout layout_rense;
	private RelativeLayout layout_rense_bottom;
	private Animation aniDownRense_1,aniDownRense_2;
	int drawable;
	private boolean isWithClose;
	private int TIMER_TIME ;
	private boolean isCloseWithPic ,isIngKeyEvent,isFocusing,isIngCapture = false;
    /**
     * Static, so every instance of this activity reads and writes one brightness value.
     */
    private static int brightnessValue = 0;
    private int COLLAGE_MODE = 0;
    SharedPreference sharedPreference;
    List<Product> fav_list;
    private boolean isIngFilterSwitch;
    private FocusRectangle focusView;
    private Selfme_Application.OrientationChangeListener mOrientationChangeListener;
    private SharedPreferences.Editor editor;
    SettingDialog settingdialogvolumeclick,settingdialogcollagepic,settingdialogzoom,
    settingdialogswipefilter,settingdialog,settingdialogbrightnesschange;
    private RelativeLayout bright_layout;
    private TextView bright_text;
 	
 
    /**
     * Both buttons store their answer under "isTouchClick", the same key the other guide dialogs
     * write, so the last answer given decides the stored value.
     */
    public void alertSwipeFilters(){
    	final View.OnClickListener noListener = new View.OnClickListener() {
            public void onClick(View v) {
            	C.isTouchClick=false;
            	editor.putBoolean("isTouchClick", C.isTouchClick);
            	editor.commit();
            	settingdialogswipefilter.cancel();
                }
            };
        final View.OnClickListener yesListener = new View.OnClickListener() {
            public void onClick(View v) {
            	 C.isTouchClick=true;
            	 editor.putBoolean("isTouchClick", C.isTouchClick);
				 editor.commit();
				 settingdialogswipefilter.cancel();
            }
        };
                
            settingdialogswipefilter = new SettingDialog(this, "", getString(R.string.guide_slide_to_change_filter), "", "", noListener, yesListener,R.drawable.setting_changefilter);
            settingdialogswipefilter.setCancelable(false);
            settingdialogswipefilter.show();
    }
    
    public void alertBrightnessChange(){
    	final View.OnClickListener noListener = new View.OnClickListener() {
            public void onClick(View v) {
            	C.isTouchClick=false;
            	editor.putBoolean("isTouchClick", C.isTouchClick);
            	editor.commit();
            	settingdialogbrightnesschange.cancel();
                }
            };
        final View.OnClickListener yesListener = new View.OnClickListener() {
            public void onClick(View v) {
            	 C.isTouchClick=true;
            	 editor.putBoolean("isTouchClick", C.isTouchClick);
				 editor.commit();
				 settingdialogbrightnesschange.cancel();
            }
        };
                
            settingdialogbrightnesschange = new SettingDialog(this, "", getString(R.string.guide_brightness_change), "", "", noListener, yesListener,R.drawable.setting_brightnesschange);
            settingdialogbrightnesschange.setCancelable(false);
            settingdialogbrightnesschange.show();
    }
    public void alertVolumeClick(){
    	final View.OnClickListener noListener = new View.OnClickListener() {
            public void onClick(View v) {
            	C.isTouchClick=false;
            	editor.putBoolean("isTouchClick", C.isTouchClick);
            	editor.commit();
            	settingdialogvolumeclick.cancel();
                }
            };
        final View.OnClickListener yesListener = new View.OnClickListener() {
            public void onClick(View v) {
            	 C.isTouchClick=true;
            	 editor.putBoolean("isTouchClick", C.isTouchClick);
				 editor.commit();
				 settingdialogvolumeclick.cancel();
            }
        };
                
            settingdialogvolumeclick = new SettingDialog(this, "", getString(R.string.guide_volume_to_capture), "", "", noListener, yesListener,R.drawable.setting_volumebutton);
            settingdialogvolumeclick.setCancelable(false);
            settingdialogvolumeclick.show();
    }
    public void alertCollagePics(){
    	final View.OnClickListener noListener = new View.OnClickListener() {
            public void onClick(View v) {
            	C.isTouchClick=false;
            	editor.putBoolean("isTouchClick", C.isTouchClick);
            	editor.commit();
            	settingdialogcollagepic.cancel();
                }
            };
        final View.OnClickListener yesListener = new View.OnClickListener() {
            public void onClick(View v) {
            	 C.isTouchClick=true;
            	 editor.putBoolean("isTouchClick", C.isTouchClick);
				 editor.commit();
				 settingdialogcollagepic.cancel();
            }
        };
                
            settingdialogcollagepic = new SettingDialog(this, "", getString(R.string.guide_collage_mode), "", "", noListener, yesListener,R.drawable.setting_collage);
            settingdialogcollagepic.setCancelable(false);
            settingdialogcollagepic.show();
    }
    public void alertZoom(){
    	final View.OnClickListener noListener = new View.OnClickListener() {
            public void onClick(View v) {
            	C.isTouchClick=false;
            	editor.putBoolean("isTouchClick", C.isTouchClick);
            	editor.commit();
            	settingdialogzoom.cancel();
                }
            };
        final View.OnClickListener yesListener = new View.OnClickListener() {
            public void onClick(View v) {
            	C.isTouchClick=true;
            	editor.putBoolean("isTouchClick", C.isTouchClick);
            	editor.commit();
            	settingdialogzoom.cancel();
            }
        };
                
            settingdialogzoom = new SettingDialog(this, "", getString(R.string.guide_zoom), "", "", noListener, yesListener,R.drawable.setting_zoom);
            settingdialogzoom.setCancelable(false);
            settingdialogzoom.show();
    }
    
    
    /**
     * Turns the watermark on and then opens every guide dialog at once. None can be cancelled, so
     * each needs its own answer; the one shown last sits on top.
     */
    public void alertLogo(){
    	C.isWaterMark=true;
    	editor.putBoolean("isWaterMark", C.isWaterMark);
       	editor.commit();
       	alertFlip();
    	alertZoom();
    	alertCollagePics();
    	alertVolumeClick();
    	alertSwipeFilters();
    	alertCameraChange();
    	alertBrightnessChange();
    	alertTouchClick();
    }
    
    /**
     * "No" turns one-shot mute on and "yes" turns it off; either answer goes on to alertLogo.
     */
    public void alertMute(){
    	final View.OnClickListener noListener = new View.OnClickListener() {
            public void onClick(View v) {
            	C.isOneShotMute=true;
            	editor.putBoolean("isOneShotMute", C.isOneShotMute);
            	editor.commit();
            	settingdialog.cancel();
            	alertLogo();
                }
            };
        final View.OnClickListener yesListener = new View.OnClickListener() {
            public void onClick(View v) {
            	C.isOneShotMute=false;
            	editor.putBoolean("isOneShotMute", C.isOneShotMute);
            	editor.commit();
            	settingdialog.cancel();
            	alertLogo();
            }
        };
                
            settingdialog = new SettingDialog(this, "", getString(R.string.msg_mute), "", "", noListener, yesListener,R.drawable.ic_launcher);
            settingdialog.setCancelable(false);
            settingdialog.show();
    }
    
    
    /**
     * Volume up, volume down and the camera key behave the same. The event is consumed for both
     * down and up, so the system volume never changes while this activity has focus.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
            switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                	// With the panel open, a press only sets the close flags and starts the
                	// closing animation; no picture is taken on that press.
                	if(layout_rense.isShown()){
                		if(layout_rense_bottom.isShown()){
                		isWithClose=true;
                		isCloseWithPic = true;
                		layout_rense_bottom.startAnimation(aniDownRense_2);
                	
                		}else{
                		isCloseWithPic = true;
                		layout_rense.startAnimation(aniDownRense_1);
                		}
                	}else{
            			// Key presses reset TIMER_TIME to 0 before calling actionPic.
            			TIMER_TIME = 0;
                    	actionPic();
                    	}
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    	if(layout_rense.isShown()){
                    		if(layout_rense_bottom.isShown()){
                    		isWithClose=true;
                    		isCloseWithPic = true;
                    		layout_rense_bottom.startAnimation(aniDownRense_2);
                    	
                    		}else{
                    		isCloseWithPic = true;
                    		layout_rense.startAnimation(aniDownRense_1);
                    		}
                    	}else{
                			TIMER_TIME = 0;
                        	actionPic();
                        	}
                }
                return true;
            case KeyEvent.KEYCODE_CAMERA:
            	if (action == KeyEvent.ACTION_DOWN) {
            		if(layout_rense.isShown()){
                		if(layout_rense_bottom.isShown()){
                		isWithClose=true;
                		isCloseWithPic = true;
                		layout_rense_bottom.startAnimation(aniDownRense_2);
                	
                		}else{
                		isCloseWithPic = true;
                		layout_rense.startAnimation(aniDownRense_1);
                		}
                	}else{
            			TIMER_TIME = 0;
                    	actionPic();
                    	}
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
            }
    }
    
   
    
    // Only the first running process is looked at; any running process counts as foreground.
    public boolean isAppOnForeground() {
        boolean appOnForeground = false;
        ActivityManager activityManager = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
         
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
        if (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
            if (appProcess.processName.equals(packageName)) {
                int importance = appProcess.importance;
            }
            appOnForeground = true;
        }
        return appOnForeground;
    }
	
	private void showUserSettings() {
		SharedPreferences sharedPrefs =
			PreferenceManager.getDefaultSharedPreferences(this);
			// Flash stays off when the preference has never been set.
			flash = sharedPrefs.getBoolean("pref_key_flash", false); 
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 reloads the flash preference; the toast below appears for every result
		// code.
		if (requestCode == 1)
			showUserSettings();
		if (resultCode == RESULT_OK) {
			Uri uri = data.getData();
			File editedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".tempsme/" + System.currentTimeMillis() + "_edited.png");
			}
			Toast inerrorfal = Toast.makeText(getApplicationContext(), "Select image error, please check your SD card and try again!", Toast.LENGTH_SHORT);
			inerrorfal.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
			inerrorfal.show();
	} 
	

	
    @Override
    protected void onDestroy() {
		// Views are recycled before finish and the process kill.
		RecycleUtils.recursiveRecycle(this.getWindow().getDecorView());
		RecycleUtils.recursiveRecycle(findViewById(R.id.parent));
		super.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		memoryPanic();
    	super.onDestroy();
    }
    
    /**
     * The orientation listener is deregistered on every pause, but onResume registers it only on
     * the camera path.
     */
    @Override
    protected void onPause() {
        mCamera.onPause();
        ((Selfme_Application) getApplication()).deregisterOrientationChangeListener(mOrientationChangeListener);
        super.onPause();
    }

    @Override
    protected void onResume() {

    	fav_list = sharedPreference.getFavorites(MainActivity.this);
		// Runs before super.onResume, so each resume resets brightness to 50 and overwrites the
		// saved "brightness" value.
		setBrightness(50);
		
		super.onResume();
		
		// When this activity was started to serve another app, it returns a result and finishes
		// instead of restarting the camera. The returned path swaps ".jpg" for "_e.jpg".
		if (C.IS_CALL_OTHER_APP == true) {
			C.IS_CALL_OTHER_APP = false;
			if (C.isFromFBM == true) {
                Intent result = new Intent();
                result.putExtra("mSaveUri", C.mSaveUri.toString().replace(".jpg", "_e.jpg"));
                if (C.IS_CANCEL_FBM == true) {
                    C.IS_CANCEL_FBM = false;
                    setResult(RESULT_CANCELED);
                } else {
                    setResult(RESULT_OK, result);
                }
            } else {
                setResult(RESULT_OK);
            }
			finish();
		}else if (C.IS_CALL_PICK_APP == true) {
			C.IS_CALL_PICK_APP = false;
			Intent intent = new Intent();
            intent.setData(Uri.fromFile(new File(C.mSaveUri.getPath())));
            setResult(RESULT_OK, intent);
            finish();
		}else{
			
			mGPUImage.getRender().setHandler(mHandler);
			switchCollague();
			mCamera.onResume();
			if(bright_layout.getVisibility() == View.VISIBLE)
				bright_layout.setVisibility(View.INVISIBLE);
			//Initialize
			if (C.gfilter != null)
				mGPUImage.setFilter(C.gfilter);
			// Clears in-progress flags left over from before the pause so input is not blocked
			// after returning.
			isIngKeyEvent = false;
			isFocusing = false;
			isIngCapture = false;
			isIngshot = false;
			isIngFilterSwitch = false;
			data = null;
			if (COLLAGE_MODE != 0){
				layout_collagueView.setVisible(true);
			}
			((Selfme_Application) getApplication()).registerOrientationChangeListener(mOrientationChangeListener);
			
		}
		
		
		// Removing any pending 5858 first keeps at most one such message queued; it fires 3
		// seconds after resume.
		if (GPUImage.ENABLE_NOA_ENGINE==false){
			if (mHandler.hasMessages(5858))
				mHandler.removeMessages(5858);
			mHandler.sendEmptyMessageDelayed(5858, 3000L);
		}
		
		Runtime.getRuntime().gc();

    }

	public static void setBrightnessValue(int value){
		brightnessValue = value;
	}

	public static int getBrightnessValue(){
		return brightnessValue;
	}
	


	/**
	 * Same steps and clamping as setBrightness.
	 */
	public void setBrightnessRandom(int percent){
		
		if(percent > 100){
			percent = 100;
		}else if(percent < 0){
			percent = 0;
		}
		
		if (mFilterAdjuster_1 != null) {
			mFilterAdjuster_1.adjust(percent);
		}
		bright_layout.setVisibility(View.VISIBLE);
		bright_text.setText(new StringBuilder().append(percent).toString());
		
		if(smileFilter > 0 && smileFilter <= 15)
		{
			handleFilter(false,smileFilter,-1,-1,-1,-1,-1,-1,-1,-1);
		}else if(fantasyFilter > 0 && fantasyFilter <= 15)
		{
			handleFilter(false,-1,fantasyFilter,-1,-1,-1,-1,-1,-1,-1);
		}else if(eternityFilter > 0 && eternityFilter <= 15)
		{
			handleFilter(false,-1,-1,eternityFilter,-1,-1,-1,-1,-1,-1);
		}else if(galaxyFilter > 0 && galaxyFilter <= 15)
		{
			// the galaxy filter is not refreshed here
		}else if(bnwFilter > 0 && bnwFilter <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,bnwFilter,-1,-1,-1,-1);
		}else if(rythmFilter > 0 && rythmFilter <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,-1,rythmFilter,-1,-1,-1);
		}else if(restFilter > 0 && restFilter <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,-1,-1,restFilter,-1,-1);
		}
		else if(fav_Filter > 0 && fav_Filter <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,-1,-1,-1,fav_Filter,-1);
		}
		else if(new_galaxy > 0 && new_galaxy <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,-1,-1,-1,-1,new_galaxy);
		}
		
		setBrightnessValue(percent);
		editor.putInt("brightness", percent);
		editor.commit();
	}
	/**
	 * Clamps to 0..100, then reapplies the current filter so the new level takes effect. A filter
	 * index counts as selected only in 1..15, and the first selected family in this order wins; a
	 * selected galaxyFilter stops the chain without a refresh. The value is kept in the static
	 * field and committed synchronously under "brightness".
	 */
	public void setBrightness(int percent){
		
		if(percent > 100){
			percent = 100;
		}else if(percent < 0){
			percent = 0;
		}
		
		if (mFilterAdjuster_1 != null) {
			mFilterAdjuster_1.adjust(percent);
		}
		bright_layout.setVisibility(View.VISIBLE);
		bright_text.setText(new StringBuilder().append(percent).toString());
		
		if(smileFilter > 0 && smileFilter <= 15)
		{
			handleFilter(false,smileFilter,-1,-1,-1,-1,-1,-1,-1,-1);
		}else if(fantasyFilter > 0 && fantasyFilter <= 15)
		{
			handleFilter(false,-1,fantasyFilter,-1,-1,-1,-1,-1,-1,-1);
		}else if(eternityFilter > 0 && eternityFilter <= 15)
		{
			handleFilter(false,-1,-1,eternityFilter,-1,-1,-1,-1,-1,-1);
		}else if(galaxyFilter > 0 && galaxyFilter <= 15)
		{
			// the galaxy filter is not refreshed here
		}else if(bnwFilter > 0 && bnwFilter <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,bnwFilter,-1,-1,-1,-1);
		}else if(rythmFilter > 0 && rythmFilter <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,-1,rythmFilter,-1,-1,-1);
		}else if(restFilter > 0 && restFilter <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,-1,-1,restFilter,-1,-1);
		}
		else if(fav_Filter > 0 && fav_Filter <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,-1,-1,-1,fav_Filter,-1);
		}
		else if(new_galaxy > 0 && new_galaxy <= 15)
		{
			handleFilter(false,-1,-1,-1,-1,-1,-1,-1,-1,new_galaxy);
		}
		
		setBrightnessValue(percent);
		editor.putInt("brightness", percent);
		editor.commit();
	}

	/**
	 * Holding the static lock makes the read, add and write one step, so two quick adjustments
	 * cannot both start from the same old value. Example: 95 plus 10 gives 105, which
	 * setBrightness clamps to 100.
	 */
	public void bright(int val){
		synchronized (brightLock) {
			int bright = MainActivity.getBrightnessValue();
			bright += val;
			setBrightness(bright);
		}
	}
	
    /**
     * Focuses on the centre of the surface; xx and yy come from integer division, so odd sizes
     * round down. Any failure in focus setup or autoFocus is dropped here.
     */
    public void focusNShot(){
    	final float  xx = glSurfaceView.getWidth() / 2, yy = glSurfaceView.getHeight() / 2;
		focusView.setFocusState(301, (int)xx, (int)yy);
		try {
			setAutoFocusArea(mCamera.mCameraInstance, (int)xx, (int)yy, 100, false, new Point(glSurfaceView.getWidth() , glSurfaceView.getHeight()));
			
			mCamera.mCameraInstance.autoFocus(focusCallback);
		} catch (Exception e) {
		}
    }
	   // Maps a view point to the camera's -1000..1000 focus area coordinates.
	   private void setAutoFocusArea(Camera camera, int x, int y, int size, boolean swapXY,Point previewSize) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					if (x >= 0 && y >= 0) {
						int height, width, left, top;
						if (!swapXY) {
							height = previewSize.y >> 1;
							width = previewSize.x >> 1;
							left = x;
							top = y;
						} else {
							height = previewSize.x >> 1;
							width = previewSize.y >> 1;
							left = y;
							top = previewSize.x - x;
						}
						// Scale factors map half the preview size to 1000 units, so the view
						// centre becomes 0 and the edges become -1000 and 1000.
						float ww = 1000f / width, hh = 1000f / height;
						float focusWidth = size, focusHeight = size;
						int centerX = (int) (ww * (left - width));
						int centerY = (int) (hh * (top - height));
						int left1 = centerX - (int) focusWidth;
						int top1 = centerY - (int) focusHeight;
						int right = left1 + (int) focusWidth;
						int bottom = top1 + (int) focusHeight;
						// Camera.Area rejects rectangles outside -1000..1000, so each edge is
						// clamped before the Rect is built.
						if (left1 < -1000) {
							left1 = -1000;
						}
						if (top1 < -1000) {
							top1 = -1000;
						}
						if (right > 1000) {
							right = 1000;
						}
						if (bottom > 1000) {
							bottom = 1000;
						}
						Rect focusRect = new Rect(left1, top1, right, bottom);
						List<Camera.Area> focusArea = new ArrayList<Camera.Area>();
						// 1000 is the highest weight Camera.Area accepts.
						focusArea.add(new Camera.Area(focusRect, 1000));
						try {
							setArea(camera, focusArea);
						} catch (Exception e) {}

					} else {
						setArea(camera, null);
					}
			}
	   }
	   
}
