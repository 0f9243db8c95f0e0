/*
 * Runs the camera app's settings screen. Each boolean option has a label button and a checkbox,
 * and the checkbox state is mirrored into a static flag on C and saved in the private "s_lumera"
 * SharedPreferences through one shared editor. A label tap goes through clickSetting, which flips
 * the checkbox; the flip fires onCheckedChanged, which stores and commits the value. The same
 * click dispatcher also opens a watermark picker overlay, social and store pages, a share chooser,
 * a feedback mail and a chain of guide dialogs. Back presses close the picker overlay before they
 * close the screen.
 */
package com.fenritra.selfiecamera.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.flurry.android.FlurryAgent;
import com.nineoldandroids.animation.Animator;
import com.fenritra.selfiecamera.R;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.grid.SettingDialog;
import com.fenritra.selfiecamera.tools.Browser_Activity;
import com.fenritra.selfiecamera.tools.Network_tool;

import java.util.List;

public class ActivitySetting extends Activity implements CompoundButton.OnCheckedChangeListener{
	private TextView tv_about;
	private Typeface face;
	/**
	 * Both are set in onCreate before any listener can fire; every write on this screen goes
	 * through the single editor and is committed at once.
	 */
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private CheckBox cb_touch_Shot,cb_conShot,cb_oneShotMute,cb_hdPic,cb_autoSave,cb_saveOrig,cb_flipLeft,cb_geoTag,cb_waterMark;
	private Button tv_touchShot,tv_conShot,tv_oneShotMute,tv_hdPic,tv_autoSave,tv_saveOrig,tv_flipLeft,tv_geoTag,tv_waterMark;
	private Button tv_facebook,tv_instagram,tv_invite,tv_selectLogo,tv_feedBack,tv_rating,tv_guide_work;
	private RelativeLayout layout_title,layout_logo;
	private TextView tv_copyright;
	
	/**
	 * The logo list lives inside layout_logo. Its adapter is built only on the first tap on the
	 * select-logo button, so lAdapter stays null until then.
	 */
	private ListView lv_logo;
	private LogoAdapter lAdapter;
	private ImageView iv_selectLogo;
	/**
	 * Set to true on the first onResume and never reset while this activity instance lives.
	 */
	private boolean isFirstStarted;

    /**
     * Each guide dialog is kept in a field so that its own button listeners can cancel it; a
     * listener reads the field when clicked, after the assignment has run.
     */
    SettingDialog settingdialog,settingdialogflip,settingdialogzoom,settingdialogcollagepic,settingdialogvolumeclick,settingdialogswipefilter,settingdialogcamerachange,settingdialogbrightnesschange,settingdialogtouch;
	
	/**
	 * Slides the auto-save label and checkbox in or out together over 500 ms. When showing, each
	 * view is made visible in onAnimationStart so the slide-in is seen from the first frame. When
	 * hiding, GONE is set only in onAnimationEnd, because setting it earlier would remove the view
	 * before the slide-out could play.
	 */
	public void aniAutoSave(final boolean isChecked){
		if(isChecked){
			YoYo.with(Techniques.SlideInLeft).duration(500).withListener(new Animator.AnimatorListener() {
				
	            public void onAnimationStart(Animator animation) {
	            	tv_autoSave.setVisibility(View.VISIBLE);
	            	
	            }
	            
	            @Override
	            public void onAnimationRepeat(Animator animation) {
	            }

	            @Override
	            public void onAnimationEnd(Animator animation) {
	            }

	            @Override
	            public void onAnimationCancel(Animator animation) {
	            }
	        }).playOn(tv_autoSave);
			YoYo.with(Techniques.SlideInLeft).duration(500).withListener(new Animator.AnimatorListener() {
				
	            public void onAnimationStart(Animator animation) {
	            	cb_autoSave.setVisibility(View.VISIBLE);
	            	
	            }
	            
	            @Override
	            public void onAnimationRepeat(Animator animation) {
	            }

	            @Override
	            public void onAnimationEnd(Animator animation) {
	            }

	            @Override
	            public void onAnimationCancel(Animator animation) {
	            }
	        }).playOn(cb_autoSave);
		}else{
			YoYo.with(Techniques.SlideOutLeft).duration(500).withListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				@Override
				public void onAnimationEnd(Animator animation) {
					tv_autoSave.setVisibility(View.GONE);
				}
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			}).playOn(tv_autoSave);
			YoYo.with(Techniques.SlideOutLeft).duration(500).withListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				@Override
				public void onAnimationEnd(Animator animation) {
					cb_autoSave.setVisibility(View.GONE);
				}
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			}).playOn(cb_autoSave);
		}
	}
	
	/**
	 * Goes through onBackPressed instead of finishing directly, so an open logo overlay is closed
	 * first.
	 */
	public void clickBack(View v) {
		onBackPressed();
	}
	/**
	 * Tries the Facebook app's page scheme first and falls back to the web page.
	 * queryIntentActivities with MATCH_DEFAULT_ONLY lists the activities that could take the
	 * implicit intent, and an empty list means no installed app handles the scheme.
	 */
	public void clickFacebook() {
		Intent fb = new Intent(Intent.ACTION_VIEW);
		fb.setData(Uri.parse("fb://page/100000000000000"));
		PackageManager pM = getPackageManager();
		List<ResolveInfo> ri = pM.queryIntentActivities(fb, PackageManager.MATCH_DEFAULT_ONLY);

		// no Facebook app installed: fall back to the web page
		if (ri.size() == 0) {
			// Only the data URI is swapped; the action stays ACTION_VIEW, so any browser can now
			// take the intent.
			fb.setData(Uri
					.parse("https://www.facebook.com/pages/examplepage/100000000000000"));
		}

		// If no app can take the intent, the exception is printed and the screen stays as it is.
		try {
			startActivity(fb);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * setPackage pins the first intent to the Instagram app, so when that app is absent
	 * startActivity throws ActivityNotFoundException. The catch then retries with an unpinned web
	 * URL for the same user name, and a failure there is printed and swallowed.
	 */
	public static void Instagram_call(Context context, String userName) {

		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://instagram.com/_u/" + userName));
		intent.setPackage("com.instagram.android");
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException another) {
			try {
				Intent intents = new Intent(Intent.ACTION_VIEW);
				intents.setData(Uri.parse("http://www.instagram.com/" + userName));
				context.startActivity(intents);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	public void clickInstagram(Context context) {
		Instagram_call(context, "exampleaccount");
	}
	/**
	 * Builds a plain-text share whose body is the share message followed by the store link for
	 * this package. createChooser always shows the app picker with the localized title instead of
	 * using a default handler.
	 */
	public void clickInvite(Context context) {
		
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = getResources().getString(R.string.share_msg)
				+ " https://play.google.com/store/apps/details?id=" + "com.fenritra.selfiecamera";
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.Share_via)));
	}
	/**
	 * setPackage restricts the view intent to the Play Store app; on a device without it the
	 * exception is caught and nothing opens.
	 */
	public void clickRate() {
		Intent iGP = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fenritra.selfiecamera"));
		iGP.setPackage("com.android.vending");
		try {
			startActivity(iGP);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Dispatches every tap on this screen by view id after logging a Flurry event. For the option
	 * rows it flips the matching checkbox instead of writing settings itself: setChecked with the
	 * opposite value always changes state, so onCheckedChanged runs and persists it. Example:
	 * tapping the HD label while cb_hdPic is checked calls setChecked(false), which sets C.isHDPic
	 * to false and commits isHDPic=false. Ids with no case fall through to default and do nothing.
	 */
	public void clickSetting(View v) {
		switch (v.getId()) {
		case R.id.tv_touch_Shot:
			FlurryAgent.logEvent("setting_touchshot");
			if (cb_touch_Shot.isChecked()) {
				cb_touch_Shot.setChecked(false);
			} else {
				cb_touch_Shot.setChecked(true);
			}
			break;

		case R.id.tv_hdPic:
			FlurryAgent.logEvent("setting_hdpic");
			if (cb_hdPic.isChecked()) {
				cb_hdPic.setChecked(false);
			} else {
				cb_hdPic.setChecked(true);
			}
			break;

		case R.id.tv_autoSave:
			FlurryAgent.logEvent("setting_autosave");
			if (cb_autoSave.isChecked()) {
				cb_autoSave.setChecked(false);
			} else {
				cb_autoSave.setChecked(true);
			}
			break;
		case R.id.tv_saveOrig:
			FlurryAgent.logEvent("setting_originalsave");
			if (cb_saveOrig.isChecked()) {
				cb_saveOrig.setChecked(false);
			} else {
				cb_saveOrig.setChecked(true);
			}
			break;
		case R.id.tv_flipLeft:
			FlurryAgent.logEvent("setting_flip_pic");
			if (cb_flipLeft.isChecked()) {
				cb_flipLeft.setChecked(false);
			} else {
				cb_flipLeft.setChecked(true);
			}
			Log.e("SettingClick","check click : "+cb_flipLeft.isChecked());
			break;

		case R.id.tv_geoTag:
			FlurryAgent.logEvent("setting_geo");
			if (cb_geoTag.isChecked()) {
				cb_geoTag.setChecked(false);
			} else {
				cb_geoTag.setChecked(true);
			}
			break;

		case R.id.tv_waterMark:
			FlurryAgent.logEvent("setting_watermark_check");
			if (cb_waterMark.isChecked()) {
				cb_waterMark.setChecked(false);
			} else {
				cb_waterMark.setChecked(true);
			}
			break;

		// The adapter is created once and reused on later taps; finishAct relies on it staying
		// null when the picker was never opened.
		case R.id.tv_selectLogo:
			FlurryAgent.logEvent("setting_watermark_select");
			if (lAdapter == null) {
				lAdapter = new LogoAdapter(this);
				lv_logo.setAdapter(lAdapter);

			}
			showLogo(true);

			break;

		case R.id.tv_feedBack:
			FlurryAgent.logEvent("setting_feedback");
			sendMail(this);
			break;
		case R.id.tv_rating:
			FlurryAgent.logEvent("setting_rating");
			clickRate();
			break;
		case R.id.tv_invite:
			FlurryAgent.logEvent("setting_share");
			clickInvite(this);
			break;

		case R.id.tv_facebook:
			FlurryAgent.logEvent("setting_facebook");
			clickFacebook();
			break;

		case R.id.tv_instagram:
			FlurryAgent.logEvent("setting_instagram");
			clickInstagram(this);
			break;
		case R.id.tv_guide_work:
			FlurryAgent.logEvent("setting_guide");
			alertLogo();
			break;
		// Both document links open in Browser_Activity only when a network is available. Otherwise
		// a short toast shows the no-internet message and nothing starts.
		case R.id.tv_termsofuse:
			FlurryAgent.logEvent("setting_termsofuse");
			if (Network_tool.isNetworkAvailable(getBaseContext())) {
				Browser_View("http://docs.example/terms.html");
			} else {
				Toast.makeText(ActivitySetting.this,
						getResources().getString(R.string.no_internet),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_privacy_policy:
			FlurryAgent.logEvent("setting_policy");
			if (Network_tool.isNetworkAvailable(getBaseContext())) {
				Browser_View("http://docs.example/privacy.html");
			} else {

				Toast.makeText(ActivitySetting.this,
						getResources().getString(R.string.no_internet),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Starts Browser_Activity with an explicit intent and passes the page as the intent's data
	 * URI.
	 */
	private void Browser_View(String link) {
		Intent mIntent = new Intent(ActivitySetting.this, Browser_Activity.class);
		mIntent.setData(Uri.parse(link));
		startActivity(mIntent);
	}

	/**
	 * Opens the profile page with whichever app handles the web URL.
	 */
	public void clickWeiboCN() {
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("http://weibo.com/u/1000000000"));
		startActivity(it);

	}
	
	/**
	 * Calls the adapter's finish only when the picker was opened at least once, then finishes the
	 * activity.
	 */
	public void finishAct(){
		if(null!=lAdapter){
			lAdapter.finish();
		}
		finish();
	}
	
	/**
	 * With the logo overlay on screen, back hides it and keeps the activity; otherwise the
	 * activity ends through finishAct. isShown is true only while layout_logo and its ancestors
	 * are visible. The fade-out sets INVISIBLE only at its end, so a second back press within
	 * those 250 ms starts another fade instead of leaving.
	 */
	@Override
	public void onBackPressed() {
		if(null!=lv_logo){
			if(layout_logo.isShown()){
				showLogo(false);
			}else{
				finishAct();
			}
		}else{
			finishAct();
		}
	}
	/**
	 * Writes each checkbox change to its static flag on C and to the preferences under a key of
	 * the same name; commit writes synchronously and its result is not checked. Because onCreate
	 * attaches this listener only after the initial setChecked calls, loading the screen does not
	 * rewrite stored values.
	 */
	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		switch (view.getId()) {
		case R.id.cb_touch_Shot:
			C.isTouchShot = isChecked;
			
			editor.putBoolean("isTouchShot", C.isTouchShot);
			editor.commit();
			break;

		case R.id.cb_hdPic:
			C.isHDPic = isChecked;

			editor.putBoolean("isHDPic", C.isHDPic);
			editor.commit();
			break;

		case R.id.cb_autoSave:
			C.isAutoSave = isChecked;

			editor.putBoolean("isAutoSave", C.isAutoSave);
			editor.commit();
			break;
		case R.id.cb_saveOrig:
			C.isSaveOrig = isChecked;

			editor.putBoolean("isSaveOrig", C.isSaveOrig);
			editor.commit();
			break;

		case R.id.cb_flipLeft:
			Log.e("SettingCheck","check check : " +isChecked);
			C.isFlipLeft = isChecked;

			editor.putBoolean("isFlipLeft", C.isFlipLeft);
			editor.commit();
			break;

		case R.id.cb_geoTag:
			C.isGeoTag = isChecked;

			editor.putBoolean("isGeoTag", C.isGeoTag);
			editor.commit();
			break;

		case R.id.cb_waterMark:
			C.isWaterMark = isChecked;

			editor.putBoolean("isWaterMark", C.isWaterMark);
			editor.commit();
			break;
		default:
			break;
		}
	}
	/**
	 * Builds the screen in a fixed order: load the font, wire the logo overlay, open the
	 * preferences, set every checkbox from its flag, then attach the checked-change listeners and
	 * show the current watermark.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_setting);
		
		face = Typeface.createFromAsset(getAssets(), "fonts/AN-Medium.otf");
		layout_logo=(RelativeLayout)findViewById(R.id.layout_logo);
		lv_logo=(ListView)findViewById(R.id.lv_logo);
		iv_selectLogo=(ImageView)findViewById(R.id.iv_selectLogo);
		// Runs only on a user tap, after onCreate has returned, so editor is already assigned even
		// though it is created below. The tapped row position becomes the watermark index, which
		// is saved and shown in the preview before the overlay hides. Example: tapping the third
		// row stores 2 and selects drawable mark_2.
		lv_logo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				C.isWaterMarkIndex=position;
				editor.putInt("isWaterMarkIndex", C.isWaterMarkIndex);
				editor.commit();
				settingLogo();
				showLogo(false);
			}
		});
		
		pref = getSharedPreferences("s_lumera", MODE_PRIVATE);
		editor = pref.edit();
		
		tv_touchShot = (Button) findViewById(R.id.tv_touch_Shot);
		cb_touch_Shot = (CheckBox) findViewById(R.id.cb_touch_Shot);
		// Each if/else pair has the same effect as setChecked with the flag's value, so the
		// checkboxes start out matching the flags.
		if (C.isTouchShot) {
			cb_touch_Shot.setChecked(true);
		} else {
			cb_touch_Shot.setChecked(false);
		}
		
		tv_hdPic = (Button) findViewById(R.id.tv_hdPic);
		cb_hdPic = (CheckBox) findViewById(R.id.cb_hdPic);
		if (C.isHDPic) {
			cb_hdPic.setChecked(true);
		} else {
			cb_hdPic.setChecked(false);
		}
		
		tv_autoSave = (Button) findViewById(R.id.tv_autoSave);
		cb_autoSave = (CheckBox) findViewById(R.id.cb_autoSave);
		if (C.isAutoSave) {
			cb_autoSave.setChecked(true);
		} else {
			cb_autoSave.setChecked(false);
		}

		tv_saveOrig = (Button) findViewById(R.id.tv_saveOrig);
		cb_saveOrig = (CheckBox) findViewById(R.id.cb_saveOrig);
		if (C.isSaveOrig) {
			cb_saveOrig.setChecked(true);
		} else {
			cb_saveOrig.setChecked(false);
		}

		tv_flipLeft = (Button) findViewById(R.id.tv_flipLeft);
		cb_flipLeft = (CheckBox) findViewById(R.id.cb_flipLeft);
		if (C.isFlipLeft) {
			cb_flipLeft.setChecked(true);
		} else {
			cb_flipLeft.setChecked(false);
		}

		tv_geoTag = (Button) findViewById(R.id.tv_geoTag);
		cb_geoTag = (CheckBox) findViewById(R.id.cb_geoTag);
		if (C.isGeoTag) {
			cb_geoTag.setChecked(true);
		} else {
			cb_geoTag.setChecked(false);
		}

		tv_waterMark = (Button) findViewById(R.id.tv_waterMark);
		cb_waterMark = (CheckBox) findViewById(R.id.cb_waterMark);
		if (C.isWaterMark) {
			cb_waterMark.setChecked(true);
		} else {
			cb_waterMark.setChecked(false);
		}

		// Registered after the initial states so those setChecked calls reach no listener; moving
		// these lines above them would commit every flag again on each launch.
		cb_touch_Shot.setOnCheckedChangeListener(this);
		cb_hdPic.setOnCheckedChangeListener(this);
		cb_autoSave.setOnCheckedChangeListener(this);
		cb_flipLeft.setOnCheckedChangeListener(this);
		cb_saveOrig.setOnCheckedChangeListener(this);
		cb_geoTag.setOnCheckedChangeListener(this);
		cb_waterMark.setOnCheckedChangeListener(this);
		
		settingLogo();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Only the first resume after creation flips the flag; the branch does nothing else.
		if(!isFirstStarted){
			
			isFirstStarted=true;
		}
	}
	
	/**
	 * Returns the device model and OS release joined by commas with a trailing comma, built as
	 * Build.MODEL + "," + Build.VERSION.RELEASE + ",".
	 */
	private static String Versionnmodel(Context context) {
		String line = "";
		String separator = ",";

		line += Build.MODEL;
		line += separator + Build.VERSION.RELEASE;
		line += separator;

		return line;
	}
	/**
	 * Joins the localized app name and the feedback word with two spaces between them.
	 */
	private static String feedbackSubject(Context context) {
		String line = "";
		line += context.getString(R.string.app_name);
		line += "  ";
		line += context.getString(R.string.feedback);

		return line;
	}
	/**
	 * ACTION_SENDTO with a mailto URI lets only mail apps respond. The subject is the feedback
	 * string and the body is the device line from Versionnmodel. Without a mail app, the exception
	 * is printed and nothing happens.
	 */
	public void sendMail(Context context) {
		final String model = Versionnmodel(context);
		String toEmail = "support@feedback.example";
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
				+ toEmail));
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getResources().getString(R.string.feedback));
		intent.putExtra(android.content.Intent.EXTRA_TEXT, model);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	// watermark drawables are named mark_0, mark_1, ...
	public void settingLogo(){
		// Looks up the drawable named "mark_" plus the stored index at run time, so index 4
		// resolves to mark_4. getIdentifier returns 0 when no drawable of that name exists.
		int resID = getResources().getIdentifier("mark_"+C.isWaterMarkIndex , "drawable", getPackageName());
		iv_selectLogo.setImageResource(resID);
	}
	
	/**
	 * Fades layout_logo in over 300 ms, or out and down over 250 ms. Visibility is set at the
	 * edges of each animation: VISIBLE when the fade-in starts so it is drawn, and INVISIBLE only
	 * after the fade-out ends so the animation stays on screen. INVISIBLE keeps the overlay's
	 * layout space, unlike GONE.
	 */
	public void showLogo(boolean show){
		if(show){
			YoYo.with(Techniques.FadeIn).duration(300).withListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					layout_logo.setVisibility(View.VISIBLE);
				}
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				@Override
				public void onAnimationEnd(Animator animation) {
					
				}
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			}).playOn(layout_logo);
		}else{
			YoYo.with(Techniques.FadeOutDown).duration(250).withListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				@Override
				public void onAnimationEnd(Animator animation) {
					layout_logo.setVisibility(View.INVISIBLE);
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			}).playOn(layout_logo);
		}
	}
	/**
	 * Shows the flip-mode guide with two buttons: the first unchecks cb_flipLeft, the second
	 * checks it, and both cancel the dialog. Going through setChecked means onCheckedChanged
	 * stores and commits the choice whenever it differs from the current state.
	 */
	public void alertFlip(){
        View.OnClickListener click=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_flipLeft.setChecked(false);
                settingdialogflip.cancel();

            }
        };
        View.OnClickListener clickdone=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_flipLeft.setChecked(true);
                settingdialogflip.cancel();

            }
        };

        settingdialogflip=new SettingDialog(ActivitySetting.this,"",getString(R.string.guide_flip_mode),"","",click,clickdone,R.drawable.setting_flip);
        // Not cancelable, so back or an outside tap cannot dismiss it; the dialog closes only
        // through one of its two buttons.
        settingdialogflip.setCancelable(false);
        settingdialogflip.show();

    }
    /**
     * The first button stores false and the second stores true in C.isTouchClick. Each value is
     * committed at once through the chained editor call before the dialog is cancelled.
     */
    public void alertTouchClick(){
        View.OnClickListener click=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C.isTouchClick=false;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogtouch.cancel();

            }
        };
        View.OnClickListener clickdone=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C.isTouchClick=true;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogtouch.cancel();

            }
        };

        settingdialogtouch=new SettingDialog(ActivitySetting.this,"",getString(R.string.guide_tap_to_capture),"","",click,clickdone,R.drawable.setting_touch);
        settingdialogtouch.setCancelable(false);
        settingdialogtouch.show();

    }
    /**
     * Like alertTouchClick, both buttons write the isTouchClick flag and key; only the message and
     * image differ. The same holds for the swipe, brightness, volume, collage and zoom guides
     * below, so whichever of these dialogs is answered last decides the stored isTouchClick value.
     */
    public void alertCameraChange(){
        View.OnClickListener click=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C.isTouchClick=false;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogcamerachange.cancel();

            }
        };
        View.OnClickListener clickdone=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C.isTouchClick=true;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogcamerachange.cancel();

            }
        };

        settingdialogcamerachange=new SettingDialog(ActivitySetting.this,"",getString(R.string.guide_change_camera),"","",click,clickdone,R.drawable.setting_cameraclick);
        settingdialogcamerachange.setCancelable(false);
        settingdialogcamerachange.show();

    }
    public void alertSwipeFilters(){
        View.OnClickListener click=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C.isTouchClick=false;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogswipefilter.cancel();

            }
        };
        View.OnClickListener clickdone=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C.isTouchClick=true;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogswipefilter.cancel();

            }
        };

        settingdialogswipefilter=new SettingDialog(ActivitySetting.this,"",getString(R.string.guide_slide_to_change_filter),"","",click,clickdone,R.drawable.setting_changefilter);
        settingdialogswipefilter.setCancelable(false);
        settingdialogswipefilter.show();

    }
    public void alertBrightnessChange(){
        View.OnClickListener click=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C.isTouchClick=false;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogbrightnesschange.cancel();

            }
        };
        View.OnClickListener clickdone=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C.isTouchClick=true;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogbrightnesschange.cancel();

            }
        };

        settingdialogbrightnesschange=new SettingDialog(ActivitySetting.this,"",getString(R.string.guide_brightness_change),"","",click,clickdone,R.drawable.setting_brightnesschange);
        settingdialogbrightnesschange.setCancelable(false);
        settingdialogbrightnesschange.show();

    }
    public void alertVolumeClick(){
        View.OnClickListener click=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C.isTouchClick=false;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogvolumeclick.cancel();

            }
        };
        View.OnClickListener clickdone=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C.isTouchClick=true;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogvolumeclick.cancel();

            }
        };

        settingdialogvolumeclick=new SettingDialog(ActivitySetting.this,"",getString(R.string.guide_volume_to_capture),"","",click,clickdone,R.drawable.setting_volumebutton);
        settingdialogvolumeclick.setCancelable(false);
        settingdialogvolumeclick.show();

    }
    public void alertCollagePics(){
        View.OnClickListener click=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C.isTouchClick=false;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogcollagepic.cancel();

            }
        };
        View.OnClickListener clickdone=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C.isTouchClick=true;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogcollagepic.cancel();

            }
        };

        settingdialogcollagepic=new SettingDialog(ActivitySetting.this,"",getString(R.string.guide_collage_mode),"","",click,clickdone,R.drawable.setting_collage);
        settingdialogcollagepic.setCancelable(false);
        settingdialogcollagepic.show();

    }
    public void alertZoom(){
        View.OnClickListener click=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C.isTouchClick=false;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogzoom.cancel();

            }
        };
        View.OnClickListener clickdone=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C.isTouchClick=true;
                editor.putBoolean("isTouchClick", C.isTouchClick).commit();
                settingdialogzoom.cancel();

            }
        };

        settingdialogzoom=new SettingDialog(ActivitySetting.this,"",getString(R.string.guide_zoom),"","",click,clickdone,R.drawable.setting_zoom);
        settingdialogzoom.setCancelable(false);
        settingdialogzoom.show();

    }
    /**
     * Shows all eight guide dialogs one after another without waiting, because each show returns
     * at once. They stack with the last one created, the touch-click guide, on top, so the user
     * answers them in reverse of this call order and answers the flip guide last.
     */
    public void alertLogo(){
    	alertFlip();
    	alertZoom();
    	alertCollagePics();
    	alertVolumeClick();
    	alertSwipeFilters();
    	alertCameraChange();
    	alertBrightnessChange();
    	alertTouchClick();
    }
}
