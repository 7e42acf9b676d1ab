/*
 * Holds the alarm sound URI for a ringtone preference and shows the sound's title as the summary.
 * The picker opens on the URI returned by onRestoreRingtone and reports the choice through
 * onSaveRingtone. Once setChangeDefault has been called, every saved choice is also written as the
 * system default alarm sound.
 */
package sk.quarofen.DigiAlarmClock;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.RingtonePreference;
import android.util.AttributeSet;

/**
 * Ringtone preference for the alarm sound. After setChangeDefault() the chosen sound also becomes
 * the system's default alarm sound.
 */
public class AlarmPreference extends RingtonePreference {

	private Uri mAlert;
	private boolean mChangeDefault;

	public AlarmPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAlert(Uri alert) {
		mAlert = alert;
		// A null URI, or one RingtoneManager cannot resolve, clears the summary.
		Ringtone r = alert == null ? null : RingtoneManager.getRingtone(getContext(), alert);
		setSummary(r == null ? null : r.getTitle(getContext()));
	}

	public void setChangeDefault() {
		mChangeDefault = true;
	}

	@Override
	protected Uri onRestoreRingtone() {
		// The picker opens with the last URI passed to setAlert preselected.
		return mAlert;
	}

	@Override
	protected void onSaveRingtone(Uri ringtoneUri) {
		setAlert(ringtoneUri);
		if (mChangeDefault) {
			RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_ALARM, ringtoneUri);
		}
	}
}
