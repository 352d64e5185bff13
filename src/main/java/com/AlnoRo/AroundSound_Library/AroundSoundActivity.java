/*
 * Shows the listening screen and drives the bound Audio service from it. onCreate binds the
 * service and registers three receivers, but settings are applied only once the binding connects:
 * activateProfile then loads the saved profile and copies its settings into the activity's fields,
 * onto the fragments' widgets and into Audio. Level broadcasts from Audio come back through
 * updateMeter onto the progress bars. Plug-in bundles switch profiles and press Start or Stop, and
 * power or headphone events can shut the service down. saveProfile writes the same fields back, so
 * it and activateProfile must list the same settings.
 */
package com.AlnoRo.AroundSound_Library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

/**
 * The main screen: listening, settings and info, one fragment each, bound to the Audio service.
 */
public class AroundSoundActivity extends Activity {

	/**
	 * Null until onServiceConnected hands over the service, and null again after
	 * onServiceDisconnected.
	 */
	Audio mAudio = null;
	boolean isPro = false;
	int version = 0;
	/**
	 * Index of the active profile, also set by the spinner's selection listener. It is stored
	 * under "profileNum" so that the next connection reloads it.
	 */
	int profileNum = 0;
	App targetMediaApp;
	boolean muteMusic;
	boolean resumeMusic;
	/**
	 * The latest state from Audio: triggerOn, count and level are overwritten by each LEVEL_UPDATE
	 * and read by updateMeter.
	 */
	boolean triggerOn = false;
	int count = 0;
	int level = 0;
	/**
	 * Trigger threshold as the soundMeter progress, on the same 0-100 scale that updateMeter gives
	 * the level.
	 */
	int trigger;
	SeekBar soundMeter;
	boolean bluetoothMic;
	boolean autoLaunch;
	boolean powerExit;
	boolean headphonesExit;
	boolean notify;
	boolean launchBackground;
	int timeout_duration;
	int timeout_volume;
	/**
	 * The seekSensitivity bar shows this as (101 - minOverThreshCount) / 10 with integer division,
	 * so 51 shows as 5, 1 as 10 and 101 as 0.
	 */
	int minOverThreshCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// False when the launching intent carries no such extra.
		isPro = getIntent().getBooleanExtra("com.AlnoRo.AroundSound.isPro", false);
		try {
			// versionCode of the installed package, or 0 if the package manager can't find it.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			version = 0;
		}
		// The content view must be in place before soundMeter and the other widgets are looked up.
		setContentView(R.layout.around_sound);
		soundMeter = (SeekBar) findViewById(R.id.soundMeter);

		// Nothing is applied here, because activateProfile pushes settings straight into Audio;
		// that waits for mConnection.
		bindService(new Intent(this, Audio.class), mConnection, Context.BIND_AUTO_CREATE);
		LocalBroadcastManager.getInstance(this).registerReceiver(levelReceiver, new IntentFilter(Audio.LEVEL_UPDATE));
		// Plug-in bundles arrive by a global broadcast, while level updates come only through the
		// local broadcast manager.
		registerReceiver(taskerReceiver, new IntentFilter("com.AlnoRo.AroundSound.action.TASKER_BUNDLE"));
		// Headset plug is a sticky broadcast, so registering delivers its current state at once;
		// exitReceiver ignores that first delivery.
		IntentFilter exitFilter = new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);
		exitFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(exitReceiver, exitFilter);
	}

	@Override
	protected void onDestroy() {
		// Undoes each registration and the binding made in onCreate; a receiver left registered
		// would leak with the destroyed activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(levelReceiver);
		unregisterReceiver(taskerReceiver);
		unregisterReceiver(exitReceiver);
		unbindService(mConnection);
		super.onDestroy();
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder binder) {
			// The binder is Audio's own MyBinder, so the service object is reached directly in the
			// same process.
			mAudio = ((Audio.MyBinder) binder).getService();
			mAudio.setupAM();
			// Reactivates the last stored profile, or 0 on a first run, and moves the spinner to
			// it.
			activateProfile(PreferenceManager.getDefaultSharedPreferences(AroundSoundActivity.this).getInt("profileNum", 0), true);
			// autoLaunch has just been set by activateProfile, so this reads the new profile's
			// choice. The click starts listening as a tap on Start would.
			if (autoLaunch) findViewById(R.id.but_Start).performClick();
		}

		public void onServiceDisconnected(ComponentName className) {
			mAudio = null;
		}
	};

	// the sound level that Audio announces
	private BroadcastReceiver levelReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras read as 0 or false. Passing false keeps the received values rather
			// than zeroing them.
			level = intent.getIntExtra(Audio.LEVEL, 0);
			triggerOn = intent.getBooleanExtra(Audio.TRIGGERSTATE, false);
			count = intent.getIntExtra(Audio.COUNT, 0);
			updateMeter(false);
		}
	};

	// the Locale/Tasker bundle that FireReceiver forwards
	private BroadcastReceiver taskerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
			// The profile changes before Start or Stop is pressed, so a bundle that asks for both
			// a profile and Start listens under the new profile's settings.
			if (bundle.getBoolean("AROUND_SOUND_CHANGE_PROFILE")) activateProfile(bundle.getInt("AROUND_SOUND_PROFILE_NUM", 0), true);
			Button but_Start = (Button) findViewById(R.id.but_Start);
			Button but_Stop = (Button) findViewById(R.id.but_Stop);
			// Each press happens only while its button is enabled, so a repeated Start bundle
			// doesn't press Start twice.
			if (bundle.getBoolean("AROUND_SOUND_START") && but_Start.isEnabled()) but_Start.performClick();
			if (bundle.getBoolean("AROUND_SOUND_STOP") && but_Stop.isEnabled()) but_Stop.performClick();
		}
	};

	// power disconnected or headphones unplugged; the sticky state handed over on registering is no event
	private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Without this check, the sticky headset state with headphones out would close the app
			// as soon as the screen opened, whenever headphonesExit is on.
			if (isInitialStickyBroadcast()) return;
			// A missing state extra counts as plugged in (1), so only an explicit state 0 is an
			// unplug; plugging in never exits.
			boolean unplugged = Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && intent.getIntExtra("state", 1) == 0;
			if ((Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction()) && powerExit) || (unplugged && headphonesExit)) {
				// Listening stops, the foreground notification is removed, the service is asked to
				// stop and the screen closes, in that order; the binding itself is released in
				// onDestroy.
				mAudio.stop();
				mAudio.stopForeground(true);
				stopService(new Intent(AroundSoundActivity.this, Audio.class));
				finish();
			}
		}
	};

	void activateProfile(int n, boolean moveSpinner) {
		profileNum = n;
		// commit writes synchronously, so the number is stored before the settings below are
		// applied and a later connection reloads this profile.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("profileNum", n).commit();
		ASProfile profile = new ASProfile(n);
		profile.load(this);

		// street mode first: leaving it switches muting back on, the profile's choice follows
		setStreetMode(profile.getStreetMode());
		// Every field that saveProfile writes is reloaded here; a new setting needs a line in both
		// methods.
		muteMusic = profile.getMuteMusic();
		resumeMusic = profile.getResume();
		trigger = profile.getTrigger();
		targetMediaApp = profile.getTargetMediaApp();
		autoLaunch = profile.getAutoLaunch();
		bluetoothMic = profile.getBluetoothMic();
		headphonesExit = profile.getHeadphonesExit();
		powerExit = profile.getPowerExit();
		timeout_duration = profile.getTimeout_duration();
		timeout_volume = profile.getTimeout_volume();
		notify = profile.getNotify();
		launchBackground = profile.getLaunchBackground();
		minOverThreshCount = profile.getMinOverThreshCount();

		((CheckBox) findViewById(R.id.cbMute)).setChecked(muteMusic);
		CheckBox cbResume = (CheckBox) findViewById(R.id.cbResume);
		cbResume.setChecked(resumeMusic);
		// Resume only applies while muting, so the box is usable only when muteMusic is on.
		cbResume.setEnabled(muteMusic);
		((CheckBox) findViewById(R.id.cbBluetoothMic)).setChecked(bluetoothMic);
		((CheckBox) findViewById(R.id.cbAutoLaunch)).setChecked(autoLaunch);
		((CheckBox) findViewById(R.id.cbLaunchBackground)).setChecked(launchBackground);
		((CheckBox) findViewById(R.id.cbNotify)).setChecked(notify);
		((CheckBox) findViewById(R.id.cbPowerExit)).setChecked(powerExit);
		((CheckBox) findViewById(R.id.cbHeadphonesExit)).setChecked(headphonesExit);
		((SeekBar) findViewById(R.id.seekTimeout)).setProgress(timeout_duration);
		((SeekBar) findViewById(R.id.seekVolume)).setProgress(timeout_volume);
		((SeekBar) findViewById(R.id.seekSensitivity)).setProgress((101 - minOverThreshCount) / 10);
		// soundMeter's listener copies any progress change into trigger and into Audio's trigger
		// level. The explicit setTriggerLevel below covers the case where the progress doesn't
		// change.
		soundMeter.setProgress(trigger);
		((TextView) findViewById(R.id.txtTargetAppName)).setText(getString(R.string.Current) + targetMediaApp.getTitle());

		// Audio receives only these settings; street mode already went through setStreetMode, and
		// notify, the launch flags and the exit flags stay in the activity's fields.
		mAudio.setTriggerLevel(trigger);
		mAudio.setMuteMusic(muteMusic);
		mAudio.setResumeMusic(resumeMusic);
		mAudio.setTimeout(timeout_duration);
		mAudio.setVolume(timeout_volume);
		mAudio.setMinOverThreshCount(minOverThreshCount);
		mAudio.setTargetMediaApp(targetMediaApp);
		mAudio.setBluetoothMic(bluetoothMic);
		// The spinner's listener only records profileNum again, the same n, so selecting here
		// loads nothing twice.
		if (moveSpinner) ((Spinner) findViewById(R.id.spinProfile)).setSelection(n);
	}

	void saveProfile(int n) {
		ASProfile profile = new ASProfile(n);
		// The activity keeps no street-mode field, so the value is read back from the service.
		profile.setStreetMode(mAudio.getStreetMode());
		profile.setMuteMusic(muteMusic);
		profile.setResume(resumeMusic);
		profile.setTrigger(trigger);
		profile.setTargetMediaApp(targetMediaApp);
		profile.setAutoLaunch(autoLaunch);
		profile.setBluetoothMic(bluetoothMic);
		profile.setHeadphonesExit(headphonesExit);
		profile.setPowerExit(powerExit);
		profile.setTimeout_duration(timeout_duration);
		profile.setTimeout_volume(timeout_volume);
		profile.setNotify(notify);
		profile.setLaunchBackground(launchBackground);
		profile.setMinOverThreshCount(minOverThreshCount);
		// Only profile n is written; the stored "profileNum" and the active settings are left
		// unchanged.
		profile.save(this);
	}

	void setStreetMode(boolean on) {
		CheckBox cbAboveThresh = (CheckBox) findViewById(R.id.cbAboveThresh);
		cbAboveThresh.setChecked(on);
		// setChecked fires no OnClickListener, so StreetModeListener's onClick is run directly
		// with the box, using the main fragment found under fragMain.
		new StreetModeListener((MainFragment) getFragmentManager().findFragmentById(R.id.fragMain)).onClick(cbAboveThresh);
	}

	void setResume(boolean on) {
		resumeMusic = on;
		// Keeps the field that saveProfile reads in step with the service's setting.
		mAudio.setResumeMusic(on);
	}

	// the level on the trigger's 0-100 scale, the inverse of Audio.calcTriggerLinear
	void updateMeter(boolean reset) {
		// A reset zeroes level and count so the bars empty; triggerOn is left as it is.
		if (reset) {
			level = 0;
			count = 0;
		}
		// Levels 0 and 1 map to 0, which keeps log10 from giving negative or infinite values.
		// Otherwise the fraction is cut off: level 10 gives 22, 20000 gives 95 and 32767 gives
		// 100.
		int meter = level <= 1 ? 0 : (int) (Math.log10(level) * 100 / 4.515);
		ProgressBar progMain = (ProgressBar) findViewById(R.id.progMain);
		// While triggered, the main bar keeps the value it last had before triggering and the live
		// level shows as secondary progress; outside a trigger the secondary bar is cleared.
		if (!triggerOn) progMain.setProgress(meter);
		progMain.setSecondaryProgress(triggerOn ? meter : 0);
		ProgressBar progTimeout = (ProgressBar) findViewById(R.id.progTimeout);
		// The timeout bar is shown only while triggered, filled with the count from Audio.
		progTimeout.setVisibility(triggerOn ? View.VISIBLE : View.INVISIBLE);
		progTimeout.setProgress(count);
	}

	// lists the media button receivers; the one chosen gets the play/pause key
	void launchRecieverSelectDialog() {
		final PackageManager pm = getPackageManager();
		// Labels are built in the same order as the receivers, so the clicked index picks the
		// matching ResolveInfo; with no receivers the dialog has no items and nothing changes.
		final List<ResolveInfo> receivers = pm.queryBroadcastReceivers(new Intent(Intent.ACTION_MEDIA_BUTTON), 0);
		final CharSequence[] names = new CharSequence[receivers.size()];
		for (int i = 0; i < names.length; i++) names[i] = receivers.get(i).loadLabel(pm);
		new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ActivityInfo receiver = receivers.get(which).activityInfo;
				// A new App replaces the reference, so the object loaded from the profile is left
				// untouched; the choice is stored only when saveProfile runs.
				targetMediaApp = new App();
				targetMediaApp.setTitle(names[which].toString());
				targetMediaApp.setPackageName(receiver.packageName);
				targetMediaApp.setReceiverName(receiver.name);
				mAudio.setTargetMediaApp(targetMediaApp);
				((TextView) findViewById(R.id.txtTargetAppName)).setText(getString(R.string.Current) + targetMediaApp.getTitle());
			}
		}).show();
	}

	/**
	 * Start, Stop, mute, resume, street mode, activate and save are each handed to a listener
	 * class that receives this fragment.
	 */
	public static class MainFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.fragment_main, container, false);
			v.findViewById(R.id.but_Start).setOnClickListener(new MainFragmentStartListener(this));
			v.findViewById(R.id.but_Stop).setOnClickListener(new MainFragmentStopListener(this));
			v.findViewById(R.id.cbMute).setOnClickListener(new MainFragmentMuteMusicListener(this));
			v.findViewById(R.id.cbResume).setOnClickListener(new MainFragmentResumeListener(this));
			v.findViewById(R.id.cbAboveThresh).setOnClickListener(new MainFragmentStreetModeListener(this));
			v.findViewById(R.id.but_Activate).setOnClickListener(new MainFragmentActivateProfileListener(this));
			v.findViewById(R.id.but_Save).setOnClickListener(new MainFragmentSaveProfileListener(this));

			Spinner spinner = (Spinner) v.findViewById(R.id.spinProfile);
			ArrayAdapter<CharSequence> adapter_profile = ArrayAdapter.createFromResource(
					getActivity(), R.array.profiles_array, R.layout.spinner_text);
			adapter_profile.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter_profile);
			// Picking a profile only records its number; the settings change only when
			// activateProfile runs.
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					((AroundSoundActivity) getActivity()).profileNum = pos;
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			((SeekBar) v.findViewById(R.id.soundMeter)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				// Runs for programmatic setProgress as well as drags, since fromUser isn't
				// checked; each change reaches the field and Audio at once.
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					((AroundSoundActivity) getActivity()).trigger = progress;
					((AroundSoundActivity) getActivity()).mAudio.setTriggerLevel(progress);
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			return v;
		}
	}

	/**
	 * The seek bars, Bluetooth mic, receiver choice, clearing it, auto launch and power exit each
	 * get their own listener class.
	 */
	public static class SettingsFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.fragment_settings, container, false);
			((SeekBar) v.findViewById(R.id.seekTimeout)).setOnSeekBarChangeListener(new SettingsFragmentTimeoutSeekBarListener(this));
			((SeekBar) v.findViewById(R.id.seekVolume)).setOnSeekBarChangeListener(new SettingsFragmentVolumeSeekBarListener(this));
			((SeekBar) v.findViewById(R.id.seekSensitivity)).setOnSeekBarChangeListener(new SettingsFragmentSensitivitySeekBarListener(this));
			v.findViewById(R.id.cbBluetoothMic).setOnClickListener(new SettingsFragmentBluetoothMicListener(this));
			v.findViewById(R.id.but_SelectApp).setOnClickListener(new SettingsFragmentReceiverSelectListener(this));
			v.findViewById(R.id.but_ClearApp).setOnClickListener(new SettingsFragmentClearTargetAppListener(this));
			v.findViewById(R.id.cbAutoLaunch).setOnClickListener(new AutoLaunchListener(this));
			v.findViewById(R.id.cbPowerExit).setOnClickListener(new PowerExitListener(this));

			// a change, not a click, so that auto launch unchecking launch-in-background clears it too
			CompoundButton.OnCheckedChangeListener boxes = new CompoundButton.OnCheckedChangeListener() {
				// Any box other than the first two is taken as headphones exit, since exactly
				// three boxes share this listener. activateProfile's setChecked calls also run it
				// whenever a box's state changes, writing back the values just loaded.
				public void onCheckedChanged(CompoundButton box, boolean on) {
					AroundSoundActivity activity = (AroundSoundActivity) getActivity();
					if (box.getId() == R.id.cbLaunchBackground) activity.launchBackground = on;
					else if (box.getId() == R.id.cbNotify) activity.notify = on;
					else activity.headphonesExit = on;
				}
			};
			((CheckBox) v.findViewById(R.id.cbLaunchBackground)).setOnCheckedChangeListener(boxes);
			((CheckBox) v.findViewById(R.id.cbNotify)).setOnCheckedChangeListener(boxes);
			((CheckBox) v.findViewById(R.id.cbHeadphonesExit)).setOnCheckedChangeListener(boxes);
			return v;
		}
	}

	/**
	 * Feedback, share and the five store buttons each start an intent through their own listener
	 * class.
	 */
	public static class InfoFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.fragment_info, container, false);
			v.findViewById(R.id.but_Feedback).setOnClickListener(new InfoFragmentFeedbackListener(this));
			v.findViewById(R.id.but_Share).setOnClickListener(new InfoFragmentShareListener(this));
			v.findViewById(R.id.but_Pro).setOnClickListener(new InfoFragmentProMarketListener(this));
			v.findViewById(R.id.but_Pro2).setOnClickListener(new InfoFragmentProMarketListener2(this));
			v.findViewById(R.id.but_Trial).setOnClickListener(new InfoFragmentTrialMarketListener(this));
			v.findViewById(R.id.but_SoundAsleep).setOnClickListener(new InfoFragmentSoundAsleepMarketListener(this));
			v.findViewById(R.id.but_WaveControl).setOnClickListener(new InfoFragmentWaveControlMarketListener(this));
			return v;
		}
	}
}
