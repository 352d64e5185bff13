/*
 * Edits the settings of a plugin action for a host app: whether to switch the listening profile
 * and to which one, and whether to start or stop listening. onCreate builds the screen through
 * launchUI, then fills the fields and widgets from the bundle the host passed in, or from saved
 * state when the activity is re-created. Click and selection listeners keep the fields in step
 * with the widgets, and finish packs the fields into the result intent along with a readable
 * summary.
 */
package com.AlnoRo.AroundSound_Library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

public class EditActivity extends Activity {
	Intent mIntent = null;
	Context mContext = null;
	/**
	 * The 0-based spinner position of the chosen profile, written by the incoming bundle and by
	 * the selection listener.
	 */
	int profile;
	/**
	 * Starts as RESULT_OK, so only the cancel button turns a finish into a cancel.
	 */
	int result = Activity.RESULT_OK;
	boolean start = false;
	boolean stop = false;
	boolean setProfile = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // launchUI must run first because it sets the layout, which the findViewById calls below
        // need; it also disables the spinner, which is enabled again at the end of this method
        // when setProfile holds.
        launchUI();
        if(savedInstanceState == null)
        {
        	// A fresh start takes its values from the host's stored bundle; a missing key gives
        	// profile 0 and false flags.
        	final Bundle forwardedBundle = getIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        	if(null != forwardedBundle)
        	{
        		profile = forwardedBundle.getInt("AROUND_SOUND_PROFILE_NUM", 0);
        		setProfile = forwardedBundle.getBoolean("AROUND_SOUND_CHANGE_PROFILE", false);
        		start = forwardedBundle.getBoolean("AROUND_SOUND_START", false);
        		stop = forwardedBundle.getBoolean("AROUND_SOUND_STOP", false);
        		((CheckBox) findViewById(R.id.cbProfile)).setChecked(setProfile);
        		((CheckBox) findViewById(R.id.cbStart)).setChecked(start);
        		((CheckBox) findViewById(R.id.cbStop)).setChecked(stop);
        		((Spinner) findViewById(R.id.spinPluginProfile)).setSelection(profile);
        	}
        }
        else
        {
        	// the boxes and the spinner restore their own state, the choices they stand for are kept here
        	setProfile = savedInstanceState.getBoolean("AROUND_SOUND_CHANGE_PROFILE");
        	start = savedInstanceState.getBoolean("AROUND_SOUND_START");
        	stop = savedInstanceState.getBoolean("AROUND_SOUND_STOP");
        }
        findViewById(R.id.spinPluginProfile).setEnabled(setProfile);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Only the three flags are stored; profile has no key, so after re-creation it is 0 until
    	// the spinner's listener reports a selection.
    	outState.putBoolean("AROUND_SOUND_CHANGE_PROFILE", setProfile);
    	outState.putBoolean("AROUND_SOUND_START", start);
    	outState.putBoolean("AROUND_SOUND_STOP", stop);
    }
    private void launchUI()
    {
    	setContentView(R.layout.main_profile);
        Button saveButton = (Button) findViewById(R.id.button_save);
        Button cancelButton = (Button) findViewById(R.id.button_cancel);
        CheckBox cbProfile = (CheckBox) findViewById(R.id.cbProfile);
        CheckBox cbStart = (CheckBox) findViewById(R.id.cbStart);
        CheckBox cbStop = (CheckBox) findViewById(R.id.cbStop);
        
        Spinner spinner = (Spinner) findViewById(R.id.spinPluginProfile);
        // Spinner positions follow the order of the profiles array, so position 0 is the first
        // profile.
        ArrayAdapter<CharSequence> adapter_profile = ArrayAdapter.createFromResource(
        		getApplicationContext(), R.array.profiles_array,R.layout.spinner_text);
        adapter_profile.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter_profile);
        spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
        spinner.setEnabled(false);
        
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) 
            {
            	result = Activity.RESULT_OK;
            	finish();
            }
          });
        
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) 
            {
            	result = Activity.RESULT_CANCELED;
            	finish();
            }
          });
        
        cbProfile.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		Spinner spinner = (Spinner) findViewById(R.id.spinPluginProfile);
        		CheckBox cb = (CheckBox) v;
        		if(cb.isChecked())
        		{
        			spinner.setEnabled(true);
        			setProfile = true;
        		}
        		else
        		{
        			spinner.setEnabled(false);
        			setProfile = false;
        		}
        	}
		});
        
        // Start and stop are mutually exclusive
        cbStart.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		CheckBox cbS = (CheckBox) findViewById(R.id.cbStart);
        		CheckBox cbE = (CheckBox) findViewById(R.id.cbStop);
        		CheckBox cb = (CheckBox) v;
        		if(cb.isChecked())
        		{
        			start = true;
        			stop = false;
        			// setChecked does not fire the other box's click listener, so stop is cleared
        			// directly to keep the field matching the box.
        			cbE.setChecked(false);
        		}
        		else
        		{
        			start = false;
        		}
        	}
		});
        
        cbStop.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		CheckBox cbS = (CheckBox) findViewById(R.id.cbStart);
        		CheckBox cbE = (CheckBox) findViewById(R.id.cbStop);
        		CheckBox cb = (CheckBox) v;
        		if(cb.isChecked())
        		{
        			stop = true;
        			start = false;
        			// Same reason as in the start listener: start is cleared here because
        			// unchecking the box fires no listener.
        			cbS.setChecked(false);
        		}
        		else
        		{
        			stop = false;
        		}
        	}
		});
    }
    /**
     * Records each spinner selection as the chosen profile; when nothing is selected, profile
     * keeps its last value.
     */
    public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			profile = pos;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
    	
    }
    /**
     * Overridden so that every way out, including the back key, passes through here; any exit
     * other than cancel returns the current settings.
     */
    @Override
    public void finish() {
    	final Intent returnIntent = new Intent();
    	String blurb = "";
    	if(result == Activity.RESULT_OK)
    	{
    		String toToast = "";
    		if(setProfile)
    		{
    			toToast += Integer.valueOf(profile).toString() + "profile set; ";
       		}
    		// This bundle is what the host stores and hands back, so its keys must match the ones
    		// onCreate reads.
    		Bundle b = new Bundle();
    		b.putBoolean("AROUND_SOUND_CHANGE_PROFILE", setProfile);
    		b.putInt("AROUND_SOUND_PROFILE_NUM", profile);
    		b.putBoolean("AROUND_SOUND_START", start);
    		b.putBoolean("AROUND_SOUND_STOP", stop);
    		returnIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", b);
    		
    		
    		if(setProfile)
    		{
    			// The summary shows profile + 1 because profile is a 0-based position: profile 2
    			// with start chosen gives "Set Profile 3", a line break, then "Start Listening".
    			blurb = "Set Profile " + Integer.toString(profile + 1) + "\n";
    		};
    		if(start)
    		{
    			blurb += "Start Listening";
    		};
    		if(stop)
    		{
    			blurb += "Stop Listening";
    		};
    		returnIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", blurb);
    	}
    	
    	if(result == Activity.RESULT_OK) { 
    		setResult(result, returnIntent);
    	} else {
    	    // On cancel the result carries no intent, so no bundle or blurb is returned.
    	    setResult(result);
    	}
    	super.finish();
    }
}
