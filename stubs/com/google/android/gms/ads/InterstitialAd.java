// Stand-in for AdMob's interstitial, an ad service that is not rebuilt here: a load with an ad
// unit id always gets an ad, and a shown ad is used up and closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private String adUnitId = "";
	private boolean loaded;
	private AdListener listener;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void loadAd(AdRequest request) {
		loaded = !adUnitId.isEmpty();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void show() {
		loaded = false;
		if (listener != null) listener.onAdClosed();
	}
}
