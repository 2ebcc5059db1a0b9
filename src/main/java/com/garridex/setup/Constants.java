/*
 * Shared, mutable settings that keep these defaults until Server's config read. Server matches
 * each config key to a public field by name, using getInt for int fields and getString otherwise,
 * so renaming a field or changing its type changes what the config sets. A key with no field of
 * that name stops the read there, keeping the fields already set.
 */
package com.garridex.setup;

/**
 * The game's settings; Server sets each field from the config key of the same name.
 */
public class Constants {

	public static String exit = "";
	public static String exit_ad_url = "";
	public static String exit_ad_image = "";
	public static String interstitial = "";
	public static String interstitial_frequency_backup = "";
	public static String fallback1 = "";
	public static String fallback2 = "";
	public static String fallback3 = "";
	public static String admobUnit = "";

	/**
	 * Two gift items of six fields each, which GameTest expects in Gift.SetData joined by "<->".
	 */
	public static String icon1 = "";
	public static String title1 = "";
	public static String description1 = "";
	public static String coins1 = "";
	public static String button1 = "";
	public static String url1 = "";
	public static String icon2 = "";
	public static String title2 = "";
	public static String description2 = "";
	public static String coins2 = "";
	public static String button2 = "";
	public static String url2 = "";

	public static String icon_link = "";
	public static String more_link = "";
	public static String yt_link = "";
	public static String fb_link = "";
	public static String tw_link = "";
	public static String insta_link = "";

	public static int show_exit_dialog = 0;
	public static int interstitial_counter = 0;
	// ShowInterstitialAd divides by it.
	public static int interstitial_frequency = 1;
	public static int socialicons_menu = 0;
	public static int pregame_interstitial_show = 0;
	public static int freecoinsgarage = 0;
	public static int show_interstitial = 0;
	public static int levelsclosed_ad = 0;
}
