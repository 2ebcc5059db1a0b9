/*
 * Shows one interstitial from one of several ad networks and closes itself when the ad closes or
 * when nothing can be shown. onCreate takes the primary name when the shared counter is a multiple
 * of interstitial_frequency, and the backup name otherwise. Each show method either displays its
 * ad or calls Mediate, which steps through fallback1 to fallback3. The static activity lets the
 * Unity Ads finish callback close this screen.
 */
package com.garridex.interstitialads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.garridex.monstertruckdriver3d.UnityPlayerActivity;
import com.garridex.setup.Constants;
import com.unity3d.ads.UnityAds;

public class InterstitialActivity extends Activity {		
	
	/**
	 * Counts Mediate calls for this instance. Each call moves one fallback further, so a chain
	 * ends after at most four calls.
	 */
	private int counter = 0;
	public static Activity activity;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        
        // ShowInterstitialAd.show has already incremented the counter and applied the same test.
        // interstitial_frequency must be non-zero, or the modulus throws ArithmeticException. With
        // frequency 3, counters 3 and 6 use the primary name and the others use the backup.
        if(Constants.interstitial_counter%Constants.interstitial_frequency == 0){
        	
        	if(Constants.interstitial.equals("admob")){
      			showAdmob();           		
      		}
        	else if(Constants.interstitial.equals("adbuddiz")){
        		showAdbuddiz();
        	}
        	else if(Constants.interstitial.equals("facebook")){
        		showFacebook();
        	}
        	else if(Constants.interstitial.equals("unityads")){
        		showUnityAds();
        	}
        	else if(Constants.interstitial.equals("applovin")){
        		showApplovin();
        	}

      		Log.i("INTERSTITIAL", Constants.interstitial); 
      		
        	UnityPlayerActivity.showcrashscreen();
      	}else{
      		
      		// An empty backup name shows nothing and closes the screen at once.
      		if(!Constants.interstitial_frequency_backup.equals("")){
      			
      			if(Constants.interstitial_frequency_backup.equals("admob")){
          			showAdmob();           			
          		}else if(Constants.interstitial_frequency_backup.equals("adbuddiz")){
          			showAdbuddiz();
          		}else if(Constants.interstitial_frequency_backup.equals("facebook")){
          			showFacebook();
          		}else if(Constants.interstitial_frequency_backup.equals("unityads")){
            		showUnityAds();
            	}else if(Constants.interstitial_frequency_backup.equals("applovin")){
            		showApplovin();
            	}
      			UnityPlayerActivity.showcrashscreen();
      			
      		}else{
      			UnityPlayerActivity.showcrashscreen();
      			finish();
      		}
      		
      	}
		
    }
	
	@Override
	public void onBackPressed() {  
		finish();
	}	
	
	@Override
	public void onResume(){				
		super.onResume();			
	}
	
	@Override
	public void onPause(){		
		super.onPause();
	}	
	
	/**
	 * Example: primary "admob" is not loaded, so Mediate runs with counter 1 and tries fallback1.
	 * If that is "unityads" and not ready, counter 2 tries fallback2. A name matching no network,
	 * or a fourth call, finishes the activity.
	 */
	private void Mediate(){

		counter++;
		
		if(counter == 1)
		{	 
			if(Constants.fallback1.equals("adbuddiz"))
			{
				showAdbuddiz();
			}			
			else if(Constants.fallback1.equals("admob"))
			{
				showAdmob();
			}
			else if(Constants.fallback1.equals("facebook")){
	    		showFacebook();
	    	}
			else if(Constants.fallback1.equals("unityads")){
        		showUnityAds();
        	}
			else if(Constants.fallback1.equals("applovin")){
        		showApplovin();
        	}
			else
			{
				finish();
			}
		}
		else if(counter == 2)
		{	
			if(Constants.fallback2.equals("adbuddiz"))
			{
				showAdbuddiz();
			}
			else if(Constants.fallback2.equals("admob"))
			{
				showAdmob();
			}
			else if(Constants.fallback2.equals("facebook")){
	    		showFacebook();
	    	}
			else if(Constants.fallback2.equals("unityads")){
        		showUnityAds();
        	}
			else if(Constants.fallback2.equals("applovin")){
        		showApplovin();
        	}
			else
			{
				finish();				
			}
		}
		else if(counter == 3)
		{		
			if(Constants.fallback3.equals("adbuddiz"))
			{
				showAdbuddiz();
			}
			else if(Constants.fallback3.equals("admob"))
			{
				showAdmob();
			}
			else if(Constants.fallback3.equals("facebook")){
	    		showFacebook();
	    	}
			else if(Constants.fallback3.equals("unityads")){
        		showUnityAds();
        	}
			else if(Constants.fallback3.equals("applovin")){
        		showApplovin();
        	}
			else
			{
				finish();
			}
		}
		else
		{	
			finish();			
		}		
	}

	private void showAdmob() {
		
		// The close listener reloads the next Admob ad with the shared request and then closes
		// this screen.
		if(UnityPlayerActivity.admobInterstitial.isLoaded()){	
			UnityPlayerActivity.admobInterstitial.setAdListener(new AdListener() {	    		
	    		@Override
	    		public void onAdClosed() {
	    			ShowInterstitialAd.loadAdmob();
	    			finish();
	    		}
	    	});
			UnityPlayerActivity.admobInterstitial.show();	
		}else{
			Mediate();
		}
	}

	/**
	 * Adbuddiz and Applovin show nothing here; naming either one moves straight to the next
	 * fallback.
	 */
	private void showAdbuddiz() {
		Mediate();
	}

	private void showFacebook() {
		if(UnityPlayerActivity.facebookAds.interstitialAd != null
				&& UnityPlayerActivity.facebookAds.interstitialAd.isAdLoaded()){
			UnityPlayerActivity.facebookAds.showAd(false);
		}else{
			Mediate();
		}
	}
	
	private void showUnityAds() {
		// An exception from the Unity Ads SDK is handled the same as an ad that is not ready.
		try{
			if(UnityAds.isReady("video"))
			{
				UnityAds.show(UnityPlayerActivity.activity, "video");
			}else{
				Mediate();
			}
		}catch(Exception e){
			Mediate();
		}		
	}
	
	private void showApplovin() {
		Mediate();
	}

	/**
	 * Swallows the NullPointerException raised before any instance exists, since activity is still
	 * null then.
	 */
	public static void closeInterstitial(){		
		try{
			activity.finish();	
		}catch(Exception e){}
	}

}
