// Stand-in for the AdBuddiz SDK, an ad service that is not rebuilt here: it caches nothing.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public class AdBuddiz {

	public static void setPublisherKey(String publisherKey) {}

	public static void cacheAds(Activity activity) {}
}
