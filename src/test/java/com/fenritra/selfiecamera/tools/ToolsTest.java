/*
 * Starts Browser_Activity with a VIEW intent and checks that its WebView loaded the intent's URL
 * with JavaScript enabled.
 */
package com.fenritra.selfiecamera.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Test
	public void browserLoadsTheGivenPage() {
		String url = "http://privacy.vendor.example/policy/app_privacy.html";
		Browser_Activity activity = Robolectric.buildActivity(Browser_Activity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
		// The WebView is expected to be the direct and only child of the content frame.
		WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
	}
}
