// Stand-in for Facebook's app events, a service that is not rebuilt here: it reports nothing.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

	public static void activateApp(Application application) {}

	public static void deactivateApp(Application application) {}
}
