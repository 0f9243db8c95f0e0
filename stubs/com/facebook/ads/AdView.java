// Stand-in for Facebook Audience Network's banner AdView: there is no ad service here, so it takes
// no room and shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		setVisibility(GONE);
	}

	@Override
	public void loadAd() {
	}

	@Override
	public void destroy() {
	}
}
