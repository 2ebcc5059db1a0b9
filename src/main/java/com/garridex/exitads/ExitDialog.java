/*
 * Shows the exit dialog, with the start-ad image when one is loaded, and lets the player open the
 * exit ad link, quit or cancel. Quit and Back both finish this screen and then end the app through
 * ExitAd.QuitApp, so ExitAd.init must already have run.
 */
package com.garridex.exitads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.garridex.monstertruckdriver3d.R;
import com.garridex.setup.Constants;
import com.garridex.startads.StartAdInfo;

public class ExitDialog extends Activity implements View.OnClickListener{	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_dialog);
        ImageView adImage = findViewById(R.id.adImage);
        if(StartAdInfo.image != null){
        	adImage.setImageBitmap(StartAdInfo.image);
        }
    }
		
	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
 
		// Opens exit_ad_url with ACTION_VIEW, so the link is handed to whichever app handles that
		// URI.
		case R.id.adImage:
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.exit_ad_url));
			startActivity(browserIntent);
		break;
		
		case R.id.quit:
			finish();
			ExitAd.QuitApp();			
		break;
		
		// Cancel only closes the dialog and returns to the activity below it.
		case R.id.cancel:
			finish();			
		break;
		}
	}
	
	@Override
	public void onBackPressed() {  
		finish(); 
		ExitAd.QuitApp();			
	}
	
}
