package com.AlnoRo.AroundSound_Library;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.Equalizer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class Audio extends Service implements AudioManager.OnAudioFocusChangeListener {
	
    private boolean isPro = false;

	//state booleans, control what's happening
    private volatile boolean stopped = false;  // this is the truly OFF state
    private volatile boolean pause = false;
	
	//record and play tracks
    private AudioRecord recorder = null;
    private AudioTrack track = null;
    private AudioTrack track_voice = null;
    private boolean aboveThreshMode = false;
    private boolean aboveThreshPlay = false;
    
    //equalizers used for the volume boost
    Equalizer eq1;
    Equalizer eq2;
    
    //audio buffer vars
    private short[] buffer;
    private short[][] buffers  = new short[256][160]; //creates an array of 256 arrays 160 indexes long
    private int count = 0;
	private int buffer_index=0;
	private static final short BUFFER_SIZE=128;
	private int n_mult=1;
	private int n_mult_safe=8;
    private int minBuffer=0;
    private int bufferMax=0;
    
    //phone related vars
    private TelephonyManager mgr;
    private PhoneStateListener phoneStateListener;
    private volatile boolean phoneBusy = false;
    
    //threshold vars
    private volatile boolean triggerOn = false;
    private int triggerLevel = 90;
    private int triggerLinear = 11695;
    
    //audio manager and sound volume vars
    private AudioManager mAudioManager = null;
    private boolean muteMusic = true;
    private boolean musicPaused = false; // muteNow paused the music, so resumeMusic may play it again
    private App targetMediaApp;
    private int buffer_triggered = 1;
    
    //recording vars
    private boolean resumeMusic = true;
    private int maxCount = 500;
    private int N = 0; //the number of samples read into the buffer
    
	//background service vars
    private final IBinder mBinder = new MyBinder();
    private int error_code = 0;

    //sound level broadcast keys
    public static final String LEVEL = "com.AlnoRo.AroundSound.Audio.LEVEL";
    public static final String LEVEL_UPDATE = "com.AlnoRo.AroundSound.Audio.LEVEL_UPDATE";
    public static final String TRIGGERSTATE = "com.AlnoRo.AroundSound.Audio.TRIGGERSTATE";
    public static final String COUNT = "com.AlnoRo.AroundSound.Audio.COUNT";
    public static final String ERROR_CODE = "com.AlnoRo.AroundSound.Audio.ERROR_CODE";
    private int update_interval = 2;
    private boolean boost = false;
    private boolean boostMode = false; //is boost mode on?
    private int callVolume = 0;
    private int timeoutMS = 5 * 1000;
    private int callVolumeMax = 0;
    private volatile boolean timeout = false;
    private boolean everThresh = false;
    private final Timer timer = new Timer(); // runs the timeout and pause tasks; cancelled after onDestroy
    private long startTime = 0;
    private boolean isRunning=false;
    int volumeBoost_mB = 0;
    private int minOverThreshCount = 50;  //the minimum number of samples over the threshold
    private int sample_rate_actual=8000; //this is the sampling or sample rate in per second
    	private static final int SAMPLE_RATE=8000; //this is the sampling or sample rate in per second
		private static final int SAMPLE_RATE_COMP=44100;
	
	private boolean bluetoothMic = false;
	private Handler handler = null;
	private Handler announceHandler = null;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return mBinder;
	}
	
	// this helper function sends the sound level broadcast on the announce thread, or on the main
	// thread while setup has not started the announce thread yet
	private void announceLevelChanges(){
		
		final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(Audio.this);
		(announceHandler != null ? announceHandler : new Handler(Looper.getMainLooper())).post(new Runnable() {
			@Override
		    public void run() {
		
				Intent intent = new Intent(Audio.LEVEL_UPDATE);
			    if (triggerOn){ 
			    	intent.putExtra(LEVEL, buffer_triggered);
			    }
			    else{ 
			    	intent.putExtra(LEVEL, bufferMax);
			    }
			    intent.putExtra(TRIGGERSTATE, triggerOn);
				intent.putExtra(COUNT, count);
				intent.putExtra(ERROR_CODE, error_code);
				lbm.sendBroadcast(intent);
		    }
		});
	}
	
	public void setVolumeBoost_mB(int temp){
		volumeBoost_mB = temp;
	}
	
	/**
	 * Takes seconds and stores milliseconds (5 becomes 5000); 0 maps to 200 ms so the trigger
	 * window never has zero length.
	 */
	public void setTimeout(int timeout){
		timeoutMS = timeout * 1000;
		if(timeout==0) timeoutMS=200; // in ms
	}
	
	public void setVolume(int vol){
		
		if(mAudioManager != null)
		{
			int maxCallVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
			if(vol <= maxCallVolume){
				callVolume = vol;
				volumeBoost_mB = 0;
				mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, callVolume, 0);
			}
			else//this will use EQ
			{
				callVolume = maxCallVolume;
				mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, callVolume, 0);
				// Steps above the call stream maximum become an equalizer boost of 100 mB each;
				// e.g. max 5 and vol 8 give call volume 5 plus 300 mB.
				volumeBoost_mB = vol - maxCallVolume; 
				volumeBoost_mB *= 100;
			}
		}
		else
		{
			callVolume = vol;
		}
	}
	
	public int getMaxVolume(){
		return callVolumeMax;
	}
	
	public void setBluetoothMic(Boolean temp){
		bluetoothMic = temp;
		//if this is called before setupAM, mAudioManager will not exist
	    if(bluetoothMic) mAudioManager.startBluetoothSco(); 
		else mAudioManager.stopBluetoothSco();
	}
	
    //================ set/get functions for the boolean states ========= 
    public void setTargetMediaApp(App temp){ targetMediaApp = temp;}
    public void setIsPro(boolean temp){this.isPro = temp;}
    public boolean getTriggerOn(){return this.triggerOn;}
    public boolean getIsRunning(){return this.isRunning;}
    public boolean getStopped(){return this.stopped;}
    public boolean getEverThresh(){return this.everThresh;}
    public void setStopped(boolean stop){this.stopped = stop;}
    public void setTriggerOn(boolean temp){this.triggerOn = temp;}
    public void setBoostMode(boolean boost){this.boostMode = boost;}
	public boolean getBoostMode(){return this.boostMode;}
	public boolean getMuteMusic(){return this.muteMusic;}
    public void setMuteMusic(boolean mute){this.muteMusic = mute;}
    /**
     * Turning street mode off also stops the music track if setup made it and it is playing.
     */
    public void setStreetMode(boolean street){
    	this.aboveThreshMode = street;
    	if(!street && track != null && track.getPlayState()!= AudioTrack.PLAYSTATE_STOPPED ) track.stop();
    }
    public boolean getStreetMode(){return this.aboveThreshMode;}
    public boolean getResumeMusic(){return this.resumeMusic;}
    public void setResumeMusic(boolean resume){this.resumeMusic = resume;}
	
	public void setMinOverThreshCount(int temp){
		this.minOverThreshCount = temp;
		Log.d("overthresh", "set to " + Integer.toString(temp) );
	}
	
	public int getMinOverThreshCount(){return this.minOverThreshCount;}
	
	public int getMaxCount(){
		return this.maxCount;
	}
	
	public void setMaxCount(int temp){
		this.maxCount = temp;
	}
	
	public int getCount(){return this.count;}
	public int getBuffer_index(){return this.buffer_index;}
	public int getBufferMax(){return this.bufferMax;}
	public int getTriggerLevel(){return this.triggerLevel;}
	
	public void setTriggerLevel(int trigger){
			this.triggerLevel = trigger;
			calcTriggerLinear();
	}
	
	public short calcTriggerLinear(){
		// Converts the 0-100 level to a linear 16-bit amplitude as 10^(level*4.515/100); e.g.
		// level 90 gives about 11574 and level 100 about 32734. The power is truncated by the
		// short cast before the clamp.
		triggerLinear = (short) Math.pow(10, (triggerLevel*4.515)/100); // this is "Linear" 0-32766
		if(triggerLinear>32766)triggerLinear=32766;
		return (short) triggerLinear;
	}
	public short getTriggerLinear(){return (short) triggerLinear;}
	
	public void setupAM(){
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE); //used to set the threshold values for the call volume controls and maxes for program
		callVolumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
	}
	
	public void Audio(){
	}
	
    /**
     * Local binder: hands clients in the same process the service instance itself.
     */
    public class MyBinder extends Binder {
    	public Audio getService() { 
            return Audio.this;
        }
    }
    
    public void onCreate(Intent i){ 
    }
    
    private class pauseTimer extends TimerTask
		{
		    public void run()
		    { pause = false;
		    }
		}
    
    private class timeoutTimer extends TimerTask
	{
	    public void run()
	    { timeout = false;
	    }
	}
	
    //support older Android devices
    private static int[] mSampleRates = new int[] { 
	        11025, 8000, 22050, 44100
    };
    
	private AudioRecord findAudioRecord() {
	    // Rates are tried in array order and the first recorder that initializes wins. minBuffer
	    // and sample_rate_actual are left at its values, so the tracks built in setup use the same
	    // rate as capture.
	    for (int rate : mSampleRates) {
	        for (short audioFormat : new short[] { AudioFormat.ENCODING_PCM_16BIT}) {
	            for (short channelConfig : new short[] { AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO }) {
	                try {
	                    Log.d("Find Recorder", "Attempting rate " + rate + "Hz, bits: " + audioFormat + ", channel: "
	                            + channelConfig);
	                	minBuffer = AudioRecord.getMinBufferSize(rate, channelConfig, audioFormat);
	                    if (minBuffer != AudioRecord.ERROR_BAD_VALUE) {
	                        // check if we can instantiate and have a success
	                    	AudioRecord tempRecorder;
	                    	// VOICE_COMMUNICATION exists only from API 11; older devices fall back
	                    	// to the plain microphone.
	                    	if( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) tempRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, channelConfig, audioFormat, minBuffer);
	                    	else tempRecorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, rate, channelConfig, audioFormat, minBuffer);
	                    	
	                        if (tempRecorder.getState() == AudioRecord.STATE_INITIALIZED){
	                        	sample_rate_actual=rate;
	                        	Log.d("Find Recorder", "rate "+Integer.toString(tempRecorder.getSampleRate()) );
	                        	return tempRecorder;
	                        }
	                        tempRecorder.release();
	                    }
	                } catch (Exception e) {
	                    Log.e("Find Recorder", rate + "Exception, keep trying.",e);
	                } 
	            }
	        }
	    }
	    return null;
	}
	
	//this is called every time the service is started up
	public void setup(){	
        
        //******phone get listener
        mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener(){
        	@Override
        	public void onCallStateChanged(int state, String incomingNumber) {
        		// While ringing or off-hook the audio loop reads nothing.
        		if (state==TelephonyManager.CALL_STATE_RINGING) {
        			phoneBusy = true;   //incoming call
        		}
          		else if(state==TelephonyManager.CALL_STATE_IDLE){
          			phoneBusy = false;
        		}
          		else if(state==TelephonyManager.CALL_STATE_OFFHOOK){
          			phoneBusy = true; //a call has been made
        		}
        		super.onCallStateChanged(state, incomingNumber);
        	}
        };
        
        calcTriggerLinear();
        
        if(mgr != null){
        		mgr.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
        }
        
        recorder = findAudioRecord();
        if(recorder == null){
        	error_code = 10;
        	announceLevelChanges();
        }
        
        try {
        	// The music track gets 16 times the recorder's minimum buffer in bytes, the voice
        	// track 8 times.
        	track = new AudioTrack(AudioManager.STREAM_MUSIC, sample_rate_actual, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer*n_mult_safe*2, AudioTrack.MODE_STREAM);  // initialise audio output
        	track_voice = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sample_rate_actual, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer*8, AudioTrack.MODE_STREAM);  // initialise audio output call volume
        } catch (Throwable y) {
        	Log.w("Audio", "Error initiating audio track" , y);
        	error_code = 20;
        	announceLevelChanges();
        }
        
        // a track that could not be made at all was reported above (error 20)
        if( track_voice != null && track_voice.getState() != AudioTrack.STATE_INITIALIZED){
        	Log.d("Audio", "Error initiating audio voice track");
        	error_code = 201;
        	announceLevelChanges();
        }
        if( track != null && track.getState() != AudioTrack.STATE_INITIALIZED){
        	Log.d("Audio", "Error initiating audio track");
        	error_code = 201;
        	announceLevelChanges();
        }
        
        // Broadcast every Nth buffer: 2 at 8000 or 11025 Hz, 5 at 22050 Hz, 11 at 44100 Hz. At
        // 8000 Hz a 128-sample buffer is 16 ms, so levels go out about every 32 ms.
        update_interval = sample_rate_actual/4000;
        maxCount = 300;
	    buffer = new short[BUFFER_SIZE];
	    
    	// handler is assigned on this thread once its looper is prepared, so it may still be null
    	// immediately after start().
    	Thread handlerThread = new Thread() {

    	Object sync = new Object();

		@Override
		public void run() {
			Log.d("thread", "Creating handler ...");
			Looper.prepare();

			handler = new Handler();

			Looper.loop();
			// execution stays here until the looper thread quits ...

			Log.d("thread", "Looper thread ends");
		 }
		};
		handlerThread.start();
		handlerThread.setPriority(Thread.MAX_PRIORITY);
		
		Thread announceThread = new Thread() {
		
		@Override
		public void run() {
			Log.d("thread", "Creating handler ...");
			Looper.prepare();
		
			announceHandler = new Handler();
		
			Looper.loop();
			// execution stays here until the looper thread quits ...
		
			Log.d("thread", "Looper thread ends");
			}
		};
		announceThread.start();

		isRunning=true;
	}
	
	
	//used to post to the audio loop thread, so as not to hold up the UI thread
	public void runrun(){
		
		this.handler.post(new Runnable() {
			@Override
		    public void run() {
		        Log.d("run","hit run");
		        stopped = false;
				runit();
		    }
		});
		
	}
	
	//the main sound level gathering code, runs on the handler thread
	public void runit(){
        
        if(track == null || track_voice == null) return; // setup made no tracks and reported error 20
        mAudioManager.setMicrophoneMute(false); // make sure the microphone is not muted
		
        eq1 = new Equalizer(0, track.getAudioSessionId());
        eq2 = new Equalizer(0, track_voice.getAudioSessionId());                
        
        short bands = eq1.getNumberOfBands();

        final short minEQLevel = eq1.getBandLevelRange()[0];
        final short	maxEQLevel = eq1.getBandLevelRange()[1];
        
        if(volumeBoost_mB != 0){
	        // Only inner bands are boosted; the lowest and highest bands stay untouched. Levels
	        // are capped at the device maximum.
	        for (short i = 1; i < bands-1; i++) {
	            if(volumeBoost_mB <= maxEQLevel){
		        	eq1.setBandLevel(i, (short)volumeBoost_mB);
	            	eq2.setBandLevel(i, (short)volumeBoost_mB);
	            }
	        	else{
	        		eq1.setBandLevel(i, maxEQLevel);
	        		eq2.setBandLevel(i, maxEQLevel);
	        	}
	        }	
        	eq1.setEnabled(true);
        	eq2.setEnabled(true);
        }
        else{
        	eq1.setEnabled(false);
        	eq2.setEnabled(false);
        }
        
        
		while (stopped == false){
			
			//equalizer, check every loop
			if(volumeBoost_mB != 0){
		    	// Band 1 is compared with the requested boost, so a volumeBoost_mB change made
		    	// while running is applied on the next buffer.
		    	if(eq1.getBandLevel((short)1) != (short)volumeBoost_mB){
		    		        for (short i = 1; i < bands-1; i++) {
		    		            if(volumeBoost_mB <= maxEQLevel){
		    			        	eq1.setBandLevel(i, (short)volumeBoost_mB);
		    		            	eq2.setBandLevel(i, (short)volumeBoost_mB);
		    		            }
		    		        	else{
		    		        		eq1.setBandLevel(i, maxEQLevel);
		    		        		eq2.setBandLevel(i, maxEQLevel);
		    		        	}
		    		        }	
		    		        
		    		    	eq1.setEnabled(true);
		    		    	eq2.setEnabled(true);
		    	}
			}
	    	else{
	    		eq1.setEnabled(false);
	    		eq2.setEnabled(false);
	        }
			
            Arrays.fill(buffer, (short)0);
            buffer_index++;
            if(phoneBusy == false){
                try {
                	if( recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING ){     
                		recorder.startRecording();
                	}
                } catch (Throwable y){
                	Log.w("Audio", "Error starting recorder" , y);
                	error_code = 15;
                	announceLevelChanges();
                	stopped = true;
                	continue; // nothing to read: the loop ends
                }
                
                N = recorder.read(buffer,0,buffer.length); //read and store a buffer of sound
                if(triggerOn == false && pause == false){
                    // Starts at 1 rather than 0 while running; only the cleanup after the loop
                    // reports 0.
                    bufferMax = 1; 
                	int overThreshCount = 0;
                    for ( int m = 0; m < buffer.length ; m++ ){
                		double tempVal = Math.abs(buffer[m]);
                		if(tempVal > triggerLinear) overThreshCount++;
                		if(tempVal > bufferMax){ 
                			bufferMax = (int) tempVal - 1; //the minus 1 is so both tempVal and bufferMax don't get stuck at the trigger level
                		} 
               		
                		if(aboveThreshMode)
                		{
                			if(tempVal < triggerLinear){
                      			// In street mode, samples under the threshold are flattened to 1
                      			// so only loud sounds reach the music track.
                      			buffer[m] = 1; 
                      		}
                		}
                	}
                    
                    if (buffer_index % update_interval==0){
                    	announceLevelChanges();
                    }
                    if(aboveThreshMode == false){
	                	// Strictly more than minOverThreshCount of the 128 samples must exceed the
	                	// threshold; with 128 or more it can never trigger.
	                	if(overThreshCount > minOverThreshCount){
	                		announceLevelChanges();
	                		// Freezes the level reported while triggered, since
	                		// announceLevelChanges sends buffer_triggered instead of bufferMax
	                		// when triggerOn is set.
	                		buffer_triggered = bufferMax;
	                		triggerOn = true;
	                		
	                		if(muteMusic) muteNow();
	                	
	                		track_voice.play();
	                	    track_voice.write(buffer,0,buffer.length); //write the clip to the track
	                        timeout = true;
	            			// The timer clears timeout after timeoutMS; until then each new buffer
	            			// is passed to the voice track.
	            		    timer.schedule(new timeoutTimer(), timeoutMS);
	                        startTime = System.currentTimeMillis();
	                	    count++;
	                	}
                    }
	                
                }
                else if(triggerOn == true && aboveThreshMode == false){	//once it hits the trigger level, move forward.
                    //timeout not reached yet, continue to play clip
                    if(timeout==true){
                        
                            track_voice.write(buffer,0,buffer.length); //write the clip to the track
                        long elapsed = System.currentTimeMillis()-startTime;
                        // Scales elapsed time to a progress value up to maxCount (300 after setup);
                        // e.g. 2500 ms into a 5000 ms timeout gives 150.
                        count = (int) (maxCount*elapsed/timeoutMS);
                        announceLevelChanges();
                    }
                    else{	//timeout reached, stop playing
                    	count=0;
                	    track_voice.stop();
	                    recorder.stop();
	                    // Level checks are skipped for 1 s after playback ends until pauseTimer
	                    // clears pause. The recorder is restarted on the next loop pass because
	                    // its state is no longer recording.
	                    pause = true;
			    	    timer.schedule(new pauseTimer(), 1000);
	                    if(resumeMusic) resumeMusic();
	                    
	                    triggerOn = false;
	                    announceLevelChanges();
	                    
	                }
                }
                
                if(aboveThreshMode == true){
               	 // Street mode clears pause so the 1-second hold never blocks passthrough.
               	 pause = false;
               	 	everThresh = true;
                	track.play();
            	    track.write(buffer,0,buffer.length); //write the clip to the track
                }
                
                Arrays.fill(buffer, (short)0);
            }
		}
        
        //stop the recorder
        try{
            // stop() is only called on an initialized recorder that is recording, since
            // AudioRecord.stop throws IllegalStateException on an uninitialized one.
            if(recorder.getState() == AudioRecord.STATE_INITIALIZED && recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING){
	            recorder.stop();
            }
        }
        catch (Throwable x){
        	Log.w("Audio", "Error reading voice audio", x);
        	error_code = 12;
        	announceLevelChanges();
        }
                
        try{
            if (track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            	track.stop();
            }
            if (track_voice.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            	track_voice.stop();
            }
        } catch (Throwable x) {
        	Log.w("Audio", "Error reading voice audio", x);
        	error_code = 21;
        	announceLevelChanges();
        }
        finally{
        	// Always sends a final broadcast with level, count and trigger cleared, even if
        	// stopping the tracks failed.
        	bufferMax=0;
        	triggerOn=false;
        	count=0;
        	announceLevelChanges();
        	eq1.release(); // runit makes new ones on each start
        	eq2.release();
        }
	}
	
	
	
	
	/**
	 * Toggles only when music is playing, so silence is never turned into playback.
	 */
	private void muteNow(){
		if(mAudioManager.isMusicActive()){
			play_pause();
			musicPaused = true;
		}
	}
	
	/**
	 * Sends a full press (down then up) of the media play/pause key. The same toggle both pauses
	 * and resumes, which is why callers check isMusicActive first.
	 */
	private void play_pause(){
		long eventtime = SystemClock.uptimeMillis();

		Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
	    KeyEvent downEvent = new KeyEvent(eventtime, eventtime,
	        KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0);
	    downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
	    Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
	    KeyEvent upEvent = new KeyEvent(eventtime, eventtime,
	        KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0);
	    upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
	    
	    // A target named "Default" leaves the intent without a component so it reaches any media
	    // button receiver; otherwise it goes only to the chosen app's receiver.
	    if(!targetMediaApp.getTitle().equalsIgnoreCase("Default")){ //set the recipient of the broadcast to the selected media player
	    	 downIntent.setComponent(new ComponentName(targetMediaApp.getPackageName(),targetMediaApp.getReceiverName()));
	    	 upIntent.setComponent(new ComponentName(targetMediaApp.getPackageName(),targetMediaApp.getReceiverName()));
	    }

	    	sendOrderedBroadcast(downIntent,null);
		    sendOrderedBroadcast(upIntent, null);
	}

	
	private void resumeMusic(){
		
		//resume the track that muteNow paused when music is not playing or a call is in progress
		if(musicPaused && (!mAudioManager.isMusicActive() || mAudioManager.getMode() == AudioManager.MODE_IN_CALL)){
            play_pause();
		}
		musicPaused = false;
	}
	
	private void releaseFocus(){
		mAudioManager.abandonAudioFocus(this);		
	}
	
	@Override
	public void onAudioFocusChange(int focusChange) {
	}

	public void musicVolumeUp(){
		 mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC , AudioManager.ADJUST_RAISE, 0);
	}

	public void musicVolumeDown(){
		 mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC , AudioManager.ADJUST_LOWER, 0);
	}
	
	/**
	 * Only flags the loop to end; the recorder and tracks are stopped by runit after its current
	 * pass and are released only after onDestroy.
	 */
	public void stop(){
		Log.d("stop","hit stop");
		
        if(boost){ //if it was a boost mode boost, decrease the volume again
        	musicVolumeDown(); 
        	musicVolumeDown();
        	
        }
		
        stopped = true;
        count=0;
		triggerOn = false;
		everThresh=false;
	}
	
	
	@Override
	public void onDestroy(){
		stopped = true;
		// the loop may be in its last pass on the handler thread: release after it there, then
		// end the timer and both looper threads
		Runnable release = new Runnable() {
			@Override
			public void run() {
				if(recorder != null){
					recorder.release();
					recorder = null;
				}
				if(track != null){
					track.release();
					track = null;
				}
				if(track_voice != null){
					track_voice.release();
					track_voice = null;
				}
				timer.cancel();
				if(handler != null){
					handler.getLooper().quit();
					announceHandler.getLooper().quitSafely();
				}
			}
		};
		if(handler != null) handler.post(release);
		else release.run();
		
        // LISTEN_NONE unregisters the call-state listener registered in setup.
        if(mgr != null && phoneStateListener != null){
            mgr.listen(phoneStateListener,PhoneStateListener.LISTEN_NONE);
        }
	}
}
