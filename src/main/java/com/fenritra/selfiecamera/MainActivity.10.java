package com.fenritra.selfiecamera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageButton;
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
import com.fenritra.selfiecamera.grid.ProgressWheel;
import com.fenritra.selfiecamera.grid.RotateImageView;
import com.fenritra.selfiecamera.grid.SettingDialog;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.VO;

/**
 * Camera screen that handles single and collage capture, the filter galleries and the settings
 * prompts.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@SuppressLint("SimpleDateFormat")
public class MainActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, GPUImage.OnPictureSavedListener, SeekBar.OnSeekBarChangeListener {

    private static int e = 0;
    private int TIMER_TIME;
    private SharedPreferences.Editor editor;

    private View fullScreenMaskView;
    private GLSurfaceView glSurfaceView;
    private boolean isCountingDown = false;
    CountDownTimer countDownTimer;
    /**
     * 0 means a single shot, and any other value takes collage shots in the capture flow.
     */
    private int COLLAGE_MODE = 0;// collague
    /**
     * An interval of 0 means each collage shot waits for a manual press.
     */
    private long COLLAGUE_INTERVAL;
    private int COLLAGE_COUNT = 0;
    private boolean isMute = false;//mute

    private int countDownCount = 0;//collague count

    private ImageButton captureDelayButton;

    private GPUImage mGPUImage;
    private CameraLoader mCamera;

    private String FLASH_MODE;
    private ImageButton btn_hide_Filter;
    private TextView btn_favnew;
    private TextView filterNameTextView;
    private CollagueView layout_collagueView;
    private ProgressWheel pb_collague;

    private RelativeLayout bright_layout;
    LinearLayout pic_btn_gallery, fav_gallery, smile_gallery, fantasy_gallery, eternity_gallery, galaxy_gallery, bnw_gallery, rythm_gallery, rest_gallery, overlay_gallery, mirror_gallery, galaxynew,overlay_gallery2,overlay_gallery3;
    Animation anim_bottom_show;
    private FocusRectangle focusView;
    private RotateImageView switchFlashMode;
    List<Product> fav_list;
    private int filter1;
    private ImageButton backpress;
    long startWhen;
    long l;
    int drawable;
    private boolean isRatioOne;
    SettingDialog settingdialogflip,settingdialogtouch,settingdialogcamerachange;

    private boolean isExif;
    private int collOrientation;
    private boolean isFirstManual;

    public void clickBackFilter(View view) {
        // This does nothing unless some sub-gallery is open; in that case the main gallery returns
        // with its animation, and every sub-gallery and the back button are hidden.
        if (fav_gallery.getVisibility() == View.VISIBLE || smile_gallery.getVisibility() == View.VISIBLE || fantasy_gallery.getVisibility() == View.VISIBLE || eternity_gallery.getVisibility() == View.VISIBLE || galaxy_gallery.getVisibility() == View.VISIBLE
                || bnw_gallery.getVisibility() == View.VISIBLE || rythm_gallery.getVisibility() == View.VISIBLE || rest_gallery.getVisibility() == View.VISIBLE || overlay_gallery.getVisibility() == View.VISIBLE
                || overlay_gallery2.getVisibility() == View.VISIBLE || overlay_gallery3.getVisibility() == View.VISIBLE || mirror_gallery.getVisibility() == View.VISIBLE || galaxynew.getVisibility() == View.VISIBLE) {
            pic_btn_gallery.setVisibility(View.VISIBLE);
            pic_btn_gallery.startAnimation(anim_bottom_show);

            if (fav_gallery.getVisibility() == View.VISIBLE) {
                fav_gallery.setVisibility(View.GONE);
            }
            if (smile_gallery.getVisibility() == View.VISIBLE) {
                smile_gallery.setVisibility(View.GONE);
            }
            if (fantasy_gallery.getVisibility() == View.VISIBLE) {
                fantasy_gallery.setVisibility(View.GONE);
            }
            if (eternity_gallery.getVisibility() == View.VISIBLE) {
                eternity_gallery.setVisibility(View.GONE);
            }
            if (galaxy_gallery.getVisibility() == View.VISIBLE) {
                galaxy_gallery.setVisibility(View.GONE);
            }
            if (bnw_gallery.getVisibility() == View.VISIBLE) {
                bnw_gallery.setVisibility(View.GONE);
            }
            if (rythm_gallery.getVisibility() == View.VISIBLE) {
                rythm_gallery.setVisibility(View.GONE);
            }
            if (rest_gallery.getVisibility() == View.VISIBLE) {
                rest_gallery.setVisibility(View.GONE);
            }
            if (overlay_gallery.getVisibility() == View.VISIBLE) {
                overlay_gallery.setVisibility(View.GONE);
            }
            if (mirror_gallery.getVisibility() == View.VISIBLE) {
                mirror_gallery.setVisibility(View.GONE);
            }
            if (galaxynew.getVisibility() == View.VISIBLE) {
                galaxynew.setVisibility(View.GONE);
            }
            if (overlay_gallery2.getVisibility() == View.VISIBLE) {
                overlay_gallery2.setVisibility(View.GONE);
            }
            if (overlay_gallery3.getVisibility() == View.VISIBLE) {
                overlay_gallery3.setVisibility(View.GONE);
            }
            backpress.setVisibility(View.GONE);
        }
    }

    public void clickHideFilter(View view) {

        // The open sub-gallery is closed first only when filter1 is 21; in every case the main
        // gallery is hidden.
        if(filter1==21) {

            if (fav_gallery.getVisibility() == View.VISIBLE || smile_gallery.getVisibility() == View.VISIBLE || fantasy_gallery.getVisibility() == View.VISIBLE || eternity_gallery.getVisibility() == View.VISIBLE || galaxy_gallery.getVisibility() == View.VISIBLE
                    || bnw_gallery.getVisibility() == View.VISIBLE || rythm_gallery.getVisibility() == View.VISIBLE || rest_gallery.getVisibility() == View.VISIBLE ||overlay_gallery.getVisibility() == View.VISIBLE
                    || overlay_gallery2.getVisibility() == View.VISIBLE || overlay_gallery3.getVisibility() == View.VISIBLE || mirror_gallery.getVisibility() == View.VISIBLE  || galaxynew.getVisibility() == View.VISIBLE) {
                pic_btn_gallery.setVisibility(View.VISIBLE);
                pic_btn_gallery.startAnimation(anim_bottom_show);

                if (fav_gallery.getVisibility() == View.VISIBLE) {
                    fav_gallery.setVisibility(View.GONE);
                }
                if (smile_gallery.getVisibility() == View.VISIBLE) {
                    smile_gallery.setVisibility(View.GONE);
                }
                if (fantasy_gallery.getVisibility() == View.VISIBLE) {
                    fantasy_gallery.setVisibility(View.GONE);
                }
                if (eternity_gallery.getVisibility() == View.VISIBLE) {
                    eternity_gallery.setVisibility(View.GONE);
                }
                if (galaxy_gallery.getVisibility() == View.VISIBLE) {
                    galaxy_gallery.setVisibility(View.GONE);
                }
                if (bnw_gallery.getVisibility() == View.VISIBLE) {
                    bnw_gallery.setVisibility(View.GONE);
                }
                if (rythm_gallery.getVisibility() == View.VISIBLE) {
                    rythm_gallery.setVisibility(View.GONE);
                }
                if (rest_gallery.getVisibility() == View.VISIBLE) {
                    rest_gallery.setVisibility(View.GONE);
                }
                if (overlay_gallery.getVisibility() == View.VISIBLE) {
                    overlay_gallery.setVisibility(View.GONE);
                }
                if (mirror_gallery.getVisibility() == View.VISIBLE) {
                    mirror_gallery.setVisibility(View.GONE);
                }
                if (galaxynew.getVisibility() == View.VISIBLE) {
                    galaxynew.setVisibility(View.GONE);
                }
                if (overlay_gallery2.getVisibility() == View.VISIBLE) {
                    overlay_gallery2.setVisibility(View.GONE);
                }
                if (overlay_gallery3.getVisibility() == View.VISIBLE) {
                    overlay_gallery3.setVisibility(View.GONE);
                }
                backpress.setVisibility(View.GONE);
            }
        }
        if (pic_btn_gallery.getVisibility() == View.VISIBLE) {
            pic_btn_gallery.setVisibility(View.GONE);
            // Its child views are removed, so the main gallery has to be filled again before it is
            // shown.
            pic_btn_gallery.removeAllViews();
        }
        btn_hide_Filter.setVisibility(View.GONE);
        btn_favnew.setVisibility(View.GONE);
    }

    public void clickfavnew(View view) {
        // A null or empty favourites list shows only a message and opens no gallery.
        if (fav_list == null || fav_list.size() == 0) {
            Toast.makeText(MainActivity.this, "first add your favourite filters", Toast.LENGTH_LONG).show();
        } else {
            backpress.setVisibility(View.VISIBLE);
            setIcon_Fav();
            Animationview(pic_btn_gallery, fav_gallery);
        }

    }

    public void actionPic() {
        try {
            if (TIMER_TIME == 0) {
                focusView.setFocusState(300);
                takePicture();
            } else {
                isMute = true;
                // Message 112 is sent only when none is already queued, so repeated taps during a
                // timer do not stack up countdowns.
                if (!mHandler.hasMessages(112)) {
                    Message message = Message.obtain();
                    message.what = 112;
                    mHandler.sendMessage(message);
                }
            }
        } catch (Exception e1) {
            fullScreenMaskView.setVisibility(View.GONE);
        }

    }

    // Applies a random filter other than "Original" and shows its name
    public String getFilter() {
        int filter2;
        String filterString[] = {
                "Original", "Hope",
                "Sunrise", "Gum", "Passion", "Kiwi", "Piece",
                "Lemonade", "Nash", "Brief", "Vivid", "Zora",

                "Dramatic", "If", "Superstar", "Moonlight",
                "Fridge", "Navi", "Blossom", "Forever", "Sky",

                "king", "Tender", "Zak", "Ice", "Lord", "Space",

                "Cookie", "Alice", "Liberty",

                "Scarlet", "Luna", "Cold", "Shadow", "Frontpage",

                "Plum", "Vampire", "Imk", "Dilation",

                "Gray", "Feel", "Tear", "Whity", "Sad", "Again",

                "Endless", "Jazz", "Folk", "Blues",
                "Electronic", "Treble", "Unique", "Soul", "Samba", "Pop", "Gypsy",

                "False", "Negative", "Emboss", "Posture",

                "Mix", "Sketch", "Blur"
        };
        int min = 0;
        int max = filterString.length - 2;
        Random random = new Random();
        // nextInt(max - min + 1) yields 0..61 for the 63 names, and the +1 shifts that to 1..62,
        // so index 0 ("Original") is never chosen and the last name, "Blur", is reachable.
        filter2 = random.nextInt(max - min + 1) + min + 1;
        filter2 = filter2 + 200;
        // handleFilter receives the value with 200 added, for example 201..262, and the 200 is
        // taken off again to index the names, so 201 maps to "Hope".
        String filterstr = filterString[filter2 - 200];
        handleFilter(false, -1, -1, -1, -1, -1, -1, -1, filter2, -1);
        alertFilterAnimation(filterstr);
        return filterstr;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void alertFilterAnimationBrightness(RelativeLayout _textView) {
        // The layout is shown and faded out over two seconds, then hidden again with its alpha
        // reset to 1 for the next time.
        bright_layout.animate().cancel();

        bright_layout.setVisibility(View.VISIBLE);

        bright_layout.animate()
                .setDuration(2000).alpha(0).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {

            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            @Override
            public void onAnimationEnd(Animator animation) {
                bright_layout.setVisibility(View.GONE);
                bright_layout.setAlpha(1);
            }
        }).start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void alertFilterAnimation(String _stFilter) {

        // Any running fade is cancelled first, so a new name starts its one-second fade from the
        // beginning.
        filterNameTextView.animate().cancel();
        filterNameTextView.setText(_stFilter);
        filterNameTextView.setVisibility(View.VISIBLE);
        filterNameTextView.animate().setDuration(1000).alpha(0).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {

            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha is restored to 1 once the view is hidden, so the next name appears fully
                // opaque.
                filterNameTextView.setVisibility(View.GONE);
                filterNameTextView.setAlpha(1);
            }
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return true;
    }

    public void delayCapture(View v) {
        // The countdown flag and the capture button image are reset first, and then the same flow
        // as actionPic runs.
        isCountingDown = false;
        captureDelayButton.setImageResource(R.drawable.button_capture);


        try {
            if (TIMER_TIME == 0) {

                focusView.setFocusState(300);
                takePicture();
            } else {
                isMute = true;
                if (!mHandler.hasMessages(112)) {
                    Message message = Message.obtain();
                    message.what = 112;
                    mHandler.sendMessage(message);
                }
            }
        } catch (Exception e1) {
            fullScreenMaskView.setVisibility(View.GONE);
        }

    }


    //set timer

    public int getDelayCaptureSeconds() {
        // -1 marks a missing value; the first read stores and returns 5, and later reads return
        // the stored number.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs != null) {
            int seconds = prefs.getInt("delayCaptureSeconds", -1);
            if (seconds != -1) {
                return seconds;
            }
            prefs.edit().putInt("delayCaptureSeconds", 5).commit();
        }
        return 5;
    }

    private int mOrientation = 0;

    private void setFlashView() {
        // FLASH_MODE must be set before this runs, and any value other than "off", "auto" or
        // "torch" leaves the current icon in place.
        if (FLASH_MODE.equals("off")) {
            switchFlashMode.setImageResource(R.drawable.ic_switch_flash_mode_off);
        } else if (FLASH_MODE.equals("auto")) {
            switchFlashMode.setImageResource(R.drawable.ic_switch_flash_mode_auto);
        } else if (FLASH_MODE.equals("torch")) {
            switchFlashMode.setImageResource(R.drawable.ic_switch_flash_mode_torch);
        }
    }

    private boolean isIngCapture = false;

    private void takePicture() {

        startWhen = System.nanoTime();
        // A repeated call returns here while isIngCapture is true; note that startWhen is still
        // updated above this check.
        if (isIngCapture) return;
        if (mCamera.mCameraInstance == null) {
            return;
        }
        isIngCapture = true;

        Runtime.getRuntime().gc();
        Log.e("MainCamera", "Pic Work: " + COLLAGE_MODE);
        // isMute is cleared on every capture, so a true value left by a timer request does not
        // carry over; only isOneShotMute or collage mode turns it back on.
        isMute = false;
        if (COLLAGE_MODE == 0) {
            if (C.isOneShotMute) {
                isMute = true;
            }
            if (isMute) {
                setShotOrientation();
                if (shutterCallback != null) {
                    shutterCallback.onShutter();
                }
                // The silent single shot is taken from the rendered frame, and the shutter
                // callback runs at once instead of after a delay.
                mGPUImage.getRender().captureOrigin = true;
            } else {
                glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                // Preview callbacks are cleared before the camera's takePicture is called.
                mCamera.mCameraInstance.setPreviewCallbackWithBuffer(null);
                mCamera.mCameraInstance.setPreviewCallback(null);
                if (GPUImage.ENABLE_NOA_ENGINE) {
                    mCamera.mCameraInstance.takePicture(null, null, jpegCallback);
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable runs later on the handler, so the camera is checked
                            // again, and a RuntimeException from takePicture is logged instead of
                            // thrown.
                            if (mCamera != null && mCamera.mCameraInstance != null) {
                                try {
                                    mCamera.mCameraInstance.takePicture(null, null, jpegCallback);
                                } catch (RuntimeException re) {
                                    Log.e("MainActivity", "CAMERA TAKE PICTURE error : " + re.getMessage());
                                }
                            }
                        }
                    });
                }
                // In the non-silent path the shutter callback runs 500 ms after the picture is
                // requested.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (shutterCallback != null) {
                            shutterCallback.onShutter();
                        }
                    }
                }, 500);
            }
        } else {
            // Collage shots are always taken silently, whatever isOneShotMute says.
            isMute = true;
            setShotOrientation();
            // With a timer interval, every press starts a fresh series, so the counters, the EXIF
            // flag and the orientation are all reset here.
            if (COLLAGUE_INTERVAL != 0) {
                // The orientation is saved when the series starts, so all shots in the series
                // share it.
                collOrientation = mOrientation;
                isExif = false;
                VO.collCount = 0;
                C.COLLAGUECOUNT = 0;
                countDownCount = 0;
                C.COLLAGUEVIEWCOUNT = 0;
                pb_collague.setProgress(0);
                pb_collague.setVisibility(View.VISIBLE);
            } else {
                // Without an interval each press adds one shot, and the counters are reset only on
                // the first manual press, so later presses keep adding to the same collage.
                if (!isFirstManual) {
                    isFirstManual = true;
                    collOrientation = mOrientation;
                    isExif = false;
                    VO.collCount = 0;
                    C.COLLAGUECOUNT = 0;
                    countDownCount = 0;
                    C.COLLAGUEVIEWCOUNT = 0;
                }
            }
            collShot();
            if (COLLAGUE_INTERVAL != 0) {
                countDownTimer = new CountDownTimer((long) COLLAGUE_INTERVAL, 10) {
                    public void onTick(long millisUntilFinished) {
                        // Progress runs from 0 to 360 over one interval; with COLLAGUE_INTERVAL
                        // 2000 and 1500 ms left, elapsed is 500 ms and progress is 360 * 500 /
                        // 2000 = 90.
                        pb_collague.setProgress((int) (360.0 * (((float) COLLAGUE_INTERVAL - millisUntilFinished) / COLLAGUE_INTERVAL)));
                    }

                    public void onFinish() {
                        countDownCount++;
                        Log.e("ActivityCamera", "C.COLLAGUECOUNT : " + C.COLLAGUECOUNT + " COLLAGE_COUNT : " + COLLAGE_COUNT);
                        pb_collague.setProgress(360);
                        collShot();
                        // One collShot runs before the timer starts, and each onFinish adds one
                        // more, so the series stops after COLLAGE_COUNT shots in total; with
                        // COLLAGE_COUNT 4 that is the first shot plus three timed ones.
                        if (countDownCount == (COLLAGE_COUNT - 1)) {
                            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                            if (COLLAGE_MODE != 0) {
                                layout_collagueView.setVisible(true);
                                layout_collagueView.setSelPosition(0);
                                layout_collagueView.invalidate();
                            }
                            pb_collague.setVisibility(View.GONE);
                            try {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            } catch (Exception e) {
                            }
                        } else {
                            // The same timer object is restarted for the next interval instead of
                            // being rebuilt.
                            countDownTimer.start();
                        }
                    }
                };
                countDownTimer.start();
            }
        }

        final HashMap<String, String> startLog = new HashMap<String, String>();
        startLog.put("collague", "" + COLLAGE_MODE);
        startLog.put("ratio", "" + isRatioOne);
        if (mCamera.mCameraInstance != null) {
            startLog.put("cameraId", "" + mCamera.mCurrentCameraId);
        }
    }

    public void collShot() {
        if (mCamera.mCameraInstance != null) {
            // The count is raised before the cell is selected, so after k shots the view
            // highlights cell k, the next one to fill; once the count reaches COLLAGE_COUNT, no
            // cell is selected.
            C.COLLAGUEVIEWCOUNT++;
            if (C.COLLAGUEVIEWCOUNT < COLLAGE_COUNT) {
                layout_collagueView.setSelPosition(C.COLLAGUEVIEWCOUNT);
                layout_collagueView.invalidate();
            }

            if (shutterCallback != null) {
                shutterCallback.onShutter();
            }

            // In mute mode the frame is taken by the renderer through captureConshot, and the
            // camera shutter is not used.
            if (isMute) {
                mGPUImage.getRender().captureConshot = true;
            } else {
                mCamera.mCameraInstance.setPreviewCallback(null);
                glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                mCamera.mCameraInstance.takePicture(null, null, collagueCallback);
            }
        }
    }

    //Flipped dialog
    public void alertFlip() {


        View.OnClickListener leftOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.isFlipLeft = false;
                editor.putBoolean("isFlipLeft", C.isFlipLeft).commit();
                settingdialogflip.cancel();
            }
        };

        View.OnClickListener rightOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.isFlipLeft = true;
                editor.putBoolean("isFlipLeft", C.isFlipLeft).commit();
               settingdialogflip.cancel();
            }
        };

        settingdialogflip = new SettingDialog(MainActivity.this, "", getString(R.string.guide_flip_mode), "",
                "", leftOnClick, rightOnClick,R.drawable.setting_flip);
        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        settingdialogflip.setCancelable(false);
        settingdialogflip.show();


    }
    public void alertTouchClick() {


        View.OnClickListener leftOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.isTouchClick = false;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogtouch.cancel();
            }
        };

        View.OnClickListener rightOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.isTouchClick = true;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
               settingdialogtouch.cancel();
            }
        };

        settingdialogtouch = new SettingDialog(MainActivity.this, "", getString(R.string.guide_tap_to_capture), "",
                "", leftOnClick, rightOnClick,R.drawable.setting_touch);
        // As with the flip dialog, the user has to choose one of the two buttons to close it.
        settingdialogtouch.setCancelable(false);
        settingdialogtouch.show();


    }


    public void alertCameraChange() {


        View.OnClickListener leftOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.isTouchClick = false;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogcamerachange.cancel();
            }
        };

        View.OnClickListener rightOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.isTouchClick = true;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogcamerachange.cancel();
            }
        };

       settingdialogcamerachange = new SettingDialog(MainActivity.this, "", getString(R.string.guide_change_camera), "",
                "", leftOnClick, rightOnClick,R.drawable.setting_cameraclick);
        // The dialog cannot be cancelled, and both buttons update the isTouchClick preference.
        settingdialogcamerachange.setCancelable(false);
        settingdialogcamerachange.show();


    }


}
