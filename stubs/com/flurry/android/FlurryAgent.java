// Stand-in for the Flurry analytics agent: there is no analytics service here; it only logs.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void setLogEnabled(boolean enabled) {
	}

	public static void init(Context context, String apiKey) {
		Log.d(TAG, "init");
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "session start");
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "session end");
	}

	public static void logEvent(String event) {
		Log.d(TAG, event);
	}
}
