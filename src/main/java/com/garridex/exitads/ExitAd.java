/*
 * Decides what happens when the player leaves the game: it either opens ExitDialog, or finishes
 * the stored activity and ends the process with System.exit(0). init must run first, because show
 * and QuitApp both use the activity it stores. The game activity's exit handler reads ready and
 * shown to choose between show and a plain quit.
 */
package com.garridex.exitads;

import android.app.Activity;
import android.content.Intent;

import com.garridex.setup.Constants;

public class ExitAd {

	/**
	 * Set only on the non-dialog path of show. The dialog path leaves it false.
	 */
	static public boolean shown = false;
	static public boolean ready = false;

	private static Activity activity;

	public static void init(Activity ac) {

		activity = ac;
		
		// ready becomes true for "admob" or "adbuddiz". For any other name it is true only when
		// show_exit_dialog is 1.
		if(Constants.exit.equals("admob")){
			ready = true;
		}else if(Constants.exit.equals("adbuddiz")){
			ready = true;
		}
		
		else{
			if(Constants.show_exit_dialog == 1){
				ready = true;
			}
		}
	}

	public static void show() {
		if(Constants.show_exit_dialog == 1){
			Intent myIntent = new Intent(activity, ExitDialog.class);
			activity.startActivity(myIntent);
		}else{
			shown = true;
			if(Constants.exit.equals("admob")){			
				showAdmob();			
			}else if(Constants.exit.equals("adbuddiz")){
				showAdbuddiz();
			}else{
				activity.finish();
				System.exit(0);
			}
		}
	}

	public static void QuitApp() {
		activity.finish();
		System.exit(0);
	}

	private static void showAdmob() {
		QuitApp();
	}

	private static void showAdbuddiz() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {	
				try{					
					activity.finish();
					System.exit(0);
				}catch(Exception e){
					activity.finish();
					System.exit(0);
				}
			}
		});		
	}

}
