/*
 * Activity with two ad callbacks, onLoadAd and onFailAd, both empty.
 */
package com.fenritra.selfiecamera.grid;

import android.app.Activity;

public class NativeOnloadActivity extends Activity {

	public void onLoadAd() {
        
	}

	public void onFailAd() {
        
	}

}
