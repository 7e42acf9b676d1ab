/*
 * Holds one boolean setting under a single key as a saved value and a pending tested value.
 * preferenceReadValue loads both from SharedPreferences, and preferenceBooleanNewValue changes
 * only the tested one. preferenceWriteValue puts it in the editor only when the two differ, then
 * makes them equal so that preferenceChanged turns false.
 */
package sk.quarofen.DigiAlarmSettings;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceBoolean extends PreferenceParent {
    
	private String prefName = "";
    private boolean defValue = false;
    
	private boolean booleanValue;
	private boolean booleanValueTested;
	
	public PreferenceBoolean(String pref){
		this.prefName = pref;
	}
	/**
	 * Takes effect only if called before preferenceReadValue, because the default is used only
	 * there.
	 */
	public void PreferenceBooleanSetDefaultValue(boolean defValue){
		this.defValue = defValue;
	}
	
	public void preferenceReadValue(SharedPreferences prefs){
		
		booleanValue = prefs.getBoolean(prefName, defValue);
		booleanValueTested = booleanValue;
	}

	public void preferenceWriteValue(Context context, SharedPreferences.Editor prefsEditor){
		if (booleanValue!=booleanValueTested){
			prefsEditor.putBoolean(prefName, booleanValueTested);
			// hodnota sa nam zmenila, a kedze sme zapisali
			booleanValue = booleanValueTested;
		}
	}

	public boolean preferenceChanged(){
		// vysledok zmeny je rozdiel aktualnej a testovanej hodnoty
		return (booleanValue != booleanValueTested);
	}
	
	public boolean preferenceBooleanGetValue (boolean returnTested){
		return returnTested ? booleanValueTested : booleanValue;
	}
	
	public void preferenceBooleanNewValue (boolean newBooleanValue){
		booleanValueTested = newBooleanValue;		
	}	

}
