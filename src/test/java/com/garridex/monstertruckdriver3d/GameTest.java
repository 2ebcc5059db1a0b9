/*
 * Drives the game through Play: launch starts UnityPlayerActivity afresh and resets the flags and
 * counter it lists, and each call settles and leaves in seen the screens and links it opened or
 * closed. Tests compare seen with the lists below, search messages logged under "Unity", and read
 * Constants and preferences, which launch does not reset.
 */
package com.garridex.monstertruckdriver3d;

import static com.garridex.monstertruckdriver3d.Play.call;
import static com.garridex.monstertruckdriver3d.Play.launch;
import static com.garridex.monstertruckdriver3d.Play.seen;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.ImageView;

import com.garridex.exitads.ExitAd;
import com.garridex.interstitialads.InterstitialActivity;
import com.garridex.setup.*;
import com.garridex.startads.*;
import com.unity3d.ads.*;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The jobs as Android, the engine and the player reach them, with stubs/config.json as the config. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * What seen holds after a call that opens nothing, or opens an ad screen that closes again
	 * before settle ends.
	 */
	static final List<String> NOTHING = asList();
	static final List<String> INTERSTITIAL = asList("screen InterstitialActivity", "closed InterstitialActivity");
	static final List<String> START_AD = asList("screen StartInterstitialActivity", "closed StartInterstitialActivity");

	/**
	 * Callers count a message by splitting this string on it, so n occurrences give n + 1 parts.
	 */
	static String sentToUnity() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) messages.add(item.msg);
		return messages.toString();
	}

	/** Has Unity Ads report its calls to the list instead of to the game, so a shown ad stays open. */
	static List<String> holdUnityAds() {
		List<String> calls = new ArrayList<>();
		// initialize here only stores the listener, so a null activity and empty id do; show then
		// reports to this list, never to UnityPlayerActivity, whose onUnityAdsFinish would close
		// the ad screen.
		UnityAds.initialize(null, "", (IUnityAdsListener) Proxy.newProxyInstance(GameTest.class.getClassLoader(),
				new Class<?>[] {IUnityAdsListener.class}, (proxy, method, args) -> {
					calls.add(method.getName());
					return null;
				}));
		return calls;
	}

	/**
	 * Idles the looper so earlier clicks take effect, then makes the launches; the result is the
	 * last dialog they showed, or null.
	 */
	static AlertDialog ratingAfter(int launches) {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.reset();
		for (int i = 0; i < launches; i++) AppRater.app_launched(UnityPlayerActivity.context);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test public void launchSetsUpTheWindowTheAdsAndThePlayer() {
		UnityPlayerActivity a = launch();
		assertTrue(a.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(a.getIntent().hasExtra("unity"));
		assertTrue(UnityPlayerActivity.facebookAds.interstitialAd.isAdLoaded() && UnityAds.isReady("video"));
		assertTrue(a.mUnityPlayer.isFocused() && a.mUnityPlayer.getParent() == a.findViewById(android.R.id.content));
	}

	@Test public void lifecycleAndInputReachThePlayer() throws Exception {
		UnityPlayerActivity a = launch();
		List<String> player = new ArrayList<>();
		a.setContentView(a.mUnityPlayer = new UnityPlayer(a) {
			@Override public void pause() { player.add("pause"); }
			@Override public void resume() { player.add("resume"); }
			@Override public void quit() { player.add("quit"); }
			@Override public void lowMemory() { player.add("lowMemory"); }
			@Override public void configurationChanged(Configuration config) { player.add("configuration"); }
			@Override public boolean dispatchKeyEvent(KeyEvent event) { player.add("view"); return false; }
			@Override public boolean injectEvent(InputEvent event) { player.add("inject"); return true; }
		});
		a.mUnityPlayer.requestFocus();
		Play.settle();
		a.onTrimMemory(a.TRIM_MEMORY_RUNNING_LOW);
		a.onLowMemory();
		a.onTrimMemory(a.TRIM_MEMORY_RUNNING_CRITICAL);
		a.onConfigurationChanged(new Configuration());
		// A KeyEvent built from a string is ACTION_MULTIPLE; it is expected injected and handled,
		// while a key press reaches the view, which returns false here, and is then injected.
		assertTrue(a.dispatchKeyEvent(new KeyEvent(0, "text", 0, 0)));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		a.onPause();
		a.onResume();
		a.onDestroy();
		// Three memory calls give two lowMemory entries.
		assertEquals(asList("lowMemory", "lowMemory", "configuration", "inject", "view", "inject", "pause", "resume", "quit"), player);
	}

	@Test public void startUpdatesOnceThenResendsTheGiftData() throws Throwable {
		UnityPlayerActivity a = launch();
		call("start");
		call("start");
		// Gift data and social icons go out on each start, yet launch_count 1 shows app_launched
		// ran once.
		assertEquals(2, sentToUnity().split("Gift.SetData").length - 1);
		assertEquals(2, sentToUnity().split("SocialClick.ShowSocialIcons").length - 1);
		assertEquals(1, a.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
	}

	@Test public void configUpdateSetsConstantsAndTheAds() throws Throwable {
		launch();
		call("start");
		assertEquals("https://www.youtube.com/", Constants.yt_link);
		assertEquals(2, Constants.interstitial_frequency);
		// The exit ad image was fetched and decoded during the config read.
		assertEquals(32, StartAdInfo.image.getWidth());
		assertTrue(UnityPlayerActivity.admobInterstitial.isLoaded() && ExitAd.ready);
		assertTrue(sentToUnity().contains("Gift.SetData(coins<->Free coins<->Watch a video<->500<->Watch<->unityads"
				+ "<->truck<->New truck<->Try our other game<->1000<->Get<->https://example.com/item2)"));
	}

	@Test public void anUnreadableConfigLeavesConstantsAndStillSetsUpTheAds() throws Throwable {
		launch();
		// Seeded values the config would overwrite; the path is put back in finally so later tests
		// read the real config.
		Constants.exit = Constants.admobUnit = Constants.yt_link = "admob";
		NetworkId.config = "file:stubs/missing.json";
		try {
			call("start");
		} finally {
			NetworkId.config = "file:stubs/config.json";
		}
		// The missing file fails at openStream before any field is set, yet onPostExecute still
		// sets up the ads and sends gift data.
		assertEquals("admob", Constants.yt_link);
		assertTrue(UnityPlayerActivity.admobInterstitial.isLoaded() && ExitAd.ready);
		assertTrue(sentToUnity().contains("Gift.SetData"));
	}

	@Test public void theRatingPromptComesAfterLaunchesAndDaysAndRateOpensTheStore() throws Throwable {
		launch();
		// Five launches meet the count, but the first launch time is now. With it set to 1, launch
		// six shows the dialog and Later keeps the counters; launch seven shows it again and Rate
		// sets dontshowagain, so launch eight shows nothing.
		assertNull(ratingAfter(5));
		UnityPlayerActivity.context.getSharedPreferences("apprater", 0).edit().putLong("date_firstlaunch", 1).commit();
		ratingAfter(1).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ratingAfter(1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertNull(ratingAfter(1));
		Play.settle();
		assertEquals(asList("link market://details?id=com.garridex.monstertruckdriver3d"), seen);
	}

	@Test public void noThanksStopsTheRatingPrompt() {
		launch();
		UnityPlayerActivity.context.getSharedPreferences("apprater", 0).edit().putLong("date_firstlaunch", 1).commit();
		// Launches one to four fail only on the count; the fifth shows the dialog and No thanks
		// stops the sixth.
		assertNull(ratingAfter(4));
		ratingAfter(1).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertNull(ratingAfter(1));
	}

	@Test public void linksOpenTheirAddresses() throws Throwable {
		launch();
		call("start");
		List<String> opened = new ArrayList<>();
		for (String link : "iconclick;moregames;opensocial youtube;opensocial facebook;opensocial twitter;opensocial instagram;opensocial myspace;item1click;item2click".split(";")) {
			call(link);
			opened.addAll(seen);
		}
		// Nine calls give seven links: opensocial myspace and item1click open none.
		assertEquals(asList("link https://example.com/icon", "link https://example.com/more-games", "link https://www.youtube.com/",
				"link https://www.facebook.com/", "link https://twitter.com/", "link https://www.instagram.com/", "link https://example.com/item2"), opened);
	}

	@Test public void theGarageShowsTheStartAdOnceARunAndLevelsClosedAgain() throws Throwable {
		launch();
		call("start");
		call("garageopened");
		assertEquals(START_AD, seen);
		assertTrue(sentToUnity().contains("SocialReward.ShowGetFreeCoins"));
		// A second garage visit shows nothing, yet levelsclosed and, with the pregame ad on,
		// garageclosed do.
		call("garageopened");
		assertEquals(NOTHING, seen);
		call("levelsclosed");
		assertEquals(START_AD, seen);
		Constants.pregame_interstitial_show = 1;
		StartAd.shown = false;
		call("garageclosed");
		assertEquals(START_AD, seen);
	}

	@Test public void theStartAdClosesAtOnceWithNoNetworkReady() throws Throwable {
		launch();
		call("start");
		// Held Unity Ads leave the unityads screen open; the Facebook ad here dismisses inside
		// show; an unknown name finishes at once.
		List<String> unityAds = holdUnityAds();
		Constants.interstitial = "unityads";
		call("levelsclosed");
		assertEquals(asList("screen StartInterstitialActivity"), seen);
		Constants.interstitial = "facebook";
		call("levelsclosed");
		assertEquals(START_AD, seen);
		Constants.interstitial = "none";
		call("levelsclosed");
		assertEquals(START_AD, seen);
		assertEquals(2, unityAds.size());
	}

	@Test public void gameBreakShowsTheMainNetworkOnFrequencyAndTheBackupBetween() throws Throwable {
		launch();
		call("start");
		call("gamebreak");
		// The first gamebreak shows an ad with nothing logged under INTERSTITIAL.
		assertEquals(INTERSTITIAL, seen);
		assertTrue(ShadowLog.getLogsForTag("INTERSTITIAL").isEmpty());
		call("gamebreak");
		assertEquals(INTERSTITIAL, seen);
		assertEquals("admob", ShadowLog.getLogsForTag("INTERSTITIAL").get(0).msg);
		assertTrue(UnityPlayerActivity.admobInterstitial.isLoaded());
		// With no backup, or with show_interstitial 0, a gamebreak shows nothing.
		Constants.interstitial_frequency_backup = "";
		call("gamebreak");
		assertEquals(NOTHING, seen);
		Constants.show_interstitial = 0;
		call("gamebreak");
		assertEquals(NOTHING, seen);
		assertEquals(3, Constants.interstitial_counter);
	}

	@Test public void mediationTriesTheFallbacksInOrderAndClosesOnAnUnknownNameOrAFourthTry() throws Throwable {
		launch();
		call("start");
		List<String> unityAds = holdUnityAds();
		// Frequency 1 sends every gamebreak to the main network; an unknown name with fallback
		// "none", or three adbuddiz fallbacks, still close the screen.
		Constants.interstitial_frequency = 1;
		Constants.interstitial = "applovin";
		Constants.fallback1 = "none";
		call("gamebreak");
		assertEquals(INTERSTITIAL, seen);
		Constants.fallback1 = Constants.fallback2 = Constants.fallback3 = "adbuddiz";
		call("gamebreak");
		assertEquals(INTERSTITIAL, seen);
		// A loaded Facebook ad as second fallback ends the chain before Unity Ads; once it is
		// adbuddiz, the held Unity Ads video keeps the screen open.
		Constants.fallback2 = "facebook";
		Constants.fallback3 = "unityads";
		call("gamebreak");
		assertEquals(INTERSTITIAL, seen);
		assertEquals(NOTHING, unityAds);
		Constants.fallback2 = "adbuddiz";
		call("gamebreak");
		assertEquals(asList("screen InterstitialActivity"), seen);
		assertEquals(asList("onUnityAdsStart", "onUnityAdsFinish"), unityAds);
	}

	@Test public void exitOpensTheDialogWhoseQuitQuits() throws Throwable {
		launch();
		call("start");
		call("exit");
		assertEquals(asList("screen ExitDialog"), seen);
		ImageView adImage = Play.screens.peek().findViewById(R.id.adImage);
		assertSame(StartAdInfo.image, ((BitmapDrawable) adImage.getDrawable()).getBitmap());
		// Quit makes the game call System.exit, which Play's security manager turns into Quit, so
		// call returns false.
		assertFalse(call("tap quit"));
	}

	@Test public void theExitDialogsAdOpensItsLinkCancelReturnsAndBackQuits() throws Throwable {
		launch();
		call("start");
		call("exit");
		call("tap adImage");
		assertEquals(asList("link https://example.com/exit-ad"), seen);
		assertTrue(call("tap cancel"));
		assertEquals(asList("closed ExitDialog"), seen);
		call("exit");
		assertFalse(call("back"));
	}

	@Test public void theExitAdIsReadyForAdmobAndAdbuddizAndOtherwiseOnlyWithTheDialog() {
		UnityPlayerActivity a = launch();
		// Columns form rows: exit network, show_exit_dialog and expected ready; ready is cleared
		// before each init and the message names the row, as "other0".
		String[] exits = {"admob", "adbuddiz", "other", "other"};
		int[] dialogs = {0, 0, 0, 1};
		boolean[] ready = {true, true, false, true};
		for (int i = 0; i < exits.length; i++) {
			Constants.exit = exits[i];
			Constants.show_exit_dialog = dialogs[i];
			ExitAd.ready = false;
			ExitAd.init(a);
			assertEquals(exits[i] + dialogs[i], ready[i], ExitAd.ready);
		}
	}

	@Test public void withoutTheDialogTheExitAdQuitsOnce() throws Throwable {
		launch();
		call("start");
		Constants.show_exit_dialog = 0;
		Constants.exit = "adbuddiz";
		assertFalse(call("exit"));
		Constants.show_exit_dialog = 1;
		assertFalse(call("exit"));
	}

	@Test public void aFinishedUnityAdsVideoClosesBothAdScreens() throws Throwable {
		UnityPlayerActivity a = launch();
		call("start");
		holdUnityAds();
		// Both ad screens stay up under held videos until one COMPLETED finish closes them
		// together.
		Constants.interstitial = Constants.interstitial_frequency_backup = "unityads";
		call("gamebreak");
		call("garageopened");
		assertFalse(InterstitialActivity.activity.isFinishing() || StartInterstitialActivity.activity.isFinishing());
		a.onUnityAdsFinish("video", UnityAds.FinishState.COMPLETED);
		assertTrue(InterstitialActivity.activity.isFinishing() && StartInterstitialActivity.activity.isFinishing());
	}
}
