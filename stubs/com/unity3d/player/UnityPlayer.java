// Stand-in for the Unity engine's player view, which is not rebuilt here: it draws nothing, takes
// every event and logs each message sent to the game under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	public UnityPlayer(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public static void UnitySendMessage(String object, String method, String message) {
		Log.i("Unity", object + "." + method + "(" + message + ")");
	}

	public void quit() {}

	public void pause() {}

	public void resume() {}

	public void lowMemory() {}

	public void configurationChanged(Configuration config) {}

	public void windowFocusChanged(boolean hasFocus) {}

	public boolean injectEvent(InputEvent event) {
		return true;
	}
}
