/*
 * Listens for the host's fire broadcast and passes the plugin bundle, unchanged, on to the app as
 * an ordered broadcast under the app's own action. It ignores broadcasts with any other action.
 */
package com.AlnoRo.AroundSound_Library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class FireReceiver extends BroadcastReceiver {
	/**
	 * Holds the profile number last read, or -1 until a fire broadcast arrives.
	 */
	int profile = -1;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Location","Receiver");
		if("com.twofortyfouram.locale.intent.action.FIRE_SETTING".equals(intent.getAction())){
			Log.d("Location","FIRE Setting");
			final Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
			
			// Read only for the log line below; if the key is absent, the value is 0.
			profile = bundle.getInt("AROUND_SOUND_PROFILE_NUM", 0);
			Log.d("Location","received intent profile: " + Integer.toString(profile));
			if(profile > 0 && profile < 5)
			{
			}
			// Forward the plugin bundle to the app as an ordered broadcast
			Intent resendIntent = new Intent();
			resendIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);
			resendIntent.setAction("com.AlnoRo.AroundSound.action.TASKER_BUNDLE");
			Log.d("Location","Resend action: " + resendIntent.getAction());
			// No permission is given, so any receiver registered for this action can get the
			// bundle.
			context.sendOrderedBroadcast(resendIntent, null);
		}
	}

}
