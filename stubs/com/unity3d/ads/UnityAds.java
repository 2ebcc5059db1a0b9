// Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here: once initialized every
// placement is ready, and a shown ad is watched to the end at once.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	public enum UnityAdsError { NOT_INITIALIZED }

	private static IUnityAdsListener listener;

	/**
	 * Any game id works here, even an empty one, unlike Unity Ads.
	 */
	public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
		listener = adsListener;
	}

	public static boolean isReady(String placementId) {
		return listener != null;
	}

	public static void show(Activity activity, String placementId) {
		listener.onUnityAdsStart(placementId);
		listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}
