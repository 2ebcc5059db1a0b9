/*
 * Application that makes one Google Analytics tracker per TrackerName on first request and caches
 * it, so later calls for that kind return the same tracker.
 */
package com.garridex.analytics;

import android.app.Application;

import com.garridex.setup.NetworkId;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The game's application, which keeps one analytics tracker of each kind.
 */
public class Analytics extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so two threads can't both miss the cache and make two trackers; every kind uses
	 * NetworkId.trackingId.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if(!mTrackers.containsKey(trackerId)){
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(NetworkId.trackingId));
		}
		return mTrackers.get(trackerId);
	}
}
