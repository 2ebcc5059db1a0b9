package com.garridex.setup;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.garridex.exitads.ExitAd;
import com.garridex.interstitialads.ShowInterstitialAd;
import com.garridex.monstertruckdriver3d.UnityPlayerActivity;
import com.garridex.startads.StartAdInfo;

import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Iterator;
import java.util.Scanner;

/**
 * Reads the game's config into Constants in the background, then sets up the ads that read them
 * and sends the gift data. When the config can't be read, Constants keep their values.
 */
public class Server extends AsyncTask<String, Void, Void> {

	private Activity activity;

	// The two position arguments are not used.
	public Server(Context context, Activity ac, String vertical, String horizontal) {
		activity = ac;
	}

	@Override
	protected Void doInBackground(String... params) {
		try{
			InputStream in = new URL(NetworkId.config).openStream();
			// The \\A delimiter makes next() return the whole stream as one token. An empty stream
			// throws, and Constants stay as they were.
			JSONObject config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();

			Iterator<String> keys = config.keys();
			while(keys.hasNext()){
				String key = keys.next();
				// getField finds only public fields. An unknown key throws here, which ends the
				// loop with the earlier keys already applied.
				Field field = Constants.class.getField(key);
				if(field.getType() == int.class){
					// A value that is not a number throws the same way for an int field.
					field.setInt(null, config.getInt(key));
				}else{
					field.set(null, config.getString(key));
				}
			}

			// An empty address means no image, and StartAdInfo.image keeps its previous value.
			if(!Constants.exit_ad_image.equals("")){
				InputStream image = new URL(Constants.exit_ad_image).openStream();
				StartAdInfo.image = BitmapFactory.decodeStream(image);
				image.close();
			}
		}catch(Exception e){
			Log.w("Server", "config not read", e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the main thread after the read, whether or not it failed, so the ads start from
		// whatever Constants hold.
		ShowInterstitialAd.init(activity);
		ExitAd.init(activity);
		UnityPlayerActivity.SendGiftData();
	}
}
