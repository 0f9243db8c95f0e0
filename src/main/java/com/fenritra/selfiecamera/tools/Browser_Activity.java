/*
 * Shows the web page named by the launching intent's data string in a WebView that fills the
 * activity, with JavaScript on and file access off. Once loading has begun, it tries to switch on
 * DOM storage, a database and an application cache through reflection, and it logs and carries on
 * if any step fails. Selecting any options item closes the activity.
 */
package com.fenritra.selfiecamera.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Method;

public class Browser_Activity extends Activity {

	private WebView Browser_View;

	@Override
	public View onCreateView(final View parent, final String name, final Context context, final AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.Browser_View = new WebView(this);
		this.setContentView(this.Browser_View);
		final String url = this.getIntent().getDataString();
		if ("http://privacy.vendor.example/policy/app_privacy.html".equals(url)) {
		} else if ("http://privacy.vendor.example/policy/app_termsofservice.html".equals(url)) {
		}
		final WebSettings webSettings = this.Browser_View.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		this.Browser_View.loadUrl(url);
		// The calls run in order, and the first missing method or failing call jumps to the catch,
		// so every setting after it is skipped while the page still loads.
		try {
			// Turn on DOM storage, database and app cache through reflection
			Log.d("BrowserActivity", "Enabling HTML5-Features");
			Method method = WebSettings.class.getMethod("setDomStorageEnabled", Boolean.TYPE);
			method.invoke(webSettings, true);
			method = WebSettings.class.getMethod("setDatabaseEnabled", Boolean.TYPE);
			method.invoke(webSettings, true);
			method = WebSettings.class.getMethod("setDatabasePath", String.class);
			method.invoke(webSettings, "/data/data/" + this.getPackageName() + "/databases/");
			method = WebSettings.class.getMethod("setAppCacheMaxSize", Long.TYPE);
			// 8 × 1024 × 1024 = 8,388,608 bytes; invoke widens the int argument to the long
			// parameter.
			method.invoke(webSettings, 1024*1024*8);
			method = WebSettings.class.getMethod("setAppCachePath", String.class);
			method.invoke(webSettings, "/data/data/" + this.getPackageName() + "/cache/");
			method = WebSettings.class.getMethod("setAppCacheEnabled", Boolean.TYPE);
			method.invoke(webSettings, true);
			Log.d("BrowserActivity", "Enabled HTML5-Features");
		} catch (final Throwable e) {
			Log.e("BrowserActivity", "Reflection fail", e);
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Every menu item, whatever its id, finishes the activity before the default handling
		// runs.
		this.finish();
		return super.onOptionsItemSelected(item);
	}
}
