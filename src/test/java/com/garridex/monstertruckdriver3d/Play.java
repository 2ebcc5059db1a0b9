package com.garridex.monstertruckdriver3d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garridex.exitads.ExitAd;
import com.garridex.setup.Constants;
import com.garridex.startads.StartAd;

import java.lang.reflect.Method;
import java.security.Permission;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Plays the host's part: Android starts the game, and the calls of -Dcalls stand in for the Unity
 * engine's and the player's. Run with mvn -q test -Dtest=Play -Dcalls="start;exit;tap quit".
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	/** Thrown instead of ending the JVM when the game calls System.exit. */
	static class Quit extends SecurityException {}

	/** The open screens, the top one first, and what the last call opened and closed. */
	static Deque<Activity> screens = new ArrayDeque<>();
	static List<String> seen = new ArrayList<>();

	@Test public void play() throws Throwable {
		ShadowLog.stream = System.out;
		launch();
		for (String call : System.getProperty("calls", "start").split(";")) {
			if (!call(call.trim())) {
				System.out.println("The game quit.");
				return;
			}
		}
	}

	/** Starts the game as a new process would. */
	static UnityPlayerActivity launch() {
		// Turns System.exit from the game's classes into Quit. Exits from other code still pass,
		// and this manager's own class is skipped.
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkPermission(Permission permission) {}

			@Override public void checkExit(int status) {
				for (Class<?> c : getClassContext())
					if (c != getClass() && c.getName().startsWith("com.garridex.")) throw new Quit();
			}
		});
		// AsyncTask work such as Server runs on the calling thread instead of a pool.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Static state outlives a test, so each launch clears what a run depends on.
		UnityPlayerActivity.started = ExitAd.shown = ExitAd.ready = StartAd.shown = false;
		Constants.interstitial_counter = 0;
		screens.clear();
		screens.push(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get());
		return (UnityPlayerActivity) screens.peek();
	}

	/** Makes one call as the engine or the player does; false when the game quit. */
	static boolean call(String call) throws Throwable {
		String[] words = call.split(" ");
		Activity top = screens.peek();
		seen.clear();
		try {
			if (words[0].equals("tap")) {
				// The view is found by its id name, as given in R.
				top.findViewById(top.getResources().getIdentifier(words[1], "id", top.getPackageName())).performClick();
			} else if (words[0].equals("back")) {
				top.onBackPressed();
			} else {
				// Engine calls are static methods taking no argument or one String, so a call of
				// three or more words finds no method.
				Method method = words.length == 1 ? UnityPlayerActivity.class.getDeclaredMethod(words[0])
						: UnityPlayerActivity.class.getDeclaredMethod(words[0], String.class);
				method.setAccessible(true);
				method.invoke(null, (Object[]) Arrays.copyOfRange(words, 1, words.length));
			}
			settle();
		} catch (Throwable t) {
			// invoke wraps the Quit in InvocationTargetException, so the whole cause chain is
			// searched.
			for (Throwable cause = t; cause != null; cause = cause.getCause())
				if (cause instanceof Quit) return false;
			throw t;
		}
		return true;
	}

	/** Runs what was posted, opens the started screens and links, and drops the closed screens. */
	static void settle() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		// Intents with data are links and open no screen. Only finished screens on top are
		// dropped, so a finished screen under an open one stays.
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			if (intent.getData() != null) {
				see("link " + intent.getData());
				continue;
			}
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			see("screen " + screen.getSimpleName());
			screens.push(Robolectric.buildActivity(screen, intent).setup().get());
			// Idles after each screen so the work it posted runs before the next intent.
			shadowOf(Looper.getMainLooper()).idle();
		}
		while (screens.peek().isFinishing()) see("closed " + screens.pop().getClass().getSimpleName());
	}

	static void see(String what) {
		System.out.println(what);
		seen.add(what);
	}
}
