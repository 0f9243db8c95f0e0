/*
 * Base activity whose two callbacks do nothing here; subclasses override them to react.
 */
package com.fenritra.selfiecamera.gallery;

import android.app.Activity;

public class NativeOnloadActivity extends Activity
{
    public void onLoadAd() {}

    public void onFailAd() {}
}
