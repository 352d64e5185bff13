/*
 * Holds one numbered settings profile and moves it to and from the default shared preferences.
 * Each setting's key is its name followed by the profile index, so with index 2 the trigger is
 * stored under "trigger2". This lets several profiles share one preference file. load fills every
 * field, using a default wherever a key is missing, and save writes the fields back in a single
 * commit. The target media app is rebuilt from three keys on load.
 */
package com.AlnoRo.AroundSound_Library;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ASProfile {

	//vars
	private boolean streetMode;
	private boolean muteMusic;
	private boolean resume;
	/**
	 * Loaded with a default of 90 when the profile has no stored value.
	 */
	private int trigger;
	private App targetMediaApp;
	private boolean autoLaunch;
	private boolean bluetoothMic;
	private boolean headphonesExit;
	private boolean powerExit;
	private int timeout_duration;
	private int timeout_volume;
	private boolean notify;
	private boolean launchBackground;
	private int minOverThreshCount;
	/**
	 * Suffix appended to every key; after setIndex, the next load or save reads or writes another
	 * profile's keys.
	 */
	private int index;

	//constructor
	public ASProfile(int index_t){
		index = index_t;
	}


	public int getIndex(){
		return index;
	}
	public void setIndex(int temp){
		index = temp;
	}


	public void setMinOverThreshCount(int temp){
		minOverThreshCount = temp;
	}
	public int getMinOverThreshCount(){
		return minOverThreshCount;
	}

	//sets
	public void setStreetMode(boolean temp){
		streetMode = temp;
	}
	public void setMuteMusic(boolean temp){
		muteMusic = temp;
	}
	public void setResume(boolean temp){
		resume = temp;
	}
	public void setTrigger(int temp){
		trigger = temp;
	}	
	public void setTargetMediaApp(App temp){
		targetMediaApp = temp;
	}
	public void setAutoLaunch(boolean temp){
		autoLaunch = temp;
	}
	public void setBluetoothMic(boolean temp){
		bluetoothMic = temp;
	}
	public void setHeadphonesExit(boolean temp){
		headphonesExit = temp;
	}
	public void setPowerExit(boolean temp){
		powerExit = temp;
	}
	public void setTimeout_duration(int temp){
		timeout_duration = temp;
	}
	public void setTimeout_volume(int temp){
		timeout_volume = temp;
	}
	public void setNotify(boolean temp){
		notify = temp;
	}
	public void setLaunchBackground(boolean temp){
		launchBackground = temp;
	}

	//gets
	public boolean getStreetMode(){
		return streetMode;
	}
	public boolean getMuteMusic(){
		return muteMusic;
	}
	public boolean getResume(){
		return resume;
	}
	public int getTrigger(){
		return trigger;
	}	
	public App getTargetMediaApp(){
		return targetMediaApp;
	}
	public boolean getAutoLaunch(){
		return autoLaunch;
	}
	public boolean getBluetoothMic(){
		return bluetoothMic;
	}
	public boolean getHeadphonesExit(){
		return headphonesExit;
	}
	public boolean getPowerExit(){
		return powerExit;
	}
	public int getTimeout_duration(){
		return timeout_duration;
	}
	public int getTimeout_volume(){
		return timeout_volume;
	}
	public boolean getNotify(){
		return notify;
	}
	public boolean getLaunchBackground(){
		return launchBackground;
	}

	public void load(Context c){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
		// The key for this setting contains a space, so profile 0 uses "street mode0"; save must
		// keep the same spelling.
		this.streetMode = preferences.getBoolean("street mode" + Integer.toString(this.index), false); 
		this.muteMusic = preferences.getBoolean("muteMusic" + Integer.toString(this.index), true); 
		this.resume = preferences.getBoolean("resume" + Integer.toString(this.index), true); 
		this.trigger = preferences.getInt("trigger" + Integer.toString(this.index), 90); 

		// A new App is built on each load, replacing whatever object the profile held before.
		this.targetMediaApp = new App();
		// With nothing stored, the package and receiver come back empty and the title comes back
		// as "Default".
		this.targetMediaApp.setPackageName(preferences.getString("targetMediaAppPackage" + Integer.toString(this.index), "")); 
		this.targetMediaApp.setTitle(preferences.getString("targetMediaAppTitle" + Integer.toString(this.index), "Default")); 
		this.targetMediaApp.setReceiverName(preferences.getString("targetMediaAppReceiver" + Integer.toString(this.index), "")); 

		this.autoLaunch = preferences.getBoolean("autoLaunch" + Integer.toString(this.index), false); 
		this.bluetoothMic = preferences.getBoolean("bluetoothMic" + Integer.toString(this.index), false); 
		this.headphonesExit = preferences.getBoolean("headphonesExit" + Integer.toString(this.index), true); 
		this.powerExit = preferences.getBoolean("powerExit" + Integer.toString(this.index), true);		
		// Defaults are 7 for the timeout duration and 8 for the timeout volume.
		this.timeout_duration = preferences.getInt("timeout_duration" + Integer.toString(this.index), 7); 
		this.timeout_volume = preferences.getInt("timeout_volume" + Integer.toString(this.index), 8); 
		this.notify = preferences.getBoolean("notify" + Integer.toString(this.index), true); 
		this.launchBackground = preferences.getBoolean("launchBackground" + Integer.toString(this.index), false);

		// Defaults to 50 when the key is missing.
		this.minOverThreshCount = preferences.getInt("minOverThreshCount" + Integer.toString(this.index), 50); 
	}

	/**
	 * Needs targetMediaApp and its title to be non-null; otherwise the calls to getTitle and
	 * equalsIgnoreCase throw NullPointerException. After a load, or after setting an App with a
	 * title, this holds.
	 */
	public void save(Context c){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putBoolean("street mode" + Integer.toString(this.index), this.streetMode);

		editor.putBoolean("muteMusic" + Integer.toString(this.index), this.muteMusic);	

		editor.putBoolean("resume" + Integer.toString(this.index), this.resume);

		editor.putInt("trigger" + Integer.toString(this.index), this.trigger);

		editor.putString("targetMediaAppTitle" + Integer.toString(this.index), this.targetMediaApp.getTitle());
		// When the title is "Default" in any letter case, the stored package and receiver keys are
		// left untouched, so a later load reads back whatever values were saved before.
		if(this.targetMediaApp.getTitle().equalsIgnoreCase("Default") == false){
			editor.putString("targetMediaAppPackage" + Integer.toString(this.index), this.targetMediaApp.getPackageName());
			editor.putString("targetMediaAppReceiver" + Integer.toString(this.index), this.targetMediaApp.getReceiverName());
		}
		editor.putBoolean("autoLaunch" + Integer.toString(this.index), this.autoLaunch);

		editor.putBoolean("bluetoothMic" + Integer.toString(this.index), this.bluetoothMic);

		editor.putBoolean("headphonesExit" + Integer.toString(this.index), this.headphonesExit);

		editor.putBoolean("powerExit" + Integer.toString(this.index), this.powerExit);

		editor.putInt("timeout_duration" + Integer.toString(this.index), this.timeout_duration);

		editor.putInt("timeout_volume" + Integer.toString(this.index), this.timeout_volume);

		editor.putBoolean("notify" + Integer.toString(this.index), this.notify);

		editor.putBoolean("launchBackground" + Integer.toString(this.index), this.launchBackground);
		
		editor.putInt("minOverThreshCount" + Integer.toString(this.index), this.minOverThreshCount);

		// commit writes to storage synchronously before returning, so a load right after save sees
		// the new values.
		editor.commit();
	}

}
