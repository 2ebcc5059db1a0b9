package com.garridex.startads;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.garridex.interstitialads.ShowInterstitialAd;
import com.garridex.monstertruckdriver3d.UnityPlayerActivity;
import com.garridex.setup.Constants;
import com.unity3d.ads.UnityAds;

/**
 * Transparent host for the start ad; it shows the network that Constants.interstitial names when
 * that has an ad ready, and closes at once otherwise.
 */
public class StartInterstitialActivity extends Activity {

	/**
	 * Holds the latest instance, and stays set after that screen finishes.
	 */
	public static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		if(Constants.interstitial.equals("admob") && UnityPlayerActivity.admobInterstitial.isLoaded()){
			// The listener is set again for each start ad, so closing the AdMob ad reloads it and
			// ends this screen.
			UnityPlayerActivity.admobInterstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					ShowInterstitialAd.loadAdmob();
					finish();
				}
			});
			UnityPlayerActivity.admobInterstitial.show();
		}else if(Constants.interstitial.equals("facebook") && UnityPlayerActivity.facebookAds.interstitialAd.isAdLoaded()){
			// Passing true makes the Facebook dismissal close this screen rather than
			// InterstitialActivity.
			UnityPlayerActivity.facebookAds.showAd(true);
		}else if(Constants.interstitial.equals("unityads") && UnityAds.isReady("video")){
			// onUnityAdsFinish closes this screen.
			UnityAds.show(UnityPlayerActivity.activity, "video");
		}else{
			finish();
		}
	}

	/**
	 * Safe to call when no screen is open.
	 */
	public static void closeInterstitial(){
		// activity is null before the first screen opens, and the catch covers that case.
		try{
			activity.finish();
		}catch(Exception e){}
	}
}
