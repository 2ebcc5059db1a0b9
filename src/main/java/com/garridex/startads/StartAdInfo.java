package com.garridex.startads;

import android.graphics.Bitmap;

/**
 * image stays null until Server decodes one.
 */
public class StartAdInfo {

	// The exit ad image that Server loads and ExitDialog shows.
	public static Bitmap image;
}
