// Stand-in for the listener of Facebook's ad network, an ad service that is not rebuilt here.
package com.facebook.ads;

public interface InterstitialAdListener {

	void onInterstitialDismissed();
}
