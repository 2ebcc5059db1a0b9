/*
 * Hosts the Unity player and forwards lifecycle, memory, focus and input events to it. onCreate
 * also fills the static activity, context, admobInterstitial and facebookAds fields that the ad
 * classes read, so it must run before them. The private static handlers turn game events into ads,
 * browser intents and messages sent back to Unity objects through UnityPlayer.UnitySendMessage.
 */
package com.garridex.monstertruckdriver3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.garridex.analytics.Analytics;
import com.garridex.exitads.ExitAd;
import com.garridex.interstitialads.AdbuddizAdapter;
import com.garridex.interstitialads.FacebookAdsAdapter;
import com.garridex.interstitialads.InterstitialActivity;
import com.garridex.interstitialads.ShowInterstitialAd;
import com.garridex.setup.AppRater;
import com.garridex.setup.Constants;
import com.garridex.setup.NetworkId;
import com.garridex.setup.Server;
import com.garridex.startads.StartAd;
import com.garridex.startads.StartInterstitialActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity implements IUnityAdsListener
{
	protected UnityPlayer mUnityPlayer;	

	/**
	 * Static, so it stays true across activity recreation while the process lives, and start does
	 * its first-launch work only once.
	 */
	public static boolean started = false;	
	public static Context context;
	public static Activity activity;

	public static InterstitialAd admobInterstitial;
	static public FacebookAdsAdapter facebookAds;

	/**
	 * Returns the command line unchanged. A subclass can override it to change the "unity" extra
	 * that is written back into the intent.
	 */
	protected String updateUnityCommandLineArguments(String cmdLine)
	{
		return cmdLine;
	}

	@Override protected void onCreate (Bundle savedInstanceState)
	{		
		// Window features must be requested before content is set, so this comes before
		// setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// get the intent the started this activity
		Intent intent = getIntent();
		String cmdLine = updateUnityCommandLineArguments(intent.getStringExtra("unity"));
		intent.putExtra("unity", cmdLine);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		activity = this;
		context = this;

		Analytics application = (Analytics) getApplication();
		application.getTracker(Analytics.TrackerName.APP_TRACKER);

		// Must exist before ShowInterstitialAd.init sets its ad unit id and before
		// InterstitialActivity checks isLoaded.
		admobInterstitial = new InterstitialAd(this);
		AdbuddizAdapter.init(this);
		
		FacebookSdk.sdkInitialize(getApplicationContext());
		
		facebookAds = new FacebookAdsAdapter();
		facebookAds.init(this);
		
		// This activity is passed as the listener, so the finish callback arrives in
		// onUnityAdsFinish below.
		UnityAds.initialize(this, NetworkId.unityAdsGameID, this);
		
		// Setup activity layout
		getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}

	@Override protected void onNewIntent(Intent intent)
	{ 
		// keep the most recent intent as the activity's intent
		setIntent(intent);
	}



	@Override protected void onDestroy ()
	{
		// The player is shut down before the activity's own teardown runs.
		mUnityPlayer.quit();  

		super.onDestroy();
	}

	@Override protected void onPause()
	{        
		super.onPause();

		mUnityPlayer.pause();
		// Facebook app-event tracking is switched off on pause and back on in onResume, alongside
		// the player pause and resume.
		AppEventsLogger.deactivateApp(this.getApplication());
	}

	@Override protected void onResume()
	{

		super.onResume();

		mUnityPlayer.resume();
		AppEventsLogger.activateApp(this.getApplication());
	}

	@Override protected void onStart() 
	{    
		super.onStart();
		// Analytics exceptions are ignored, so onStart and onStop always complete.
		try{
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		}catch(Exception e){}	    
	}

	@Override protected void onStop() 
	{    
		super.onStop();	
		try{
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}catch(Exception e){}	    
	}

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only the critical running level reaches the player; lower trim levels are ignored.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
			mUnityPlayer.lowMemory();
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to the player. Others take normal dispatch, which
		// reaches onKeyDown and onKeyUp below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{	    
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * The first call in a process starts the Server update check and AppRater on the UI thread.
	 * Later calls resend the gift data instead. Both paths then show the social icons when they
	 * are enabled.
	 */
	private static void start(){

		if(!started){
			started = true;

			activity.runOnUiThread(
					new Runnable() {

						public void run() {

							Server updater = new Server(context, activity, "top", "right");
							updater.execute("");

							AppRater.app_launched(context);

						}
					});

		}else{
			SendGiftData();
		}

		showsocialicons();
	}



	public static void SendGiftData()
	{

		// Sends twelve fields, item 1 then item 2, each as icon, title, description, coins,
		// button, url, joined by "<->". A field that contains "<->" shifts every field after it,
		// and a null field is sent as the text "null".
		String data = Constants.icon1+"<->"+
				Constants.title1+"<->"+Constants.description1+"<->"+
				Constants.coins1+"<->"+Constants.button1+"<->"+
				Constants.url1+"<->"+
				Constants.icon2+"<->"+
				Constants.title2+"<->"+Constants.description2+"<->"+
				Constants.coins2+"<->"+Constants.button2+"<->"+
				Constants.url2;

		UnityPlayer.UnitySendMessage("Gift", "SetData", data);
	}

	public static void showsocialicons(){
		// Only a value of 1 sends the message. The argument is a fixed string.
		if(Constants.socialicons_menu == 1){		
			UnityPlayer.UnitySendMessage("SocialClick", "ShowSocialIcons", "nuffin");	
		}
	}

	private static void iconclick(){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(Constants.icon_link));
		context.startActivity(intent);
	}

	private static void garageopened(){
		// pregame_interstitial_show chooses when the start interstitial appears: 0 shows it here
		// on garage open, and 1 shows it in garageclosed. Any other value shows it on neither
		// event.
		if(Constants.pregame_interstitial_show == 0){
			StartAd.showStartInterstitialManual();
		}

		if(Constants.freecoinsgarage == 1){
			UnityPlayer.UnitySendMessage("SocialReward", "ShowGetFreeCoins", "nuffin");	
		}
	}

	private static void moregames(){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(Constants.more_link));
		context.startActivity(intent);
	}

	private static void gamebreak(){	
		// When show_interstitial is off, the counter in ShowInterstitialAd does not advance.
		if(Constants.show_interstitial == 1){
			ShowInterstitialAd.show(activity);	
		}else{
			showcrashscreen();
		}
	}	

	private static void exit(){
		// ExitAd's dialog path leaves shown false, so each exit event reopens the dialog. Once an
		// ad path sets shown, or if init left ready false, the app quits directly.
		if(!ExitAd.shown && ExitAd.ready){
			ExitAd.show();
		}else{
			activity.finish();
			System.exit(0);
		}
	}

	public static void showcrashscreen(){

	}

	private static void garageclosed(){
		if(Constants.pregame_interstitial_show == 1){
			StartAd.showStartInterstitialManual();	
		}
	}

	private static void levelsclosed(){		
		if(Constants.levelsclosed_ad == 1){
			StartAd.showStartInterstitialManual(true);	
		}
	}

	private static void opensocial(String network){	
		// A network name that matches none of the four opens nothing.
		if(network.equals("youtube")){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(Constants.yt_link));
			context.startActivity(intent);	
		}
		else if(network.equals("facebook")){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(Constants.fb_link));
			context.startActivity(intent);
		}
		else if(network.equals("twitter")){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(Constants.tw_link));
			context.startActivity(intent);
		}
		else if(network.equals("instagram")){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(Constants.insta_link));
			context.startActivity(intent);
		}
	}	

	private static void item1click(){

		// The value "unityads" marks an item that opens no link here.
		if(!Constants.url1.equals("unityads")){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(Constants.url1));
			context.startActivity(intent);
		}		
	}

	private static void item2click(){

		if(!Constants.url2.equals("unityads")){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(Constants.url2));
			context.startActivity(intent);
		}		
	}

	@Override
	public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
		// Each close runs in its own try, so a failure closing one interstitial screen still lets
		// the other close. The zone and finish state are not used.
		try{
			InterstitialActivity.closeInterstitial();
		}catch(Exception e){}
		try{
			StartInterstitialActivity.closeInterstitial();
		}catch(Exception e){}		
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
		
	}

	@Override
	public void onUnityAdsReady(String placementId) {
		
	}

	@Override
	public void onUnityAdsStart(String placementId) {
		
	}

}
