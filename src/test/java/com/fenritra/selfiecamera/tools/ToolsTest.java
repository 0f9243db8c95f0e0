package com.fenritra.selfiecamera.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenritra.selfiecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Test
	public void browserLoadsTheGivenPage() {
		String url = "http://privacy.vendor.example/policy/app_privacy.html";
		Browser_Activity activity = Robolectric.buildActivity(Browser_Activity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
		WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void ratingDialogRunsItsConfirmListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] clicks = new int[2];
		Unlock_Rating dialog = new Unlock_Rating(activity, "", "", "", "",
				v -> clicks[0]++, v -> clicks[1]++);
		dialog.show();
		ShadowLooper.idleMainLooper();
		View hand = dialog.findViewById(R.id.iv_comment_hand);
		assertTrue(hand.getAnimation() instanceof Unlock_Rating_Animation);
		dialog.findViewById(R.id.btn_comment_confirm).performClick();
		assertEquals(1, clicks[0]);
		assertEquals(0, clicks[1]);
		dialog.findViewById(R.id.btn_comment_cancel).performClick();
		assertEquals(1, clicks[1]);
	}
}
