/*
 * Hosts the alarm app's settings screen, built from an XML preference resource, with an ad banner
 * added at the bottom unless the launching intent marks the app as premium or no network is
 * available. Each onResume calls refresh(), which removes preferences that don't apply to the
 * device or API level, fills in summaries and registers this activity as the click, change and
 * vibration-pattern listener. The change callbacks rewrite summaries from the incoming value, and
 * clicks open the system volume panel or date settings. The silent-mode checkbox writes its state
 * straight into the system ringer-streams bitmask rather than keeping it only in the app's
 * preferences.
 */
package sk.quarofen.DigiAlarmClock;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Date;
import java.util.TimeZone;

import sk.quarofen.DigiAlarmCommon.CommonHelper;

public class SettingsActivity extends PreferenceActivity 
	implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener,
		VibrationPatternPreference.OnVibrationPatternPreferenceChangedListener {

	// parametre Intentu
	public static final String ARG_PREFERENCES_PREMIUM = "arg_preferences_premium";
	
	// Kluce preferencessek	
	public static final String KEY_AUTO_SILENCE = "auto_silence";
    public static final String KEY_DEFAULT_RINGTONE = "default_ringtone";
    public static final String DEF_ALARM_SNOOZE = "snooze_duration";
    public static final String DEF_VIBRATE = "default_vibrate";
    /**
     * Also used as a prefix: the pattern's six durations are stored under this key plus "_p1",
     * "_w1", "_p2", "_w2", "_p3" and "_w3".
     */
    public static final String DEF_VIBPATTERN = "default_vibpattern";
    public static final String DEF_INCVOLUME = "default_incvolume";
    
    private static final String CATEG_DEFAULT = "categ_default";
    private static final String CATEG_GENERAL = "categ_general";
    
    public static final String KEY_DATE_TIME = "date_time";
    public static final String KEY_VOLUME_BEHAVIOR = "volume_button_setting";
    private static final String KEY_ALARM_VOLUME = "volume_setting";
    private static final String KEY_ALARM_IN_SILENT_MODE = "alarm_in_silent_mode";
    
    /**
     * AudioManager.STREAM_ALARM is 4, so this is 1 << 4 = 16, the alarm stream's bit in
     * Settings.System.MODE_RINGER_STREAMS_AFFECTED.
     */
    private static final int ALARM_STREAM_TYPE_BIT = 1 << AudioManager.STREAM_ALARM;

    /**
     * Taken from the launching intent and used both to suppress the ad and to configure the about
     * dialog.
     */
    private boolean mIsPremium;

    // reklama
    private AdView mAdView;
    
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		
		addPreferencesFromResource(R.xml.digialarm_preferences);
		
		// kontrola, ci verzia je premium
    	Intent intent = getIntent();
    	// A missing extra reads as false, so a caller that omits it gets the non-premium behaviour
    	// with ads.
    	mIsPremium = intent.getBooleanExtra(ARG_PREFERENCES_PREMIUM, false);
    	
		// zobrazenie reklamy ?
		if (CommonHelper.isNetworkAvailable(this) && !mIsPremium) {

			mAdView = new AdView(this);
	    	mAdView.setAdUnitId(getString(R.string.adIdSettings));
	    	mAdView.setAdSize(AdSize.SMART_BANNER);
	    	mAdView.setVisibility(View.VISIBLE);
		    
	    	LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(
	    			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    	mAdView.setLayoutParams(adLayoutParams);
		    
			// The banner is wrapped in a full-size layout with bottom gravity and laid over the
			// preference list, so it sits at the bottom of the screen.
			LinearLayout linearlayout = new LinearLayout(this);
			linearlayout.addView(mAdView);
			linearlayout.setGravity(Gravity.BOTTOM);
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			this.addContentView(linearlayout, layoutParams);
			
		    AdRequest adRequest = new AdRequest.Builder().build();
	        mAdView.loadAd(adRequest);
		} else {
			// odstranenie reklamnej plochy z preferencessiek
			Preference adStrip = getPreferenceScreen().findPreference("adPref");
			// Without an ad, the placeholder preference that reserves room for the banner is
			// removed so no empty strip remains.
			getPreferenceScreen().removePreference(adStrip);
		}
	}	

	@Override
	public void finish() {
		super.finish();
		// Runs on every finish call here, including the Up item in onOptionsItemSelected, so
		// leaving always uses the custom transition.
		overridePendingTransition(R.anim.activity_in_anim, R.anim.activity_out_anim);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on each resume picks up changes made in system screens opened from here, such
		// as a new time zone.
		refresh();
		if (mAdView != null) {
			mAdView.resume();		
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		if (mAdView != null) {
			mAdView.pause();
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mAdView != null) {
			mAdView.destroy();
		}
	}

	
	@Override
	public boolean onPreferenceClick(Preference pref) {
		
		switch (pref.getKey()) {
			case KEY_ALARM_VOLUME : {
				AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				// ADJUST_SAME with FLAG_SHOW_UI leaves the alarm volume as it is and only shows
				// the system volume panel.
				am.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
				break;
			}
			case KEY_DATE_TIME : {
				Intent dialogIntent = new Intent(Settings.ACTION_DATE_SETTINGS);
				// NEW_TASK makes the system date settings open as a separate task.
				dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(dialogIntent);
				break;
			}
			default : {
				// Only the volume and date preferences are registered for clicks; any other key is
				// reported unhandled.
				return false;
			}
		}
		
		return true;
	};	

	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen pref_screen, Preference pref) {
		
		if (KEY_ALARM_IN_SILENT_MODE.equals(pref.getKey())) {
			
			CheckBoxPreference pref_silent = (CheckBoxPreference)pref;
			int ringerModeStreamTypes = Settings.System.getInt(getContentResolver(),
					Settings.System.MODE_RINGER_STREAMS_AFFECTED, 0);
			
			// pokial je checkbox checked, to znamena, ze ak budeme spustat alarm v tichom rezime, tak AudioManager.STREAM_ALARM musi 
			// byt vypnuty v ringerModeStreamTypes. 
			
			if (pref_silent.isChecked()) {
				// Checked means the alarm stream must not be muted by silent mode, so its bit is
				// cleared: a mask of 22 (bits 1, 2 and 4) becomes 22 & ~16 = 6.
				ringerModeStreamTypes &= ~ALARM_STREAM_TYPE_BIT;
			} else {
				ringerModeStreamTypes |= ALARM_STREAM_TYPE_BIT;
			}
			
			// Returning true marks the click as handled, so the superclass does not process it
			// further.
			Settings.System.putInt(getContentResolver(), Settings.System.MODE_RINGER_STREAMS_AFFECTED, ringerModeStreamTypes);
			return true;
		}
		
		return super.onPreferenceTreeClick(pref_screen, pref);
	}

	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		// The listener is called before the new value is stored, so summaries are built from
		// newValue rather than from the preference.
		if (DEF_ALARM_SNOOZE.equals(preference.getKey())) {
			// predvolena dlzka odlozenia alarmu
			ListPreference listPref = (ListPreference) preference;
			// The stored value is mapped to its index so the summary shows the human-readable
			// entry at that index.
			int idx = listPref.findIndexOfValue((String) newValue);
			listPref.setSummary(listPref.getEntries()[idx]); 
			
		} else if (KEY_AUTO_SILENCE.equals(preference.getKey())) {
			// Automatically silence the alarm after
			ListPreference listPref = (ListPreference) preference;
			String delay = (String) newValue;
			// Goes through the same helper refresh uses, so the -1 "never" case is handled the
			// same way in both places.
			updateAutoSilenceSummary(listPref, delay);
			
		} else if (DEF_INCVOLUME.equals(preference.getKey())) {
			// Doba za ktoru sa dosiahne max. volume
			ListPreference incVolumePref = (ListPreference) preference;
			int idx = incVolumePref.findIndexOfValue((String) newValue);
			incVolumePref.setSummary(getString(R.string.max_volume_in) + " " + incVolumePref.getEntries()[idx]);
			
		}
		
		return true;
	}
	
	
    // aktualizacia zobrazeneho stavu dlzky k oneskorene vypnutia alarmu
	private void updateAutoSilenceSummary(ListPreference listPref, String delay) {
    	
		// -1 is the "never" value; any other number picks the plural form, so "10" gives
		// auto_silence_summary's text for quantity 10.
		int delayValue = Integer.parseInt(delay);
        if (delayValue == -1) {
			listPref.setSummary(R.string.auto_silence_never);
		} else {
			listPref.setSummary(getResources().getQuantityString(R.plurals.auto_silence_summary,
						delayValue, delayValue));
		}
	}
	
	
	/**
	 * Can run many times for one activity instance, so every removal is guarded by a null check:
	 * on later passes the removed preference is no longer found.
	 */
	@SuppressWarnings("deprecation")
	private void refresh() {
		
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		
		// vibrate
		CheckBoxPreference vibratePref = (CheckBoxPreference)findPreference(DEF_VIBRATE);
		VibrationPatternPreference vibrationPatternPref = (VibrationPatternPreference)findPreference(DEF_VIBPATTERN);
		Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		// ked device nema vibration, tak nastavnenie preferencessiek zmazeme
		if (!vibrator.hasVibrator()) {
			PreferenceCategory catDefault = (PreferenceCategory) findPreference(CATEG_DEFAULT);
			if (vibratePref != null) {
				catDefault.removePreference(vibratePref);				
			}
			if (vibrationPatternPref != null) {
				catDefault.removePreference(vibrationPatternPref);
			}
		}
		
		// od API 23 sa nastavenie alarmu v tichom rezime a predvoleny zvuk nezobrazuju
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			
			PreferenceCategory categGeneral = (PreferenceCategory) findPreference(CATEG_GENERAL);
			CheckBoxPreference alarmInSilentModePref = (CheckBoxPreference)findPreference(KEY_ALARM_IN_SILENT_MODE);
			if (alarmInSilentModePref != null) {
				categGeneral.removePreference(alarmInSilentModePref);
			}
			
			// default ringtone
			PreferenceCategory catDefault = (PreferenceCategory) findPreference(CATEG_DEFAULT);
			AlarmPreference alarmPref = (AlarmPreference)findPreference(KEY_DEFAULT_RINGTONE);
			if (alarmPref != null) {
				catDefault.removePreference(alarmPref);
			}			

		} else {

			// nastavnenie predvoleneho zvuku alarmu
			AlarmPreference ringtone = (AlarmPreference)findPreference(KEY_DEFAULT_RINGTONE);
			// The silent-mode and ringtone preferences are removed above on API 23 and later; on
			// older APIs the ringtone preference shows the system's current default alarm sound,
			// and a null result keeps its existing alert.
			Uri alert = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM);
			if (alert != null) {
				ringtone.setAlert(alert);
			}
			
			ringtone.setChangeDefault();
			
		}
		
		// nastavenie vibracneho pattern
		if (vibrationPatternPref != null) {
			
			vibrationPatternPref.setOnVibrationPatternPreferenceChangedListener(this);
			// Each of the six stored durations falls back to 500 when it has never been saved.
			vibrationPatternPref.setSummary(SetAlarmCommon.getVibrationPatterSummary(
					sharedPref.getLong(vibrationPatternPref.getKey() + "_p1", 500),
					sharedPref.getLong(vibrationPatternPref.getKey() + "_w1", 500),
					sharedPref.getLong(vibrationPatternPref.getKey() + "_p2", 500),
					sharedPref.getLong(vibrationPatternPref.getKey() + "_w2", 500),
					sharedPref.getLong(vibrationPatternPref.getKey() + "_p3", 500),
					sharedPref.getLong(vibrationPatternPref.getKey() + "_w3", 500)));
			
		}
		
		// Increasing volume time
		ListPreference incVolumePref = (ListPreference) findPreference(DEF_INCVOLUME);
		// getEntry gives the label of the current value, matching what onPreferenceChange shows
		// after an edit.
		incVolumePref.setSummary(getString(R.string.max_volume_in) + " " + incVolumePref.getEntry());
		incVolumePref.setOnPreferenceChangeListener(this);

		// Prehraj alarm pri DND, do API 23
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			
			CheckBoxPreference alarmInSilentModePref = (CheckBoxPreference)findPreference(KEY_ALARM_IN_SILENT_MODE);
			
			int silentModeStreams = Settings.System.getInt(getContentResolver(), Settings.System.MODE_RINGER_STREAMS_AFFECTED, 0);
			// The reverse of the write in onPreferenceTreeClick: a mask of 6 gives 6 & 16 = 0, so
			// the box shows as checked.
			alarmInSilentModePref.setChecked((silentModeStreams & ALARM_STREAM_TYPE_BIT) == 0);
		}
		
		// predvolena dlzka odlozenia alarmu
		SnoozeLengthDialog snoozePref = (SnoozeLengthDialog) findPreference(DEF_ALARM_SNOOZE);
		snoozePref.setSummary();
		snoozePref.setOnPreferenceChangeListener(this);

		// automaticke vypnutie alarmu
		ListPreference listPref = (ListPreference) findPreference(KEY_AUTO_SILENCE);
		String delay = listPref.getValue();
		updateAutoSilenceSummary(listPref, delay);
		listPref.setOnPreferenceChangeListener(this);
		
		// hlasitost alarmu
		Preference volumePref = findPreference(KEY_ALARM_VOLUME);
		volumePref.setOnPreferenceClickListener(this);
		
		// Setting the date
		Preference dateAndTimeSetting = findPreference(KEY_DATE_TIME);
		dateAndTimeSetting.setOnPreferenceClickListener(this);
		TimeZone tz = TimeZone.getDefault();
		Date now = new Date();
		// The summary combines the zone ID with its long name, chosen for whether daylight saving
		// applies at this moment.
		dateAndTimeSetting.setSummary(tz.getID() + ", " + 
				tz.getDisplayName(tz.inDaylightTime(now), TimeZone.LONG));
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.settings_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
		// Starts as true so the two handled items report success; any other item is left to the
		// superclass.
		boolean result = true;
        
        switch (item.getItemId()) {
	        case android.R.id.home: {            
	        	finish();
	            break;
			}
	        case R.id.menu_item_about: {
	        	showAboutDialog();
	        	break;
	        }
	        default:            
	        	result = super.onOptionsItemSelected(item);
	    }
        
        return result;
    }

	
	@Override
	public void OnVibrationPatternPreferenceChanged(long p1, long w1, long p2, long w2, long p3, long w3) {
        
		// nastavenie vibracneho pattern
		VibrationPatternPreference vibrationPatternPref = (VibrationPatternPreference)findPreference(DEF_VIBPATTERN);
		// Uses the values passed in rather than reading preferences, so the summary follows the
		// new pattern at once.
		vibrationPatternPref.setSummary(SetAlarmCommon.getVibrationPatterSummary(p1, w1, p2, w2, p3, w3));
	}
	
	
	protected void showAboutDialog() {
        // The premium flag is passed on so the about dialog matches the version this screen was
        // opened as.
        AboutDialogFragment aboutDialog = AboutDialogFragment.newInstance(mIsPremium);
        aboutDialog.show(getFragmentManager(), "about_fragment_dialog");
    }

}
