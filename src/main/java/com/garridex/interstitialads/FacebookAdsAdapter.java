/*
 * Keeps one Facebook interstitial, loaded at init and reloaded after each dismissal; showAd notes
 * whether the start screen or the in-game screen hosts the ad, so the dismissal closes that one.
 */
package com.garridex.interstitialads;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.garridex.setup.NetworkId;
import com.garridex.startads.StartInterstitialActivity;

/**
 * Facebook's interstitial; a dismissed ad closes the screen that showed it and the next is loaded.
 */
public class FacebookAdsAdapter {

	public InterstitialAd interstitialAd;
	private boolean start;

	public void init(Activity activity){
		interstitialAd = new InterstitialAd(activity, NetworkId.facebookPlacement);
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDismissed() {
				if(start){
					StartInterstitialActivity.closeInterstitial();
				}else{
					InterstitialActivity.closeInterstitial();
				}
				interstitialAd.loadAd();
			}
		});
		interstitialAd.loadAd();
	}

	public void showAd(boolean start){
		// Set before show(), since the dismissal can arrive during show() and reads this flag.
		this.start = start;
		interstitialAd.show();
	}
}
