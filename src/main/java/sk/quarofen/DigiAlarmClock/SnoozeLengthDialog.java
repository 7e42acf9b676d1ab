/*
 * A list preference with a no-argument setSummary() that copies the label of the chosen entry into
 * the summary. getEntry gives null when the value matches no entry.
 */
package sk.quarofen.DigiAlarmClock;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * List of snooze lengths; the summary shows the chosen entry.
 */
public class SnoozeLengthDialog extends ListPreference {

	public SnoozeLengthDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSummary() {
		setSummary(getEntry());
	}
}
