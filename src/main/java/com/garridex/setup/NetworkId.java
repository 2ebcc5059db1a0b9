package com.garridex.setup;

/**
 * Ad network and analytics ids (placeholders: the real ones are not in this project) and the
 * address of the game's config.
 */
public class NetworkId {

	/**
	 * Read wherever a network or the tracker is set up. config is not final, so tests can point it
	 * at another file.
	 */
	public static String unityAdsGameID = "0000000";
	public static String facebookPlacement = "000000000000000_000000000000000";
	public static String adbuddizKey = "00000000-0000-0000-0000-000000000000";
	public static String trackingId = "UA-00000000-0";

	// Runs start at the project root, where stubs/config.json stands in for the config server.
	public static String config = "file:stubs/config.json";
}
