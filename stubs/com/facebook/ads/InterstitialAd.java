// Stand-in for Facebook's interstitial, an ad service that is not rebuilt here: a load always gets
// an ad, and a shown ad is used up and dismissed at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

	private boolean loaded;
	private InterstitialAdListener listener;

	/**
	 * The placement id is ignored, while Facebook's ad loads by it.
	 */
	public InterstitialAd(Context context, String placementId) {}

	public void setAdListener(InterstitialAdListener adListener) {
		listener = adListener;
	}

	public void loadAd() {
		loaded = true;
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		listener.onInterstitialDismissed();
	}
}
