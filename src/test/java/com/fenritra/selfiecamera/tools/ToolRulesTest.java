/*
 * Covers three small rules from the tools package. Network_tool reports availability from the
 * active network's state. FilterAdjuster maps a 0–100 slider to brightness with 50 as neutral.
 * Appirater's rate prompt depends on launch count, days since first launch, app version and
 * whether it was declined. State is set through Robolectric shadows and the "appirater"
 * preferences, and read back by reflection or from the latest shown dialog.
 */
package com.fenritra.selfiecamera.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ToolRulesTest {

	@Test
	public void networkToolAnswersFromTheConnectivityState() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(Network_tool.isNetworkAvailable(context));
		// A network that exists but is disconnected counts as unavailable, and so does having no
		// network at all.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(Network_tool.isNetworkAvailable(context));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(Network_tool.isNetworkAvailable(context));
	}

	@Test
	public void brightnessIsUnchangedAtFiftyDarkerBelowAndBrighterAbove() {
		GPUImageBrightnessFilter brightness = new GPUImageBrightnessFilter(0f);
		GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(brightness);
		adjuster.adjust(50);
		// Reads the filter's private mBrightness field directly: 50 must give exactly 0, 0 a
		// negative value and 100 a positive one.
		assertEquals(0f, (float) ReflectionHelpers.getField(brightness, "mBrightness"), 0f);
		adjuster.adjust(0);
		assertTrue((float) ReflectionHelpers.getField(brightness, "mBrightness") < 0);
		adjuster.adjust(100);
		assertTrue((float) ReflectionHelpers.getField(brightness, "mBrightness") > 0);
	}

	@Test
	public void rateReminderComesAfterTenLaunchesOverThreeDaysUntilDeclined() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		// Four days in milliseconds, 4 × 24 × 60 × 60 × 1000 = 345,600,000, computed as a long.
		long fourDaysAgo = System.currentTimeMillis() - 4 * 24 * 60 * 60 * 1000L;
		// Storing the current version code keeps the stored counts from restarting. The first
		// launch is over three days back and the count stands at 8.
		activity.getSharedPreferences("appirater", Context.MODE_PRIVATE).edit().putInt("versioncode", version)
				.putLong("date_firstlaunch", fourDaysAgo).putInt("launch_count", 8).commit();

		// From a stored count of 8, the next launch must show nothing and the one after it the
		// prompt.
		Appirater.appLaunched(activity);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Appirater.appLaunched(activity);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());

		// After declining, a further launch must not raise a new dialog; assertSame checks the
		// latest is still the old one.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		Appirater.appLaunched(activity);
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

		// a new version counts again from its first launch
		activity.getSharedPreferences("appirater", Context.MODE_PRIVATE).edit().putInt("versioncode", version + 1)
				.commit();
		// Twelve launches pass the count again, yet the latest dialog must still be the declined
		// one.
		for (int i = 0; i < 12; i++)
			Appirater.appLaunched(activity);
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}
}
