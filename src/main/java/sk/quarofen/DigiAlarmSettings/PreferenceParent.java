/*
 * Abstract base for one stored setting, declaring three package-private steps: load it from
 * SharedPreferences, write it into an editor, and report whether it has changed.
 */
package sk.quarofen.DigiAlarmSettings;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferenceParent {
	abstract void preferenceReadValue (SharedPreferences sharedPreferences);
	abstract void preferenceWriteValue(Context context, SharedPreferences.Editor editor);
	abstract boolean preferenceChanged();

}
