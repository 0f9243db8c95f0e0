package com.fenritra.selfiecamera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import com.fenritra.selfiecamera.gallery.View_Image;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.grid.FocusRectangle;
import com.fenritra.selfiecamera.grid.Selfme_Application;
import com.fenritra.selfiecamera.grid.Util;
import com.fenritra.selfiecamera.tools.Unlock_Rating;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;

@SuppressLint("SimpleDateFormat") @TargetApi(14)
public class MainActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
,GPUImage.OnPictureSavedListener,SeekBar.OnSeekBarChangeListener{
	
	private static int e = 0;
	
	private CameraLoader mCamera;
	
	private ImageView mFlashFrame;
	private ProgressBar pb_conshot;
	

	private Animation flashAnimation;
	private View layout_black;
	
	private boolean isIngKeyEvent;
	private boolean isIngFilterSwitch;
	private boolean isFocusing;
	boolean isIngshot; 	// 촬영이 되고 있는 동안 클릭 이벤트 방지
	private boolean isIngCapture = false;
	private boolean isFront;
	/**
	 * When false the picture keeps its original aspect ratio.
	 */
	private boolean isRatioOne; // 이미지의 비율을 1대1로 할지 원래 비율 갖게 할지 정한다.
	
	private boolean isTouchShot;

	
	private GPUImage mGPUImage;
	private FocusRectangle focusView;

	long startWhen;
	long l;
	String str;
	
	private int layoutHeight;
	private int layoutWidth;
	
	private long COLLAGUE_INTERVAL; // 분할 촬영의 간격 시간
	
	/**
	 * 0 is the basic mode; continuous shots and collages use other values.
	 */
	private int COLLAGE_MODE = 0;		// 컨소트와 콜라지 모드를 위해 사용  0:기본
	/**
	 * Number of shots that make up one collage; C.COLLAGUECOUNT counts upward toward it from 0.
	 */
	private int COLLAGE_COUNT = 0;		// 콜라지 저장하는 개수, 
	
	private int TIMER_TIME;
	
	private GLSurfaceView glSurfaceView;
	
	private int mOrientation = 0;
	private int mOrientationCompensation = 0;
	
	public int isCollMode = 5;
	
	
	int drawable;
	/**
	 * Negative button of the rating dialog; it closes this activity.
	 */
	View.OnClickListener nega = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	
	Unlock_Rating dialog;
	private void fireFlash() {
		// The animation starts only while the flash frame is not visible, so a shutter event
		// during a running flash does not restart it.
		if(mFlashFrame.getVisibility()!=View.VISIBLE) {
			mFlashFrame.startAnimation(flashAnimation);
		}
	}

	
	public void showBlack(boolean show) {
		if(show) {
			layout_black.setVisibility(View.GONE);
		}else {
			layout_black.setVisibility(View.INVISIBLE);
		}
	}


	private Selfme_Application.OrientationChangeListener mOrientationChangeListener = new Selfme_Application.OrientationChangeListener() {
		@Override
		public void onOrientationChanged(int orientation) {
			// -1 is skipped, so the last known orientation is kept.
			if(orientation != -1) {
				mOrientation = roundOrientation(orientation);
				// Device and display rotation add up, e.g. 90 + 90 = 180, and the indicator is
				// redrawn only when this sum changes.
				int orientationCompensation = mOrientation + Util.getDisplayRotation(MainActivity.this);
				if(mOrientationCompensation != orientationCompensation) {
					mOrientationCompensation = orientationCompensation;
					// Any failure while turning the indicator is ignored so orientation updates
					// keep arriving.
					try {
						setOrientationIndicator(mOrientationCompensation);
					}catch (Exception e) {
					}
				}
			}
		}
	};
	
	int c1 = R.drawable.c1_4_n;
	int c2 = R.drawable.c2_4_n;
	int c3 = R.drawable.c3_4_n;
	int c4 = R.drawable.c4_4_n;
	int c5 = R.drawable.c5_4_n;
	int c6 = R.drawable.c6_4_n;
	
	String s1 = "c1_4_n";
	String s2 = "c2_4_n_1";
	String s3 = "c3_4_n_1";
	String s4 = "c4_4_n_1";
	String s5 = "c5_4_n_1";
	String s6 ="c6_4_n";
	
	
	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		
		@SuppressWarnings("deprecation")
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {

			if(C.isHDPic) {
				
				// Rendering drops to on-demand while the picture is processed; the collage
				// callback turns continuous rendering back on only when more shots follow.
				glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
				
				if(C.isConShot) {
					pb_conshot.setProgress(1);
				}
				
				File evenFolder = new File (Environment.getExternalStoragePublicDirectory(
										Environment.DIRECTORY_PICTURES),".tempsme");
				// If the folder neither exists nor can be created, the shot is only logged and
				// goes no further.
				if(!evenFolder.exists() && !evenFolder.mkdirs()) {
					Log.d(C.FOLDERNAME, "failed to create directory");
				}else 
				{
					// Every single shot writes to the same fixed file, so each new picture
					// replaces the last one.
					File pictureFile = new File(evenFolder.getPath() + File.separator
										+ 	"TMP_img_" + 
										".jpg");
					
					// 원본 사진이 sdcard에저장되었을 경우 해당경로
					Uri uri2 = Uri.parse(pictureFile.getPath());
					
					FileOutputStream fos;
					try {
						fos = new FileOutputStream(pictureFile);
						fos.write(data);
						fos.close();
					} catch (Exception e) {
						Log.e("ActivityCamera", "jpeg call error : " + e.toString());
					}

					if(C.isConShot) {
						pb_conshot.setProgress(1);
					}
					// Orientation is read from the file, so this must come after the bytes are
					// written.
					final int orientation = imageOrientation(pictureFile);
					
					BitmapFactory.Options bitoption = new BitmapFactory.Options(); 
					bitoption.inSampleSize = 2;
					
					Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
					if(!C.isConShot) {
						mGPUImage.saveToPictures(bitmap , ".tempsme5", File.separator+"TMP_img_"+".jpg", new GPUImage.OnPictureSavedListener() {
							@SuppressLint("NewApi")
							@Override
							public void onPictureSaved(Uri uri) {
								Intent intent = new Intent(MainActivity.this, View_Image.class);
								intent.putExtra("imageUri", uri);
								intent.putExtra("data", uri2);
								intent.putExtra("layoutHeight", layoutHeight);
								intent.putExtra("layoutWidth", layoutWidth);
								intent.putExtra("isSaveOrig", C.isSaveOrig);
								intent.putExtra("isAutoSave", C.isAutoSave);
								intent.putExtra("isFront", isFront);
								intent.putExtra("orientation", orientation);
								
								// In collage modes 6 and 7 a square ratio is forced for the basic
								// mode; for any other COLLAGE_MODE no ratio extra is sent.
								if(isCollMode==6 || isCollMode==7) {
									if(COLLAGE_MODE ==0) {
										intent.putExtra("isRatioOne", true);
									}
								}else {
									intent.putExtra("isRatioOne", isRatioOne);
								}
								intent.putExtra("isPick", false);
								
								if(COLLAGE_MODE==0) {
									intent.putExtra("isCollague", false);
								}

								// These busy flags block new input while a shot is being handled;
								// they are cleared only once the picture is saved, just before the
								// viewer opens.
								isIngKeyEvent = false;
								isIngFilterSwitch = false;
								isFocusing = false;
								isIngCapture = false;
								isIngshot = false;
								
								startActivity(intent);
							}
							@Override
							public void onProgress(int percent) {
							}
							@Override
							public void onCallSaved() {
							}
						});
					}else {
						// 지오 태깅 처리
						Bitmap tempData = null;
						
						try {
							tempData = MediaStore.Images.Media.getBitmap(getContentResolver(),
									Uri.parse("file://"+pictureFile.getAbsolutePath()));
						}catch (Exception e) {
						}
						long tempDate = System.currentTimeMillis();



						String tempDateString = fomattedDate(tempDate);
						
						// -1 means no watermark; otherwise the selected watermark index is passed
						// on.
						int isWater = -1;
						if(C.isWaterMark) {
							isWater = C.isWaterMarkIndex;
						}
						
						boolean isC = false;
						if(isCollMode==6 || isCollMode==7) {
							isC = true;
						}
						
						// nanoTime is in nanoseconds, so dividing by 1,000,000 gives milliseconds:
						// 250,000,000 ns logs as 250ms. startWhen must therefore come from
						// nanoTime as well.
						Log.e("Zevi", "Time conshot : "+ (System.nanoTime()- startWhen)/1000000 + "ms");
						// When another app asked for the picture, it goes to the URI that app
						// supplied with an empty name; otherwise it goes to the app folder under a
						// date-based name.
						if(!C.mIsImageCaptureIntent) {
							if(C.isGeoTag) {
								mGPUImage.saveToConshot(getApplicationContext(),tempData,true,getContentResolver(),tempDateString
									,tempDate,C.LOACTION,C.FOLDERNAME,tempDateString+".jpg",MainActivity.this,false,isFront,false,isWater,isC,orientation, false);
							}else {
								mGPUImage.saveToConshot(getApplicationContext(),tempData,true,getContentResolver(),tempDateString
									,tempDate,null,C.FOLDERNAME,tempDateString+".jpg",MainActivity.this,false,isFront,false,isWater,isC,orientation, false);
							}
						}else {
							if(C.isGeoTag) {
							mGPUImage.saveToConshot(getApplicationContext(),tempData,true,getContentResolver(),tempDateString
									,tempDate,C.LOACTION
									, C.mSaveUri.toString() ,""
									,MainActivity.this,false,isFront,false,isWater,isC,orientation,false);
							}else {
							mGPUImage.saveToConshot(getApplicationContext(),tempData,true,getContentResolver(),tempDateString
									,tempDate,null
									, C.mSaveUri.toString() ,""
									,MainActivity.this,false,isFront,false,isWater,isC,orientation,false);	
							}
						}

					}
				}
			}else {
				glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
				if(C.isConShot) {
					pb_conshot.setProgress(1);
				}
				File evenFolder = new File (Environment.getExternalStoragePublicDirectory(
										Environment.DIRECTORY_PICTURES),".tempsme");
				if(!evenFolder.exists() && !evenFolder.mkdirs()) {
					Log.d(C.FOLDERNAME, "failed to create directory");
				}else 
				{
					File pictureFile = new File(evenFolder.getPath() + File.separator
										+ 	"TMP_img_" + 
										".jpg");
					
					// 원본 사진이 sdcard에저장되었을 경우 해당경로
					Uri uri2 = Uri.parse(pictureFile.getPath());
					
					FileOutputStream fos;
					try {
						fos = new FileOutputStream(pictureFile);
						fos.write(data);
						fos.close();
					} catch (Exception e) {
						Log.e("ActivityCamera", "jpeg call error : " + e.toString());
					}

					if(C.isConShot) {
						pb_conshot.setProgress(1);
					}
					final int orientation = imageOrientation(pictureFile);
					BitmapFactory.Options bitoption = new BitmapFactory.Options(); 
					bitoption.inSampleSize = 2;
					
					Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
					if(!C.isConShot) {
						mGPUImage.saveToPictures(bitmap , ".tempsme5", File.separator+"TMP_img_"+".jpg", new GPUImage.OnPictureSavedListener() {
							@SuppressLint("NewApi")
							@Override
							public void onPictureSaved(Uri uri) {
								Intent intent = new Intent(MainActivity.this, View_Image.class);
								intent.putExtra("imageUri", uri);
								intent.putExtra("data", uri2);
								intent.putExtra("layoutHeight", layoutHeight);
								intent.putExtra("layoutWidth", layoutWidth);
								intent.putExtra("isSaveOrig", C.isSaveOrig);
								intent.putExtra("isAutoSave", C.isAutoSave);
								intent.putExtra("isFront", isFront);
								intent.putExtra("orientation", orientation);
								
								if(isCollMode==6 || isCollMode==7) {
									if(COLLAGE_MODE ==0) {
										intent.putExtra("isRatioOne", true);
									}
								}else {
									intent.putExtra("isRatioOne", isRatioOne);
								}
								intent.putExtra("isPick", false);
								
								if(COLLAGE_MODE==0) {
									intent.putExtra("isCollague", false);
								}

								isIngKeyEvent = false;
								isIngFilterSwitch = false;
								isFocusing = false;
								isIngCapture = false;
								isIngshot = false;
								
								startActivity(intent);
							}
							@Override
							public void onProgress(int percent) {
							}
							@Override
							public void onCallSaved() {
							}
						});
					}else {
						// 지오 태깅 처리
						Bitmap tempData = null;
						
						try {
							tempData = MediaStore.Images.Media.getBitmap(getContentResolver(),
									Uri.parse("file://"+pictureFile.getAbsolutePath()));
						}catch (Exception e) {
						}
						long tempDate = System.currentTimeMillis();



						String tempDateString = fomattedDate(tempDate);
						
						int isWater = -1;
						if(C.isWaterMark) {
							isWater = C.isWaterMarkIndex;
						}
						
						boolean isC = false;
						if(isCollMode==6 || isCollMode==7) {
							isC = true;
						}
						
						Log.e("Zevi", "Time conshot : "+ (System.nanoTime()- startWhen)/1000000 + "ms");
						if(!C.mIsImageCaptureIntent) {
							if(C.isGeoTag) {
								mGPUImage.saveToConshot(getApplicationContext(),tempData,true,getContentResolver(),tempDateString
									,tempDate,C.LOACTION,C.FOLDERNAME,tempDateString+".jpg",MainActivity.this,false,isFront,false,isWater,isC,orientation, false);
							}else {
								mGPUImage.saveToConshot(getApplicationContext(),tempData,true,getContentResolver(),tempDateString
									,tempDate,null,C.FOLDERNAME,tempDateString+".jpg",MainActivity.this,false,isFront,false,isWater,isC,orientation, false);
							}
						}else {
							if(C.isGeoTag) {
							mGPUImage.saveToConshot(getApplicationContext(),tempData,true,getContentResolver(),tempDateString
									,tempDate,C.LOACTION
									, C.mSaveUri.toString() ,""
									,MainActivity.this,false,isFront,false,isWater,isC,orientation,false);
							}else {
							mGPUImage.saveToConshot(getApplicationContext(),tempData,true,getContentResolver(),tempDateString
									,tempDate,null
									, C.mSaveUri.toString() ,""
									,MainActivity.this,false,isFront,false,isWater,isC,orientation,false);	
							}
						}

					}
				}
			}
		}
	};
	
	Camera.PictureCallback collagueCallback = new Camera.PictureCallback() {
		
		
		@SuppressWarnings("deprecation")
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
				// The preview restarts only while more collage shots remain: with COLLAGE_COUNT 4
				// it restarts after shots 0, 1 and 2, and stays stopped after shot 3, the last
				// one.
				if(C.COLLAGUECOUNT  < COLLAGE_COUNT-1) {
					mCamera.mCameraInstance.setPreviewCallback(mGPUImage.getRender());
					mCamera.mCameraInstance.startPreview();
					glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
				}
				
				File evenFolder = new File (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),".tempsme5");
				if(!evenFolder.exists() && !evenFolder.mkdirs()) {
					Log.d(C.FOLDERNAME, "failed to create directory");
				}else {
					
					
					// Each collage shot gets its own numbered file in .tempsme5, so earlier shots
					// are not overwritten before their task reads them.
					File 
					pictureFile = new File(evenFolder.getPath() + File.separator
							+ 	"TMP_img_" + 
								C.COLLAGUECOUNT + ".jpg");
					
					FileOutputStream fos;
					try {
						fos = new FileOutputStream(pictureFile);
						fos.write(data);
						fos.close();
					} catch (Exception e) {
					}
					
					// With no interval between shots, the busy flags are cleared here so the next
					// shot can be taken, and a task starts for every shot.
					if(COLLAGUE_INTERVAL==0) {
						isIngKeyEvent = false;
						isIngFilterSwitch = false;
						isFocusing = false;
						isIngCapture = false;
						isIngshot = false;

						
						// Only shot 0 passes true, marking it as the first piece of the collage.
						if(C.COLLAGUECOUNT ==0) {
							new BackCollaugeTask(	new File(evenFolder.getPath() + File.separator
									+ 	"TMP_img_" + C.COLLAGUECOUNT + ".jpg")
									,true,
									C.COLLAGUECOUNT).execute();
						}else {
							new BackCollaugeTask(	new File(evenFolder.getPath() + File.separator
									+ 	"TMP_img_" + C.COLLAGUECOUNT + ".jpg")
									,false,
									C.COLLAGUECOUNT).execute();
							
						}
						// 태스크 생성 후
						C.COLLAGUECOUNT++;
						
					}else {
						// With an interval, shots past COLLAGE_COUNT are saved to disk but start
						// no task and do not advance the counter.
						if(C.COLLAGUECOUNT < COLLAGE_COUNT) {
							
							if(C.COLLAGUECOUNT ==0) {
								new BackCollaugeTask(	new File(evenFolder.getPath() + File.separator
										+ 	"TMP_img_" + C.COLLAGUECOUNT + ".jpg")
										,true,
										C.COLLAGUECOUNT).execute();
							}else {
								new BackCollaugeTask(	new File(evenFolder.getPath() + File.separator
										+ 	"TMP_img_" + C.COLLAGUECOUNT + ".jpg")
										,false,
										C.COLLAGUECOUNT).execute();
								
							}
							// 태스크 생성 후
							C.COLLAGUECOUNT++;
						}
						
					}
				}
				
		}    
	};  
	
	Camera.AutoFocusCallback focusCallback = new Camera.AutoFocusCallback() {       
		@Override
		public void onAutoFocus(boolean focus, Camera camera) {
			// Cleared first, so a new focus request is accepted even while the result is still
			// being shown.
			isFocusing = false;
			if(focus) {
				focusView.setFocusState(303);
			}else {
				focusView.setFocusState(302);
			}
			// For a touch shot the timer is cleared so the picture is taken right after focusing
			// ends, whether focus succeeded or not.
			if(isTouchShot) {
				TIMER_TIME = 0;
				actionPic();
				
			}
			
		}
	};
	
	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		@Override
		public void onShutter() {
			// The progress bar is shown only for continuous shots outside collage mode.
			if(C.isConShot) {
				if(COLLAGE_MODE== 0) {
					pb_conshot.setVisibility(View.VISIBLE);
					pb_conshot.setProgress(1);
				}
			}

			fireFlash();
		}
	};

	
	public void alertRate() {
		dialog = new Unlock_Rating(this, "", getString(R.string.comment_message)
				,getString(R.string.rate_now) , getString(R.string.cancel), posi, nega);
			dialog.show();
	}
	
}
