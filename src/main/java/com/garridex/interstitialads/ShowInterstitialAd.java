/*
 * Counts game breaks and launches InterstitialActivity when an ad is due. It also owns the single
 * Admob request that every load reuses.
 */
package com.garridex.interstitialads;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.garridex.monstertruckdriver3d.UnityPlayerActivity;
import com.garridex.setup.Constants;

public class ShowInterstitialAd {		

	private static AdRequest adRequest;

	public static void show(Activity activity){

		// InterstitialActivity repeats this modulus test on the same counter to pick the primary
		// or backup network.
		Constants.interstitial_counter++;
		
		if(Constants.interstitial_counter%Constants.interstitial_frequency == 0){
				
			Intent myIntent = new Intent(activity, InterstitialActivity.class);
			activity.startActivity(myIntent);
			
		}else{
			
			// A non-empty backup name makes every break launch the activity, not only every
			// interstitial_frequency-th one.
			if(!Constants.interstitial_frequency_backup.equals("")){
				
				Intent myIntent = new Intent(activity, InterstitialActivity.class);
				activity.startActivity(myIntent);
				
			}else{
				UnityPlayerActivity.showcrashscreen();
			}
			
		}
	}

	/**
	 * Must run after UnityPlayerActivity.onCreate creates admobInterstitial, and before loadAdmob,
	 * which reuses the request built here.
	 */
	public static void init(final Activity activity){

		// set up and load the admob interstitial
		UnityPlayerActivity.admobInterstitial.setAdUnitId(Constants.admobUnit);		
		adRequest = new AdRequest.Builder().build();
		loadAdmob();			
	}

	public static void loadAdmob(){
		UnityPlayerActivity.admobInterstitial.loadAd(adRequest);
	}

}
