/*
 * Counts launches in the "apprater" preferences and keeps the first launch time; from the fifth
 * launch on, once three days have passed since that time, each launch shows a rate dialog. Rate
 * and No thanks set dontshowagain, which ends all counting; Later changes nothing, so the dialog
 * returns on the next launch.
 */
package com.garridex.setup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks for a rating once the game has been launched often enough over enough days.
 */
public class AppRater {

	private final static int DAYS_UNTIL_PROMPT = 3;
	private final static int LAUNCHES_UNTIL_PROMPT = 5;

	public static void app_launched(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
		if(prefs.getBoolean("dontshowagain", false)){
			return;
		}

		long launch_count = prefs.getLong("launch_count", 0) + 1;
		long date_firstlaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means nothing was stored, so this launch becomes the first; any other stored value,
		// even 1, is kept.
		if(date_firstlaunch == 0){
			date_firstlaunch = System.currentTimeMillis();
		}
		prefs.edit().putLong("launch_count", launch_count).putLong("date_firstlaunch", date_firstlaunch).apply();

		if(launch_count >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= date_firstlaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000){
			showRateDialog(context, prefs);
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		new AlertDialog.Builder(context)
				.setTitle("Rate this game")
				.setMessage("If you enjoy this game, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).apply();
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
					}
				})
				.setNeutralButton("Later", null)
				.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).apply();
					}
				})
				.show();
	}
}
