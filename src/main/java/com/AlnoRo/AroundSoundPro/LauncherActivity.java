/*
 * Starts the Audio service and hands off to the AroundSoundActivity screen. It reads the active
 * profile's background-launch and notify settings, then binds the service through the application
 * context. When the binding connects, a service that is already running only gets the UI opened. A
 * service that is not running is started, either in the foreground with an ongoing notification or
 * as a plain started service with a toast. It then has setup called on it, optionally gets the UI
 * opened, and the activity finishes. The isPro flag travels on every intent and is also pushed to
 * the service.
 */
package com.AlnoRo.AroundSoundPro;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.AlnoRo.AroundSound_Library.ASProfile;
import com.AlnoRo.AroundSound_Library.AroundSoundActivity;
import com.AlnoRo.AroundSound_Library.Audio;

public class LauncherActivity extends Activity {
	
	/**
	 * Set only in onServiceConnected and cleared on disconnect; startProxService calls through it,
	 * so it must only run from the connection callback.
	 */
	private Audio mAudio = null;
	
	private boolean isPro = true;
	private boolean isTesting = false;
	
	/**
	 * Both flags are copied from the active profile by loadPreferences before the bind, so they
	 * are filled in by the time the connection callback reads them.
	 */
	private boolean launchBackground = false;
	private boolean notifyMode = false;
	private boolean isBound = false;
	
	/**
	 * Id the foreground notification is posted under; posting again with the same id replaces it
	 * rather than adding another.
	 */
	private static int NOTIFICATION_ID = 222;
	static final int SETUP = 999;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPreferences();
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		int oldVersion = preferences.getInt("versionCode", 0);
		doStartAudio();		
	}
	
	private void doStartAudio() {
		Intent i = new Intent( getApplicationContext(), Audio.class );
		   i.putExtra("isPro", isPro);
		   // The bind is made on the application context, so finishing this activity does not end
		   // the binding; a relaunch, which finds the service running, unbinds.
		   getApplicationContext().bindService( i, mConnection,
		                   Context.BIND_AUTO_CREATE );
	}

	private void doStopAudio() {
		Intent dd = new Intent(this, Audio.class );
        stopService(dd);
		
	}	
	
	/**
	 * Its callbacks arrive on the main thread some time after bindService returns, never inside
	 * onCreate itself.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder binder) {
			mAudio = ((Audio.MyBinder) binder).getService();
			mAudio.setIsPro(isPro);
			isBound = true;
			
			Log.d("on connect is prox running", Boolean.toString(mAudio.getIsRunning()));			
			// A running service means this is a relaunch, for example from a notification tap, so
			// nothing is started again.
			if(mAudio.getIsRunning() == true){
	        	LaunchUI();
				finish();
				// the first launch's binding keeps the service, so this one is let go
				getApplicationContext().unbindService(mConnection);
	        }else{
	        	startAS();
	        }	
		}
		
		public void onServiceDisconnected(ComponentName className) {
			mAudio = null;
			isBound = false;
		}
	};
	
	private void startProxService(){
		Log.d("is start prox", "Hit it");
		
    	int icon = R.drawable.m_icon;
    	CharSequence tickerText;
    	if(this.isPro == true)
    		tickerText = "Around Sound Pro";
    	else
    		tickerText = "Around Sound";
    	
    	long when = System.currentTimeMillis();
    	
		Notification notification = new Notification(icon, tickerText, when);
		
		
		
		Context context = this.getApplicationContext();
    	CharSequence contentTitle;
    	if(this.isPro == true)
    		contentTitle = "Around Sound Pro";
    	else
    		contentTitle = "Around Sound";
		CharSequence contentText = getString(R.string.TapToReLaunch);
		Intent notificationIntent = new Intent(this, LauncherActivity.class);
		notificationIntent.setAction("android.intent.action.MAIN");
		notificationIntent.addCategory("android.intent.category.LAUNCHER");
    	// Tapping the notification relaunches this activity as the launcher would, which then
    	// takes the already-running branch.
    	PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
    	notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText).setWhen(when).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
    	
    	if(this.notifyMode == true){
    		
    		// Ongoing and no-clear keep the notification up for as long as the service stays in
    		// the foreground.
    		notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
    		mAudio.startForeground(NOTIFICATION_ID, notification);
    	} else {
    		// Starting the service, and not only binding it, lets it keep running after the
    		// binding is released.
    		Intent i = new Intent( this, Audio.class );
	         i.putExtra( "com.AlnoRo.AroundSound.isPro", isPro );
	         startService(i);
    		String text = "Around Sound Started";
    		int duration = Toast.LENGTH_SHORT;

    		Toast toast = Toast.makeText(this, text, duration);
    		toast.show();
    	}
    	
    	// Runs after either branch, so the service is set up only once it has been started.
    	mAudio.setIsPro(isPro);
    	mAudio.setup();
    	
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}
	
	private void LaunchUI(){
		Intent intentUI = new Intent( getBaseContext(), AroundSoundActivity.class );
		intentUI.putExtra("com.AlnoRo.AroundSound.isPro", isPro);
    	startActivity( intentUI );
	}	

	private void loadPreferences(){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// With no profile chosen yet this is 0, so profile 0 is loaded.
		int profNum = preferences.getInt("profileNum", 0);
	       
	       // load preferences 
	       ASProfile activeProfile = new ASProfile(profNum);
	       activeProfile.load(getApplicationContext());
	       this.launchBackground = activeProfile.getLaunchBackground();
		this.notifyMode = activeProfile.getNotify();
	}

	@Override
	protected void onResume(){
		super.onResume();
		
		// On the first resume the bind is still pending and isBound is false, so the UI is opened
		// here only once a connection has been made.
		if(this.isBound)
			LaunchUI();
	}
	
	private void startAS(){
		startProxService();
		// The UI opens unless the profile asks to launch in the background; the activity finishes
		// in both cases.
		if(this.launchBackground != true)
			LaunchUI();
		
		finish();
	}
}
