/*
 * Counts launches per app version in its own preferences file and shows a rate dialog once enough
 * launches and enough days have passed. A recent Later press holds the dialog back for a day.
 * appLaunched does the counting and checking each time it is called, and the three dialog buttons
 * record the answer in the same file.
 */
package com.fenritra.selfiecamera.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fenritra.selfiecamera.R;

/**
 * Asks the user to rate the app once it has been launched LAUNCHES_UNTIL_PROMPT times over at
 * least DAYS_UNTIL_PROMPT days. "Later" asks again after DAYS_BEFORE_REMINDING days; "Rate" and
 * "No, thanks" never ask again. A new version starts the count again.
 */
public class Appirater {
	private static final String PREFS = "appirater";
	private static final String PREF_DATE_FIRST_LAUNCHED = "date_firstlaunch";
	private static final String PREF_APP_VERSION_CODE = "versioncode";
	private static final String PREF_DATE_REMINDER_PRESSED = "date_reminder_pressed";
	private static final String PREF_DONT_SHOW = "dontshow";
	private static final String PREF_LAUNCH_COUNT = "launch_count";
	private static final String PREF_RATE_CLICKED = "rateclicked";

	private static final int LAUNCHES_UNTIL_PROMPT = 10;
	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int DAYS_BEFORE_REMINDING = 1;
	/**
	 * One day in milliseconds; because it is a long, the day sums below use long arithmetic.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	public static void appLaunched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		int versionCode = 0;
		try {
			// If the package lookup fails, the version stays 0.
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		boolean sameVersion = prefs.getInt(PREF_APP_VERSION_CODE, 0) == versionCode;
		if (!sameVersion) {
			// A changed version wipes every stored value, including earlier Rate and No-thanks
			// answers, and counting restarts at 1.
			editor.clear();
			editor.putInt(PREF_APP_VERSION_CODE, versionCode);
		} else if (prefs.getBoolean(PREF_DONT_SHOW, false))
			return;

		long now = System.currentTimeMillis();
		// Values are read from prefs only for the same version, because the editor's pending
		// clear() is not yet visible in prefs and the old values would still be read.
		int launches = sameVersion ? prefs.getInt(PREF_LAUNCH_COUNT, 0) + 1 : 1;
		long first = sameVersion ? prefs.getLong(PREF_DATE_FIRST_LAUNCHED, 0) : 0;
		long reminder = sameVersion ? prefs.getLong(PREF_DATE_REMINDER_PRESSED, 0) : 0;
		// Stamps the first launch of this version.
		if (first == 0) {
			first = now;
			editor.putLong(PREF_DATE_FIRST_LAUNCHED, first);
		}
		editor.putInt(PREF_LAUNCH_COUNT, launches);
		editor.commit();

		// For example, the 10th launch, 4 days after the first and with no Later press, shows the
		// dialog. After Later, launches keep counting and the dialog returns on the first launch a
		// day later. Closing the dialog without pressing a button records nothing, so it shows
		// again on the next launch.
		if (launches >= LAUNCHES_UNTIL_PROMPT && now >= first + DAYS_UNTIL_PROMPT * DAY
				&& (reminder == 0 || now >= reminder + DAYS_BEFORE_REMINDING * DAY))
			showRateDialog(context, prefs);
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		new AlertDialog.Builder(context).setMessage(R.string.comment_message)
				.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Setting dontshow is what stops further prompts; rateclicked is only
						// recorded.
						prefs.edit().putBoolean(PREF_RATE_CLICKED, true).putBoolean(PREF_DONT_SHOW, true).commit();
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
					}
				}).setNeutralButton(R.string.appirater_later, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putLong(PREF_DATE_REMINDER_PRESSED, System.currentTimeMillis()).commit();
					}
				}).setNegativeButton(R.string.appirater_no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(PREF_DONT_SHOW, true).commit();
					}
				}).show();
	}
}
