// Stand-in for Facebook's SDK, a sign-in and app-events service that is not rebuilt here.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

	public static void sdkInitialize(Context context) {}
}
