/*
 * Sets the AdBuddiz publisher key from NetworkId, then asks the SDK to cache ads for the activity.
 */
package com.garridex.interstitialads;

import android.app.Activity;

import com.garridex.setup.NetworkId;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

public class AdbuddizAdapter {

	public static void init(Activity activity){
		AdBuddiz.setPublisherKey(NetworkId.adbuddizKey);
		AdBuddiz.cacheAds(activity);
	}
}
