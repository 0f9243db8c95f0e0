package com.fenritra.selfiecamera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.flurry.android.FlurryAgent;
import com.fenritra.selfiecamera.gallery.Album_View;
import com.fenritra.selfiecamera.grid.GuideOverlayView;
import com.fenritra.selfiecamera.grid.RotateImageView;
import com.fenritra.selfiecamera.settings.ActivitySetting;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;

@SuppressLint("SimpleDateFormat") @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MainActivity extends Activity implements View.OnClickListener,
		 RadioGroup.OnCheckedChangeListener, GPUImage.OnPictureSavedListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Flash states that the flash button cycles through. The cycle order is defined in onClick.
	 */
	public enum FlashMode {
		FlashModeAuto,
		FlashModeTorch,
		FlashModeOn,
		FlashModeOff
	}

	private static int e = 0;

	private RotateImageView btn_grid;
	private RotateImageView button_random;
	private RotateImageView button_vignette;
	private RotateImageView button_collage;


	private RotateImageView button_Reset;
	private TextView btn_favnew;

	private RotateImageView img_switch_setting;
	private RotateImageView img_switch_camera;
	/**
	 * System.gc only requests a collection. The VM may ignore it.
	 */
	public static void memoryPanic() {
		try {
			System.gc();
		} catch (Exception err) {

		}

	}



	RelativeLayout gallery_layout;

	LinearLayout fav_gallery;
	LinearLayout smile_gallery;
	LinearLayout fantasy_gallery;
	LinearLayout eternity_gallery;
	LinearLayout galaxy_gallery;
	LinearLayout bnw_gallery;
	LinearLayout rythm_gallery;
	LinearLayout rest_gallery;
	LinearLayout overlay_gallery;
	LinearLayout overlay_gallery2;
	LinearLayout overlay_gallery3;
	LinearLayout mirror_gallery;
	LinearLayout galaxynew;

	private RotateImageView captureButton;
	private RotateImageView btn_touch_shot;
	private RotateImageView buttonTimer;

	private FlashMode flashMode;

	private ImageButton captureDelayButton;

	private ImageButton btn_hide_Filter;
	LinearLayout pic_btn_gallery;
	private Animation aniDownRense_2;
	private Animation aniDownRense_1;
	private Animation aniUpRense_1;

	private LinearLayout layout_rense;
	private RelativeLayout layout_rense_bottom;

	private ImageButton backpress;

	private GuideOverlayView layout_guide;

	private CameraLoader mCamera;
	private boolean isFront;

	private int TIMER_TIME;

	private boolean isRatioOne;

	private boolean isIngKeyEvent;
	private boolean isIngFilterSwitch;

	private boolean isIngCapture = false;
	private boolean isGrid;

	private boolean isTouchShot;
	private boolean isFocusing;

	private SharedPreferences.Editor editor;
	int drawable;



	private int layoutHeight;
	private int layoutWidth;



	private int filter1;
	private int grid;

	boolean isIngshot = false;




	Animation anim_bottom_show;



	private boolean isCloseWithPic;
	private boolean isWithClose;

	private View timerActionBar;
	private TextView timerCounterTextView;
	private View timerMenuBar;
	private SeekBar timerSeekBar;
	CountDownTimer countDownTimer;
	private boolean isCountingDown = false;
	private boolean isDelayCapture = false;



	/**
	 * The hide animation and its listener are shared fields. Each call replaces the listener, so
	 * if two calls overlap, only the latest pair of views is swapped when the animation ends.
	 */
	public void Animationview(final View hideanimview,
			final View showanimview) {
        hideanimview.startAnimation(animhidebtn);
		animhidebtn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(final Animation animation) {
				// The outgoing view is kept visible while it animates. It is set to GONE only when
				// the animation ends.
				hideanimview.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(final Animation animation) {
			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				hideanimview.setVisibility(View.GONE);

				// The incoming view starts its animation only after the outgoing one has finished,
				// so the two never animate at the same time.
				showanimview.startAnimation(animsgallerybtn);
				showanimview.setVisibility(View.VISIBLE);
			}
		});

	}

	Animation animsgallerybtn;
	Animation animhidebtn;

	/**
	 * Writes the bitmap as a JPEG at quality 90 to "Filters/Mirror" under external storage. The
	 * name gets ".jpg" appended, so "abc" becomes ".../Filters/Mirror/abc.jpg". Returns true only
	 * if compress, flush and close all complete without an IOException.
	 */
	private boolean storeImage(final Bitmap imageData, final String filename) {
		boolean flag1 = false;
		final String iconsStoragePath = Environment.getExternalStorageDirectory() + "/Filters/Mirror/";

		final File sdIconStorageDir = new File(iconsStoragePath);

		// create storage directories, if they don't exist
		sdIconStorageDir.mkdirs();

		try {
			final String filePath = new StringBuilder(String.valueOf(sdIconStorageDir.toString())).append(File.separator).append(filename).append(".jpg").toString();

			// FileOutputStream truncates any existing file with the same name, so saving under a
			// name already in use replaces that file.
			final FileOutputStream fileOutputStream = new FileOutputStream(filePath);

			imageData.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
			flag1 = true;
		} catch (FileNotFoundException e) {
			Log.w("TAG", (new StringBuilder("Error saving image file: ")).append(e.getMessage()).toString());
		} catch (IOException e) {
			Log.w("TAG", (new StringBuilder("Error saving image file: ")).append(e.getMessage()).toString());
		}
		return flag1;
	}

	@SuppressLint("ResourceAsColor") @Override
	public void onClick(View v) {
		switch (v.getId()) {




			case R.id.img_switch_setting:
				FlurryAgent.logEvent("go_to_settings");
				Intent intent1 = new Intent(this, ActivitySetting.class);
				startActivity(intent1);
				break;
			case R.id.button_vignette:

				this.filter1 = 21;
				// If the filter tray is already open, this press closes it. Otherwise the branch
				// below opens it.
				if (gallery_layout.getVisibility() != View.GONE && pic_btn_gallery.getVisibility() != View.GONE) {



					if ((this.filter1 == 21)) {
						if (fav_gallery.getVisibility() == View.VISIBLE || smile_gallery.getVisibility() == View.VISIBLE || fantasy_gallery.getVisibility() == View.VISIBLE || eternity_gallery.getVisibility() == View.VISIBLE ||
								galaxy_gallery.getVisibility() == View.VISIBLE || bnw_gallery.getVisibility() == View.VISIBLE || rythm_gallery.getVisibility() == View.VISIBLE || rest_gallery.getVisibility() == View.VISIBLE || overlay_gallery.getVisibility() == View.VISIBLE || overlay_gallery2.getVisibility() == View.VISIBLE || overlay_gallery3.getVisibility() == View.VISIBLE || mirror_gallery.getVisibility() == View.VISIBLE) {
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
						pic_btn_gallery.removeAllViews();
					}


					btn_hide_Filter.setVisibility(View.GONE);
					btn_favnew.setVisibility(View.GONE);


					break;
				} else {
					// The timer seek bar and menu are closed first, so the timer UI and the filter
					// tray are never open together.
					if (timerSeekBar.getVisibility() == View.VISIBLE) {
						timerSeekBar.setVisibility(View.GONE);
						buttonTimer.setImageResource(R.drawable.ic_timer);
					}

					if (timerMenuBar.getVisibility() == View.VISIBLE) {
						timerMenuBar.setVisibility(View.GONE);
					}



					// The tray is emptied before stringMatching runs and before it is shown again.
					pic_btn_gallery.removeAllViews();


					if (fav_gallery.getVisibility() == View.VISIBLE || smile_gallery.getVisibility() == View.VISIBLE || fantasy_gallery.getVisibility() == View.VISIBLE || eternity_gallery.getVisibility() == View.VISIBLE ||
							galaxy_gallery.getVisibility() == View.VISIBLE || bnw_gallery.getVisibility() == View.VISIBLE || rythm_gallery.getVisibility() == View.VISIBLE || rest_gallery.getVisibility() == View.VISIBLE || overlay_gallery.getVisibility() == View.VISIBLE || overlay_gallery2.getVisibility() == View.VISIBLE || overlay_gallery3.getVisibility() == View.VISIBLE || mirror_gallery.getVisibility() == View.VISIBLE || galaxynew.getVisibility() == View.VISIBLE) {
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

					stringMatching(this);
					pic_btn_gallery.startAnimation(anim_bottom_show);

					gallery_layout.setVisibility(View.VISIBLE);
					pic_btn_gallery.setVisibility(View.VISIBLE);

					btn_hide_Filter.setVisibility(View.VISIBLE);
					btn_hide_Filter.setImageResource(R.drawable.preview_ic_arrow_down);
				}


				break;
			case R.id.button_collage:
				FlurryAgent.logEvent("collage_click");
				this.grid = 19;

				// Three-step toggle. If the panel is hidden, it slides in. If the bottom part is
				// showing, only that part slides down. Otherwise the whole panel slides down.
				if (!layout_rense.isShown()) {
					layout_rense.startAnimation(aniUpRense_1);
					// Returning here, rather than breaking, skips the category-id checks after the
					// switch.
					return;
				}

				if (layout_rense_bottom.isShown()) {
					// Set before the animation starts, so the flag is already in place when the
					// animation ends.
					isWithClose = true;

					layout_rense_bottom.startAnimation(aniDownRense_2);
					return;
				} else {

					layout_rense.startAnimation(aniDownRense_1);

					return;
				}
			case R.id.button_random:
				FlurryAgent.logEvent("random_clicked");
				getFilter();
				break;














			case R.id.button_Reset:
				FlurryAgent.logEvent("reset_clicked");
				// Reset sets brightness back to 50 and clears the filter.
				setBrightness(50);
				No_Filter(0);
				break;













			case R.id.btn_grid:
				if (isGrid) {
					isGrid = false;
					btn_grid.setImageResource(R.drawable.ic_grid_all);

					layout_guide.setGuidelines(0);
				} else {
					isGrid = true;
					btn_grid.setImageResource(R.drawable.ic_grid_all);

					layout_guide.setGuidelines(1);
				}

				// Saved with commit, which writes synchronously, so the choice is stored before
				// the handler returns.
				editor.putBoolean("isGrid", isGrid);
				editor.commit();

				break;

			case R.id.btn_touch_shot:
				if (isTouchShot) {
					isTouchShot = false;
					btn_touch_shot
							.setImageResource(R.drawable.preview_btn_touch_shot);
				} else {
					Toast.makeText(this, "The picture will be taken when you touch the screen", Toast.LENGTH_LONG).show();
					isTouchShot = true;
					btn_touch_shot
							.setImageResource(R.drawable.preview_btn_touch_shot_sel);
				}

				// Persisted the same way as the grid setting.
				editor.putBoolean("isTouchShot", isTouchShot);
				editor.commit();

				break;








			case R.id.img_switch_flash_mode:
			    FlurryAgent.logEvent("flash_switch");
				// Each press moves one step through the cycle Auto → Torch → On → Off → Auto. The
				// cycle is set here, not by the enum's declaration order. If flashMode is null, no
				// branch matches and setupFlashMode still runs.
				if (FlashMode.FlashModeAuto == flashMode) {
					flashMode = FlashMode.FlashModeTorch;
				} else if (FlashMode.FlashModeTorch == flashMode) {
					flashMode = FlashMode.FlashModeOn;
				} else if (FlashMode.FlashModeOn == flashMode) {
					flashMode = FlashMode.FlashModeOff;
				} else if (FlashMode.FlashModeOff == flashMode) {
					flashMode = FlashMode.FlashModeAuto;
				}

				setupFlashMode();
				break;

			case R.id.img_switch_camera:
                FlurryAgent.logEvent("camera_switch");
                this.mCamera.switchCamera();

				break;

			case R.id.button_album:
				FlurryAgent.logEvent("camera_TO_Gallery");
				Intent mainIntent = new Intent(this, Album_View.class);


				mainIntent.putExtra("layoutHeight", layoutHeight);
				mainIntent.putExtra("layoutWidth", layoutWidth);
				mainIntent.putExtra("isFront", isFront);
				mainIntent.putExtra("isRatioOne", isRatioOne);
				mainIntent.putExtra("isPick", true);

				// The in-progress flags are cleared before leaving, so none stays set while the
				// album activity is in front.
				isIngKeyEvent = false;
				isIngFilterSwitch = false;
				isFocusing = false;
				isIngCapture = false;
				isIngshot = false;

				startActivity(mainIntent);

				break;



			case R.id.button_timer:
			    FlurryAgent.logEvent("timer_clicked");
				if (gallery_layout.getVisibility() == View.VISIBLE) {
					gallery_layout.setVisibility(View.GONE);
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
				if (btn_hide_Filter.getVisibility() == View.VISIBLE) {
					btn_hide_Filter.setVisibility(View.GONE);
				}

				// The seek bar is made visible whether the timer is being turned on or off.
				if (timerSeekBar.getVisibility() == View.GONE) {
					timerSeekBar.setVisibility(View.VISIBLE);
				}

				// Each press flips delay capture on or off.
				if (isDelayCapture) {
					isDelayCapture = false;
				} else {
					isDelayCapture = true;
				}

				// While delay capture is on, the normal capture button is hidden and the timer
				// action bar takes its place. The seek bar starts at the saved delay.
				if (isDelayCapture) {
					timerMenuBar.setVisibility(View.VISIBLE);
					timerSeekBar.setProgress(getDelayCaptureSeconds());

					((ImageView) v).setImageResource(R.drawable.ic_timer_off);
					captureButton.setVisibility(View.INVISIBLE);
					timerActionBar.setVisibility(View.VISIBLE);
				} else {
					timerMenuBar.setVisibility(View.GONE);
					captureButton.setVisibility(View.VISIBLE);
					timerActionBar.setVisibility(View.GONE);

					((ImageView) v).setImageResource(R.drawable.ic_timer);
				}

				break;

			case R.id.button_capture:
			    // The swing animation plays on every press, whichever branch below runs.
			    FlurryAgent.logEvent("pic_clicked");
                YoYo.with(Techniques.Swing)
						.duration(1000)
						.delay(100)
						.playOn(captureButton);
				// A photo is taken at once, with no timer delay, only when the panel is hidden.
				// Otherwise this press only starts the panel's close animation, with the flags set
				// beforehand.
				if (!layout_rense.isShown()) {
					TIMER_TIME = 0;
					actionPic();
				} else if (layout_rense_bottom.isShown()) {
					isCloseWithPic = true;
					isWithClose = true;
					layout_rense_bottom.startAnimation(aniDownRense_2);

				} else {
					isCloseWithPic = true;
					layout_rense.startAnimation(aniDownRense_1);
				}

				break;

			case R.id.button_capture_delay:
				// A second press while counting down stops the countdown and restores the normal
				// capture icon. Nothing is captured.
				if (isCountingDown) {
					isCountingDown = false;
					if (countDownTimer != null) {
						try {
							countDownTimer.cancel();
						} catch (Exception exp) {
							exp.printStackTrace();
						}
					}

					timerCounterTextView.setVisibility(View.GONE);
					captureDelayButton.setImageResource(R.drawable.button_capture);
				} else {
					isCountingDown = true;
					captureDelayButton.setImageResource(R.drawable.button_capture_delay_on);

					// ticks every 800 ms; capture fires when two ticks remain
					countDownTimer = new CountDownTimer((getDelayCaptureSeconds() + 3) * 800, 800) {
						@Override
						@TargetApi(14)
						public void onTick(long millisUntilFinished) {
							// Integer division floors the remaining time. With 5 seconds set, the
							// total is 8 × 800 = 6400 ms, and a tick with 1600–2399 ms left gives
							// 2 and triggers the capture. The timer is cancelled first so no later
							// tick can capture a second time.
							if (millisUntilFinished / 800 == 2) {
								cancel();
								timerCounterTextView.setVisibility(View.GONE);
								delayCapture(v);
							} else if (millisUntilFinished / 800 - 2 > 0) {
								timerCounterTextView.setVisibility(View.VISIBLE);
								timerCounterTextView.setText(""
										+ (millisUntilFinished / 800 - 2));
							}
						}

						@Override
						public void onFinish() {
							timerCounterTextView.setVisibility(View.GONE);
						}
					}.start();
				}
				break;
		}

		// Every case that ends in break falls through to these id checks, including the vignette
		// case. The collage case returns early, so it never reaches them.
		int id = v.getId();

		// filter category buttons carry small numeric ids
		if (id == 2) {
			backpress.setVisibility(View.VISIBLE);
			Animationview(pic_btn_gallery, smile_gallery);
		}

		if (id == 3) {
			backpress.setVisibility(View.VISIBLE);
			Animationview(pic_btn_gallery, fantasy_gallery);

		}

		if (id == 4) {
			backpress.setVisibility(View.VISIBLE);
			Animationview(pic_btn_gallery, eternity_gallery);
		}
		if (id == 5) {
			backpress.setVisibility(View.VISIBLE);
			Animationview(pic_btn_gallery, galaxy_gallery);
		}

		if (id == 6) {
			backpress.setVisibility(View.VISIBLE);
			Animationview(pic_btn_gallery, bnw_gallery);
		}

		if (id == 7) {
			backpress.setVisibility(View.VISIBLE);
			Animationview(pic_btn_gallery, rythm_gallery);
		}
		if (id == 8) {

			backpress.setVisibility(View.VISIBLE);
			Animationview(pic_btn_gallery, rest_gallery);
		}
		if (id == 9) {
			backpress.setVisibility(View.VISIBLE);
			Animationview(pic_btn_gallery, overlay_gallery);
		}
		if (id == 10) {
			backpress.setVisibility(View.VISIBLE);

			Animationview(pic_btn_gallery, mirror_gallery);
		}
		if (id == 11) {
			backpress.setVisibility(View.VISIBLE);

			Animationview(pic_btn_gallery, galaxynew);
		}


		if (id == 12) {
			backpress.setVisibility(View.VISIBLE);

			Animationview(pic_btn_gallery, overlay_gallery2);
		}
		if (id == 13) {
			backpress.setVisibility(View.VISIBLE);

			Animationview(pic_btn_gallery, overlay_gallery3);
		}




	}

}
