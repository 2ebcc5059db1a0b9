package com.garridex.startads;

import android.content.Intent;

import com.garridex.monstertruckdriver3d.UnityPlayerActivity;

/**
 * Opens the start ad's screen once a run, or again when asked.
 */
public class StartAd {

	static public boolean shown = false;

	public static void showStartInterstitialManual(){
		showStartInterstitialManual(false);
	}

	/**
	 * Opens the screen on the first call of a run, or on any call with again set to true.
	 * UnityPlayerActivity.activity must already be set.
	 */
	public static void showStartInterstitialManual(boolean again){
		if(!shown || again){
			shown = true;
			Intent myIntent = new Intent(UnityPlayerActivity.activity, StartInterstitialActivity.class);
			UnityPlayerActivity.activity.startActivity(myIntent);
		}
	}
}
