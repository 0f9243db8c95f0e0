/*
 * Drives the settings screen under Robolectric. It covers the checkbox toggles and their labels,
 * the watermark logo picker, outside links, the guide dialogs, the network-gated terms and privacy
 * pages, and back handling. Settings live both in static fields of C and in the "s_lumera"
 * preferences, so each test checks both. Every click is followed by idling the main looper, so
 * posted work runs before the asserts.
 */
package com.fenritra.selfiecamera.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenritra.selfiecamera.R;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.tools.Browser_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {
	private ActivitySetting activity;
	private SharedPreferences pref;

	@Before
	public void setUp() {
		// C's fields are static and outlive a single test, so they are reset before the activity
		// is built. Otherwise toggles from an earlier test would show in the next one.
		C.isTouchShot = C.isHDPic = C.isAutoSave = C.isSaveOrig = C.isFlipLeft = C.isGeoTag = C.isWaterMark = false;
		C.isWaterMarkIndex = 1;
		activity = Robolectric.buildActivity(ActivitySetting.class).setup().get();
		pref = activity.getSharedPreferences("s_lumera", Context.MODE_PRIVATE);
	}

	private void idle() {
		// Runs tasks posted up to two seconds ahead on the paused main looper, covering delayed
		// posts as well as immediate ones.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	@Test
	public void eachToggleFlipsByLabelAndBoxAndIsKept() {
		// Each row pairs a label with its checkbox in the same order as keys, so index i ties a
		// label, a box and a preference key together.
		int[][] ids = { { R.id.tv_touch_Shot, R.id.cb_touch_Shot }, { R.id.tv_hdPic, R.id.cb_hdPic },
				{ R.id.tv_autoSave, R.id.cb_autoSave }, { R.id.tv_saveOrig, R.id.cb_saveOrig },
				{ R.id.tv_flipLeft, R.id.cb_flipLeft }, { R.id.tv_geoTag, R.id.cb_geoTag },
				{ R.id.tv_waterMark, R.id.cb_waterMark } };
		String[] keys = { "isTouchShot", "isHDPic", "isAutoSave", "isSaveOrig", "isFlipLeft", "isGeoTag", "isWaterMark" };
		for (int i = 0; i < ids.length; i++) {
			// Tapping the label is expected to tick the box and save true. Tapping the box then
			// saves false; the default of true in getBoolean makes a missing key fail the check.
			click(ids[i][0]);
			assertTrue(keys[i], ((CheckBox) activity.findViewById(ids[i][1])).isChecked());
			assertTrue(keys[i], pref.getBoolean(keys[i], false));
			click(ids[i][1]);
			assertFalse(keys[i], pref.getBoolean(keys[i], true));
		}
		// The loop left every flag off, so after these two clicks only watermark and flip-left may
		// be on.
		click(R.id.tv_waterMark);
		click(R.id.tv_flipLeft);
		assertTrue(C.isWaterMark && C.isFlipLeft && !C.isTouchShot && !C.isHDPic);
	}

	@Test
	public void theTappedLogoIsKeptAndPreviewed() {
		click(R.id.tv_selectLogo);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_logo).getVisibility());
		ListView logos = (ListView) activity.findViewById(R.id.lv_logo);
		// The picker is expected to offer 15 logos; tapping position 5 must store index 5 in both
		// C and the preferences.
		assertEquals(15, logos.getAdapter().getCount());
		logos.performItemClick(null, 5, 0);
		idle();
		assertEquals(5, C.isWaterMarkIndex);
		assertEquals(5, pref.getInt("isWaterMarkIndex", -1));
		// The preview image must show the chosen logo, checked here by the colour at pixel (2, 2),
		// and the panel must close.
		Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_selectLogo)).getDrawable()).getBitmap();
		assertEquals(0xff1e88e5, preview.getPixel(2, 2));
		assertFalse(activity.findViewById(R.id.layout_logo).isShown());
	}

	@Test
	public void linksStartTheirIntentsAndSurviveNoApp() {
		// With activity checking on, startActivity throws when no activity can handle the intent.
		// The null result after four clicks shows each link caught that failure and started
		// nothing.
		shadowOf(activity.getApplication()).checkActivities(true);
		for (int id : new int[] { R.id.tv_feedBack, R.id.tv_rating, R.id.tv_facebook, R.id.tv_instagram })
			click(id);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Turning the check off lets each started intent be recorded, so its contents can be
		// inspected.
		shadowOf(activity.getApplication()).checkActivities(false);

		click(R.id.tv_feedBack);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		click(R.id.tv_rating);
		assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());
		click(R.id.tv_invite);
		// The invite link starts a chooser, and the share intent itself is carried in its
		// EXTRA_INTENT.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text must carry the store id of this package.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.fenritra.selfiecamera"));
		click(R.id.tv_facebook);
		assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());
		click(R.id.tv_instagram);
		assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getPackage());
	}

	@Test
	public void theGuideShowsEightDialogsAndKeepsTheAnswer() {
		// The guide is expected to put up eight dialogs at once, with the tap-to-capture one on
		// top as the latest shown.
		click(R.id.tv_guide_work);
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		assertEquals(8, shown.size());
		Dialog top = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.guide_tap_to_capture),
				((android.widget.TextView) top.findViewById(R.id.tv_msg)).getText().toString());
		assertEquals(R.drawable.setting_touch,
				shadowOf(((ImageView) top.findViewById(R.id.iv_setting)).getDrawable()).getCreatedFromResId());
		// The negative button on the top dialog must close it and turn on isTouchClick in C and in
		// the preferences.
		top.findViewById(R.id.btn_nega).performClick();
		idle();
		assertFalse(top.isShowing());
		assertTrue(C.isTouchClick);
		assertTrue(pref.getBoolean("isTouchClick", false));
		// The first dialog shown is the flip one. Its negative button must set isFlipLeft and also
		// tick the checkbox on the screen behind.
		Dialog flip = shown.get(0);
		flip.findViewById(R.id.btn_nega).performClick();
		assertTrue(C.isFlipLeft);
		assertTrue(((CheckBox) activity.findViewById(R.id.cb_flipLeft)).isChecked());
	}

	@Test
	public void termsAndPrivacyOpenTheBrowserOnlyWithANetwork() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the terms link is expected to show the no-internet toast and
		// start nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(R.id.tv_termsofuse);
		assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// A connected Wi-Fi network lets the privacy link open Browser_Activity with the policy
		// page as the intent data.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		click(R.id.tv_privacy_policy);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName(activity, Browser_Activity.class), browser.getComponent());
		assertEquals("http://docs.example/privacy.html", browser.getDataString());
	}

	@Test
	public void backClosesTheLogoPanelFirst() {
		click(R.id.tv_selectLogo);
		// With the logo panel open, back is expected to close only the panel and leave the
		// activity running; the back button then finishes it.
		activity.onBackPressed();
		idle();
		assertFalse(activity.findViewById(R.id.layout_logo).isShown());
		assertFalse(activity.isFinishing());
		click(R.id.btn_back);
		assertTrue(activity.isFinishing());
	}
}
