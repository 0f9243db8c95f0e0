// Stand-in for Facebook Audience Network's InterstitialAd: there is no ad service here, so loading
// reports an error to the listener and the ad never loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	private AdListener mListener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		mListener = listener;
	}

	@Override
	public void loadAd() {
		if (mListener != null) {
			mListener.onError(this, new AdError("No ad service"));
		}
	}

	public boolean isAdLoaded() {
		return false;
	}

	public boolean show() {
		return false;
	}

	@Override
	public void destroy() {
		mListener = null;
	}
}
